/*
 * loadNativeAd stores the ad in a static field shared by all instances, and showNativeAd later
 * inflates the native layout from that field into a given container. Calling show before a load
 * has finished only hides the container.
 */
package dalrilia.documentviewer.AdsManager;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.admobAds.Constants;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Native ad of the old screens: preloaded once, then shown in a container. With no ad loaded the
 * container is hidden.
 */
public class NativeAds {

    /**
     * Static, so an ad loaded through one instance is shown by any other; each successful load
     * replaces it and a failure clears it.
     */
    private static NativeAd nativeAd;

    public void loadNativeAd(Activity activity) {
        // The loader gets the application context, so it holds no reference to the activity passed
        // in.
        new AdLoader.Builder(activity.getApplicationContext(), Constants.INSTANCE.getNATIVE_ADMOB_APP_LANG_ID())
                .forNativeAd(ad -> nativeAd = ad)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        nativeAd = null;
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void showNativeAd(Context context, FrameLayout frameLayout) {
        if (nativeAd == null) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        // Inflated with attachToRoot false, so the view is added just once below.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.layout_native_language_ad, frameLayout, false);
        adView.setNativeAd(nativeAd);
        // Old children are removed first, so repeated calls replace the previous ad view instead
        // of stacking a new one on it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        frameLayout.setVisibility(View.VISIBLE);
    }
}
