/*
 * Opens a PDF handed to the activity and shows it in pdfView, with banner ads, an exit
 * interstitial and, for premium users, a chat panel about the document. onCreate takes the source
 * from the intent data or a "filePath" extra and drops file URIs inside the app's data directory.
 * It copies the content into cacheDir/temp_pdf.pdf, then either shows it through a FileProvider
 * URI or, if PDFBox reports it encrypted, asks for a password and shows a decrypted copy. Shared
 * state includes that cache file, tempDownloadUri (a MediaStore row removed on replacement and in
 * onDestroy), adview (resumed, paused and destroyed with the lifecycle) and the
 * adIsLoading/interstitialAd pair. That pair lets only one interstitial request run at a time.
 * Back presses go through a confirmation dialog that may show an interstitial and then routes by a
 * stored int in doBackWork.
 */
package dalrilia.documentviewer.activities

import dalrilia.documentviewer.InterstitialDialog
import dalrilia.documentviewer.R
import dalrilia.documentviewer.activities.pdfscancreate.ImageSelectionActivity
import dalrilia.documentviewer.admobAds.Constants
import dalrilia.documentviewer.chat.ChatManager
import dalrilia.documentviewer.databinding.ActivityCustomPdfviewerBinding
import dalrilia.documentviewer.modelClasses.EditedBitmapModel
import dalrilia.documentviewer.utils.PremiumUser

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.InputType
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID

import kotlin.math.abs

class CustomPDFViewer : AppCompatActivity() {

    private lateinit var binding: ActivityCustomPdfviewerBinding
    private var mFileDescriptor: ParcelFileDescriptor? = null
    private var mPdfRenderer: PdfRenderer? = null
    private var mCurrentPage: PdfRenderer.Page? = null
    /**
     * Set by loadAd when an interstitial arrives. It is cleared on dismissal, on failure to show
     * and on failure to load, and while it is non-null loadAd will not start another request.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Filled in onCreate from R.string.interstitialID. loadAd reads it, so an exit interstitial
     * can only be requested after onCreate has run.
     */
    var AD_UNIT_ID = ""
    var bannerAdUnit = ""
    var adIsLoading = false
    var adview: AdView? = null

    var shimmer_app_data: ShimmerFrameLayout? = null
    private var createAdContainer: RelativeLayout? = null
    var mainContainer: LinearLayout? = null
    var selectedPage = 0
    var customDialogFullScreen: InterstitialDialog? = null
    private var chatManager: ChatManager? = null
    var editImage: ImageView? = null
    var editedBitmaps: ArrayList<EditedBitmapModel> = ArrayList()
    /**
     * Set to the incoming URI in onCreate. The premium branch reads it right after to start
     * document preparation for the chat, so this assignment has to stay above that block.
     */
    private var currentPdfUri: Uri? = null
    /**
     * The MediaStore Downloads row that copyFileToCache creates on Android 10+. The previous row
     * is deleted before each new insert and again in onDestroy, so this activity keeps at most one
     * such row at a time.
     */
    private var tempDownloadUri: Uri? = null
    /**
     * Assigned in onCreate before the keyboard listener is added, and assigned again in
     * setupBottomSheet for premium users. Both point at the same chat_bottom_sheet view.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Chooses how the banner area looks. Premium users get the shimmer and the banner container
     * hidden. Everyone else sees them, and when SplashActivity.adStatus is on, one of two loaders
     * runs. On API 30+ with showCBanner, the collapsible banner goes into the shimmer. Otherwise
     * an adaptive banner goes into createAdContainer. createAdContainer is dereferenced with !!,
     * so onCreate must assign it before calling this method.
     */
    private fun checkPremiumForBanner() {
        val premiumUser = PremiumUser(this).premiumUser
        if (premiumUser != null && premiumUser) {
            binding.bannerShimmer.visibility = View.GONE
            binding.linearBanner.visibility = View.GONE
        } else {
            binding.bannerShimmer.visibility = View.VISIBLE
            binding.linearBanner.visibility = View.VISIBLE

            if (SplashActivity.adStatus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SplashActivity.showCBanner) {
                    LoadCollapsibleBannerAd()

                } else {
                    loadBanner(
                        this,
                        createAdContainer!!,
                        resources.getString(R.string.bannerID_MainActivity)
                    )
                }
            } else {
                // With ads off, only the top banner container is hidden; the shimmer and
                // linearBanner keep the VISIBLE state set above.
                createAdContainer!!.visibility = View.GONE
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing false to isAppearanceLightStatusBars makes the status bar icons draw light, so
        // they contrast with the mainPDFColor background.
        window?.setStatusBarColor(ContextCompat.getColor(this, R.color.mainPDFColor))
        window?.let { window ->
            WindowCompat.getInsetsController(
                window,
                window.decorView
            ).isAppearanceLightStatusBars = false
        }
        // Edge-to-edge is enabled before the layout is set. The insets listener further down then
        // pads the coordinator layout so content stays clear of the system bars.
        enableEdgeToEdge()
        binding = ActivityCustomPdfviewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // PDFBox needs its resources loaded before any PDDocument.load call.
        // isPdfPasswordProtected and unlockPdf are reached from checkAndOpenPdf later in this
        // method, so this call must stay above them.
        PDFBoxResourceLoader.init(applicationContext)
        hideSystemUI()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        AD_UNIT_ID =
            resources.getString(R.string.interstitialID)

        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        val bottomSheetLayout = coordinatorLayout.findViewById<LinearLayout>(R.id.chat_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)

        // Detects the soft keyboard from the gap between the root view height and the bottom of
        // the visible frame. For example, a 2400 px root with the visible bottom at 1500 gives 900
        // px, which is above 360 (15%). The sheet is then expanded and padded 900 px at the bottom
        // so its input stays above the keyboard. The listener fires on every layout pass, so the
        // padding returns to 0 once the gap shrinks.
        coordinatorLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            coordinatorLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight = coordinatorLayout.rootView.height
            val keypadHeight = screenHeight - rect.bottom

            if (keypadHeight > screenHeight * 0.15) {
                // Keypad is visible
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetLayout.setPadding(0, 0, 0, keypadHeight)
            } else {
                // Keypad is hidden
                bottomSheetLayout.setPadding(0, 0, 0, 0)
            }
        }

  bannerAdUnit =
            resources.getString(R.string.bannerID_MainActivity)
        // intialize banner ad
        mainContainer = binding.linearBanner
        // createAdContainer must be set before checkPremiumForBanner runs further down, because
        // that method uses it with !!.
        createAdContainer = binding.topBanner
        shimmer_app_data = binding.bannerShimmer
        //End intialize banner ad
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinatorLayout)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Applies the system bar insets as padding on the coordinator layout. Returning the
            // insets unchanged lets child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        window.setStatusBarColor(resources.getColor(R.color.mainPDFColor))
        // The source URI comes from the intent data first, then from a "filePath" extra turned
        // into a file URI. A file URI pointing into the app's own data directory is set to null,
        // so it ends in the error toast and finish() below.
        var uri: Uri? = intent?.data
        Log.e("PDF_DEBUG", "Received URI: $uri")
        if (uri == null) {
            val absoluteFilePath = intent.getStringExtra("filePath")
            if (absoluteFilePath != null) {
                uri = Uri.fromFile(File(absoluteFilePath))
            }
        }
        if (uri != null && isPrivateFileUri(uri)) {
            uri = null
        }
        if (uri == null) {
            Toast.makeText(this, "Error: No valid file selected.", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Copies the content into cacheDir/temp_pdf.pdf. From here on, the viewer works on this
        // copy rather than on the incoming URI.
        val filePath = copyUriToTempFile(uri)
        Log.d("FileHandling", "Resolved file path: $filePath")
        if (filePath == null) {
            Toast.makeText(this, "Error: Cannot open file.", Toast.LENGTH_LONG).show()
            Log.d("FileHandling", "Resolved file path: $filePath")
            finish()
            return
        }
        // Polls for up to 3 s. The calling thread sleeps 200 ms between checks, which here is the
        // main thread.
        if (!waitForFile(filePath)) {
            Toast.makeText(this, "Error: File not accessible.", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // FileProvider.getUriForFile throws if no provider is registered under this authority or
        // if the file lies outside its configured paths. This authority string must match the one
        // used in checkAndOpenPdf.
        val fileUri = FileProvider.getUriForFile(
            this,
            "dalrilia.documentviewer.FileProvider",
            File(filePath)
        )
        // Runs 700 ms later on the main looper, after checkAndOpenPdf below has already copied the
        // same URI again into the same cache file and started the viewer.
        Handler(Looper.getMainLooper()).postDelayed({
            openPdfSafely(fileUri)
        }, 700)
        // Decides between the password prompt and direct display. It receives the original URI,
        // not the cache copy.
        checkAndOpenPdf(uri)
        currentPdfUri = uri
        editImage = findViewById<ImageView>(R.id.imageEdit)
        checkPremiumForBanner()
        addChatBubble()
        // chatManager is created only here, after checkAndOpenPdf has already run, so the
        // chatManager?. calls inside checkAndOpenPdf do nothing during onCreate. In this branch,
        // prepareDocument's onSuccess reinitialises pdfView from the file path it returns and
        // passes the extracted text to the chat.
        val premiumUser=PremiumUser(this)
        if (premiumUser.premiumUser){
            setupBottomSheet()
            val chatRecyclerView = findViewById<RecyclerView>(R.id.chatRecyclerView)
            chatRecyclerView.layoutManager = LinearLayoutManager(this)
            chatManager = ChatManager(
                this,
                recyclerView = findViewById<RecyclerView>(R.id.chatRecyclerView),
                questionEditText = findViewById<EditText>(R.id.questionEditText),
                askButton = findViewById<ImageButton>(R.id.askButton),
                pdfView =  binding.pdfView
            )
            chatManager?.setup()
            currentPdfUri?.let { pdfUri ->
                chatManager?.prepareDocument(
                    pdfUri = pdfUri,
                    onSuccess = { text, filePath ->
                        binding.pdfView.initWithFile(File(filePath))
                        chatManager?.setPdfContent(text)
                        chatManager?.addBotMessage("Processing complete. Ask your questions below.")
                    },
                    onError = { error -> chatManager?.addBotMessage(error) },
                ) { }
            }
        }else{
            // User is not premium, hide the chat bottom sheet
            findViewById<LinearLayout>(R.id.chat_bottom_sheet).visibility = View.GONE
        }
        // app close scenario
        val callback = object : OnBackPressedCallback(true) {
            // interceptBackPress returns true, so the outcome depends on the SplashActivity flags.
            // When adStatus and showAdOnExitDialog are both on, the confirmation dialog is shown.
            // In every other case, the callback disables itself before re-dispatching. Without
            // that, onBackPressed would call this same callback again instead of the default back
            // handling.
            override fun handleOnBackPressed() {
                if (interceptBackPress()){
                    if (SplashActivity.adStatus) {
                        if (SplashActivity.showAdOnExitDialog) {
                            showDialog()

                        } else {
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                        }
                    } else {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }else{
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }

            }
        }
        // Registered with the activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
        // end app close scenario
    }

    private fun interceptBackPress(): Boolean {
        // Back press is always intercepted
        return true
    }

    /**
     * Only file-scheme URIs can be private here; content URIs return false. Canonical paths
     * resolve ".." and symlinks before comparing. With dataDir /data/user/0/pkg, the target
     * /data/user/0/pkg/files/a.pdf matches. The target /data/user/0/pkgx/a.pdf does not match,
     * because the separator is appended before startsWith. A missing path or an IOException counts
     * as private.
     */
    private fun isPrivateFileUri(uri: Uri): Boolean {
        if (!"file".equals(uri.scheme, ignoreCase = true)) {
            return false
        }
        val path = uri.path ?: return true
        return try {
            val dataDir = File(applicationInfo.dataDir).canonicalPath
            val target = File(path).canonicalPath
            target == dataDir || target.startsWith(dataDir + File.separator)
        } catch (e: IOException) {
            true
        }
    }
    /**
     * Uses a fixed file name, so each call overwrites the previous copy. If the resolver returns
     * no stream, nothing is copied but the path is still returned. In that case the file keeps
     * earlier contents or does not exist, which waitForFile and isPdfPasswordProtected check
     * further on. Any exception while copying returns null.
     */
    private fun copyUriToTempFile(uri: Uri): String? {
        val tempFile = File(cacheDir, "temp_pdf.pdf")

        return try {
            contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            // The second argument false applies read and write permission to everyone rather than
            // only the owner.
            tempFile.setReadable(true, false)
            tempFile.setWritable(true, false)
            tempFile.absolutePath
        } catch (e: Exception) {
            Log.e("FileHandling", "Error copying file: ${e.message}")
            null
        }
    }
    /**
     * Returns true as soon as the file exists and is readable, checking every 200 ms. With the
     * default 3000 ms timeout that allows about 15 checks before it returns false.
     */
    private fun waitForFile(filePath: String, timeoutMillis: Long = 3000): Boolean {
        val file = File(filePath)
        val startTime = System.currentTimeMillis()

        while (System.currentTimeMillis() - startTime < timeoutMillis) {
            if (file.exists() && file.canRead()) {
                Log.d("FileHandling", "File is ready: ${file.absolutePath}")
                return true
            }
            Thread.sleep(200) // Wait 200ms and check again
        }

        Log.e("FileHandling", "File is NOT ready after waiting.")
        return false
    }
    /**
     * Grants read access on the FileProvider URI to this package, then opens and closes a stream
     * only to prove the URI is readable before handing it to pdfView. Any failure on the way,
     * including from initWithUri, ends in the log entry and toast below instead of a crash.
     */
    private fun openPdfSafely(pdfUri: Uri) {
        try {
            // Grant permission to the receiving component
            grantUriPermission(packageName, pdfUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Create a cache directory for temporary files
            val cacheDir = File(cacheDir, "___pdf___cache___")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs() // Ensure the directory exists
            }

            // Ensure file access before proceeding
            contentResolver.openInputStream(pdfUri)?.use { inputStream ->
                Log.d("FileHandling", "Successfully verified access to file.")
            }

            // Open the PDF using PdfRendererView
            binding.pdfView.initWithUri(pdfUri)

        } catch (e: Exception) {
            Log.e("FileHandling", "Failed to open PDF: ${e.message}")
            Toast.makeText(
                this,
                "Error: Cannot open PDF.",
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Copies the URI again to the shared cache file and checks it with PDFBox. Encrypted files go
     * through the password dialog. Other files are shown through a FileProvider URI, and document
     * preparation for the chat starts from the original URI.
     */
    private fun checkAndOpenPdf(uri: Uri) {
        try {
            val filePath = copyUriToTempFile(uri)
            if (filePath == null) {
                Toast.makeText(this, "Error: Cannot open file.", Toast.LENGTH_LONG).show()
                return
            }

            if (isPdfPasswordProtected(filePath)) {
                // The lambda returns true when unlockPdf produced a file, which is then shown. It
                // returns false on a wrong password, which makes promptUserForPassword show its
                // own toast as well and reopen the dialog.
                promptUserForPassword { password ->
                    val decryptedFile = unlockPdf(filePath, password)
                    if (decryptedFile != null) {
                        binding.pdfView.initWithFile(decryptedFile)
                        true  // Password is correct
                    } else {
                        Toast.makeText(this, "Incorrect password!", Toast.LENGTH_LONG).show()
                        false // Wrong password
                    }
                }
            } else {

                val file = File(filePath)
                val fileUri = FileProvider.getUriForFile(
                    this,
                    "dalrilia.documentviewer.FileProvider",
                    file
                )

                binding.pdfView.initWithUri(fileUri)
                // The chat is cleared before preparing, so answers from a previously shown
                // document do not mix with the new one.
                chatManager?.clearChat()
                chatManager?.prepareDocument(
                    uri,
                    onSuccess = { text, filepath ->
                        chatManager?.setPdfContent(text)
                        chatManager?.addBotMessage("Processing complete. Ask your questions below.")
                    },
                    onError = { error -> chatManager?.addBotMessage(error) },
                    ) { }
            }


        } catch (e: Exception) {
            Toast.makeText(this, "Error: Cannot open PDF.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Runs when an already running instance receives a new intent. Only handleIncomingFile is
     * called; the copy and password steps of onCreate are not repeated.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIncomingFile(intent)
    }

    /**
     * Only ACTION_VIEW intents carrying data reach openDocument. Other actions are ignored, and a
     * null intent, null action or null data is only logged.
     */
    private fun handleIncomingFile(intent: Intent?) {
        if (intent == null || intent.action == null) {
            Log.e("FileHandling", "Intent is null or has no action.")
            return
        }

        if (Intent.ACTION_VIEW == intent.action) {
            val fileUri = intent.data
            if (fileUri != null) {
                Log.d("FileHandling", "Received file URI: $fileUri")
                grantUriPermission(
                    packageName,
                    fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                openDocument(fileUri)
            } else {
                Log.e("FileHandling", "Received null file URI.")
            }
        }
    }


/**
 * Skips the cache copy and the encryption check used in onCreate. It prefers a real file path and
 * falls back to giving pdfView the URI itself. Private file URIs and any exception end in the same
 * toast.
 */
private fun openDocument(uri: Uri) {
    try {
        if (isPrivateFileUri(uri)) {
            Toast.makeText(this, "Failed to open file", Toast.LENGTH_SHORT).show()
            return
        }
        val filePath: String? = getFilePathFromUri(uri)
        if (filePath != null) {
           binding.pdfView.initWithFile(File(filePath))
        } else {
            binding.pdfView.initWithUri(uri)
        }
    } catch (e: Exception) {
        Toast.makeText(this, "Failed to open file", Toast.LENGTH_SHORT).show()
    }
}
    /**
     * Animates the scale from 1.3 down to 1.15 and back to 1.3 over 400 ms with a bounce
     * interpolator. The view ends at 1.3 rather than 1.0, so it stays enlarged.
     */
    private fun bounceView(view: View) {
        val scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.15f, 1.3f)
        val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.15f, 1.3f)

        val animatorSet = AnimatorSet().apply {
            playTogether(scaleUpX, scaleUpY)
            interpolator = BounceInterpolator()
            duration = 400
        }
        animatorSet.start()
    }


    //Working with cache
    private fun getFilePathFromUri(uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path  // Directly return file path if scheme is "file"
        }

        // Content URIs take one of three routes. Download documents are copied outright. Media
        // documents are looked up in the matching MediaStore table. Any other content URI is
        // queried for its DATA column. Whenever that leaves no path, the content is copied
        // instead.
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            var path: String? = null
            try {
                if (DocumentsContract.isDocumentUri(this, uri)) {
                    // Check if URI is a Document (Downloads, External Storage)
                    val docId = DocumentsContract.getDocumentId(uri)

                    when (uri.authority) {
                        "com.android.providers.downloads.documents" -> {
                            // Downloaded file
                            return copyFileToCache(applicationContext, uri)
                        }


                        "com.android.providers.media.documents" -> {
                            // Media document ids have the form "type:id". For example, "image:42"
                            // queries the Images table with _id=42. A type other than image, video
                            // or audio returns null at once, without the copy fallback.
                            val split = docId.split(":")
                            val type = split[0]
                            val contentUri = when (type) {
                                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                else -> return null
                            }
                            // An id without a colon makes split[1] throw. The catch below then
                            // logs it and the method returns null.
                            path = getDataColumn(contentUri, "_id=?", arrayOf(split[1]))
                        }
                    }
                } else {
                    // Use normal method for external storage or cloud files
                    path = getDataColumn(uri)
                }
                // Also catches document URIs from other authorities, which fall through the when
                // with no path set.
                if (path.isNullOrEmpty()) {
                    path = copyFileToCache(applicationContext, uri)
                }
            } catch (e: Exception) {
                Log.e("FileHandling", "Error retrieving file path: ${e.message}")
            }
            return path
        }

        return null  // Return null if URI scheme is not supported
    }

    /**
     * Copies a file from a URI to a temporary file in Downloads.
     */
    private fun copyFileToCache(context: Context, uri: Uri): String? {
        val contentResolver = context.contentResolver

        return try {
            // On Android 10+ the copy becomes a new Downloads row named tempFile.pdf, and its path
            // is read back from the DATA column. On older versions the copy goes to tempFile.pdf
            // in the app-specific external Downloads directory and overwrites the previous copy.
            // Only IOException is caught here. Other exceptions propagate to getFilePathFromUri's
            // catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
                val values = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, "tempFile.pdf")  // Adjust file type
                    put(MediaStore.Downloads.MIME_TYPE, "application/pdf")  // Adjust MIME type
                    put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }

                // The previous row is removed first so repeated opens do not pile up temp rows in
                // Downloads.
                tempDownloadUri?.let { contentResolver.delete(it, null, null) }
                val downloadUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                tempDownloadUri = downloadUri

                downloadUri?.let { targetUri ->
                    contentResolver.openOutputStream(targetUri)?.use { outputStream ->
                        contentResolver.openInputStream(uri)?.use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    // This return exits copyFileToCache itself, not just the let block.
                    return getRealPathFromURI(context, targetUri)
                } ?: run {
                    Log.e("FileHandling", "Failed to create file in MediaStore")
                    null
                }
            } else { // Android 9 or lower
                val tempFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tempFile.pdf")
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                tempFile.absolutePath
            }
        } catch (e: IOException) {
            Log.e("FileHandling", "Failed to copy file: ${e.message}")
            null
        }
    }

    /**
     * Converts a content:// URI to an actual file path.
     */
    private fun getRealPathFromURI(context: Context, uri: Uri): String? {
        // Reads the DATA column of the first row. An empty cursor or any exception yields null.
        val columns = arrayOf(MediaStore.MediaColumns.DATA)
        return try {
            context.contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                    cursor.getString(index)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.e("FileHandling", "Error converting URI to file path: ${e.message}")
            null
        }
    }

    /**
     * Get file path from media type URI.
     */
    private fun getDataColumn(uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null): String? {
        // Images.Media.DATA and MediaColumns.DATA are the same "_data" column, so this works for
        // any provider that exposes it. A null cursor or no rows gives null. Query exceptions are
        // not caught here and reach the caller.
        val cursor: Cursor? = contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), selection, selectionArgs, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return it.getString(index)
            }
        }
        return null
    }



    /**
     * A missing file counts as not protected. PDFBox throws InvalidPasswordException when a
     * password is needed to open the document, and that counts as protected. Any other IOException
     * counts as not protected, so an unreadable file goes down the plain viewer path.
     */
    fun isPdfPasswordProtected(filePath: String): Boolean {
        val file = File(filePath)

        if (!file.exists()) {
            Log.e("FileHandling", "ERROR: PDF file does NOT exist -> $filePath")
            return false
        }

        return try {
            val document = PDDocument.load(file)  // Try to load the document
            val isProtected = document.isEncrypted  // Check correctly

            document.close() // Close the document before returning

            if (isProtected) {
                Log.d("FileHandling", "\uD83D\uDD12 PDF is password protected!")
            } else {
                Log.d("FileHandling", "\u2705 PDF is NOT password protected!")
            }

            isProtected
        } catch (e: InvalidPasswordException) {
            Log.e("FileHandling", "PDF is password protected (InvalidPasswordException): " + e.message)
            true
        } catch (e: IOException) {
            Log.e("FileHandling", "PDF could not be loaded (IOException): " + e.message)
            false // If we can't load the file, it is not treated as password protected
        }
    }

    /**
     * Builds a new dialog on each attempt. An empty entry or a false result from the callback
     * shows a toast and opens a fresh dialog, and the current one is dismissed afterwards.
     * setCancelable(false) stops back presses and outside taps from closing it. Only Cancel ends
     * the loop, and it leaves the viewer as it was.
     */
    private fun promptUserForPassword(onPasswordProvided: (String) -> Boolean) {
        val passwordInput = EditText(this)
        passwordInput.hint = "Enter Password"
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordInput.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        AlertDialog.Builder(this)
            .setTitle("Password Required")
            .setMessage("This PDF is password-protected. Please enter the password to unlock it.")
            .setView(passwordInput)
            .setPositiveButton("OK") { dialog, _ ->
                val password = passwordInput.text.toString()
                if (password.isNotEmpty()) {
                    val isCorrect = onPasswordProvided(password)
                    if (!isCorrect) {
                        Toast.makeText(this, "Incorrect password. Try again.", Toast.LENGTH_SHORT).show()
                        promptUserForPassword(onPasswordProvided) // Ask again if the password is incorrect
                    }
                } else {
                    Toast.makeText(this, "Password cannot be empty.", Toast.LENGTH_SHORT).show()
                    promptUserForPassword(onPasswordProvided) // Ask again if password field is empty
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()


    }


    /**
     * Tries to load the file with the given password. A loaded document that is not encrypted
     * returns the original file. Otherwise security is stripped and the result is saved beside the
     * input as "decrypted_" plus its name, for example decrypted_temp_pdf.pdf in the cache
     * directory, overwriting any earlier copy. InvalidPasswordException is an IOException, so a
     * wrong password returns null.
     */
    fun unlockPdf(filePath: String, password: String): File? {
        val file = File(filePath)

        if (!file.exists()) {
            Log.e("FileHandling", "ERROR: File does not exist -> $filePath")
            return null
        }

        return try {
            PDDocument.load(file, password).use { document ->  // Try loading with password
                if (!document.isEncrypted) {
                    file  // Already decrypted, return original file
                } else {
                    // Remove password protection
                    document.setAllSecurityToBeRemoved(true)
                    val decryptedFile = File(file.parent, "decrypted_" + file.name)
                    document.save(decryptedFile)
                    decryptedFile  // Return the decrypted file
                }
            }
        } catch (e: IOException) {
            Log.e("FileHandling", "Incorrect password or decryption error: " + e.message)
            null  // If password fails, return null
        }
    }


    /**
     * Requests a banner with the "collapsible" extra set to "top" and a fresh random request id,
     * and places it inside the shimmer layout. The shimmer animation stops once the ad loads.
     * adSize relies on currentWindowMetrics, so this method is only called on API 30+.
     */
    fun LoadCollapsibleBannerAd() {


        adview = AdView(this)
        adview!!.adUnitId = resources.getString(R.string.bannerID_MainActivity)
        val adSize = adSize
        adview!!.adSize = adSize

        val extras = Bundle()
        extras.putString("collapsible", "top")
        extras.putString("collapsible_request_id", UUID.randomUUID().toString())
        val adRequest: AdRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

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

    /**
     * Width in dp for an anchored adaptive banner. It uses the shimmer's measured width, or the
     * window width when the shimmer has not been laid out yet. For example, 1080 px at density
     * 2.75 gives 392 dp. windowManager.currentWindowMetrics requires API 30.
     */
    val adSize: AdSize
        get() {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds

            var adWidthPixels = findViewById<View>(R.id.bannerShimmer)?.width ?: 0

            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width()
            }

            val density = resources.displayMetrics.density
            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * Same calculation from the display metrics, which works below API 30. It always uses the full
     * screen width rather than the container's width.
     */
    private fun getAdSize(context: Context): AdSize {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidth = (outMetrics.widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }


    /**
     * Checks premium status again, empties the container so repeated calls do not stack banners,
     * and hides the shimmer once an ad loads. adId is dereferenced with !!, so a null id throws.
     */
    fun loadBanner(context: Context?, relativeLayout: RelativeLayout, adId: String?) {

        if (!PremiumUser(context).premiumUser) {

            adview = AdView(this)
            adview!!.adUnitId = adId!!
            adview!!.setAdSize(getAdSize(this))
            relativeLayout.removeAllViews()
            relativeLayout.addView(adview)
            val adRequest = AdRequest.Builder().build()
            adview!!.loadAd(adRequest)
            adview!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.d("adListener", loadAdError.toString())


                }

                override fun onAdOpened() {

                    super.onAdOpened()
                }

                override fun onAdLoaded() {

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

    /**
     * Releases the banner and deletes the MediaStore temp row. The field is cleared so the row
     * cannot be deleted twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        adview?.run {
            destroy()
        }
        tempDownloadUri?.let { contentResolver.delete(it, null, null) }
        tempDownloadUri = null

    }

    override fun onResume() {
        super.onResume()
        adview?.resume()
    }

    override fun onPause() {
        super.onPause()
        adview?.pause()
    }
    /**
     * On OK, the "a_name" value from the "activity_name" preferences (default 2) picks where
     * doBackWork goes. An interstitial is tried only when ads are on, the exit ad is enabled, the
     * user is not premium, and adInterval has passed since SplashActivity.lastAdTime. For example,
     * with an interval of 60 000 ms and the last ad 20 s ago, doBackWork runs at once.
     */
    private fun showDialog() {
        // Create an instance of the AlertDialog.Builder
        val builder = AlertDialog.Builder(this)

        // Set the title, message, and buttons
        builder.setTitle("Confirmation Dialog.")
        builder.setMessage("Are you sure you want to exit the document?")

        // OK button with a click listener for navigation
        builder.setPositiveButton("OK") { _, _ ->
            val sharedPreferences: SharedPreferences =
                this.getSharedPreferences("activity_name", MODE_PRIVATE)
            val myIntValue = sharedPreferences.getInt("a_name", 2)

            if (SplashActivity.adStatus) {
                if (SplashActivity.showAdOnExitDialog) {
                    val premiumUser = PremiumUser(this).premiumUser

                    if (!premiumUser) {
                        if (System.currentTimeMillis() - SplashActivity.lastAdTime >= SplashActivity.adInterval) {
                            loadAd(myIntValue)
                        } else {
                            doBackWork(myIntValue)

                        }
                    } else {
                        doBackWork(myIntValue)

                    }
                } else {
                    doBackWork(myIntValue)

                }
            } else {
                doBackWork(myIntValue)
            }
        }

        // Cancel button to dismiss the dialog
        builder.setNegativeButton("Cancel") { dialog, which ->
            dialog.dismiss() // Dismiss the dialog when Cancel is clicked
        }

        // Create and show the dialog
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Values 2, 12 and 13 open FilesActivity with the same value as "status" and leave this
     * activity running. Any other value opens ImageSelectionActivity and finishes this one.
     */
    fun doBackWork(myIntValue: Int) {
        when (myIntValue) {
            2 -> {
                val intent = Intent(this, FilesActivity::class.java)
                intent.putExtra("status", 2)
                startActivity(intent)
            }

            12 -> {
                val intent = Intent(this, FilesActivity::class.java)
                intent.putExtra("status", 12)
                startActivity(intent)
            }

            13 -> {
                val intent = Intent(this, FilesActivity::class.java)
                intent.putExtra("status", 13)
                startActivity(intent)

            }

            else -> {
                val intentDialog = Intent(this, ImageSelectionActivity::class.java)
                startActivity(intentDialog)
                finish()

            }
        }
    }

    /**
     * Shows InterstitialDialog as a cover while loading, and shows the ad as soon as it arrives.
     * Every ending path clears adIsLoading and the ad reference, dismisses the cover if it is
     * attached, and calls doBackWork. If a load is already running or an ad is held, the call does
     * nothing, and doBackWork does not run either.
     */
    fun loadAd(myIntValue: Int) {
        if (!adIsLoading && interstitialAd == null) {
            val fullScreenDialog = InterstitialDialog()

            fullScreenDialog.show(supportFragmentManager, "InterstitialDialogFragment")
            adIsLoading = true
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(this,
                AD_UNIT_ID,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(mInterstitialAd: InterstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = mInterstitialAd
                        Log.i(ContentValues.TAG, "onAdLoaded")
                        mInterstitialAd.show(this@CustomPDFViewer)
                        mInterstitialAd.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    // Don't forget to set the ad reference to null so you
                                    // don't show the ad a second time.
                                    interstitialAd = null
                                    Log.d("TAG", "The ad was dismissed.")
                                    adIsLoading = false
                                    // lastAdTime is updated only after a dismissed ad, so a failed
                                    // load or show does not start the interval that showDialog
                                    // checks.
                                    SplashActivity.lastAdTime = System.currentTimeMillis()
                                    Constants.OTHER_AD_DISPLAYED = false
                                    doBackWork(myIntValue)
                                    if (fullScreenDialog.isAdded) {
                                        try {
                                            fullScreenDialog.dismiss()
                                        } catch (e: Exception) {
                                            Log.e("TAG", "Error dismissing fullScreenDialog: " + e.message)
                                        }
                                    }
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    // Called when ad fails to show.
                                    // Don't forget to set the ad reference to null so you
                                    // don't show the ad a second time.
                                    interstitialAd = null
                                    if (fullScreenDialog.isAdded) {
                                        try {
                                            fullScreenDialog.dismiss()
                                        } catch (e: Exception) {
                                            Log.e(
                                                "TAG",
                                                "Error dismissing fullScreenDialog: " + e.message
                                            )
                                        }
                                    }
                                    adIsLoading = false
                                    Constants.OTHER_AD_DISPLAYED = false
                                    Log.d("TAG", "The ad failed to show.")
                                    doBackWork(myIntValue)
                                }

                                override fun onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d("TAG", "The ad was shown.")
                                    // OTHER_AD_DISPLAYED stays true while this ad is on screen.
                                    // Each ending callback resets it to false.
                                    Constants.OTHER_AD_DISPLAYED = true
                                }
                            }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.i(ContentValues.TAG, adError.getMessage())
                        interstitialAd = null
                        adIsLoading = false
                        Constants.OTHER_AD_DISPLAYED = false

                        if (fullScreenDialog.isAdded) {
                            try {
                                fullScreenDialog.dismiss()
                            } catch (e: Exception) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.message)
                            }
                        }
                        // Locale.US keeps the number formatting independent of the device
                        // language.
                        val error = String.format(
                            Locale.US,
                            "domain: %s, code: %d, message: %s",
                            adError.domain,
                            adError.code,
                            adError.message
                        )
                        Toast.makeText(
                            this@CustomPDFViewer,
                            "onAdFailedToLoad() with error: $error",
                            Toast.LENGTH_SHORT
                        ).show()
                        doBackWork(myIntValue)
                    }
                })
        }
    }

    /**
     * Non-premium users get the upgrade dialog instead. Otherwise an expanded sheet is hidden, and
     * any other state is made visible and expanded. Setting VISIBLE is needed because the callback
     * from setupBottomSheet sets the sheet to GONE whenever it becomes hidden.
     */
    private fun toggleChatBottomSheet() {

        val premiumUser=PremiumUser(this)
        if (!premiumUser.premiumUser) {
            // Show subscription dialog if user is not premium
            showSubscriptionDialog()
            return
        }
        val bottomSheet = findViewById<LinearLayout>(R.id.chat_bottom_sheet)

        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            bottomSheet.visibility = LinearLayout.VISIBLE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * isHideable with skipCollapsed means the sheet moves only between hidden and expanded, and it
     * starts hidden. The state callback sets a hidden sheet to GONE so it stops taking touches or
     * space. This runs only for premium users; for others, onCreate hides the sheet directly.
     */
    private fun setupBottomSheet() {
        val bottomSheet = findViewById<LinearLayout>(R.id.chat_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.skipCollapsed= true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheet.visibility = View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
    private fun addChatBubble() {
        // The bubble is added to the content frame at the bottom end, inset 50 px from the right
        // and 500 px from the bottom.
        val chatBubble = layoutInflater.inflate(R.layout.layout_chat_bubble, null) as ImageView
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.END
        params.setMargins(0, 0, 50, 500) // Optional margin

        val trashIcon = findViewById<ImageView>(R.id.trashIcon)
        val rootLayout = findViewById<FrameLayout>(android.R.id.content)
        val trashAreaFrame = findViewById<FrameLayout>(R.id.trashArea)

        rootLayout.addView(chatBubble, params)

        var dX = 0f
        var dY = 0f
        var isDragging = false
        val clickThreshold = ViewConfiguration.get(this).scaledTouchSlop
        var wasBottomSheetVisible = false

        // A press hides a visible sheet and shows the trash area. A move becomes a drag only once
        // it exceeds the touch slop, for example 30 px against a 24 px slop, and then the bubble
        // is centred under the finger. Returning true for handled events keeps the rest of the
        // gesture coming here.
        chatBubble.setOnTouchListener { view, event ->
            val bottomSheet = findViewById<LinearLayout>(R.id.chat_bottom_sheet)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    wasBottomSheetVisible = bottomSheet.visibility == View.VISIBLE
                    if (wasBottomSheetVisible) {
                        bottomSheet.visibility = View.GONE
                    }
                    dX = event.rawX
                    dY = event.rawY
                    isDragging = false

                    trashAreaFrame.visibility = View.VISIBLE
                    // DO NOT change bubble size or visibility here
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - dX
                    val deltaY = event.rawY - dY

                    if (!isDragging && (abs(deltaX) > clickThreshold || abs(deltaY) > clickThreshold)) {
                        isDragging = true
                    }

                    if (isDragging) {
                        view.x = event.rawX - view.width / 2
                        view.y = event.rawY - view.height / 2
                    }
                }

                // A drag restores the sheet if it was visible and removes the bubble when dropped
                // over the trash area. A tap calls performClick, which toggles the sheet. Because
                // the press already set a visible sheet to GONE and the tap path does not restore
                // it, tapping with the sheet open closes it: the behaviour state is still
                // expanded, so the toggle hides it.
                MotionEvent.ACTION_UP -> {
                    if (isDragging) {
                        if (wasBottomSheetVisible) {
                            bottomSheet.visibility = View.VISIBLE
                        }

                        val trashRect = Rect()
                        trashAreaFrame.getGlobalVisibleRect(trashRect)

                        // Remove the bubble when its centre is dropped on the trash area
                        if (trashRect.contains(
                                (view.x + view.width / 2).toInt(),
                                (view.y + view.height / 2).toInt()
                            )
                        ) {
                            rootLayout.removeView(chatBubble)
                            Toast.makeText(this, "Chat bubble removed", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        view.performClick()
                    }
                    trashAreaFrame.visibility = View.GONE
                }

                // A cancelled gesture puts the sheet back and hides the trash area without
                // counting as a click.
                MotionEvent.ACTION_CANCEL -> {
                    if (wasBottomSheetVisible) {
                        bottomSheet.visibility = View.VISIBLE
                    }
                    trashAreaFrame.visibility = View.GONE
                }
                else -> return@setOnTouchListener false
            }
            true
        }

        chatBubble.setOnClickListener {
            toggleChatBottomSheet()
        }
    }
    /**
     * Starts PremiumActivity with request code 101. onActivityResult only calls super, so coming
     * back does not recheck premium status, and the chat stays as onCreate set it up.
     */
    private fun showSubscriptionDialog() {
        AlertDialog.Builder(this)
            .setTitle("Premium Feature")
            .setMessage(resources.getString(R.string.upgrade_premium))
            .setPositiveButton("Upgrade") { dialog, _ ->

                val intent =
                    android.content.Intent(this, PremiumActivity::class.java)
                startActivityForResult(intent, 101)
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Hides only the navigation bar, and a swipe shows it temporarily. Below API 30 the deprecated
     * flags do the same, with immersive-sticky behaviour.
     */
    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API level 30+
            window.insetsController?.let {
                it.hide(WindowInsets.Type.navigationBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Older versions
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }
    }


}
