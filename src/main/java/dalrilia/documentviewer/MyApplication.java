/*
 * On process start, replaces the initial ad unit ID with the appOpenID string resource. It then
 * registers one AppObserver both as a process lifecycle observer and as an activity lifecycle
 * callback.
 */
package dalrilia.documentviewer;

import dalrilia.documentviewer.admobAds.Constants;

import android.app.Application;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

public class MyApplication extends Application implements DefaultLifecycleObserver {

    private static final String TAG = "MyApplication";

    private AppObserver appObserver;

    public static String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites the field initializer, so code that reads AD_UNIT_ID after onCreate gets the
        // resource value.
        AD_UNIT_ID =  getResources().getString(R.string.appOpenID);

        appObserver = new AppObserver(Constants.INSTANCE.getAppOpen());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appObserver);
        registerActivityLifecycleCallbacks(appObserver);
    }
}
