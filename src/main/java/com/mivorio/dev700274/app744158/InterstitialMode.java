package com.mivorio.dev700274.app744158;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
final class InterstitialMode {
    /**
     * getMode returns one of these; InterstitialHelperBaseTest checks when each runs the action.
     */
    static final int RUN_BEFORE_SHOW = 0;
    static final int RUN_AFTER_ATTEMPT = 1;
    static final int RUN_ON_DISMISS = 2;
    static final int RUN_ON_DISMISS_OR_FAIL = 3;
}
