/*
 * Shows a DOCX file as HTML in a WebView and can save that page as an A4 PDF in a folder under the
 * public Downloads directory, while running banner and interstitial ads for users who are not
 * premium. onCreate reads the "path" extra and calls doClickWorK, which converts the file with
 * mammoth on the IO dispatcher and then loads the HTML into binding.webView on the main thread.
 * The convert button leads to a print job either directly or, for non-premium users, through
 * loadAd, which starts performConversion once the interstitial is dismissed, fails to load or
 * fails to show. createWebPrintJob passes the WebView's print adapter to PdfPrint, and
 * PdfPrintCallback relays the outcome to a Callback that closes the progress dialog, shows a toast
 * and, on success, finishes the activity. checkPremiumForBanner picks the banner from premium
 * status, SplashActivity.adStatus, the API level and SplashActivity.showCBanner.
 */
package dalrilia.documentviewer.activities

import dalrilia.documentviewer.InterstitialDialog
import dalrilia.documentviewer.R
import dalrilia.documentviewer.admobAds.Constants
import dalrilia.documentviewer.databinding.ActivityDocxconverttopdfBinding
import dalrilia.documentviewer.utils.HelperClass
import dalrilia.documentviewer.utils.PremiumUser

import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentValues.TAG
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.print.PdfPrint
import android.print.PrintAttributes
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.io.File
import java.io.InputStream
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.zwobble.mammoth.DocumentConverter
import org.zwobble.mammoth.Result

/**
 * The convert button is hidden while the document loads and is shown again in onPostExec, so a
 * print job cannot start before the HTML has been handed to the WebView.
 */
class DOCXConverttopdf : AppCompatActivity() {

    lateinit var binding: ActivityDocxconverttopdfBinding
    /**
     * Set in onCreate from the interstitialID resource; loadAd reads it, so loadAd has to run
     * after onCreate.
     */
    var AD_UNIT_ID: String = ""
    var path: String? = ""
    /**
     * The banner view both banner loaders store here, so onPause, onResume and onDestroy can reach
     * it; it stays null for premium users or when ads are off, which the safe calls allow for.
     */
    var adview: AdView? = null
    /**
     * Together with interstitialAd, this stops loadAd from starting a second load; every
     * interstitial callback resets it to false.
     */
    var adIsLoading = false
    var bannerAdUnit: String? = null
    var adView: AdView? = null
    var mainContainer: LinearLayout? = null
    /**
     * Points to binding.topBanner once onCreate runs, and must be set before
     * checkPremiumForBanner, which dereferences it with !!.
     */
    private var createAdContainer: RelativeLayout? = null
    /**
     * Points to binding.bannerShimmer, which shows the loading shimmer and also holds the
     * collapsible banner.
     */
    var shimmer_app_data: ShimmerFrameLayout? = null
    /**
     * Assigned in onPageFinished to the WebView whose page has just finished loading.
     */
    var printjob: WebView? = null
    override fun onPause() {
        super.onPause()
        adview?.pause()
    }private fun checkPremiumForBanner() {

        // The shimmer starts before the premium check. Premium users get the shimmer and the
        // container hidden, while other users see both and then get a collapsible or standard
        // banner.
        shimmer_app_data!!.startShimmer()
        if (PremiumUser(this).getPremiumUser()) {
            //premium user
            shimmer_app_data!!.visibility  = View.GONE
            createAdContainer!!.visibility = View.GONE
        } else {
              //not premium user
            shimmer_app_data!!.visibility  = View.VISIBLE
            createAdContainer!!.visibility = View.VISIBLE
            // With adStatus false only the container is hidden, so the shimmer started above stays
            // visible and keeps running.
            if (SplashActivity.adStatus) {
                // The collapsible path needs API 30 or higher because getAdSize() reads
                // windowManager.currentWindowMetrics, which exists only from API 30. Older devices
                // always get the standard banner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (SplashActivity.showCBanner == true) {

                        LoadCollapsibleBannerAd()



                    } else {

                        loadBanner(
                            this, createAdContainer!!,
                            resources.getString(R.string.bannerID_MainActivity)
                        )
                    }
                } else {

                    loadBanner(
                        this, createAdContainer!!,
                        resources.getString(R.string.bannerID_MainActivity)
                    )
                }
            } else {
                createAdContainer!!.visibility = View.GONE

            }
        }
    }

    /**
     * Forwards the activity lifecycle to the current banner so it resumes when the screen comes
     * back; onPause and onDestroy do the same for pause and destroy.
     */
    override fun onResume() {
        super.onResume()
        adview?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        adview?.destroy()
    }

    /**
     * Puts an adaptive banner inside bannerShimmer instead of createAdContainer, with network
     * extras that ask AdMob for a banner that collapses from the top. A fresh random UUID tags
     * each request. On success only the shimmer animation stops and the view stays visible. On
     * failure the error is only logged and the shimmer keeps running.
     */
    fun LoadCollapsibleBannerAd() {

        val adView = AdView(this)
        adview = adView

        adView.adUnitId = resources.getString(R.string.bannerID_MainActivity)
        val adSize = getAdSize()
        adView.setAdSize(adSize)
        val networkExtras = Bundle()
        networkExtras.putString("collapsible", "top")
        networkExtras.putString("collapsible_request_id", UUID.randomUUID().toString())
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, networkExtras)
            .build()
        binding.bannerShimmer.addView(adView)
        adView.loadAd(adRequest)
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d("adListener", loadAdError.toString())

            }

            override fun onAdLoaded() {
                binding.bannerShimmer.hideShimmer()
                super.onAdLoaded()
            }

        }
    }

    /**
     * Uses the width of bannerShimmer, which is 0 before the first layout pass, so a call made
     * during onCreate falls back to the window bounds. For example, 1080 px at density 2.75 gives
     * 392.7, which truncates to an ad width of 392 dp.
     */
    fun getAdSize(): AdSize {
        val currentWindowMetrics = windowManager.currentWindowMetrics
        val bounds = currentWindowMetrics.bounds
        val bannerShimmer = findViewById<View>(R.id.bannerShimmer)
        var adWidthPixels = bannerShimmer?.width ?: 0

        // If we can't get the width of the bannerShimmer, try using the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = bounds.width()
        }

        val density = resources.displayMetrics.density
        val adWidth = (adWidthPixels.toFloat() / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Used by loadBanner and gets the width from the default display's metrics, which works on any
     * API level. For example, 720 px at density 2.0 gives an ad width of 360 dp.
     */
    private fun getAdSize(context: Context): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay

        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        val adWidth = (widthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)


    }

    /**
     * The context is used only for the premium check, and the AdView is always built on this
     * activity. When the ad loads, bannerShimmer is hidden completely, unlike the collapsible
     * path, which only stops its animation.
     */
    fun loadBanner(context: Context?, relativeLayout: RelativeLayout, adId: String?) {
        val userPremium = PremiumUser(context)
        if (!userPremium.premiumUser) {
            adview = AdView(this@DOCXConverttopdf)
            adview!!.adUnitId = adId!!

            val adSize = getAdSize(this)
            adview!!.setAdSize(adSize)
            // Clearing the container first means repeated calls leave exactly one banner in it.
            relativeLayout.removeAllViews()
            relativeLayout.addView(adview)
            val adRequest = AdRequest.Builder().build()
            adview!!.loadAd(adRequest)
            adview!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()

                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.d("adListener", adError.toString())
                }

                override fun onAdOpened() {
                    super.onAdOpened()

                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                override fun onAdLoaded() {
                    binding.bannerShimmer.visibility = View.GONE
                    super.onAdLoaded()
                }

                override fun onAdClicked() {
                    super.onAdClicked()

                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdImpression() {
                    super.onAdImpression()

                    // Code to be executed when an impression is recorded
                    // for an ad.
                }
            }
        }


    }

    /**
     * The order matters here: the binding must be inflated and set as content before the view
     * fields are taken from it, and createAdContainer and shimmer_app_data must be assigned before
     * checkPremiumForBanner dereferences them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val newint = window

        newint.statusBarColor = resources.getColor(R.color.mainDocColor)
        newint.navigationBarColor = resources.getColor(R.color.mainDocColor)

        binding = ActivityDocxconverttopdfBinding.inflate(layoutInflater)

        AD_UNIT_ID = resources.getString(R.string.interstitialID)

        setContentView(binding.root)
        bannerAdUnit = resources.getString(R.string.bannerID_MainActivity)

        mainContainer = binding.linearBanner
        createAdContainer = binding.topBanner
        shimmer_app_data = binding.bannerShimmer
        // With no "path" extra, the toolbar title stays unchanged and doClickWorK receives null,
        // so no input stream is opened.
        path = intent.getStringExtra("path")
        var file: File? = null
        path?.let {
            file = File(it)
        }
        file?.let {
            binding.toolbartitle.text = it.name
        }
        doClickWorK(path)

        checkPremiumForBanner()

        // Premium users print right away without an ad. Other users get an interstitial only when
        // they are online and at least Constants.adInterval milliseconds have passed since
        // SplashActivity.lastAdTime; otherwise performConversion runs directly.
        binding.convertToPdf.setOnClickListener {

            if (PremiumUser(applicationContext).premiumUser == true) {



                // The output folder is "ALL Docs Reader Bucket" inside the public Downloads
                // directory, and mkdir creates only that last folder level.
                val mainDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/"
                )
                if (!mainDirectory.exists()) {
                    mainDirectory.mkdir()
                }
                // The dialog cannot be cancelled by the user and is dismissed in both the success
                // and the failure callback.
                val dialog = ProgressDialog(this@DOCXConverttopdf).apply {
                    setMessage("Please wait")
                    setCancelable(false)
                }.also {
                    it.show()
                }

                // The output name keeps the toolbar title up to its first '.', or the whole title
                // when it has none. For example, "report.docx" with a timestamp of 123456 becomes
                // "report123456.pdf".
                createWebPrintJob(
                    this@DOCXConverttopdf,
                    binding.webView,
                    mainDirectory,
                    binding.toolbartitle.text.toString().substringBefore(".")
                        + System.currentTimeMillis().toString() + ".pdf",
                    object :
                        DOCXConverttopdf.Callback {
                        // Success closes the activity, while failure keeps it open so the user can
                        // tap convert again.
                        override fun success(path: String) {
                            dialog.dismiss()
                            Toast.makeText(
                                this@DOCXConverttopdf,
                                "Converted pdf at $path",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }

                        override fun failure() {
                            dialog.dismiss()
                            Toast.makeText(this@DOCXConverttopdf,"Something went Wrong", Toast.LENGTH_SHORT).show()
                        }
                    })
            } else {
                //no premium user
                val currentTime = System.currentTimeMillis()

                // Check if enough time has passed since the last ad and if the user is not premium
                if (HelperClass.isInternetConnected(this@DOCXConverttopdf) &&
                    currentTime - SplashActivity.lastAdTime >= Constants.adInterval &&
                    !PremiumUser(applicationContext).premiumUser
                ) {

                    // Load and show the ad
                    loadAd()
                } else {
                    performConversion()
                }



            }




        }
    }

    /**
     * Written on the IO dispatcher in fetchAllFiles and read on the main thread in onPostExec, and
     * withContext makes the write finish before the read. If conversion throws, it keeps its
     * previous value, which is empty on the first load.
     */
    var textExtracted = ""

    /**
     * Runs the DOCX to HTML conversion through async: the button is hidden and a loading dialog
     * shown first, the file is converted off the main thread, then the dialog is dismissed, the
     * button and WebView are shown and the HTML is loaded.
     */
    private fun doClickWorK(path: String?) {


        // Created on the main thread before the coroutine starts, shown in onPreExecute and
        // dismissed in onPostExec.
        val conversionCallback = ProgressDialog(this@DOCXConverttopdf)
        async(lifecycleScope, onPreExecute = {
            // hide the convert button while the document loads
            binding.convertToPdf.visibility = View.GONE
            conversionCallback.apply {
                setMessage(this@DOCXConverttopdf.getString(R.string.loading))
                setCancelable(false)
            }.also {
                it.show()
            }
        }, fetchAllFiles = {
            try {
            // Convert the docx data to HTML.
            val documentConverter = DocumentConverter()

            // The file is opened through a content URI from FileProvider with this authority, so
            // it must sit under a path the provider is set up to serve. Otherwise getUriForFile
            // throws, and the catch below handles it.
            val inputStream: InputStream? = path?.let {
                val file = File(it)
                FileProvider.getUriForFile(
                    this@DOCXConverttopdf,
                    "dalrilia.documentviewer.FileProvider",
                    file
                )?.let { it1 ->
                    contentResolver.openInputStream(it1)
                }
            }

            // use closes the stream once convertToHtml returns or throws.
            val result: Result<String> =
                inputStream.use { documentConverter.convertToHtml(it) }
            // The output HTML is available on the Result<String> created by DocumentConverter.
            textExtracted = result.value
            } catch (e: Exception) {
                // Any failure is only logged, and onPostExec still runs and shows whatever
                // textExtracted holds.
                Log.e(TAG, "Error converting document: ${e.message}")
            }
        }, onPostExec = {
            conversionCallback.dismiss()
            binding.convertToPdf.visibility = View.VISIBLE
            binding.webView.visibility = View.VISIBLE
            binding.relativeProgress.visibility = View.GONE
            // Set the HTML content as the content of the WebView
            val webSettings: WebSettings = binding.webView.settings
            webSettings.javaScriptEnabled = true
            binding.webView.loadDataWithBaseURL(
                null,
                textExtracted,
                "text/html", "UTF-8", null
            )
            binding.webView.webViewClient = object : WebViewClient() {
                // Records the WebView once the HTML page has finished loading.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    printjob = view
                }
            }

        })
    }

    /**
     * Runs the three steps one after another: onPreExecute on Main, fetchAllFiles on IO, then
     * onPostExec back on Main. Because the caller passes lifecycleScope, destroying the activity
     * cancels the job, and onPostExec then does not run even if fetchAllFiles finishes, since
     * withContext checks for cancellation when it returns.
     */
    private fun async(
        coroutineScope: CoroutineScope,
        onPreExecute: () -> Unit,
        fetchAllFiles: () -> Unit,
        onPostExec: () -> Unit
    ) =
        coroutineScope.launch(Dispatchers.Main) {
            onPreExecute()
            withContext(Dispatchers.IO) {
                fetchAllFiles()
            }
            onPostExec()
        }

    /**
     * Holds the loaded interstitial until it is dismissed or fails to show, and is cleared back to
     * null in every callback.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Shows InterstitialDialog while the ad loads and then shows the ad as soon as it arrives.
     * Conversion runs from the dismissal callback, the failed-to-show callback or the
     * failed-to-load callback.
     */
    fun loadAd() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (adIsLoading || interstitialAd != null) {
            return
        }

        val fullScreenDialog = InterstitialDialog()
        fullScreenDialog.show(supportFragmentManager, "InterstitialDialogFragment")

        adIsLoading = true
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this@DOCXConverttopdf,
            AD_UNIT_ID,
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    Log.i(TAG, "onAdLoaded")
                    ad.show(this@DOCXConverttopdf)
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null
                            adIsLoading = false
                            if (fullScreenDialog.isAdded) {
                                fullScreenDialog.dismiss()
                            }
                            // Conversion starts here, after the ad is dismissed, or below when
                            // no ad loads or it fails to show.
                            performConversion()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            interstitialAd = null
                            adIsLoading = false
                            if (fullScreenDialog.isAdded) {
                                fullScreenDialog.dismiss()
                            }
                            performConversion()
                        }
                    }

                }

                // A failed load resets the loading state, clears Constants.OTHER_AD_DISPLAYED,
                // dismisses the waiting dialog (guarded by try because dismiss can throw) and
                // shows the error before converting anyway.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.i(TAG, loadAdError.message)
                    interstitialAd = null
                    adIsLoading = false
                    Constants.OTHER_AD_DISPLAYED = false

                    if (fullScreenDialog != null) {
                        if (fullScreenDialog!!.isAdded) {
                            try {
                                fullScreenDialog!!.dismiss()
                            } catch (e: Exception) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: ${e.message}")
                            }
                        }

                    }

                    // Locale.US keeps the digits from %d in ASCII whatever the device locale is;
                    // for example, code 2 always appears as "code: 2".
                    val error =
                        String.format(
                            Locale.US,
                            "domain: %s, code: %d, message: %s",
                            loadAdError.domain,
                            loadAdError.code,
                            loadAdError.message
                        )
                    Toast.makeText(
                        this@DOCXConverttopdf,
                        "onAdFailedToLoad() with error: $error", Toast.LENGTH_SHORT
                    ).show()
                    performConversion()


                }
            })
    }

    /**
     * Does the same as the premium branch in onCreate: it prepares the output folder, shows a
     * dialog that cannot be cancelled and names the file from the title up to its first dot plus
     * the current millisecond time.
     */
    fun performConversion() {
        val mainDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/"
        )
        if (!mainDirectory.exists()) {
            mainDirectory.mkdir()
        }

        val dialog = ProgressDialog(this@DOCXConverttopdf).apply {
            setMessage("Please wait")
            setCancelable(false)
        }.also {
            it.show()
        }

        createWebPrintJob(
            this@DOCXConverttopdf,
            binding.webView,
            mainDirectory,
            binding.toolbartitle.text.toString().substringBefore(".")
                + System.currentTimeMillis().toString() + ".pdf",
            object : DOCXConverttopdf.Callback {
                override fun success(path: String) {
                    dialog.dismiss()
                    Toast.makeText(
                        this@DOCXConverttopdf,
                        "Converted pdf at $path",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }

                override fun failure() {
                    dialog.dismiss()
                    Toast.makeText(this@DOCXConverttopdf, "Something went Wrong", Toast.LENGTH_SHORT).show()
                }
            }

        )
    }

    /**
     * Receives the result of one print job, and PdfPrintCallback calls exactly one of these two
     * methods for each PdfPrint outcome.
     */
    interface Callback {
        fun success(path: String)
        fun failure()
    }

    /**
     * Adapts the activity's Callback to PdfPrint.CallbackPrint, passing the saved path through on
     * success.
     */
    private class PdfPrintCallback(private val callback: DOCXConverttopdf.Callback) :
        PdfPrint.CallbackPrint {
        override fun onSuccess(path: String) {
            callback.success(path)
        }

        override fun onFailure() {
            callback.failure()
        }
    }

    /**
     * Prints whatever the WebView is showing at the moment of the call, using a job named after
     * the app_name resource followed by " Document". The directory and file name go unchanged to
     * PdfPrint, which writes the file and reports back through the callback.
     */
    fun createWebPrintJob(
        activity: Activity, webView: WebView,
        directory: File?, fileName: String?, callback: DOCXConverttopdf.Callback
    ) {
        val jobName: String = activity.getString(R.string.app_name) + " Document"

        // Sets A4 paper at 600 by 600 dpi with no minimum margins; "pdf" is used as both the
        // resolution id and its label.
        val attributes: PrintAttributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()


        val pdfPrint = PdfPrint(attributes)
        pdfPrint.print(webView.createPrintDocumentAdapter(jobName),
            directory, fileName, PdfPrintCallback(callback)
        )
    }
}
