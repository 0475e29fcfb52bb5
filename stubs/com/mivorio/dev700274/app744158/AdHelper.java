// Stand-in for the ad service, which is not part of this build: it shows no ads.
package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdHelper {
    /**
     * Leaves the banner layout empty.
     */
    static void setupBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }

    /**
     * There is no ad to load.
     */
    static void preloadInterstitial() {
    }
}
