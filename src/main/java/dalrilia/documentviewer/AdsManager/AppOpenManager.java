/*
 * Keeps the one foreground activity that an app-open ad can be shown over, tracked through
 * lifecycle callbacks that the constructor registers. loadAd fills a single ad slot and
 * showAdIfAvailable empties it before showing, so an ad shows only if a load has finished since
 * the last show. isShowingAd is static and shared by every instance, and only the full-screen
 * callbacks change it.
 */
package dalrilia.documentviewer.AdsManager;

import dalrilia.documentviewer.Interface.AdsCallBacks;
import dalrilia.documentviewer.MyApplication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad of the old splash screen. It keeps the activity in front so an ad can be shown
 * over it; showAdIfAvailable always ends in its callback, whether an ad showed or not.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Set only by the full-screen callbacks below; while it is true, any further show request goes
     * straight to its callback.
     */
    public static boolean isShowingAd = false;
    /**
     * Only read and written through setSplashScreen and isSplashScreen; nothing else in this class
     * acts on it.
     */
    private static boolean splashScreen = false;

    private final Application myApplication;
    /**
     * Holds at most one loaded ad; null means none has loaded yet, the last load failed, or
     * showAdIfAvailable already took it.
     */
    private AppOpenAd appOpenAd;
    /**
     * The last activity started or resumed, and null once that activity is destroyed.
     */
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
    }

    public static void setSplashScreen(boolean isSplashScreen) {
        splashScreen = isSplashScreen;
    }

    public static boolean isSplashScreen() {
        return splashScreen;
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void loadAd() {
        // Returns early while an ad is held, so repeated calls don't replace a loaded ad.
        if (isAdAvailable()) {
            return;
        }
        AppOpenAd.load(myApplication, MyApplication.AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the slot empty, so the next loadAd call requests
                        // again.
                        appOpenAd = null;
                    }
                });
    }

    public void showAdIfAvailable(AdsCallBacks adsCallBacks) {
        // Each of these three cases skips the ad but still calls back, so the caller's flow goes
        // on; for example, before any load finishes, isAdAvailable is false and adCallback runs at
        // once.
        if (isShowingAd || !isAdAvailable() || currentActivity == null) {
            adsCallBacks.adCallback();
            return;
        }
        // Set before show, so a dismissal and a failure to show both reset isShowingAd and call
        // adCallback once for the ad.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                adsCallBacks.adCallback();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                isShowingAd = false;
                adsCallBacks.adCallback();
            }
        });
        // An ad is shown once only.
        AppOpenAd ad = appOpenAd;
        // With the field cleared first, isAdAvailable stays false until loadAd succeeds again; the
        // local copy keeps the reference that show needs.
        appOpenAd = null;
        ad.show(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed both update the field, so the ad goes over the activity now in
        // front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compared by identity, so destroying an older activity leaves the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
