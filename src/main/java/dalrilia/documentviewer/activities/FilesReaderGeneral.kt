/*
 * Shows an HTML or XML document in a WebView and can export the rendered page to a PDF file.
 * onCreate inflates the layout, shows the print button only when a stored flag is set, then calls
 * openFile. openFile finds the document in one of two ways: it copies a content URI from an
 * ACTION_VIEW intent into the cache directory, or it reads a path from the "file" extra. It then
 * loads the document through a FileProvider URI, or closes the activity when there is nothing to
 * show. Printing passes the WebView to createWebPrintJob, which drives PdfPrint and reports back
 * through Callback, and then opens FilesActivity. The permission helpers call openFile again once
 * storage access has been granted.
 */
package dalrilia.documentviewer.activities

import dalrilia.documentviewer.InterstitialDialog
import dalrilia.documentviewer.R
import dalrilia.documentviewer.databinding.ActivityFilesReaderGeneralBinding
import dalrilia.documentviewer.utils.FileUtils
import dalrilia.documentviewer.utils.HelperClass
import dalrilia.documentviewer.utils.PremiumUser
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.print.PdfPrint
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@Suppress("LocalVariableName")
class FilesReaderGeneral : AppCompatActivity() {

    /**
     * Assigned only when the page has finished loading, and then it refers to the same WebView as
     * binding.webView; the print button reads binding.webView directly.
     */
    var printWeb: WebView? = null
    var customDialogFullScreen: InterstitialDialog? = null
    lateinit var binding: ActivityFilesReaderGeneralBinding
    lateinit var sharedPreferencesHelperClass: SharedPreferencesHelperClass
    /**
     * Absolute path of the document being shown; it stays empty until openFile resolves it, and an
     * empty value makes openFile close the activity.
     */
    var path = ""


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilesReaderGeneralBinding.inflate(layoutInflater)

        window.statusBarColor = resources.getColor(R.color.Html)
        window.navigationBarColor = resources.getColor(R.color.black)
        setContentView(binding.root)

        sharedPreferencesHelperClass = SharedPreferencesHelperClass(this)
        binding.toolbartitle.isSelected = true

        // The print button is visible only while the stored PDF flag is true, so users without the
        // flag can never reach the export path below.
        if (sharedPreferencesHelperClass.getPDFStatefromShared()) {
            binding.btnPrint2.visibility = View.VISIBLE
        } else {
            binding.btnPrint2.visibility = View.GONE
        }

        openFile()


        // Printing runs when the device is online, or offline when the user is premium; otherwise
        // only the no-internet dialog appears. Both printing branches do the same work.
        binding.btnPrint2.setOnClickListener {
            if (HelperClass.isInternetConnected(this)) {

                // Output goes to a folder under the public Downloads directory; mkdir creates only
                // the last path segment, so Downloads itself must already exist.
                val Dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/"
                )

                if (!Dir.exists()) {
                    Dir.mkdir()
                }
                val pd = ProgressDialog(this@FilesReaderGeneral)
                pd.setMessage("Please wait")
                pd.setCancelable(false)
                pd.show()

                // The file name is the toolbar title up to its first dot, followed by the current
                // milliseconds and ".pdf", so "report.html" at 12345 ms becomes "report12345.pdf"
                // and repeated exports do not overwrite each other.
                createWebPrintJob(this, binding.webView, Dir, binding.toolbartitle.text
                    .toString().substringBefore(".")
                        + System.currentTimeMillis() + ".pdf", object : Callback {
                    // The progress dialog is non-cancelable, so each outcome must dismiss it or
                    // the screen stays blocked.
                    override fun success(path: String) {
                        pd.dismiss()
                        Toast.makeText(this@FilesReaderGeneral, "Success", Toast.LENGTH_SHORT)
                            .show()
                        FileUtils.scanFile(this@FilesReaderGeneral, path)

                        val intent =
                            Intent(this@FilesReaderGeneral, FilesActivity::class.java)
                        intent.putExtra("status", 15)
                        startActivity(intent)


                    }

                    override fun failure() {
                        pd.dismiss()
                        Toast.makeText(this@FilesReaderGeneral, "Failure", Toast.LENGTH_SHORT).show()

                    }
                })
            } else {
                // Premium users can export while offline, since the export itself only renders the
                // local WebView content.
                if (PremiumUser(this).getPremiumUser()) {
                    val Dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/"
                    )

                    if (!Dir.exists()) {
                        Dir.mkdir()
                    }
                    val pd = ProgressDialog(this@FilesReaderGeneral)
                    pd.setMessage("Please wait")
                    pd.setCancelable(false)
                    pd.show()

                    createWebPrintJob(this, binding.webView, Dir, binding.toolbartitle.text
                        .toString().substringBefore(".")
                            + System.currentTimeMillis() + ".pdf", object : Callback {
                        override fun success(path: String) {
                            pd.dismiss()
                            Toast.makeText(this@FilesReaderGeneral, "Success", Toast.LENGTH_SHORT)
                                .show()
                            FileUtils.scanFile(this@FilesReaderGeneral, path)

                            val intent =
                                Intent(this@FilesReaderGeneral, FilesActivity::class.java)
                            intent.putExtra("status", 15)
                            startActivity(intent)


                        }

                        override fun failure() {
                            pd.dismiss()
                            Toast.makeText(
                                this@FilesReaderGeneral,
                                "Failure",
                                Toast.LENGTH_SHORT
                            ).show()

                        }
                    })
                } else {
                    HelperClass.showNoInternetDialog(this, this)
                }
            }

        }
    }

    /**
     * Works out which document to show, stores it in path, and loads it into the WebView; it is
     * also called again after a permission is granted.
     */
    fun openFile() {
        // Retrieve intent data and log for debugging
        val action = intent.action
        val type = intent.type
        val uri = intent.data

        Log.d("FilesReaderGeneral", "Intent Action: $action")
        Log.d("FilesReaderGeneral", "Intent Type: $type")
        Log.d("FilesReaderGeneral", "Intent Data: $uri")

        // Handle intent from other apps that pass a file
        if (Intent.ACTION_VIEW == action && type != null && uri != null) {
            try {
                // Create a temporary file in the cache directory
                val fileName = if (type.contains("xml")) "document.xml" else "document.html"
                val tempFile = File(cacheDir, fileName)

                // Open input stream from the content resolver
                val inputStream = contentResolver.openInputStream(uri) ?: run {
                    Log.e("FilesReaderGeneral", "Failed to open input stream")
                    return
                }

                // Write input stream to the temporary file
                inputStream.use {
                    FileOutputStream(tempFile).use { outputStream ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.flush()
                    }
                }

                // Update path to point to the saved temp file
                path = tempFile.absolutePath
                Log.d("FilesReaderGeneral", "File saved at: $path")
            } catch (e: Exception) {
                Log.e("FilesReaderGeneral", "Error processing file: ${e.message}", e)
            }
        } else {
            // Retrieve file path from intent extras
            path = intent.getStringExtra("file") ?: ""
        }

        // If path is not empty, process the file
        if (path.isNotEmpty()) {
            val file = File(path)
            if (file.exists()) {
                // The authority must match the provider declared for this package, and
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths, such as a cacheDir copy when that directory is not configured.
                val uriForFile = FileProvider.getUriForFile(
                    applicationContext, "$packageName.FileProvider", file
                )

                // Load URL into WebView
                binding.webView.loadUrl(uriForFile.toString())

                // Display file name in toolbar
                binding.toolbartitle.text = file.name

                // Show WebView and hide progress bar
                binding.webView.visibility = View.VISIBLE
                binding.relativeProgress.visibility = View.GONE

                // Enable JavaScript, reload and keep the WebView for printing once loaded
                binding.webView.apply {
                    settings.javaScriptEnabled = true
                    loadUrl(uriForFile.toString())
                    // Installing a plain WebViewClient keeps link navigation inside this WebView
                    // and provides the page-finished hook.
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String) {
                            super.onPageFinished(view, url)
                            printWeb = binding.webView
                        }
                    }
                }

            } else {
                Log.e("FilesReaderGeneral", "File does not exist: $path")
                // A path that points to no file closes the activity rather than leaving an empty
                // viewer.
                finish()
            }
        } else {
            Log.e("FilesReaderGeneral", "Path is empty, cannot load file")
            finish()
        }
    }


    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. When the user returns from a settings screen,
     * permission is checked again: if granted the file is reopened, otherwise the activity closes.
     */
    var mGetContent =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (checkIfAlreadyhavePermission()) {
                openFile()

            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

    /**
     * On Android 11 and above this checks all-files access; below that it checks
     * READ_EXTERNAL_STORAGE.
     */
    private fun checkIfAlreadyhavePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val result = ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
            result == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * On Android 11 and above this opens this app's all-files-access settings and falls back to
     * the general screen; if neither screen exists, nothing happens. Below Android 11 it asks for
     * WRITE_EXTERNAL_STORAGE with request code 101, which onRequestPermissionsResult handles.
     */
    private fun requestForSpecificPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android is 11 (R) or above
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.fromParts("package", packageName, null)
                mGetContent.launch(intent)

            } catch (e: ActivityNotFoundException) {
                // Fall back to the general all-files access settings screen
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.fromParts("package", packageName, null)
                    mGetContent.launch(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        } else {
            //Below android 11
            ActivityCompat.requestPermissions(
                this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                101
            )
        }
    }

    /**
     * Shows a non-cancelable explanation dialog: OK starts the permission request and Cancel
     * closes the activity, so the user has to choose one.
     */
    private fun showPermissionDialog() {
        val viewGroup: ViewGroup? = findViewById(android.R.id.content)
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.permission_layout, viewGroup, false)
        val dialogBuilder = AlertDialog.Builder(this).setView(dialogView)
        val alertDialog = dialogBuilder.create()
        // Clears the window background so only the inflated layout's own background is visible.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setCancelable(false)
        alertDialog.show()
        val ok = dialogView.findViewById<TextView>(R.id.ok_buttonID)

        val cancel = dialogView.findViewById<TextView>(R.id.cancel_buttonID)

        ok.setOnClickListener {
            requestForSpecificPermission()
            alertDialog.dismiss()
        }
        cancel.setOnClickListener {
            alertDialog.dismiss()
            finish()
        }
    }

    /**
     * Handles only request code 101. A grant reopens the file. A denial with no rationale to show
     * opens a dialog that leads to the app's details settings, and the return from there goes
     * through mGetContent's re-check. A denial with a rationale only shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFile()
            } else {
                if (!shouldShowRequestPermissionRationale(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    val viewGroup: ViewGroup? = findViewById(android.R.id.content)
                    val dialogView = LayoutInflater.from(this)
                        .inflate(R.layout.permission_layout, viewGroup, false)
                    val dialogBuilder = AlertDialog.Builder(this)
                        .setView(dialogView)
                    val alertDialog = dialogBuilder.create()
                    alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alertDialog.show()
                    val ok = dialogView.findViewById<TextView>(R.id.ok_buttonID)

                    val cancel = dialogView.findViewById<TextView>(R.id.cancel_buttonID)
                    ok.setOnClickListener {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                        mGetContent.launch(intent)
                        alertDialog.dismiss()

                    }
                    cancel.setOnClickListener {
                        alertDialog.dismiss()

                    }
                } else {
                    Toast.makeText(this, "Permission Not granted", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Reads the whole file into an array sized from file.length() with a single read call. On an
     * exception it still returns the array, so the caller gets zeros in place of the content.
     */
    private fun getFileFromPath(file: File): ByteArray {
        // toInt keeps only the low 32 bits of the length, so the array size is wrong for files of
        // 2 GiB and larger.
        val size = file.length().toInt()
        val bytes = ByteArray(size)
        try {
            val buf = BufferedInputStream(FileInputStream(file))
            buf.read(bytes, 0, bytes.size)
            buf.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bytes
    }
    /**
     * success receives the path of the written PDF, and failure carries no detail about the cause.
     */
    interface Callback {
        fun success(path: String)
        fun failure()
    }

    /**
     * Builds a print adapter from the WebView's current content, titled with the app name plus "
     * Document". It sets A4 pages at 600x600 dpi with no margins and hands these to PdfPrint,
     * which writes filename into folderFile and reports back through CreateWebPrintJob2.
     */
    fun createWebPrintJob(
        activity: Activity, webView: WebView, folderFile: File?, filename: String?,
        callback: Callback
    ) {
        val printAdapter: PrintDocumentAdapter = webView.createPrintDocumentAdapter(
            activity.getString(R.string.app_name) + " Document"
        )
        val attributes = PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
        val printPdf = PdfPrint(attributes)
        printPdf.print(
            printAdapter, folderFile, filename,
            CreateWebPrintJob2(callback)
        )

    }


    /**
     * Adapts PdfPrint's callback to this activity's Callback, mapping onFailure to failure and
     * passing the saved path through unchanged.
     */
    private class CreateWebPrintJob2 constructor(private val callback: Callback) :
        PdfPrint.CallbackPrint {
        override fun success(path: String) {
            callback.success(path)
        }

        override fun onFailure() {
            callback.failure()
        }

    }

    @Deprecated("This method has been deprecated in favor of using the\n      {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n      The OnBackPressedDispatcher controls how back button events are dispatched\n      to one or more {@link OnBackPressedCallback} objects.")
    override fun onBackPressed() {
        // Sets the shared MainMenuClass flag before the default back handling finishes this
        // activity.
        MainMenuClass.isFromActivity = true
        super.onBackPressed()
    }
}
