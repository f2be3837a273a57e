/*
 * These extension functions put checks on shared Constants flags in front of the app-open,
 * interstitial and native ad objects that Constants holds, then hand the work to those objects. A
 * show path checks the pro flag and isNetworkAvailable. Full-screen paths also need
 * OTHER_AD_DISPLAYED to be false and appIsForeground to be true. When a check stops a show, the
 * function runs the caller's callback itself or hides the native views. The state read and written
 * here is global: isAppOpenShowed, lastAdWasAdmob, lastAdShowTime and
 * ADS_INITIALIZATION_COMPLETED. Calls from different screens therefore affect each other, for
 * example a shown app-open ad suppresses the next interstitial.
 */
package dalrilia.documentviewer.admobAds

import dalrilia.documentviewer.activities.SplashActivity
import dalrilia.documentviewer.admobAds.extension.hide

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.MobileAds

/**
 * Starts an app-open load through Constants.appOpen unless the pro flag is set, in which case the
 * callback gets false at once. A null receiver does nothing and does not invoke the callback.
 */
fun Activity?.loadAppOpen(appOpenId: String = Constants.APP_OPEN_SPLASH_ID, onShowAdCompletedAction: ((Boolean) -> Unit)? = null) {
    this?.let { activity ->
        Log.e("AdsExtension", "loadAppOpen - ${!Constants.isProVersion()} - network is ${activity.isNetworkAvailable()}")
        if (!Constants.isProVersion()) {
            Log.e("AdsExtension", "loadAppOpen called")
            Constants.appOpen.loadAd(activity, appOpenId, onShowAdCompletedAction)
        } else {
            Log.e("AdsExtension", "Not Called any thing")
            onShowAdCompletedAction?.invoke(false)
        }
    }
}

/**
 * Each branch either hands off to Constants.appOpen.showAppOpenAd or calls onShowAdCompletedAction
 * directly, including a null receiver through the run block. Callers can therefore chain
 * navigation on the callback.
 */
fun Activity?.showAppOpen(waitingTime: Long = 0L, showLoadingDialog: Boolean = false, onShowAdCompletedAction: () -> Unit) {
    this?.let { activity ->
        if (!Constants.isProVersion()) {
            if (activity.isNetworkAvailable()) {
                Log.e("AppOpen","Ext showAppOpen ${!Constants.OTHER_AD_DISPLAYED}")
                if (!Constants.OTHER_AD_DISPLAYED && Constants.appIsForeground) {
                    // The time is stamped before the show call, so it records the attempt even
                    // when the ad never appears.
                    SplashActivity.lastAdTime = System.currentTimeMillis()
                    Constants.appOpen.showAppOpenAd(activity, waitingTime, onShowAdCompletedAction, showLoadingDialog)
                }else{
                    onShowAdCompletedAction()
                }
            }else{
                onShowAdCompletedAction()
            }
        }else{
            onShowAdCompletedAction()
        }
    } ?: run {
        onShowAdCompletedAction()
    }
}

/**
 * Forwards the resume to the shared app-open object, which receives the activity. A null receiver
 * skips it.
 */
fun Activity?.onResumeAppOpen(){
    this?.let { activity ->
        Constants.appOpen.onResume(activity)
    }
}

/**
 * The shared app-open object needs no activity for pause, but a null receiver still skips the
 * call.
 */
fun Activity?.onPauseAppOpen(){
    this?.let {
        Constants.appOpen.onPause()
    }
}

fun Activity?.checkAndShowInterstitial(
    onlyShowAdMob: Boolean = false,
    interstitialAdId: String,
    preLoad: Boolean = false,
    waitingTime:Long = 0L,
    onShowAdCompletedAction: () -> Unit,
    onInterstitialFailed: (Boolean) -> Unit
) {
    // isAppOpenShowed is consumed here. When it is set, the flag is reset and one interstitial
    // request is skipped with onInterstitialFailed(false).
    if (!Constants.isAppOpenShowed){
        if (!onlyShowAdMob) {
            Log.e("Marlow","check and Show interstitial")
            Log.e("Marlow","checkAndShowInterstitial lastPosition- ${Constants.lastAdPosition} , AdShowCount - ${Constants.adShowedCount}")
            // Only a failure reported as true falls back to the fail unit. False, meaning gated or
            // skipped, is passed on to onInterstitialFailed.
            showInterstitialOnAdType(interstitialAdId, preLoad, waitingTime, onShowAdCompletedAction) { isFail ->
                if (isFail) {
                    Log.e("Marlow","Ad load Fail show")
                    // The retry goes through showInterstitialAdOnFail, which requests
                    // Constants.INTERSTITIAL_FAIL_ADMOB_ID. That request passes through the same
                    // pro, network, foreground and interval checks, with no preload and no wait.
                    showInterstitialAdOnFail(Constants.INTERSTITIAL_FAIL_AD_TYPE, Constants.INTERSTITIAL_ADMOB_SPLASH_ID, false, 0L, onShowAdCompletedAction, onInterstitialFailed)
                } else {
                    onInterstitialFailed(false)
                }
            }
        }

        else {
            // This calls showInterstitial directly. The result matches the other branch's first
            // attempt because showInterstitialOnAdType only forwards its arguments.
            showInterstitial(interstitialAdId, preLoad, waitingTime, onShowAdCompletedAction) {isFail ->
                if(isFail){
                    showInterstitialAdOnFail(Constants.INTERSTITIAL_AD_TYPE_SPLASH_SCREEN,Constants.INTERSTITIAL_ADMOB_SPLASH_ID,false,0L,onShowAdCompletedAction,onInterstitialFailed)
                } else {
                    onInterstitialFailed(false)
                }
            }
        }
    }else{
        Log.e("Marlow","Last ad was App Open")
        // The reset makes the skip last for exactly one request. The following call attempts an
        // interstitial again.
        Constants.isAppOpenShowed = false
        onInterstitialFailed(false)
    }
}

/**
 * This is a pass-through to showInterstitial with unchanged arguments.
 */
fun Activity?.showInterstitialOnAdType(interstitialAdId: String, preLoad: Boolean = false, waitingTime: Long = 0L, onShowAdCompletedAction: () -> Unit, onInterstitialFailed: (Boolean) -> Unit) {
    showInterstitial(interstitialAdId, preLoad, waitingTime, onShowAdCompletedAction, onInterstitialFailed)
}

/**
 * This always requests Constants.INTERSTITIAL_FAIL_ADMOB_ID through showInterstitial. A second
 * failure with true reaches onInterstitialFailed unchanged, so no further retry occurs.
 */
fun Activity?.showInterstitialAdOnFail(adType: Int, interstitialAdId: String, preLoad: Boolean = false, waitingTime:Long = 0L, onShowAdCompletedAction: () -> Unit, onInterstitialFailed: (Boolean) -> Unit) {
    Log.e("Marlow","showInterstitialAdOnFail called")
    showInterstitial(Constants.INTERSTITIAL_FAIL_ADMOB_ID, preLoad, waitingTime, onShowAdCompletedAction,onInterstitialFailed)
}

/**
 * The checks run in order: receiver, pro flag, network, other ad or background, then interval.
 * Only the last check hands off to Constants.interstitial. Every earlier stop reports false,
 * except pro and a null receiver, which count as completed.
 */
fun Activity?.showInterstitial(interstitialAdId: String, preLoad: Boolean = false, waitingTime:Long = 0L, onShowAdCompletedAction: () -> Unit, onInterstitialFailed: ((Boolean)->Unit)? = null) {

    this?.let { activity ->
        Log.e("Marlow","showInterstitial ${!Constants.isProVersion()}")
        if (!Constants.isProVersion()) {
            if (activity.isNetworkAvailable()) {
                Log.e("Marlow","showiing  ${!Constants.OTHER_AD_DISPLAYED}")
                if (!Constants.OTHER_AD_DISPLAYED && Constants.appIsForeground) {
                    val currentTimeMillis = System.currentTimeMillis()
                    Log.e("Marlow","showiing  $currentTimeMillis interstitial difference time - ${currentTimeMillis - Constants.lastAdShowTime}}")
                    // If adInterval were 30000 and the last show was 10000 ms ago, 10000 < 30000,
                    // so the request is refused with false. A gap of exactly 30000 passes.
                    if ((currentTimeMillis - Constants.lastAdShowTime) >= Constants.adInterval) {
                        Log.e("Marlow","showing  interstitial.showInterstitial - waitTime - $waitingTime")
                        Constants.interstitial.showInterstitial(activity, interstitialAdId, preLoad, waitingTime, onShowAdCompletedAction, onInterstitialFailed)

                    } else {
                        // onInterstitialFailed may be null. A caller that passes null gets no
                        // signal on any refused branch.
                        onInterstitialFailed?.invoke(false)

                    }

                } else {
                    // lastAdWasAdmob is cleared only when another ad is displayed or the app is in
                    // the background. The interval and network refusals leave it as it was.
                    Constants.lastAdWasAdmob = false
                    onInterstitialFailed?.invoke(false)
                }
            }
            else{
                onInterstitialFailed?.invoke(false)
            }
        } else {
            // Pro users are treated as if the ad finished, so the caller's flow continues without
            // an ad.
            Constants.lastAdWasAdmob = true
            onShowAdCompletedAction()
        }

    }
        ?: run {
        // A null activity also counts as completed and sets lastAdWasAdmob, matching the pro
        // branch.
        Constants.lastAdWasAdmob = true
        onShowAdCompletedAction()
    }
}

fun Activity.checkAndLoadInterstitial(interstitialAdId: String){
    Log.e("Marlow","checkAndLoadInterstitial called - ${Constants.isProVersion}")
    if (!Constants.isProVersion()){
        // This loads with an empty callback, so the caller learns nothing about success. Like the
        // other load helpers, it does not check the network.
        Constants.interstitial.loadInterstitial(this, interstitialAdId) { }
    }
}

fun Activity.loadInterstitialAdOnFail(interstitialAdId: String, onShowAdCompletedAction: ((Boolean) -> Unit)? = null) {
    if (!Constants.isProVersion()) {
        Log.e("Marlow","Check And Load Admob inters")
        // This is the same load as loadPreInterstitial, with only extra logging. The callback is
        // passed through as given, possibly null.
        Constants.interstitial.loadInterstitial(this, interstitialAdId, onShowAdCompletedAction)
        Log.e("Marlow","checkAndLoadInterstitial lastPosition- ${Constants.lastAdPosition} , AdShowCount - ${Constants.adShowedCount}")
    }
}

fun Activity.loadPreInterstitial(interstitialAdId: String, onShowAdCompletedAction: ((Boolean) -> Unit)? = null) {
    if (!Constants.isProVersion()) {
        Constants.interstitial.loadInterstitial(this, interstitialAdId, onShowAdCompletedAction)
    }
}

fun Activity.setScreenInterstitialId(interstitialAdId: String) {
    // This forwards the id to Constants.interstitial. It is not gated by the pro flag.
    Constants.interstitial.setLastInterstitialAdId(interstitialAdId)
}

fun Activity.onPauseInterstitial(){
    // The pause is forwarded without any pro or null check, because the receiver is non-null.
    Constants.interstitial.onPause()
}


fun Activity?.showSmallNativeOnAdType(
    nativeAdId: String,
    nativeAdLayout: Int,
    container: ConstraintLayout?,
    frameLayout: FrameLayout,
    shimmerFrameLayout: FrameLayout,
    preLoad: Boolean = false,
    loadNewAd: Boolean = true,
    actionLoaded: () -> Unit,
    actionFailed: () -> Unit,
    tryToShowAgain: (Boolean) -> Unit
) {
    // Despite the name, this drives Constants.largeNative exactly as showLargeNativeOnAdType does.
    if (this != null) {
        if (!Constants.isProVersion() && isNetworkAvailable()) {
            Constants.largeNative.showNative(this, nativeAdId, nativeAdLayout, container, frameLayout, shimmerFrameLayout, loadNewAd, actionLoaded, actionFailed, tryToShowAgain)
        } else {
            // The container, ad frame and shimmer are all hidden through the hide extension. The
            // container is nullable and is skipped when absent.
            container?.hide()
            frameLayout.hide()
            shimmerFrameLayout.hide()
        }

    } else {
        container?.hide()
        frameLayout.hide()
        shimmerFrameLayout.hide()
    }
}

fun Activity?.checkAndShowLargeNativeAd(
    nativeAdId: String,
    nativeAdLayout: Int,
    container: ConstraintLayout?,
    frameLayout: FrameLayout,
    shimmerFrameLayout: FrameLayout,
    preLoad: Boolean = false,
    loadNewAd: Boolean = true,
    actionLoaded: () -> Unit,
    actionFailed: () -> Unit,
    tryToShowAgain: (Boolean) -> Unit,
) {
    // The failure lambda retries once with NATIVE_FAIL_ADMOB_ID. The caller's actionFailed is
    // passed only to the fallback, so it runs after both attempts fail.
    showLargeNativeOnAdType(nativeAdId, nativeAdLayout, container, frameLayout, shimmerFrameLayout, preLoad, loadNewAd, actionLoaded, {
        //failed action
        showLargeNativeOnAdFail(nativeAdLayout, container, frameLayout, shimmerFrameLayout, preLoad, loadNewAd, actionLoaded, actionFailed, tryToShowAgain)
    },tryToShowAgain)
}

fun Activity?.showLargeNativeOnAdType(
    nativeAdId: String,
    nativeAdLayout: Int,
    container: ConstraintLayout?,
    frameLayout: FrameLayout,
    shimmerFrameLayout: FrameLayout,
    preLoad: Boolean = false,
    loadNewAd: Boolean = true,
    actionLoaded: () -> Unit,
    actionFailed: () -> Unit,
    tryToShowAgain: (Boolean) -> Unit,
) {
    // These checks match showSmallNativeOnAdType, and both render through Constants.largeNative
    // with the given ad id.
    if (this != null) {
        if (!Constants.isProVersion() && isNetworkAvailable()) {
            Constants.largeNative.showNative(this, nativeAdId, nativeAdLayout, container, frameLayout, shimmerFrameLayout, loadNewAd, actionLoaded, actionFailed, tryToShowAgain)
        } else {

            container?.hide()
            frameLayout.hide()
            shimmerFrameLayout.hide()
        }

    } else {
        container?.hide()
        frameLayout.hide()
        shimmerFrameLayout.hide()
    }
}

fun Activity?.showLargeNativeOnAdFail(
    nativeAdLayout: Int, container: ConstraintLayout?, frameLayout: FrameLayout, shimmerFrameLayout: FrameLayout,
    preLoad: Boolean = false, loadNewAd: Boolean = true, actionLoaded: () -> Unit, actionFailed: () -> Unit,
    tryToShowAgain:(Boolean)->Unit
) {
    if (this!=null){
        if (!Constants.isProVersion() && isNetworkAvailable()) {
            // The fallback ignores the caller's id and always requests NATIVE_FAIL_ADMOB_ID. Its
            // failure goes straight to actionFailed.
            Constants.largeNative.showNative(this, Constants.NATIVE_FAIL_ADMOB_ID, nativeAdLayout, container, frameLayout, shimmerFrameLayout, loadNewAd, actionLoaded, actionFailed, tryToShowAgain)

        } else {
            container?.hide()
            frameLayout.hide()
            shimmerFrameLayout.hide()
        }
    }else{
        container?.hide()
        frameLayout.hide()
        shimmerFrameLayout.hide()
    }
}


fun Activity?.showNative(
    nativeAdLayout: Int,
    container: ConstraintLayout?,
    frameLayout: FrameLayout,
    shimmerFrameLayout: FrameLayout,
    preLoad: Boolean = false,
    actionLoaded: () -> Unit,
    actionFailed: () -> Unit
) {


    // This uses Constants.native, which takes no ad id, unlike the largeNative paths.
    if (this != null) {
        if (!Constants.isProVersion() && isNetworkAvailable()) {
            // Showing waits for SDK initialization. Until the MobileAds completion callback sets
            // ADS_INITIALIZATION_COMPLETED, each call starts initialize again and hides the views
            // instead of showing.
            if (Constants.ADS_INITIALIZATION_COMPLETED){
                Constants.native.showNative(this, nativeAdLayout, container, frameLayout, shimmerFrameLayout, actionLoaded, actionFailed)
                if (preLoad){
                    // The preload is requested after the show call, regardless of whether the show
                    // succeeds.
                    Constants.native.preLoadNative(this)
                }
            }else{
                MobileAds.initialize(this.application) {
                    // The flag is set only in the completion callback. The current call has
                    // already hidden its views, so only later calls can show.
                    Constants.ADS_INITIALIZATION_COMPLETED = true
                }
                container?.hide()
                frameLayout.hide()
                shimmerFrameLayout.hide()
            }

        } else {
            container?.hide()
            frameLayout.hide()
            shimmerFrameLayout.hide()
        }
    } else {
        container?.hide()
        frameLayout.hide()
        shimmerFrameLayout.hide()
    }
}

fun Activity?.preLoadLargeNativeAd(nativeAdId:String){
    this?.let { activity ->
        if (!Constants.isProVersion() && activity.isNetworkAvailable()) {
            Log.e("Marlow","Pre load exit Native")
            Constants.largeNative.preLoadNative(activity, nativeAdId = nativeAdId)
        }
    }
}

fun Activity?.showLargeNative(
    nativeAdId: String,
    nativeAdLayout: Int,
    container: ConstraintLayout?,
    frameLayout: FrameLayout,
    shimmerFrameLayout: FrameLayout,
    preLoad: Boolean = false,
    loadNewAd: Boolean = true,
    actionLoaded: () -> Unit,
    actionFailed: () -> Unit,
    tryToShowAgain: (Boolean) -> Unit
) {
    if (this != null) {

        if (!Constants.isProVersion() && isNetworkAvailable()) {
            Constants.largeNative.showNative(this, nativeAdId, nativeAdLayout, container, frameLayout, shimmerFrameLayout, loadNewAd, actionLoaded, actionFailed, tryToShowAgain)
            if (preLoad) {
                // After starting the show, this requests another ad for the same id from
                // Constants.largeNative.
                Constants.largeNative.preLoadNative(this,nativeAdId)
            }
        } else {
            container?.hide()
            frameLayout.hide()
            shimmerFrameLayout.hide()
        }
    } else {
        container?.hide()
        frameLayout.hide()
        shimmerFrameLayout.hide()
    }
}

/**
 * This returns false for a null context, a missing ConnectivityManager, no active network, or null
 * capabilities. Otherwise it returns true, because every branch of the when yields true. An active
 * network with unlisted transports still counts, and it is not checked for validated internet
 * access.
 */
fun Context?.isNetworkAvailable(): Boolean {
    this?.let { context ->
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.let {
            val activeNetwork = connectivityManager.activeNetwork
            activeNetwork?.let {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                        ?: return false
                // Any active network with known capabilities counts as available
                return when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        true
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        true
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        true
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        true
                    }
                    else -> true
                }
            }
        }
    }
    return false
}

// Function to check if an interstitial ad can be shown
fun canShowInterstitialAd(): Boolean {
    // Reading this has a side effect because a set flag is reset. Two calls in a row after an
    // app-open ad return false, then true.
    val canShow = if (Constants.isAppOpenShowed) {
        Constants.isAppOpenShowed = false
        false // Do not show interstitial if last ad was an app open ad
    } else {
        true
    }
    return canShow
}

// Function to check if the ad interval has passed since the last ad
fun checkCanShowAd(currentTime:Long): Boolean {
    // Given currentTime 50000, lastAdShowTime 20000 and adInterval 30000, the gap 30000 >= 30000
    // returns true. This is the same test as showInterstitial's interval check.
    return ((currentTime - Constants.lastAdShowTime) >= Constants.adInterval)
}
