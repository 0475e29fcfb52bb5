package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows an interstitial and runs the caller's action at the point the mode sets: before showing,
 * after the attempt, on dismiss, or on dismiss or failure.
 */
public abstract class InterstitialHelperBase {

    static boolean audioPaused = false;
    static AudioItem pendingAudio = null;
    static Context appContext = null;
    static AudioServiceReceiver audioReceiver = null;

    boolean enabled = true;
    private Runnable pendingAction = null;

    /**
     * The action is cleared after it runs, so it runs at most once even when several callbacks
     * arrive.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getMode();

    protected abstract boolean canShow(Activity activity);

    /**
     * Tries to show the interstitial and runs the given action as the current mode requires.
     * @param runWhenDone action to run
     * @return whether the interstitial was shown
     */
    public final boolean show(Runnable runWhenDone) {
        boolean result = false;

        // Set the pending action
        pendingAction = runWhenDone;

        // In this mode, run the pending action immediately and preload the next one.
        if (getMode() == InterstitialMode.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdHelper.preloadInterstitial();
        }

        // Try to show
        result = attemptShow();

        // IF this failed to show, or we should always run the action, do it now.
        if (!result || (getMode() == InterstitialMode.RUN_AFTER_ATTEMPT)) {
            runPendingAction();
            // And preload the next one
            AdHelper.preloadInterstitial();
        }

        return result;
    }

    protected abstract boolean isLoaded();

    protected abstract boolean attemptShow();

    protected abstract void loadAd();

    protected void onHidden() {
        // Nothing by default
    }

    protected final void onShownHandled() {
        // These modes run the pending action here
        if ((getMode() == InterstitialMode.RUN_ON_DISMISS) || (getMode() == InterstitialMode.RUN_ON_DISMISS_OR_FAIL)) {
            runPendingAction();
        }

        // Preload
        AdHelper.preloadInterstitial();
    }

    protected final void onFailed() {
        // This mode also runs the pending action here
        if (getMode() == InterstitialMode.RUN_ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }

        // And preload
        AdHelper.preloadInterstitial();
    }


    /**
     * When audio reports Paused after the ad paused it, keeps the paused item and clears the flag.
     */
    public static class AudioServiceReceiver  extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("".equals(intent.getAction()))) {

                String commandString = intent.getStringExtra("");
                // valueOf throws when the extra is missing or not a known command name.
                AudioService.Command command = AudioService.Command.valueOf(commandString);

                switch (command) {
                    case Paused:
                        if (audioPaused) {
                            pendingAudio = (AudioItem) intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
