/*
 * Extracts text from the document named by the "path" intent extra, shows it, requests a summary
 * of it and can save that summary, with a banner ad shown only to non-premium users. onCreate
 * starts extraction through doClickWorK, which renders textExtracted as HTML in a WebView and then
 * replaces it with the page's plain text. The summarize button passes that text to summerizeText,
 * and the save button passes the displayed summary to doClickWorK2. Slow calls run on
 * Dispatchers.IO inside lifecycleScope, and their results come back through await or through
 * Ref.ObjectRef holders that the IO call fills. Both buttons act when online, and offline only for
 * premium users.
 */
package dalrilia.documentviewer.activities

import dalrilia.documentviewer.R
import dalrilia.documentviewer.databinding.ActivitySummarizeBinding
import dalrilia.documentviewer.utils.FileUtils
import dalrilia.documentviewer.utils.HelperClass
import dalrilia.documentviewer.utils.PremiumUser

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException

import kotlin.jvm.internal.Ref

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Covers the deprecated APIs used below, such as ProgressDialog, Display.getMetrics and
 * Resources.getColor(int).
 */
@Suppress("DEPRECATION")
class SummarizeActivity : AppCompatActivity() {
    /**
     * Stays null for premium users or until loadBanner runs, so the lifecycle overrides check it
     * before forwarding calls.
     */
    var adView: AdView? = null
    lateinit var binding: ActivitySummarizeBinding
    /**
     * Replaced in onCreate by the intent extra, which can be null.
     */
    var path: String? = ""
    /**
     * Holds the HTML set by extractedText until the WebView finishes loading, then the cleaned
     * plain text that summerizeText receives.
     */
    var textExtracted: String = ""

    /**
     * Releases the banner's resources when the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.adView != null) {
            this.adView!!.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this.adView != null) {
            this.adView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.adView != null) {
            this.adView!!.resume()
        }
    }

    /**
     * Non-premium users only: creates the AdView, adds it to the given layout and loads one ad
     * request into it.
     */
    fun loadBanner(context: Context, relativeLayout: RelativeLayout, adId: String) {
        val preferences = PremiumUser(context)


        if (!preferences.premiumUser) {
            this.adView = AdView(context)
            this.adView!!.adUnitId = adId
            relativeLayout.addView(this.adView)
            val adRequest: AdRequest = AdRequest.Builder().build()
            // The size is set before loadAd because an AdView needs a size before it can load.
            this.adView!!.setAdSize(this.getAdSize())
            this.adView!!.loadAd(adRequest)
            this.adView!!.setAdListener(object : AdListener() {})
        }
    }


    /**
     * Converts the screen width to density-independent units for the adaptive banner, e.g. 1080 px
     * at density 2.625 gives 411.
     */
    fun getAdSize(): AdSize {
        val defaultDisplay: Display = (this.getSystemService("window") as WindowManager).defaultDisplay
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        val adSize: AdSize =
            com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (displayMetrics.widthPixels / displayMetrics.density).toInt()
            )
        return adSize
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // View binding gives typed access to the layout's views, used by every method below.
        binding = ActivitySummarizeBinding.inflate(
            layoutInflater
        )

        setContentView(binding.getRoot())

        // Set status bar color
        window.statusBarColor = resources.getColor(R.color.mainDocColor)
        // Set navigation bar color
        window.navigationBarColor = resources.getColor(R.color.white)

        // A missing extra leaves path null.
        path = getIntent().getStringExtra("path")
        val file = File(path)
        binding.toolbartitle.setText(file.name)
        doClickWorK(path)
        // Summarizes when online, or when offline for a premium user; otherwise a no-internet
        // dialog appears.
        binding.convertToPdf2.setOnClickListener(View.OnClickListener {
            if (HelperClass.isInternetConnected(this)) {
                summerizeText(textExtracted)
            } else {
                if (PremiumUser(this).premiumUser) {
                    summerizeText(textExtracted)
                } else {
                    HelperClass.showNoInternetDialog(this, this)
                }
            }
        })
        // Saves the summary under the document name plus "_Summery", e.g. "report.pdf" becomes
        // "report_Summery"; an empty summary shows a toast instead.
        binding.save2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (HelperClass.isInternetConnected(this@SummarizeActivity)) {
                    val output = binding.textViewSummary.getText().toString()
                    if (output != "") {
                        doClickWorK2(file.nameWithoutExtension + "_Summery", output)
                    } else {
                        Toast.makeText(this@SummarizeActivity, "Unable to save", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    if (PremiumUser(this@SummarizeActivity).premiumUser) {
                        val output = binding.textViewSummary.getText().toString()
                        if (output != "") {
                            doClickWorK2(file.nameWithoutExtension + "_Summery", output)
                        } else {
                            Toast.makeText(
                                this@SummarizeActivity,
                                "Unable to save",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        HelperClass.showNoInternetDialog(this@SummarizeActivity, this@SummarizeActivity)
                    }
                }
            }

        })
    }

    /**
     * Shows a non-cancelable progress dialog while createSummarizedFile runs on IO, then dismisses
     * it whatever the result.
     */
    private fun doClickWorK2(fileName: String, summerizedText: String) {
        lifecycleScope.launch {
            val progressDialog = ProgressDialog(this@SummarizeActivity)
            progressDialog.setMessage(getString(R.string.saving))
            progressDialog.setCancelable(false)
            progressDialog.show()


            // Lets createSummarizedFile report the saved file's path, which is read after await.
            val pathh = Ref.ObjectRef<String>()
            pathh.element = ""

            val createPDFResponse = async(Dispatchers.IO) {
                createSummarizedFile(pathh, this@SummarizeActivity, fileName, summerizedText)
            }
            val result = createPDFResponse.await()
            progressDialog.dismiss()
            // If the result is false, nothing follows the dismissed dialog.
            if (result) {

                Toast.makeText(this@SummarizeActivity, "newFileCreated", Toast.LENGTH_SHORT).show()

                // Makes the new file visible to media scanning before FilesActivity opens with
                // status 1.
                FileUtils.scanFile(this@SummarizeActivity, pathh.element)

                val i = Intent(this@SummarizeActivity, FilesActivity::class.java)
                i.putExtra("status", 1)
                startActivity(i)

            }

        }
    }

    /**
     * Writes the text to a temporary internal file, copies it into the public Downloads folder
     * under fileName, and returns the absolute path; empty text returns "" and shows a toast.
     */
    fun createNewAndGo(fileName: String, summerizedText: String): String {
        var path: String = ""
        if (summerizedText != "") {
            // Create a temp file
            val txt = writeFileOnInternalStorage("newFile.txt", summerizedText)

            val mynewfile =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + fileName)

            // createNewFile returns false if the file already exists, and copyFile overwrites it
            // either way.
            if (!mynewfile.exists()) {
                mynewfile.createNewFile()
            }
            copyFile(txt, mynewfile)

            path = mynewfile.absolutePath

        } else {
            // Posted to the main thread so the toast works from whatever thread calls this.
            runOnUiThread {
                Toast.makeText(this, "Unable to save", Toast.LENGTH_SHORT).show()
            }
        }

        return path
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream; use closes both streams
     * even when an exception is thrown.
     */
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        FileInputStream(src).use { inC ->
            FileOutputStream(dst).use { outC ->
                val buf = ByteArray(1024)
                var len: Int
                while (true) {
                    len = inC.read(buf)
                    if (len <= 0) {
                        break
                    }
                    outC.write(buf, 0, len)
                }
            }
        }
    }

    /**
     * Writes sBody to filesDir/files/fileKey, replacing any earlier content, and returns that
     * File.
     */
    fun writeFileOnInternalStorage(fileKey: String, sBody: String): File {
        val dir = File(filesDir, "files")
        var gpxfile: File? = null
        try {
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so it relies on filesDir existing.
                dir.mkdir()
            }
            // Assigned before the writer opens, so errors caught below still return this File.
            gpxfile = File(dir, fileKey)
            val writer = FileWriter(gpxfile)
            writer.append(sBody)
            writer.flush()
            writer.close()
        } catch (e: Exception) {
        }
        return gpxfile!!
    }

    /**
     * Flattens the text into one line and prefixes the request sentence, e.g. He said
     * "hi"<newline>ok becomes Summarize the following text. He said hi ok.
     */
    private fun summerizeText(textExtracted: String) {
        // Filled by textSummerized on the IO thread and read after await returns.
        var result = Ref.ObjectRef<String>()
        result.element = ""

        val value = textExtracted

        var newvalue = value.replace("\n", " ")
        newvalue = newvalue.replace("\t", " ")
        newvalue = newvalue.replace("\"", "")

        val result2 = Ref.ObjectRef<String>()
        result2.element = "Summarize the following text. " + newvalue
        lifecycleScope.launch {
            // Hides the summarize button and shows the summary card with a progress indicator
            // while the request runs.
            binding.convertToPdf2.setVisibility(View.GONE)
            binding.cardSummary.setVisibility(View.VISIBLE)
            binding.relativeProgressSummary2.setVisibility(View.VISIBLE)
            val createPDFResponse = async(Dispatchers.IO) {
                textSummerized(result2, this@SummarizeActivity, result)
            }
            val isSummarized = createPDFResponse.await()
            // When false, the progress indicator stays visible and the summarize button stays
            // hidden.
            if (isSummarized) {
                binding.save2.setVisibility(View.VISIBLE)
                binding.relativeProgressSummary2.setVisibility(View.GONE)
                binding.textViewSummary.setText(result.element)

                // This exact string marks a failure and is shown in red.
                if (result.element == "Something Went Wrong")
                    binding.textViewSummary.setTextColor(resources.getColor(R.color.red))
                else
                    binding.textViewSummary.setTextColor(resources.getColor(R.color.black))


            }

        }

    }

    /**
     * Runs extractedText on IO, then reveals the buttons and text view and loads textExtracted
     * into the WebView.
     */
    private fun doClickWorK(
        path: String?
    ) {
        val pathh = ArrayList<Any?>()

        lifecycleScope.launch {
            binding.convertToPdf2.setVisibility(View.GONE)
            binding.relativeProgress2.setVisibility(View.VISIBLE)
            val createPDFResponse = async(Dispatchers.IO) {
                extractedText(path, this@SummarizeActivity)
            }
            val result = createPDFResponse.await()
            if (result) {
                runOnUiThread {
                    binding.convertToPdf2.setVisibility(View.VISIBLE)
                    binding.textView.setVisibility(View.VISIBLE)
                    binding.relativeProgress2.setVisibility(View.GONE)
                    val webSettings: WebSettings = binding.webview.getSettings()
                    // Needed for the evaluateJavascript call that reads the page's innerText.
                    webSettings.setJavaScriptEnabled(true)
                    binding.webview.loadDataWithBaseURL(
                        null,
                        textExtracted,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    binding.webview.setWebViewClient(object : WebViewClient() {
                        override fun onPageFinished(webView: WebView, url: String) {
                            super.onPageFinished(webView, url)
                            // The result arrives JSON-encoded, with quotes around it and escapes
                            // written out as backslash sequences.
                            webView.evaluateJavascript("(function() { return document.body.innerText; })();") {d ->
                                if (d != null) {
                                    // Escaped paragraph breaks become real newlines before single
                                    // escaped newlines become spaces, e.g. "Hi\n\nThere" becomes
                                    // Hi, a newline, There.
                                    var newvalue = d.replace("\\n\\n", " \n ")
                                    newvalue = newvalue.replace("\\t", " \t ")
                                    newvalue = newvalue.replace("\\n", " ")
                                    newvalue = newvalue.replace("\"", "")
                                    binding.textView.setText(newvalue)
                                    // Overwrites the HTML with plain text, so later summaries use
                                    // the visible text.
                                    textExtracted = newvalue
                                }
                            }

                        }
                    })

                }

            }

        }
    }
}
