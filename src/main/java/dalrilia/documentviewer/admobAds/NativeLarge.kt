package dalrilia.documentviewer.admobAds

import dalrilia.documentviewer.admobAds.extension.hide
import dalrilia.documentviewer.admobAds.extension.show

import android.app.Activity
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Native ads by unit id, one preloaded ad kept per id. A show uses the preloaded ad for its id,
 * or loads one when loadNewAd is set, and ends in actionLoaded or actionFailed. Without loadNewAd
 * and no ad, the views are hidden and tryToShowAgain tells whether a preload is still running.
 */
class NativeLarge {

    private val preloadedAds = mutableMapOf<String, NativeAd>()
    private val loadingIds = mutableSetOf<String>()
    private var shownAd: NativeAd? = null

    fun showNative(activity: Activity, nativeAdId: String, nativeAdLayout: Int, container: ConstraintLayout?, frameLayout: FrameLayout, shimmerFrameLayout: FrameLayout, loadNewAd: Boolean, actionLoaded: () -> Unit, actionFailed: () -> Unit, tryToShowAgain: (Boolean) -> Unit) {
        val ad = preloadedAds.remove(nativeAdId)
        if (ad != null) {
            shownAd?.destroy()
            shownAd = ad
            activity.showNativeAd(ad, nativeAdLayout, container, frameLayout, shimmerFrameLayout)
            actionLoaded()
            return
        }
        if (!loadNewAd) {
            container?.hide()
            frameLayout.hide()
            shimmerFrameLayout.hide()
            tryToShowAgain(loadingIds.contains(nativeAdId))
            return
        }
        container?.show()
        shimmerFrameLayout.show()
        activity.loadNativeAd(nativeAdId) { loadedAd ->
            if (loadedAd != null && !activity.isFinishing && !activity.isDestroyed) {
                shownAd?.destroy()
                shownAd = loadedAd
                activity.showNativeAd(loadedAd, nativeAdLayout, container, frameLayout, shimmerFrameLayout)
                actionLoaded()
            } else {
                loadedAd?.destroy()
                container?.hide()
                frameLayout.hide()
                shimmerFrameLayout.hide()
                actionFailed()
            }
        }
    }

    fun preLoadNative(activity: Activity, nativeAdId: String) {
        if (preloadedAds.containsKey(nativeAdId) || !loadingIds.add(nativeAdId)) return
        activity.loadNativeAd(nativeAdId) { loadedAd ->
            loadingIds.remove(nativeAdId)
            if (loadedAd != null) preloadedAds[nativeAdId] = loadedAd
        }
    }
}
