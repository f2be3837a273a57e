package dalrilia.documentviewer.admobAds

import dalrilia.documentviewer.admobAds.extension.createLoadingDialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Holds at most one app-open ad. Every load and show request ends in its callback, on the main
 * thread: a failed load, no ad to show, a failed show and a dismissed ad all hand control back,
 * so a cover dialog waiting on the callback is always taken down.
 */
class AppOpen {

    var isShowingAppOpen = false
    private var appOpenAd: AppOpenAd? = null
    private var loadTime = 0L
    private var isLoading = false
    private var isPaused = false
    private val handler = Handler(Looper.getMainLooper())
    private val loadCallbacks = mutableListOf<(Boolean) -> Unit>()

    /**
     * The callback gets true when an ad is ready, false when the load failed. A request made while
     * another load runs waits for that load.
     */
    fun loadAd(activity: Activity, appOpenId: String, onShowAdCompletedAction: ((Boolean) -> Unit)?) {
        if (isAdAvailable()) {
            onShowAdCompletedAction?.let { handler.post { it(true) } }
            return
        }
        onShowAdCompletedAction?.let { loadCallbacks.add(it) }
        if (isLoading) return
        isLoading = true
        AppOpenAd.load(activity.applicationContext, appOpenId, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTime = System.currentTimeMillis()
                    onLoadFinished(true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("AppOpen", "App open failed to load: ${loadAdError.message}")
                    onLoadFinished(false)
                }
            })
    }

    private fun onLoadFinished(loaded: Boolean) {
        isLoading = false
        val callbacks = loadCallbacks.toList()
        loadCallbacks.clear()
        callbacks.forEach { it(loaded) }
    }

    /**
     * An ad older than four hours is no longer served, so it counts as absent.
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && System.currentTimeMillis() - loadTime < 4 * 3600 * 1000L
    }

    /**
     * Shows the loaded ad. With no ad but a load under way, waits for it at most waitingTime
     * seconds. onShowAdCompletedAction runs once, when the ad is dismissed or fails to show, or at
     * once when there is nothing to show.
     */
    fun showAppOpenAd(activity: Activity, waitingTime: Long, onShowAdCompletedAction: () -> Unit, showLoadingDialog: Boolean) {
        if (isShowingAppOpen || isPaused || activity.isFinishing || activity.isDestroyed) {
            handler.post { onShowAdCompletedAction() }
            return
        }
        val ad = appOpenAd
        if (ad == null || !isAdAvailable()) {
            if (isLoading && waitingTime > 0) {
                var waiting = true
                val timeout = Runnable {
                    waiting = false
                    onShowAdCompletedAction()
                }
                handler.postDelayed(timeout, waitingTime * 1000)
                loadCallbacks.add {
                    if (waiting) {
                        waiting = false
                        handler.removeCallbacks(timeout)
                        showAppOpenAd(activity, 0L, onShowAdCompletedAction, showLoadingDialog)
                    }
                }
            } else {
                handler.post { onShowAdCompletedAction() }
            }
            return
        }

        val loadingDialog: Dialog? = if (showLoadingDialog) activity.createLoadingDialog("Loading Ad...") else null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                Constants.isAppOpenShowed = true
                Constants.OTHER_AD_DISPLAYED = true
            }

            override fun onAdDismissedFullScreenContent() {
                onShowFinished(loadingDialog, onShowAdCompletedAction)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e("AppOpen", "App open failed to show: ${adError.message}")
                onShowFinished(loadingDialog, onShowAdCompletedAction)
            }
        }
        // An ad is shown once only.
        appOpenAd = null
        isShowingAppOpen = true
        loadingDialog?.show()
        ad.show(activity)
    }

    private fun onShowFinished(loadingDialog: Dialog?, onShowAdCompletedAction: () -> Unit) {
        isShowingAppOpen = false
        Constants.OTHER_AD_DISPLAYED = false
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            Log.e("AppOpen", "Loading dialog already gone: ${e.message}")
        }
        onShowAdCompletedAction()
    }

    fun onResume(activity: Activity) {
        isPaused = false
    }

    /**
     * While paused no ad is shown; a request gets its callback at once.
     */
    fun onPause() {
        isPaused = true
    }
}
