/*
 * Shows the first sheet of a spreadsheet file as tab-separated text and turns that text into a PDF
 * in the public Downloads folder. The "path" intent extra is read on start, and the sheet's text
 * is written into extractedData by drawGrid. When createFile is tapped, conversion starts either
 * right away or after an interstitial ad closes. readFile then splits the shown text into lines in
 * resultArray, and createPdf draws those lines onto 400x610 pages. Banner ads are loaded only when
 * getPremiumUser() returns false, and slow work runs through the small async helper on
 * lifecycleScope.
 */
package dalrilia.documentviewer.activities

import dalrilia.documentviewer.InterstitialDialog
import dalrilia.documentviewer.R
import dalrilia.documentviewer.admobAds.Constants
import dalrilia.documentviewer.databinding.ActivityXlstoPdfconverterBinding
import dalrilia.documentviewer.utils.FileUtils
import dalrilia.documentviewer.utils.HelperClass
import dalrilia.documentviewer.utils.PremiumUser

import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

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
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID

import jxl.Workbook

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity that ties together ad display, spreadsheet preview and PDF export; binding must be
 * inflated before any method that touches views.
 */
class XLStoPDFConverter : AppCompatActivity() {
    /**
     * Path taken from the "path" intent extra; the empty-string check in onCreate decides whether
     * a sheet is read.
     */
    var file: String = ""
    var interstitialAd: InterstitialAd? = null
    var adview: AdView? = null
    /**
     * Set while an interstitial request is in flight, so repeated taps cannot start a second load.
     */
    var adIsLoading = false
    /**
     * Filled in onCreate from R.string.interstitialID and read by loadAd.
     */
    var AD_UNIT_ID = ""
    var customDialogFullScreen: InterstitialDialog? = null
    /**
     * Lines to draw in the PDF. readFile fills it and createPdf reads it, so it must be refilled
     * before each export.
     */
    var resultArray = ArrayList<String>()

    /**
     * Builds a collapsible adaptive banner inside bannerShimmer, sized by the adSize getter. It is
     * only called from checkPremiumForBanner on API 30 or higher, because that getter uses
     * currentWindowMetrics.
     */
    fun LoadCollapsibleBannerAd() {
        adview = AdView(this@XLStoPDFConverter)
        adview!!.adUnitId =
            resources.getString(dalrilia.documentviewer.R.string.bannerID_MainActivity)

        val adSize = this.adSize
        adview!!.setAdSize(adSize)

        val extras = Bundle()
        extras.putString("collapsible", "top")
        // A fresh random id is made on each call, so every request counts as a new collapsible
        // request.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString())

        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(
            AdMobAdapter::class.java, extras
        ).build()
        // The ad view is placed inside the shimmer container, so the container stays visible and
        // only its animation is stopped on load.
        binding.bannerShimmer.addView(adview)
        adview!!.loadAd(adRequest)
        adview!!.loadAd(adRequest)
        adview!!.adListener = object : AdListener() {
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

    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    val adSize: AdSize
        get() {
            // currentWindowMetrics needs API 30, which is why the collapsible path is guarded by
            // SDK_INT >= 30.
            val windowMetrics = this@XLStoPDFConverter.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds

            var adWidthPixels = findViewById<View>(R.id.bannerShimmer)?.width ?: 0

            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width()
            }
            val density = resources.displayMetrics.density
            // Pixels are turned into dp for the adaptive size, for example 1080 px at density 2.75
            // gives 392 dp.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }


    /**
     * Older-API sizing that uses the full display width from defaultDisplay metrics, for example
     * 720 px at density 2.0 gives a 360 dp anchored banner.
     */
    private fun getAdSize(context: Context): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val windowManager: WindowManager =
            context.getSystemService(WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = outMetrics.widthPixels.toFloat()
        // Get adaptive ad size and return for setting on the ad view.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * Loads a standard banner into the given layout only for non-premium users; adId must be
     * non-null, or the !! throws.
     */
    fun loadBanner(context: Context, relativeLayout: RelativeLayout, adId: String?) {
        if (!PremiumUser(context).getPremiumUser()) {
            adview = AdView(this@XLStoPDFConverter)
            adview!!.adUnitId = adId!!
            adview!!.setAdSize(getAdSize(this))
            // Earlier children are cleared so that calling this again leaves only one banner in
            // the layout.
            relativeLayout.removeAllViews()
            relativeLayout.addView(adview)
            val adRequest = AdRequest.Builder().build()
            adview!!.loadAd(adRequest)
            // Set an AdListener for the AdView, so the Activity
            // can take action when an ad has finished loading.
            adview!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.d("adListener", adError.toString())

                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }

                override fun onAdLoaded() {
                    // Once a real ad arrives, the placeholder shimmer is hidden completely.
                    binding.bannerShimmer.visibility = View.GONE
                    super.onAdLoaded()


                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }
            }
        }

    }

    lateinit var binding: ActivityXlstoPdfconverterBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bar colours are set before the layout is inflated and do not depend on premium
        // state.
        getWindow().setStatusBarColor(resources.getColor(dalrilia.documentviewer.R.color.mainXlSColor))
        getWindow().setNavigationBarColor(resources.getColor(dalrilia.documentviewer.R.color.mainXlSColor))
        binding = ActivityXlstoPdfconverterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AD_UNIT_ID = resources.getString(R.string.interstitialID)

        binding.bannerShimmer.startShimmer();
        if (PremiumUser(this).getPremiumUser()) {
            binding!!.linearBanner.visibility = View.GONE
        } else {
            binding!!.linearBanner.visibility = View.VISIBLE
        }
        checkPremiumForBanner();

        // The extra is turned into a String and then compared with the empty string just below.
        file = intent.getStringExtra("path").toString()
        if (file != "") {
            val tempFile = File(file)
            binding.toolbartitle.setSelected(true);
            binding.toolbartitle.setText(tempFile.name);

            // The preview must be filled here, because readFile later builds the PDF from the
            // displayed text, not from the workbook.
            drawGrid()
        }

        binding.createFile.setOnClickListener {
            var mLastClickTime = System.currentTimeMillis()
            // Milliseconds since the last ad recorded on SplashActivity, compared with
            // Constants.getAdInterval().
            var interval = mLastClickTime - SplashActivity.lastAdTime
            // The interstitial path needs all three: a connection, enough time since the last ad,
            // and a non-premium user.
            if (HelperClass.isInternetConnected(this) && interval >= Constants.getAdInterval() && !PremiumUser(
                    applicationContext
                ).getPremiumUser()
            ) {
                loadAd()
            } else {
                if (PremiumUser(this).getPremiumUser()) {
                    // Premium users convert immediately. For everyone else, conversion
                    // happens when the interstitial is dismissed or fails to load.
                    convertToPdf(file)
                } else {
                    // Non-premium users who do not take the ad path see the no-internet dialog,
                    // and no conversion starts.
                    HelperClass.showNoInternetDialog(this, this)
                }
            }
        }

    }

    /**
     * Shows a full-screen loading dialog, requests an interstitial and shows it as soon as it
     * loads. Every outcome (dismissed, failed to show, failed to load) clears the state and calls
     * convertToPdf, so the export runs once per tap that reaches here.
     */
    fun loadAd() {
        // Guards against a second request while an ad is held or loading; in that case the tap
        // does nothing.
        if (interstitialAd == null && !adIsLoading) {
            var fullScreenDialog = InterstitialDialog()
            // showNow on a finishing or destroyed activity would throw, so the dialog is skipped
            // then, though the ad still loads.
            if(!isFinishing && !isDestroyed)
                fullScreenDialog.showNow(supportFragmentManager, "InterstitialDialogFragment")
            adIsLoading = true
            var adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this, AD_UNIT_ID, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@XLStoPDFConverter.interstitialAd = interstitialAd
                        Log.i(ContentValues.TAG, "onAdLoaded")
                        // The ad is shown at once; the callbacks below reset the fields and carry
                        // on with the conversion.
                        interstitialAd.show(this@XLStoPDFConverter)
                        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                this@XLStoPDFConverter.interstitialAd = null

                                Log.d("TAG", "The ad was dismissed.")
                                adIsLoading = false
                                Constants.OTHER_AD_DISPLAYED = false
                                // Conversion happens only after the user closes the ad, with the
                                // loading dialog dismissed right after.
                                convertToPdf(file)
                                // Dismiss the loading dialog if it's showing
                                if (fullScreenDialog != null && fullScreenDialog.isAdded) {
                                    try {
                                        fullScreenDialog.dismiss()
                                    } catch (e: Exception) {
                                        Log.e("TAG", "Error dismissing fullScreenDialog: ${e.message}")
                                    }
                                }

                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when ad fails to show.
                                this@XLStoPDFConverter.interstitialAd = null
                                // hide the dialog
                                if (fullScreenDialog != null && fullScreenDialog.isAdded) {
                                    try {
                                        fullScreenDialog.dismiss()
                                    } catch (e: Exception) {
                                        Log.e("TAG", "Error dismissing fullScreenDialog: ${e.message}")
                                    }
                                }
                                adIsLoading = false
                                Constants.OTHER_AD_DISPLAYED = false
                                Log.d("TAG", "The ad failed to show.")
                                convertToPdf(file)
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.")
                                // Flag shared through Constants while the interstitial is on
                                // screen, and reset to false on dismiss or failure.
                                Constants.OTHER_AD_DISPLAYED = true
                            }
                        }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.i(ContentValues.TAG, adError.message)
                        interstitialAd = null
                        adIsLoading = false
                        if (fullScreenDialog != null && fullScreenDialog.isAdded) {
                            try {
                                fullScreenDialog.dismiss()
                            } catch (e: Exception) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: ${e.message}")
                            }
                        }
                        val error = String.format(
                            Locale.US,
                            "domain: %s, code: %d, message: %s",
                            adError.domain,
                            adError.code,
                            adError.message
                        )
                        Toast.makeText(
                            this@XLStoPDFConverter,
                            "onAdFailedToLoad() with error: $error", Toast.LENGTH_SHORT
                        )
                            .show()
                        // A failed load still converts, so users are not blocked when no ad can be
                        // served.
                        convertToPdf(file)
                    }
                })

        }

    }

    /**
     * Lifecycle calls are passed on to the last created banner, if there is one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adview != null) adview!!.destroy()
    }

    override fun onPause() {
        super.onPause()
        if (adview != null) adview!!.pause()

    }

    override fun onResume() {
        super.onResume()
        if (adview != null) adview!!.resume()

    }

    /**
     * Hides both banner containers for premium users. Otherwise it picks collapsible or standard
     * banners based on SplashActivity flags, and it hides the container when adStatus is false.
     */
    private fun checkPremiumForBanner() {

        if (PremiumUser(applicationContext).getPremiumUser()) {
            binding.bannerShimmer.visibility = View.GONE

            binding.linearBanner.visibility = View.GONE

        } else {
            binding.bannerShimmer.visibility = View.VISIBLE
            binding.linearBanner.visibility = View.VISIBLE

            if (SplashActivity.adStatus) {

                // Collapsible banners need API 30 for their width calculation, so older devices
                // always get the standard banner.
                if (android.os.Build.VERSION.SDK_INT >= 30) {

                    val isEnableCBanner = SplashActivity.showCBanner

                    if (isEnableCBanner) {
                        LoadCollapsibleBannerAd()
                    } else {
                        loadBanner(
                            this,
                            binding.topBanner,
                            resources.getString(R.string.bannerID_MainActivity)
                        )
                    }
                } else {
                    loadBanner(
                        this,
                        binding.topBanner,
                        resources.getString(R.string.bannerID_MainActivity)
                    )
                }
            } else binding!!.linearBanner.visibility = View.GONE
        }
    }

    /**
     * Shows a modal progress dialog, builds the PDF on the IO dispatcher and then reports the
     * result on the main thread. On success it opens FilesActivity with a "status" extra of 15.
     */
    private fun convertToPdf(path: String) {
        val progressDialog = ProgressDialog(this)

        // The result is written in the background block and read after it, and withContext
        // returning orders the write before the read.
        var temp = true
        async(
            lifecycleScope,
            {
                progressDialog.setMessage(getString(R.string.converting))
                progressDialog.setCancelable(false)
                progressDialog.show()
            },
            {
                temp = readFile(path)
            },
            {
                progressDialog.dismiss()
                if (temp) {
                    Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                    var intent = Intent(this, FilesActivity::class.java)
                    intent.putExtra("status", 15)
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "File Not Created", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }


    /**
     * Reads the workbook on IO and builds one string, then shows it in extractedData on the main
     * thread once loading is done.
     */
    private fun drawGrid() {
        val progressDialog = ProgressDialog(this)
        var temp = ""
        async(
            lifecycleScope,
            {
                progressDialog.setMessage(getString(R.string.loading))
                progressDialog.setCancelable(false)
                progressDialog.show()
            },
            {
                // Read the first sheet as tab-separated rows

                if (file != "") {
                    val fileInputStream = FileInputStream(file)
                    val workbook = Workbook.getWorkbook(fileInputStream)
                    // Only sheet index 0 is read; any other sheets are ignored.
                    val sheet = workbook.getSheet(0);
                    val rows = sheet.rows
                    val colum = sheet.columns

                    for (i in 0 until rows) {
                        for (j in 0 until colum) {
                            // jxl's getCell takes column first, then row. Each cell ends with a
                            // tab and each row with a newline, so a 2x2 sheet of a,b,c,d becomes
                            // "a\tb\t\nc\td\t\n".
                            temp += sheet.getCell(j, i).contents + "\t"

                        }
                        temp += "\n"
                    }
                }

            },
            {
                progressDialog.dismiss()

                binding.extractedData.text = temp
            }
        )
    }


    /**
     * Rebuilds resultArray from the displayed preview text, then calls createPdf with the source
     * file's base name plus ".pdf". The text is cut into 60-character chunks so long rows wrap,
     * and newlines inside a chunk are split into separate entries.
     */
    private fun readFile(path: String): Boolean {
        var temp: String
        resultArray.clear()

        var file = File(path)
        // The source is the TextView contents filled in by drawGrid, so a preview that was never
        // loaded gives whatever text the view holds.
        temp = binding.extractedData.text.toString()

        val n = 60
        // chunkSize counts full 60-character chunks. For 130 characters it is 2, so the loop runs
        // i = 0, 1, 2 and takes 0-60, 60-120 and the last 10 characters.
        val chunkSize = temp.length / n

        if (temp.length > n) {
            for (i in 0..chunkSize) {
                val startIdx = i * n
                val endIdx = startIdx + n
                // the last chunk takes the remainder of the text
                val resultString = if (i != chunkSize) temp.substring(startIdx, endIdx) else temp.substring(startIdx)
                // A row break inside a chunk starts a new entry, so a row that crosses a chunk
                // border ends up in two entries.
                if (resultString.contains("\n")) {
                    resultArray.addAll(resultString.split("\n"))
                } else {
                    resultArray.add(resultString)
                }
            }

        } else {
            if (temp.contains("\n")) {
                resultArray.addAll(temp.split("\n"))
            } else {
                resultArray.add(temp)
            }
            resultArray.add(temp)
        }

        // The PDF is named after the spreadsheet, so converting the same file again writes over
        // the earlier PDF.
        return createPdf((file.nameWithoutExtension) + ".pdf")
    }

    /**
     * Writes resultArray into a PdfDocument in the public Downloads subfolder, asks
     * FileUtils.scanFile to index the output, and returns true only if writing the bytes
     * succeeded.
     */
    private fun createPdf(fileName: String): Boolean {
        var state = false

        // mkdir creates only the last folder, so it relies on the Downloads directory already
        // existing.
        val fileLocation =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/")

        if (!fileLocation.exists())
            fileLocation.mkdir()
        val file = File(fileLocation, fileName)

        // A failure here is only logged; FileOutputStream below still tries to open the same path.
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        var n = 0
        var i = 0 // y position of the current line, passed to drawText
        var i3 = 0
        // Pages are 400 wide by 610 high, in PDF points.
        val pageHeight: Int = 610
        val pageWidth: Int = 400


        val pdfDocument = PdfDocument()

        // draw the entries of resultArray line by line, page after page
        while (true) {
            // Page numbers count up from 1 through ++n, giving one page per pass of the outer
            // loop.
            val page =
                pdfDocument.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++n).create())
            val canvas = page.canvas

            val paintText = Paint()
            paintText.color = Color.BLACK

            // Lines are drawn at y = 20, 40 … 600, 20 apart, so each page holds up to 30 entries.
            i = 20
            while (true) {
                if (i <= 600) {
                    // Drawing stops once i3 reaches the last index of resultArray, and the outer
                    // loop then stops too.
                    if (i3 == resultArray.size - 1)
                        break
                    canvas.drawText(resultArray[i3], 10F, i.toFloat(), paintText)

                    i += 20
                    i3++
                } else break
            }

            if (resultArray.size == 1 && i3 == resultArray.size - 1) {
                canvas.drawText(resultArray[i3], 10f, i.toFloat(), paintText)
            }
            pdfDocument.finishPage(page)
            if (i3 == resultArray.size - 1)
                break
        }

        try {
            // use closes the stream even if writeTo throws; state becomes true only after a full
            // write.
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
            state = true
        } catch (e: IOException) {
            Log.e("main", "error $e")
        }
        // Close the document
        pdfDocument.close()
        // The finished file is passed to FileUtils.scanFile by absolute path, even if writing
        // failed.
        FileUtils.scanFile(this, file.absolutePath)

        return state
    }


    /**
     * Coroutine form of the AsyncTask pattern. The first and last blocks run on Main, and the
     * middle one on IO. Being tied to the given scope, the job is cancelled with the activity's
     * lifecycle.
     */
    private fun async(
        scope: CoroutineScope,
        onPreExecute: () -> Unit,
        doInBackGround: () -> Unit,
        onPostExecute: () -> Unit
    ): Job {
        return scope.launch(Dispatchers.Main) { //runs in Main Thread
            onPreExecute.invoke()
            // withContext suspends the main coroutine until the background block finishes, so
            // onPostExecute always sees its results.
            withContext(Dispatchers.IO) { //runs in background thread without affecting main thread
                doInBackGround.invoke()
            }
            onPostExecute.invoke() // runs in Main Thread
        }
    }
}
