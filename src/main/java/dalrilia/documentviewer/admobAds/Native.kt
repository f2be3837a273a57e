package dalrilia.documentviewer.admobAds

import dalrilia.documentviewer.R
import dalrilia.documentviewer.admobAds.extension.hide
import dalrilia.documentviewer.admobAds.extension.show

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The small native ad, loaded for the app language screen's unit. A show uses the preloaded ad
 * when there is one and loads one otherwise; it ends in actionLoaded or actionFailed.
 */
class Native {

    private var preloadedAd: NativeAd? = null
    private var shownAd: NativeAd? = null

    fun showNative(activity: Activity, nativeAdLayout: Int, container: ConstraintLayout?, frameLayout: FrameLayout, shimmerFrameLayout: FrameLayout, actionLoaded: () -> Unit, actionFailed: () -> Unit) {
        val ad = preloadedAd
        if (ad != null) {
            preloadedAd = null
            shownAd?.destroy()
            shownAd = ad
            activity.showNativeAd(ad, nativeAdLayout, container, frameLayout, shimmerFrameLayout)
            actionLoaded()
            return
        }
        container?.show()
        shimmerFrameLayout.show()
        activity.loadNativeAd(Constants.NATIVE_ADMOB_APP_LANG_ID) { loadedAd ->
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

    fun preLoadNative(activity: Activity) {
        if (preloadedAd != null) return
        activity.loadNativeAd(Constants.NATIVE_ADMOB_APP_LANG_ID) { loadedAd ->
            if (loadedAd != null) preloadedAd = loadedAd
        }
    }
}

/**
 * Loads one native ad; onResult gets the ad, or null when the load failed (on the main thread, as
 * the SDK calls back).
 */
internal fun Activity.loadNativeAd(nativeAdId: String, onResult: (NativeAd?) -> Unit) {
    AdLoader.Builder(applicationContext, nativeAdId)
        .forNativeAd { nativeAd -> onResult(nativeAd) }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("Native", "Native ad failed to load: ${error.message}")
                onResult(null)
            }
        })
        .build()
        .loadAd(AdRequest.Builder().build())
}

/**
 * Inflates the ad layout (a NativeAdView, or a layout holding one as ad_view), fills its
 * headline, body and call to action, and shows it in frameLayout in place of the shimmer.
 */
internal fun Activity.showNativeAd(nativeAd: NativeAd, nativeAdLayout: Int, container: ConstraintLayout?, frameLayout: FrameLayout, shimmerFrameLayout: FrameLayout) {
    val root = layoutInflater.inflate(nativeAdLayout, frameLayout, false)
    val adView = root as? NativeAdView ?: root.findViewById(R.id.ad_view)
    root.findViewById<TextView>(R.id.ad_headline)?.let {
        it.text = nativeAd.headline
        adView.headlineView = it
    }
    root.findViewById<TextView>(R.id.ad_body)?.let {
        it.text = nativeAd.body
        adView.bodyView = it
    }
    root.findViewById<TextView>(R.id.ad_call_to_action)?.let {
        it.text = nativeAd.callToAction
        adView.callToActionView = it
    }
    adView.setNativeAd(nativeAd)
    frameLayout.removeAllViews()
    frameLayout.addView(root)
    shimmerFrameLayout.hide()
    frameLayout.show()
    container?.show()
}
