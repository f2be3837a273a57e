package dalrilia.documentviewer.admobAds

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Holds at most one loaded interstitial with the id it was loaded for. A show request ends in
 * onShowAdCompletedAction when the ad is dismissed, or in onInterstitialFailed(true) when no ad
 * could be loaded or shown (with no failure callback, onShowAdCompletedAction runs instead), on
 * the main thread.
 */
class Interstitial {

    private var interstitialAd: InterstitialAd? = null
    private var loadedAdId = ""
    private var lastInterstitialAdId = ""
    private var isLoading = false
    private val handler = Handler(Looper.getMainLooper())
    private val loadCallbacks = mutableListOf<(Boolean) -> Unit>()
    private var pendingShow: Runnable? = null

    fun setLastInterstitialAdId(interstitialAdId: String) {
        lastInterstitialAdId = interstitialAdId
    }

    /**
     * The callback gets true when an ad for this id is ready, false when the load failed.
     */
    fun loadInterstitial(activity: Activity, interstitialAdId: String, onShowAdCompletedAction: ((Boolean) -> Unit)?) {
        if (interstitialAd != null && loadedAdId == interstitialAdId) {
            onShowAdCompletedAction?.let { handler.post { it(true) } }
            return
        }
        onShowAdCompletedAction?.let { loadCallbacks.add(it) }
        if (isLoading) return
        isLoading = true
        lastInterstitialAdId = interstitialAdId
        InterstitialAd.load(activity.applicationContext, interstitialAdId, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    loadedAdId = interstitialAdId
                    onLoadFinished(true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("Interstitial", "Interstitial failed to load: ${loadAdError.message}")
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
     * Shows the ad loaded for this id, or loads one and waits for it at most waitingTime seconds
     * (no limit when 0). With preLoad, the next ad for the same id is loaded after this one closes.
     */
    fun showInterstitial(activity: Activity, interstitialAdId: String, preLoad: Boolean, waitingTime: Long, onShowAdCompletedAction: () -> Unit, onInterstitialFailed: ((Boolean) -> Unit)?) {
        val fail = { onInterstitialFailed?.invoke(true) ?: onShowAdCompletedAction() }
        val ad = interstitialAd
        if (ad == null || loadedAdId != interstitialAdId) {
            var waiting = true
            val timeout = Runnable {
                waiting = false
                pendingShow = null
                fail()
            }
            if (waitingTime > 0) handler.postDelayed(timeout, waitingTime * 1000)
            // onPause drops the wait and reports the show as skipped (false), not failed.
            pendingShow = Runnable {
                waiting = false
                handler.removeCallbacks(timeout)
                onInterstitialFailed?.invoke(false) ?: onShowAdCompletedAction()
            }
            loadInterstitial(activity, interstitialAdId) { loaded ->
                if (waiting) {
                    waiting = false
                    pendingShow = null
                    handler.removeCallbacks(timeout)
                    if (loaded && !activity.isFinishing && !activity.isDestroyed) {
                        showInterstitial(activity, interstitialAdId, preLoad, 0L, onShowAdCompletedAction, onInterstitialFailed)
                    } else {
                        fail()
                    }
                }
            }
            return
        }

        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                Constants.OTHER_AD_DISPLAYED = true
                Constants.isInterstitialShowed = true
            }

            override fun onAdDismissedFullScreenContent() {
                Constants.OTHER_AD_DISPLAYED = false
                Constants.lastAdShowTime = System.currentTimeMillis()
                Constants.lastAdWasAdmob = true
                onShowAdCompletedAction()
                if (preLoad) loadInterstitial(activity, lastInterstitialAdId, null)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e("Interstitial", "Interstitial failed to show: ${adError.message}")
                Constants.OTHER_AD_DISPLAYED = false
                fail()
            }
        }
        // An ad is shown once only.
        interstitialAd = null
        lastInterstitialAdId = interstitialAdId
        ad.show(activity)
    }

    /**
     * A show still waiting for its ad is dropped, so the ad never opens over another screen.
     */
    fun onPause() {
        pendingShow?.let {
            pendingShow = null
            it.run()
        }
    }
}
