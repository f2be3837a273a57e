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
 * The small native ad, loaded for the app language screen's unit: NativeLarge with that one unit,
 * loading an ad when none is preloaded. A show ends in actionLoaded or actionFailed.
 */
class Native {

    private val ads = NativeLarge()

    fun showNative(activity: Activity, nativeAdLayout: Int, container: ConstraintLayout?, frameLayout: FrameLayout, shimmerFrameLayout: FrameLayout, actionLoaded: () -> Unit, actionFailed: () -> Unit) {
        ads.showNative(activity, Constants.NATIVE_ADMOB_APP_LANG_ID, nativeAdLayout, container, frameLayout, shimmerFrameLayout, true, actionLoaded, actionFailed) {}
    }

    fun preLoadNative(activity: Activity) {
        ads.preLoadNative(activity, Constants.NATIVE_ADMOB_APP_LANG_ID)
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
