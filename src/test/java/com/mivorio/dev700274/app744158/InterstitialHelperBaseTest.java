/*
 * Tests when InterstitialHelperBase runs a caller's action for each InterstitialMode, compared
 * with the show attempt, a failure and a dismissal. A stub subclass and the action both append to
 * one shared string, so the finished string shows the order of the calls. The run helper calls
 * show, onFailed and onShownHandled in a fixed order and adds markers between them.
 */
package com.mivorio.dev700274.app744158;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Each mode runs the caller's action once, at its own point.
 */
public class InterstitialHelperBaseTest {
    /**
     * A single flag decides whether the ad can show, counts as loaded, and whether the attempt
     * succeeds. attemptShow logs "shown " so that the action's place relative to the attempt shows
     * in the string.
     */
    private static final class Interstitial extends InterstitialHelperBase {
        final int mode;
        final boolean shows;
        final StringBuilder events = new StringBuilder();

        Interstitial(int mode, boolean shows) {
            this.mode = mode;
            this.shows = shows;
        }

        @Override
        protected int getMode() {
            return mode;
        }

        @Override
        protected boolean canShow(Activity activity) {
            return shows;
        }

        @Override
        protected boolean isLoaded() {
            return shows;
        }

        @Override
        protected boolean attemptShow() {
            events.append("shown ");
            return shows;
        }

        @Override
        protected void loadAd() {
        }
    }

    /**
     * Shows, then fails, then is dismissed, and tells where the action ran.
     */
    private static String run(int mode, boolean shows) {
        final Interstitial interstitial = new Interstitial(mode, shows);
        interstitial.show(() -> interstitial.events.append("action "));
        interstitial.events.append("| ");
        // Both callbacks run even after a successful show, so a mode that ran the action earlier
        // must not run it again; each expected string holds "action" once.
        interstitial.onFailed();
        interstitial.events.append("failed ");
        interstitial.onShownHandled();
        interstitial.events.append("dismissed");
        return interstitial.events.toString();
    }

    @Test
    public void eachModeRunsTheActionOnceAtItsOwnPoint() {
        assertEquals("action shown | failed dismissed", run(InterstitialMode.RUN_BEFORE_SHOW, true));
        assertEquals("shown action | failed dismissed", run(InterstitialMode.RUN_AFTER_ATTEMPT, true));
        // With RUN_ON_DISMISS, "action" falls between "failed " and "dismissed", so it ran inside
        // onShownHandled. With RUN_ON_DISMISS_OR_FAIL it ran inside onFailed, and the dismissal
        // did not repeat it.
        assertEquals("shown | failed action dismissed", run(InterstitialMode.RUN_ON_DISMISS, true));
        assertEquals("shown | action failed dismissed", run(InterstitialMode.RUN_ON_DISMISS_OR_FAIL, true));
    }

    @Test
    public void anAdThatDoesNotShowRunsTheActionAtOnce() {
        // When the stub reports no ad, the dismiss modes run the action right after the attempt,
        // as RUN_AFTER_ATTEMPT does.
        assertEquals("shown action | failed dismissed", run(InterstitialMode.RUN_ON_DISMISS, false));
        assertEquals("shown action | failed dismissed", run(InterstitialMode.RUN_ON_DISMISS_OR_FAIL, false));
    }
}
