/*
 * Saves the bitmap through HelperClass and puts the resulting File into a holder the caller
 * supplies.
 */
package dalrilia.documentviewer.activities.pdfsign

import dalrilia.documentviewer.utils.HelperClass
import android.graphics.Bitmap
import java.io.File
import kotlin.jvm.internal.Ref

private suspend fun SaveBitmapToFile1(
    file: Ref.ObjectRef<File?>,
    bitmap: Bitmap
): Boolean {
    file.element = HelperClass.savebitmapToTemp(bitmap)
    // Gives true whenever the save call finishes without throwing.
    return true
}
