/*
 * Runs the app's launch screen. On create it installs the system splash, draws the window edge to
 * edge, checks Play for an immediate in-app update when online, preloads native and interstitial
 * ads, and keeps a progress bar up until the consent check reveals the start button. Tapping start
 * sends non-premium online users through background waits for an app-open ad, and every route into
 * MainMenuClass goes through visibleButton. The update listener is registered in onCreate and
 * removed in onDestroy, while onResume resumes interrupted updates and shows the offline dialog.
 */
package dalrilia.documentviewer.activities

import dalrilia.documentviewer.AdsManager.AppOpenManager
import dalrilia.documentviewer.AdsManager.IntertitialAds
import dalrilia.documentviewer.AdsManager.NativeAds
import dalrilia.documentviewer.Interface.AdsCallBacks
import dalrilia.documentviewer.MyApplication
import dalrilia.documentviewer.R
import dalrilia.documentviewer.utils.BillingUtilsIAP
import dalrilia.documentviewer.utils.ConsentClass
import dalrilia.documentviewer.utils.HelperClass
import dalrilia.documentviewer.utils.LocaleManager
import dalrilia.documentviewer.utils.PremiumUser

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class SplashScreen : AppCompatActivity() {
    var TAG = "kasmdlkasmd"
    /**
     * Created only when onCreate finds a connection, so it stays null on an offline launch and the
     * update checks in onResume and the unregister in onDestroy are skipped.
     */
    var appUpdateManager: AppUpdateManager? = null
    var premiumUser: PremiumUser? = null
    var myApplication: MyApplication? = null

    private var splashStart: RelativeLayout? = null
    private var progressBar: ProgressBar? = null

    var appOpenManager: AppOpenManager? = null
    private val MY_REQUEST_CODE = 1001

    /**
     * Called for each install state change; only the DOWNLOADED state leads to the restart prompt.
     */
    private val listener =
        InstallStateUpdatedListener { installState ->
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d(TAG, "An update has been downloaded")
                showSnackBarForCompleteUpdate()
            }
        }

    /**
     * Returns true when there is an active network that is connected or still connecting. The tap
     * handler uses this check, while onCreate and onResume use HelperClass instead.
     */
    fun isInternetConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    @SuppressLint("CustomSplashScreen")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the androidx splash screen can attach to the
        // activity's theme.
        installSplashScreen()
        myApplication = MyApplication()

        super.onCreate(savedInstanceState)
        // Lets content draw under the status bar while keeping the layout insets stable.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Clears translucent status so the transparent status bar color set next is actually
        // applied.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = resources.getColor(R.color.newRed)
        setContentView(R.layout.activity_splash_screen)

        premiumUser = PremiumUser(this)


        // Update checks are made only when online; offline launches rely on onResume to show the
        // no-internet dialog.
        if (HelperClass.isInternetConnected(this)) {


            appUpdateManager = AppUpdateManagerFactory.create(this)
            // Registered before the update info is fetched, so a download finishing during this
            // session reaches the listener.
            appUpdateManager!!.registerListener(listener)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

            Log.d(TAG, "Checking for updates")


            // Starts the flow only when an update exists and IMMEDIATE is allowed; the outcome
            // comes back through onActivityResult with MY_REQUEST_CODE.
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateType.IMMEDIATE
                    )
                ) {

                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        MY_REQUEST_CODE
                    )


                    Log.d(TAG, "Update available")

                } else {
                    Log.d(TAG, "No Update available")
                }


            }
        }

        // AppOpenManager is built on the application object taken from applicationContext.
        val myApplication = applicationContext as MyApplication
        appOpenManager = AppOpenManager(myApplication)

        AppOpenManager.setSplashScreen(true)

        // Ads start loading now so they may be ready by the time the user moves on.
        NativeAds().loadNativeAd(this)
        IntertitialAds().loadAppLovinIntertial(this)

        splashStart = findViewById(R.id.splashStart)
        progressBar = findViewById(R.id.splashProgress)








        // An enabled callback with an empty body swallows every back press.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigation is ignored while the splash screen is shown
            }
        })
        // Starts with the button hidden and the progress bar shown until the consent callback
        // swaps them.
        hideButton()


        val consentClass = ConsentClass(this)
        // When the consent check calls back, the start button appears and the progress bar goes
        // away.
        consentClass.checkForConsentUpdate({
            splashStart!!.setVisibility(View.VISIBLE)
            progressBar!!.setVisibility(View.GONE)
        }, false)
        splashStart!!.setOnClickListener { v: View? ->
            hideButton()
            // Only non-premium users with a connection wait for an app-open ad; other users take
            // the else branch.
            if (isInternetConnected() && !premiumUser?.premiumUser!!) {
                hideButton()


                // Wait for an app-open ad; if none is ready, load one and check again after a longer wait
                val thread = object : Thread() {
                    // Worked timing: tap at 0 s, first ad check at 2 s, and if no ad is shown, a
                    // new load and a second check at 7 s.
                    override fun run() {
                        try {
                            sleep(2000)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } finally {
                            // If an ad is already showing, this check falls through to the reload
                            // path below.
                            if (!AppOpenManager.isShowingAd) {
                                if (appOpenManager!!.isAdAvailable) {
                                    runOnUiThread {
                                        appOpenManager!!.showAdIfAvailable(object: AdsCallBacks{
                                            override fun adCallback() {
                                                visibleButton()
                                            }

                                        })
                                    }
                                    // Ends the thread without reloading; from here navigation
                                    // depends on the ad's callback calling visibleButton.
                                    return
                                }
                            }
                            appOpenManager!!.loadAd()
                            // Gives the freshly requested ad five more seconds to load before the
                            // last check.
                            val thread = object : Thread() {
                                override fun run() {
                                    try {
                                        sleep(5000)
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    } finally {
                                        if (!AppOpenManager.isShowingAd) {
                                            if (appOpenManager!!.isAdAvailable) {
                                                runOnUiThread {
                                                    appOpenManager!!.showAdIfAvailable(object : AdsCallBacks {
                                                        override fun adCallback() {
                                                            visibleButton()
                                                        }
                                                    })
                                                }
                                                return
                                            }
                                        }
                                        // This is the fallback when no ad could be shown.
                                        // Navigation happens only if the splash flag is still set,
                                        // so a screen that has already moved on is not opened
                                        // twice.
                                        runOnUiThread {
                                            if (AppOpenManager.isSplashScreen()) {
                                                appOpenManager!!.loadAd()
                                                visibleButton()
                                            }
                                        }
                                    }


                                }
                            }
                            thread.start()
                        }
                    }
                }
                thread.start()
                Log.d("AppOpenManager", "onStart")
            } else {
                // Premium users skip ads: the progress bar shows for 2.5 s and then the app moves
                // on. Non-premium users without a connection get the dialog instead.
                if (PremiumUser(this).premiumUser) {
                    hideButton()
                    val handler3 = Handler(Looper.getMainLooper())
                    handler3.postDelayed({ visibleButton() }, 2500)
                } else {
                    showNoInternetDialog()
                }
            }
        }


    }

    /**
     * Wraps the base context with LocaleManager's locale so resources resolve in the chosen
     * language before any view inflates.
     */
    override fun attachBaseContext(baseContext: Context) {
        super.attachBaseContext(LocaleManager(baseContext).SetLocale())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the locale through LocaleManager whenever the configuration changes.
        LocaleManager(this).SetLocale()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Removes the listener registered in onCreate so install updates no longer reach this
        // activity after it is destroyed.
        appUpdateManager?.unregisterListener(listener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()


        // onResume also runs after onCreate and after returning from Settings, so the dialog
        // reappears for as long as the device stays offline.
        if (HelperClass.isInternetConnected(this)) {
            appUpdateManager?.let {
                val appUpdateInfoTask = it.appUpdateInfo
                appUpdateInfoTask.addOnSuccessListener {
                    // This state means an immediate update started earlier was interrupted, so the
                    // flow is restarted to finish it.
                    if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        appUpdateManager!!.startUpdateFlowForResult(
                            it,
                            AppUpdateType.IMMEDIATE,
                            this,
                            MY_REQUEST_CODE
                        )
                    }
                    // Covers a download that finished while the activity was not listening.
                    if (it.installStatus() == InstallStatus.DOWNLOADED) {
                        showSnackBarForCompleteUpdate()
                    }
                }
            }


            BillingUtilsIAP(this)

        } else {

            showNoInternetDialog()
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the update request are handled; each branch only logs.
        if (requestCode == MY_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    Log.d(TAG, "Result Ok")
                }

                RESULT_CANCELED -> {
                    Log.d(TAG, "Result Cancelled")

                }

                // Logs a result code of 1 as an update failure; any other code is ignored.
                1 -> {
                    Log.d(TAG, "Update Failure")
                }


            }
        }


    }


    private fun showSnackBarForCompleteUpdate() {
        // The listener can fire late, so the dialog is built only while the activity is alive and
        // any exception is swallowed.
        if (!isDestroyed) {
            try {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.download_complete))
                    .setMessage(getString(R.string.update_download_completed_kindly_restart_app_to_apply_changes))
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.restart)) { dialog, which ->
                        dialog.dismiss()


                        // Installs the downloaded update, which restarts the app.
                        appUpdateManager!!.completeUpdate()
                    }
                    .setNegativeButton(resources.getString(R.string.cancel)) { dialog, which ->
                        dialog.dismiss()
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
            } catch (_: Exception) {
            }
        }
    }

    private fun showNoInternetDialog() {


        // A dialog on a finished window throws BadTokenException; the isDestroyed check and the
        // catch keep that from crashing.
        if (!isDestroyed) {
            try {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.noInternettitle))
                    .setMessage(getString(R.string.noInternet))
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.connect)) { dialog, which ->
                        dialog.dismiss()
                        // Opens system Settings; when the user comes back, onResume checks the
                        // connection again.
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                    .setNegativeButton(resources.getString(R.string.cancel)) { dialog, which ->
                        dialog.dismiss()
                        // Closes this activity together with the activities below it in the task
                        // that share its affinity.
                        finishAffinity()
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
            } catch (_: WindowManager.BadTokenException) {
            }
        }
    }

    /**
     * The accessors below expose the two splash views, which are nullable because they are set
     * only after setContentView.
     */
    fun getSplashStart(): RelativeLayout? {
        return splashStart
    }

    fun setSplashStart(splashStart: RelativeLayout?) {
        this.splashStart = splashStart
    }

    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    /**
     * Sets or clears the given bits on the window flags. For example, with FLAG_TRANSLUCENT_STATUS
     * and on=false, ANDing with the inverted bits clears that bit alone. Writing the attributes
     * back applies the change.
     */
    fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Swaps the start button for the progress bar; both views must already be bound, or the !!
     * throws.
     */
    fun hideButton() {
        splashStart!!.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE
    }

    fun visibleButton() {
        AppOpenManager.setSplashScreen(false)
        // Both branches open MainMenuClass with splashclick set to true and finish this activity,
        // so the user cannot go back to the splash screen.
        if (!PremiumUser(this).premiumUser) {
            startActivity(
                Intent(this, MainMenuClass::class.java).putExtra(
                    "splashclick",
                    true
                )
            )
            finish()
        } else {
            startActivity(
                Intent(this, MainMenuClass::class.java).putExtra(
                    "splashclick",
                    true
                )
            )
            finish()
        }


    }
}
