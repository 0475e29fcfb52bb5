// Stand-in for the ad service's settings: the ad service is not part of this build and shows no ads.
package com.mivorio.dev700274.app744158;

final class AdConfig {
    enum Placement {
        CONTENT
    }
}
