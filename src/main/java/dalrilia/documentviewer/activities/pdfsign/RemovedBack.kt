package dalrilia.documentviewer.activities.pdfsign

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color

/**
 * Loads the chosen signature image, clears its near-white background (all three channels above
 * 240 become transparent) and hands the result to the editor as bitmapSmaller. False when the
 * file does not decode.
 */
fun removedBack(context: Context, imagePath: String): Boolean {
    val source = BitmapFactory.decodeFile(imagePath) ?: return false
    val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    for (i in pixels.indices) {
        val c = pixels[i]
        if (Color.red(c) > 240 && Color.green(c) > 240 && Color.blue(c) > 240) {
            pixels[i] = Color.TRANSPARENT
        }
    }
    bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    (context as Edit_bitmap_activity).bitmapSmaller = bitmap
    return true
}
