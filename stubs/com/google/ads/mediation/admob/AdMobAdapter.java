// Stand-in for the Google Mobile Ads AdMob adapter (not served here): only named as the key of network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
