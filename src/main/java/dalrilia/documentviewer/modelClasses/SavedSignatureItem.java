package dalrilia.documentviewer.modelClasses;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A signature image saved on disk, its decoded bitmap, and whether it is selected in the list.
 */
public class SavedSignatureItem {
    public File file;
    public Bitmap bitmap;
    public boolean selected;

    public SavedSignatureItem(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }
}
