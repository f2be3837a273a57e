/*
 * Holds a bitmap together with the page index it belongs to.
 */
package dalrilia.documentviewer.modelClasses

import android.graphics.Bitmap

class EditedBitmapModel(

    var pageIndex:Int,
    var editedBitmap:Bitmap
    )
