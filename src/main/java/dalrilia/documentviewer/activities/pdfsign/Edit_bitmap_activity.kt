/*
 * Lets the user stamp a signature image and a date onto a rendered PDF page image, then writes the
 * result back into a copy of the PDF. The page image path, PDF path and page index arrive in the
 * launching intent, and the signature comes back from SignaturesListActivity through
 * onActivityResult. Both overlays are dragged by touch listeners that keep their offsets in the
 * activity's fields, and each is resized by its own seek bar. On save, the image view and any
 * visible overlays are rendered into one bitmap, which saveSignedPageToPdf draws over the chosen
 * page before saving a new file and returning its path to the caller. A banner ad is created only
 * for non-premium users, and its pause, resume and destroy calls follow the activity lifecycle.
 */
package dalrilia.documentviewer.activities.pdfsign

import dalrilia.documentviewer.CustomDialog
import dalrilia.documentviewer.R
import dalrilia.documentviewer.databinding.ActivityEditBitmapBinding
import dalrilia.documentviewer.utils.HelperClass
import dalrilia.documentviewer.utils.PremiumUser

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class Edit_bitmap_activity : AppCompatActivity() {
    lateinit var binding: ActivityEditBitmapBinding
    var customDialogFullScreen: CustomDialog? = null
    /**
     * Drag state for the signature view: the finger's raw screen position at ACTION_DOWN and the
     * offset from it to the view's x and y.
     */
    private var initialX: Float = 0.toFloat()
    private var initialY: Float = 0.toFloat()
    private var offsetX: Float = 0.toFloat()
    private var offsetY: Float = 0.toFloat()
    /**
     * The same drag state, kept separately for the date text so the two overlays never share
     * offsets.
     */
    private var initialX1: Float = 0.toFloat()
    private var initialY1: Float = 0.toFloat()
    private var offsetX1: Float = 0.toFloat()
    private var offsetY1: Float = 0.toFloat()
    /**
     * Pixel size of the decoded page image, set in onCreate and used by getResizedBitmap to pick
     * its target size.
     */
    var biggerBitmapHeight: Int = 0
    /**
     * bitmapBigger is the decoded page image; bitmapSmaller is the signature bitmap, which both
     * the save step and onActivityResult require to be non-null before they use the signature.
     */
    var bitmapBigger: Bitmap? = null
    var bitmapSmaller: Bitmap? = null
    var biggerBitmapWidth: Int = 0
    /**
     * Stays null for premium users, which is why every lifecycle method checks it before use.
     */
    var adView: AdView? = null

    override fun onDestroy() {
        super.onDestroy()
        if (adView != null) {
            adView!!.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (adView != null) {
            adView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (adView != null) {
            adView!!.resume()
        }
    }

    fun loadBanner(context: Context, relativeLayout: RelativeLayout, adId: String) {
        // The lazy delegate creates PremiumUser only once, when the if condition first reads it.
        val premiumUser by lazy { PremiumUser(context) }
        if (!premiumUser.premiumUser) {
            adView = AdView(this@Edit_bitmap_activity)
            adView!!.adUnitId = adId
            relativeLayout.addView(adView)
            val adRequest: AdRequest = AdRequest.Builder().build()
            val adSize = getAdSize()
            adView!!.setAdSize(adSize)
            adView!!.loadAd(adRequest)
            adView!!.adListener = object : AdListener() {}
        }
    }

    /**
     * The adaptive banner API takes a width in dp, so the screen width in pixels is divided by
     * density; for example 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    fun getAdSize(): AdSize {
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditBitmapBinding.inflate(layoutInflater)
        window.statusBarColor = resources.getColor(R.color.mainALLDOCsColor)
        setContentView(binding.root)
        loadBanner(this@Edit_bitmap_activity, binding.topBanner, resources.getString(R.string.bannerID_MainActivity))
        // Both values are only passed on to saveSignedPageToPdf; the page index defaults to 0,
        // which PDFBox treats as the first page.
        val pdfPath = intent.getStringExtra("filePath")
        val pageNumber = intent.getIntExtra("selectedPage", 0)
        binding.selectedBitmap.isDrawingCacheEnabled = true
        binding.selectedImage.isDrawingCacheEnabled = true
        binding.signature.isSelected = true
        binding.date.isSelected = true

        val path = intent.getStringExtra("ajsndjkasndkjasndakjnsdkajsndajksndakjsndakjsndnn")
        // The page image path must be present, because the !! throws if the extra is missing; if
        // decoding fails, the !! on the next lines throws as well.
        val file = File(path!!)
        bitmapBigger = BitmapFactory.decodeFile(file.absolutePath)
        biggerBitmapHeight = bitmapBigger!!.height
        biggerBitmapWidth = bitmapBigger!!.width

        Glide.with(this@Edit_bitmap_activity).load(bitmapBigger).into(binding.selectedImage)
        binding.signature.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A visible signature is only hidden, and bitmapSmaller stays as it is; otherwise
                // the picker is opened with request code 1002, which onActivityResult matches.
                if (binding.selectedBitmap.visibility == View.VISIBLE) {
                    binding.selectedBitmap.visibility = View.GONE
                    binding.signature.text = "Add Signatures"
                } else {

                    // The picker opens when the device is online or the user is premium; otherwise
                    // only the no-internet dialog is shown.
                    if (HelperClass.isInternetConnected(this@Edit_bitmap_activity)) {
                        val intent =
                            Intent(this@Edit_bitmap_activity, SignaturesListActivity::class.java)
                        startActivityForResult(intent, 1002)
                    } else if (PremiumUser(this@Edit_bitmap_activity).premiumUser) {
                        val intent =
                            Intent(this@Edit_bitmap_activity, SignaturesListActivity::class.java)
                        startActivityForResult(intent, 1002)
                    } else {
                        HelperClass.showNoInternetDialog(this@Edit_bitmap_activity,this@Edit_bitmap_activity)
                    }
                }
            }
        })

        // The date is formatted once, when the activity is created, as day, abbreviated month name
        // and four-digit year separated by slashes, using the default locale.
        val simpleDateFormat = SimpleDateFormat("dd/MMM/yyyy")
        val currentDate = Date(System.currentTimeMillis())
        binding.dateText.text = simpleDateFormat.format(currentDate)
        binding.dateText.isDrawingCacheEnabled = true
        binding.date.setOnClickListener {
            if (binding.dateText.visibility == View.VISIBLE) {

                binding.dateText.visibility = View.GONE
                binding.date.text = "Add Date"
                binding.textDateSize.visibility = View.GONE
                binding.seekbarDate.visibility = View.GONE
            } else {
                binding.dateText.visibility = View.VISIBLE
                binding.date.text = "Remove Date"
                binding.textDateSize.visibility = View.VISIBLE
                binding.seekbarDate.visibility = View.VISIBLE
                // The size is re-applied from the seek bar when the date is shown again, so the
                // text matches the slider even if it moved while the date was hidden.
                binding.dateText.setTextSize(binding.seekbarDate.progress.toFloat())
            }
        }
        // TextView.setTextSize(float) uses sp, so the date starts at 10 sp until the seek bar
        // changes it.
        binding.dateText.setTextSize(10f)
        // The grabbed point stays under the finger: with the view at x 100 and rawX 300, the
        // offset is -200, so moving the finger to 350 puts the view at 150. Returning true
        // consumes the events so that MOVE events keep arriving.
        binding.dateText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX1 = event.rawX
                        initialY1 = event.rawY
                        offsetX1 = binding.dateText.getX() - initialX1
                        offsetY1 = binding.dateText.getY() - initialY1
                    }

                    MotionEvent.ACTION_MOVE -> {
                        binding.dateText.setX(event.rawX + offsetX1)
                        binding.dateText.setY(event.rawY + offsetY1)
                    }
                }
                return true
            }
        })
        // The same drag scheme as the date text, using the signature's own offset fields.
        binding.selectedBitmap.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = event.rawX
                        initialY = event.rawY
                        offsetX = binding.selectedBitmap.getX() - initialX
                        offsetY = binding.selectedBitmap.getY() - initialY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        binding.selectedBitmap.setX(event.rawX + offsetX)
                        binding.selectedBitmap.setY(event.rawY + offsetY)
                    }
                }
                return true
            }
        })
        binding.seekbarSignature.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The signature view stays square with a side of 200 plus progress in pixels, so
                // progress 50 gives 250 by 250.
                binding.selectedBitmap.getLayoutParams().height = 200 + progress
                binding.selectedBitmap.getLayoutParams().width = 200 + progress
                binding.selectedBitmap.requestLayout()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.seekbarDate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is used directly as the size in sp, so a progress of 0 makes the text
                // size zero.
                binding.dateText.setTextSize(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.saveImage.setOnClickListener {
            try {
                // Image view dimensions (capped at 4096)
                val originalWidth = Math.min(binding.selectedImage.width, 4096)
                val originalHeight = Math.min(binding.selectedImage.height, 4096)

                // Overlays are drawn on a bitmap of the image view's size, so view coordinates map one to one
                val scaleX = 1f
                val scaleY = 1f

                var combinedBitmap: Bitmap? = null

                // Merge selected bitmap (signature) onto the image
                if (binding.selectedBitmap.visibility == View.VISIBLE && bitmapSmaller != null && bitmapBigger != null) {
                    val originalBitmap =
                        Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(originalBitmap)
                    // Drawing the view captures exactly what is displayed, including its scaling
                    // and any empty margins around the page.
                    binding.selectedImage.draw(canvas)

                    val selectedBitmap = Bitmap.createBitmap(
                        binding.selectedBitmap.width,
                        binding.selectedBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas1 = Canvas(selectedBitmap)
                    binding.selectedBitmap.draw(canvas1)

                    // View x and y are relative to the parent, so they line up with pixels in the
                    // captured image only while the overlay and selectedImage share the same
                    // parent origin.
                    val scaledBitmapX = binding.selectedBitmap.x * scaleX
                    val scaledBitmapY = binding.selectedBitmap.y * scaleY

                    // Because both scales are 1, the scaled copy below keeps the view's size
                    // unless a side exceeds 4096.
                    val scaledBitmapWidth = Math.min(binding.selectedBitmap.width * scaleX, 4096f)
                    val scaledBitmapHeight =
                        Math.min(binding.selectedBitmap.height * scaleY, 4096f)

                    combinedBitmap = Bitmap.createBitmap(
                        Math.min(originalBitmap.width, 4096),
                        Math.min(originalBitmap.height, 4096),
                        Bitmap.Config.ARGB_8888
                    )
                    val combinedCanvas = Canvas(combinedBitmap!!)

                    combinedCanvas.drawBitmap(originalBitmap, 0f, 0f, null)
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        selectedBitmap,
                        scaledBitmapWidth.toInt(),
                        scaledBitmapHeight.toInt(),
                        true
                    )
                    combinedCanvas.drawBitmap(scaledBitmap, scaledBitmapX, scaledBitmapY, null)
                }

                // Add date text to the combined bitmap
                if (binding.dateText.visibility == View.VISIBLE) {
                    // If a signature was merged, the date is drawn on top of it; otherwise a fresh
                    // base is captured from the image view.
                    val baseBitmap = combinedBitmap ?: Bitmap.createBitmap(
                        originalWidth,
                        originalHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val baseCanvas = Canvas(baseBitmap)
                    // The page is drawn here only when no merged bitmap exists, so that an
                    // existing signature is not painted over.
                    if (combinedBitmap == null) binding.selectedImage.draw(baseCanvas)

                    val dateTextBitmap = Bitmap.createBitmap(
                        binding.dateText.width,
                        binding.dateText.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val dateTextCanvas = Canvas(dateTextBitmap)
                    binding.dateText.draw(dateTextCanvas)

                    val scaledDateTextX = binding.dateText.x * scaleX
                    val scaledDateTextY = binding.dateText.y * scaleY
                    val scaledDateTextWidth = Math.min(binding.dateText.width * scaleX, 4096f)
                    val scaledDateTextHeight = Math.min(binding.dateText.height * scaleY, 4096f)

                    combinedBitmap = Bitmap.createBitmap(
                        baseBitmap.width,
                        baseBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val finalCanvas = Canvas(combinedBitmap!!)
                    finalCanvas.drawBitmap(baseBitmap, 0f, 0f, null)
                    val scaledDateBitmap = Bitmap.createScaledBitmap(
                        dateTextBitmap,
                        scaledDateTextWidth.toInt(),
                        scaledDateTextHeight.toInt(),
                        true
                    )
                    finalCanvas.drawBitmap(scaledDateBitmap, scaledDateTextX, scaledDateTextY, null)
                }

                // A null result means no overlay was merged, so nothing is written and the
                // activity stays open.
                if (combinedBitmap != null) {
                    saveSignedPageToPdf(pdfPath, combinedBitmap, pageNumber)
                } else {
                    Toast.makeText(this, "No Signature or Date Added", Toast.LENGTH_SHORT).show()
                }
            } catch (e: OutOfMemoryError) {
                Toast.makeText(
                    this,
                    "Image too large to process. Try smaller overlays.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Scales bm to the page bitmap's size, using width by height for a portrait page and the two
     * values swapped otherwise. For example, a 400 by 600 input with a 1200 by 800 page gives
     * scales of 2 and 2, so the result is 800 by 1200. The input is recycled, so the caller must
     * not use bm afterwards.
     */
    fun getResizedBitmap(bm: Bitmap): Bitmap {
        val width = bm.width
        val height = bm.height
        val scaleWidth: Float
        val scaleHeight: Float
        if (biggerBitmapHeight > biggerBitmapWidth) {
            scaleWidth = biggerBitmapWidth.toFloat() / width
            scaleHeight = biggerBitmapHeight.toFloat() / height
        } else {
            scaleWidth = biggerBitmapHeight.toFloat() / width
            scaleHeight = biggerBitmapWidth.toFloat() / height
        }
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        val resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false)
        bm.recycle()
        return resizedBitmap
    }

    fun saveSignedPageToPdf(pdfFilePath: String?, signedBitmap: Bitmap?, selectedPage: Int) {
        try {
            val pdfFile = File(pdfFilePath)
            val document = PDDocument.load(pdfFile)
            try {
            val page = document.getPage(selectedPage)

            // LosslessFactory embeds the bitmap's pixels without lossy compression, so the page
            // image can get large.
            val pdImage = LosslessFactory.createFromImage(document, signedBitmap)

            // OVERWRITE replaces the page's existing content streams, so afterwards the page shows
            // only this image, which must therefore contain the whole page; the final true
            // compresses the new stream.
            val contentStream = PDPageContentStream(
                document,
                page,
                PDPageContentStream.AppendMode.OVERWRITE,
                true
            )

            // The image is stretched to the media box from its lower-left origin, so a bitmap
            // whose aspect ratio differs from the page's appears distorted.
            contentStream.drawImage(
                pdImage,
                0f,
                0f,
                page.mediaBox.width,
                page.mediaBox.height
            )
            contentStream.close()

            // The result is written under this fixed name in the source PDF's folder, and the
            // source file itself is not modified.
            val outputFile = File(pdfFile.parent, "signed_document.pdf")
            document.save(outputFile)


            Log.d("SavePDF", "PDF saved at: ${outputFile.absolutePath}")

            // ✅ Pass the final output path back
            val resultIntent = Intent()
            resultIntent.putExtra("signedPdfPath", outputFile.absolutePath)
            setResult(RESULT_OK, resultIntent)
            finish()
            } finally {
                // Runs whether or not saving threw, so the loaded document is always released.
                document.close()
            }

        } catch (e: IOException) {
            // On I/O failure the user sees a toast and the activity stays open for another
            // attempt.
            e.printStackTrace()
            Log.e("SavePDF", "Failed to save PDF", e)
            Toast.makeText(this, "Failed to save PDF", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the signature picker, request code 1002, with a non-null intent are
        // handled here.
        if (resultCode == RESULT_OK && requestCode == 1002 && data != null) {
            val imagePath =
                data.getStringExtra("asdansdasjdkanjsdaksjdnakjsndakjsndkjasndjkandknaj")
            if (imagePath != null) {
                // The view is shown and the label changed before the signature has loaded; if
                // loading fails, the view stays visible but empty.
                binding.selectedBitmap.setVisibility(View.VISIBLE)
                binding.signature.text = "Remove Signature"
                // removedBack runs on the IO dispatcher while the rest continues on the main
                // thread where launch started, and lifecycleScope cancels the work if the activity
                // is destroyed.
                lifecycleScope.launch {
                    val removeback = async(Dispatchers.IO) {
                        removedBack(this@Edit_bitmap_activity, imagePath)
                    }.await()
                    if (removeback) {
                        // bitmapSmaller is read only after the await, and the view's size is taken
                        // from the slider's current progress, matching the seek bar's 200 plus
                        // progress rule.
                        if (bitmapSmaller != null) {
                            Glide.with(this@Edit_bitmap_activity).load(bitmapSmaller)
                                .into(binding.selectedBitmap)
                            binding.selectedBitmap
                                .getLayoutParams().height = 200 + binding.seekbarSignature.progress
                            binding.selectedBitmap
                                .getLayoutParams().width = 200 + binding.seekbarSignature.progress
                            binding.selectedBitmap.requestLayout()
                            binding.textImageSize.visibility = View.VISIBLE
                            binding.seekbarSignature.visibility = View.VISIBLE
                        }
                    }
                }
            }

        }
    }
}
