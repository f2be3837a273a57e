/*
 * Loads one adaptive banner ad into a container and shows a shimmer placeholder of the same height
 * until the ad arrives. A remote config flag chooses between the large anchored size and the
 * orientation-based anchored size. The single AdView is kept in a field so that pause, resume and
 * destroy can follow the host's lifecycle. Loading again destroys the previous AdView first.
 */
package dalrilia.documentviewer.admobAds;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class BannerManager {
    private AdView adView;

    private boolean isLargeBannerEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("use_large_banner_api");
    }

    private AdSize getAdSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Width is converted to dp, the unit the adaptive size calls take; a 1080-pixel screen at
        // density 2.625 gives 411.
        int adWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / density);

        if (isLargeBannerEnabled()) {
            return AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, adWidth);
        } else {
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        }
    }

    public void loadBanner(Context context, RelativeLayout container,
                           ShimmerFrameLayout shimmerView, String adUnitId) {
        if (adView != null) {
            adView.destroy();
        }

        AdSize adSize = getAdSize(context);
        // Sizing the shimmer to the ad's height keeps the layout from jumping when the ad replaces
        // it.
        int heightInPx = adSize.getHeightInPixels(context);
        shimmerView.getLayoutParams().height = heightInPx;
        shimmerView.requestLayout();

        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        container.setVisibility(View.GONE);

        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                super.onAdFailedToLoad(error);
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
                // On failure both the shimmer and the container are hidden, so no empty ad space
                // stays on screen.
                container.setVisibility(View.GONE);
            }
        });

        // Clearing the container first keeps only the new AdView in it.
        container.removeAllViews();
        container.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void resume() {
        if (adView != null) adView.resume();
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
