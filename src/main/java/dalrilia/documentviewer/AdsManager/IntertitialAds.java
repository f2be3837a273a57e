/*
 * Loads one interstitial into the static interstitialAd field, where any code can read it; this
 * class has no show method.
 */
package dalrilia.documentviewer.AdsManager;

import dalrilia.documentviewer.R;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Preloads the interstitial of the old splash screen. The loaded ad is kept for the process; a
 * failed load leaves none.
 */
public class IntertitialAds {

    /**
     * Static and public: each load replaces it for all instances. It stays null until the first
     * load succeeds.
     */
    public static InterstitialAd interstitialAd;

    public void loadAppLovinIntertial(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load also drops any ad loaded earlier, so readers must check
                        // for null.
                        interstitialAd = null;
                    }
                });
    }
}
