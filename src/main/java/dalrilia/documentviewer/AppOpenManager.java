package dalrilia.documentviewer;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * App-open ads of the old application class: each time the app comes to the foreground the
 * loaded ad is shown, and the next one is requested. AppOpenManager_LifecycleAdapter delivers
 * ON_START to onStart.
 */
public class AppOpenManager implements LifecycleObserver {

    private final dalrilia.documentviewer.AdsManager.AppOpenManager appOpenManager;

    public AppOpenManager(Application application) {
        appOpenManager = new dalrilia.documentviewer.AdsManager.AppOpenManager(application);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        appOpenManager.showAdIfAvailable(appOpenManager::loadAd);
    }
}
