// Stand-in for Google Mobile Ads (not served here): banner and old interstitial callbacks; loads end in onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** Hands the failure on to the old int form too, so listeners overriding either one hear it. */
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    /** The old form of the failure callback, called from onAdFailedToLoad(LoadAdError). */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
