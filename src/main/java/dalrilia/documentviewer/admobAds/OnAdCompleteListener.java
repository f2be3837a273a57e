/*
 * Single no-argument callback, onAdComplete, for code to run after an ad.
 */
package dalrilia.documentviewer.admobAds;

public interface OnAdCompleteListener {
    void onAdComplete();
}
