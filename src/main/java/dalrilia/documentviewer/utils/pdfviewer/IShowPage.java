package dalrilia.documentviewer.utils.pdfviewer;

import android.graphics.Bitmap;

/**
 * Supplies the bitmap the pager shows for a page index.
 */
public interface IShowPage {
    Bitmap showPage(int index);
}
