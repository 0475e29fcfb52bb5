// Stand-in for the ad service's interstitial: it never has an ad loaded, so show(...) runs the
// caller's action at once.
package com.mivorio.dev700274.app744158;

import android.app.Activity;

final class NoAdInterstitial extends InterstitialHelperBase {
    @Override
    protected int getMode() {
        return InterstitialMode.RUN_ON_DISMISS;
    }

    @Override
    protected boolean canShow(Activity activity) {
        return isLoaded();
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean attemptShow() {
        return isLoaded();
    }

    @Override
    protected void loadAd() {
    }
}
