/*
 * Application class that keeps one shared interstitial ad preloaded and starts the app-open ad
 * manager. onCreate builds the interstitial, initializes the Mobile Ads SDK, creates
 * AppOpenManager and requests the first ad. Each time the ad closes, the next one is requested
 * through interstitialSetup. interstitialSetup only asks when checkConnectivity sees a network and
 * no ad is loading or loaded. get gives callers an instance even when the running application is
 * another class.
 */
package dalrilia.documentviewer;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InterstitialAdLoader extends Application {

    /**
     * Static so any screen can reach it. It is replaced each time onCreate runs.
     */
    public static InterstitialAd interstitialAd;
    private static AppOpenManager appOpenManager;
    /**
     * Fallback instance that get builds once when the process application is not this class.
     */
    private static InterstitialAdLoader loader;

    /**
     * The loader of this process. The manifest names MyApplication as the application, so the
     * first old screen that asks makes the loader over the application context.
     */
    public static InterstitialAdLoader get(Context context) {
        Context application = context.getApplicationContext();
        if (application instanceof InterstitialAdLoader) {
            return (InterstitialAdLoader) application;
        }
        if (loader == null) {
            loader = new InterstitialAdLoader();
            // Attaching the application context first gives this hand-made instance working
            // resources and system services before onCreate uses them.
            loader.attachBaseContext(application);
            loader.onCreate();
        }
        return loader;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd=new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Requesting on close keeps an ad ready for the next showing.
                interstitialSetup();
            }
        });
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        appOpenManager=new AppOpenManager(this);
        interstitialSetup();
    }

    public void interstitialSetup()
    {
        if (checkConnectivity()) {
            // Skipping while an ad is loading or already loaded avoids overlapping requests and
            // keeps the ready ad.
            if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * On API 23 and later, returns true only for an active network with cellular, Wi-Fi or
     * Ethernet transport. No active network gives null capabilities and false. Older versions ask
     * whether the active NetworkInfo is connected, and any exception there counts as offline.
     */
    public boolean checkConnectivity()
    {
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);

        if(connectivityManager!=null)
        {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                NetworkCapabilities networkCapabilities=connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if(networkCapabilities!=null)
                {
                    if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    {
                        return true;
                    }
                    else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    {
                        return true;
                    }
                    else
                    {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                }
            }
            else
            {
                try
                {
                    NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
                    if(networkInfo!=null && networkInfo.isConnected())
                    {
                        return true;
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


            }

        }
        return false;
    }
}
