/*
 * Receives a tapped signature as a bitmap, or a long-pressed signature file.
 */
package dalrilia.documentviewer.Interface

import android.graphics.Bitmap

import java.io.File

interface OnSignatureClicked {
    fun onSignaturesClicked(bitmap: Bitmap)
    fun onSignatureLongClicked(file: File)
}
