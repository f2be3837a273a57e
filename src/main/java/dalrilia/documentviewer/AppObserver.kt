package dalrilia.documentviewer

import dalrilia.documentviewer.activities.FilesActivity
import dalrilia.documentviewer.activities.PremiumActivity
import dalrilia.documentviewer.activities.SplashActivity
import dalrilia.documentviewer.activities.pdfscancreate.CropActivity
import dalrilia.documentviewer.activities.pdfscancreate.ImagePreviewActivity
import dalrilia.documentviewer.activities.pdfscancreate.ImageSelectionActivity
import dalrilia.documentviewer.admobAds.AppOpen
import dalrilia.documentviewer.admobAds.Constants
import dalrilia.documentviewer.admobAds.loadAppOpen
import dalrilia.documentviewer.admobAds.showAppOpen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.ads.AdActivity

/**
 * Tracks the most recently started activity and, on app start and stop events, preloads or shows
 * an app-open ad over it behind a full-screen dialog.
 */
class AppObserver(private val appOpen: AppOpen) : LifecycleEventObserver,
    Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {


    private var wasInBackground = false
    private var mCurrentActivity: Activity? = null


    private fun onBackgroundEntered() {
        wasInBackground = true
        Log.e("BACKGROUND", wasInBackground.toString())
        mCurrentActivity?.let {
            // This exclusion list matches the one in onForegroundEntered; keep them in sync so an
            // ad is never loaded where it cannot be shown.
            if (it !is SplashActivity && it !is PremiumActivity && it !is AdActivity && it !is CropActivity && it !is ImageSelectionActivity && it !is ImagePreviewActivity && it !is FilesActivity) {
                it.loadAppOpen(MyApplication.AD_UNIT_ID)
            }

        }
        // Cleared only after the load request, which reads the activity tracked before
        // backgrounding.
        Constants.appIsForeground = false
    }

    /**
     * These delegate to the no-op defaults; the real work runs in onStateChanged.
     */
    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)

    }


    private fun onForegroundEntered() {

        Constants.appIsForeground = true
        // Pro users never get the app-open ad.
        if (!Constants.isProVersion()) {
            mCurrentActivity?.let {

                if (it is SplashActivity || it is PremiumActivity || it is AdActivity || it is CropActivity || it is ImageSelectionActivity || it is ImagePreviewActivity || it is FilesActivity
                ) {
                    val activityTemp = it.javaClass
                    Log.e("AppOpen", "cannot Show App Open ${activityTemp.simpleName}")
                } else {
                    Log.e("AppOpen", "Showing App Open")
                    CustomDialog()
                    val activity = mCurrentActivity
                    if (activity is AppCompatActivity) {
                        // The tag check prevents stacking a second cover dialog when start events
                        // repeat before dismissal.
                        if (activity != null && activity.supportFragmentManager.findFragmentByTag("CustomDialogFullScreen") == null) {

                            // Allowing state loss avoids an exception if the activity's state was
                            // already saved.
                            activity.supportFragmentManager.beginTransaction()
                                .add(CustomDialog(), "CustomDialogFullScreen")
                                .commitAllowingStateLoss()
                        }
                    }
                    // The ad is shown 1000 ms later, after the cover dialog is in place.
                    Handler(Looper.getMainLooper()).postDelayed({


                        it.showAppOpen(0L) {
                            // Ensure we are on an AppCompatActivity before accessing supportFragmentManager
                            if (it is AppCompatActivity && !it.isFinishing && !it.isDestroyed) {
                                val fragment =
                                    it.supportFragmentManager.findFragmentByTag("CustomDialogFullScreen")
                                if (fragment is CustomDialog) {
                                    // Dismiss the fragment if it's added
                                    if (fragment.isAdded) {
                                        try {
                                            fragment.dismissAllowingStateLoss()
                                        } catch (e: Exception) {
                                            Log.e("AppObserver", "Error dismissing dialog", e)
                                        }
                                    }
                                }
                            } else {
                                Log.e(
                                    "AppObserver",
                                    "Activity is not AppCompatActivity, cannot access supportFragmentManager"
                                )
                            }
                        }
                    }, 1000)
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        // Only start and stop events act; every other event is ignored.
        when (event) {
            Lifecycle.Event.ON_START -> onForegroundEntered()
            Lifecycle.Event.ON_STOP -> onBackgroundEntered()
            else -> {}
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (mCurrentActivity is AppCompatActivity) {
            if (customDialogFullScreen.isAdded) {
                if (mCurrentActivity !is AdActivity) {
                }
            }
        }
    }


    override fun onActivityStarted(activity: Activity) {

        // While an app-open ad is showing, started activities are not recorded, so the ad's own
        // screen never replaces the tracked activity.
        if (!appOpen.isShowingAppOpen) {

            mCurrentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}


    override fun onActivityStopped(activity: Activity) {}


    private var customDialogFullScreen: CustomDialog = CustomDialog()

    fun getCustomDialogFullScreen(): CustomDialog {
        return customDialogFullScreen
    }

    fun setCustomDialogFullScreen(dialog: CustomDialog) {
        customDialogFullScreen = dialog
    }
}
