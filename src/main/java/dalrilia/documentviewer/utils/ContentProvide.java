package dalrilia.documentviewer.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ContentProvide extends ContentProvider {
    public boolean onCreate() {
        return false;
    }



    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only a file in shared storage is handed out. Both paths are resolved first, so ".." or a
        // link cannot lead out of it, for example into the app's private data.
        File file = new File(uri.getPath());
        boolean inSharedStorage;
        try {
            inSharedStorage = file.getCanonicalPath().startsWith(
                    Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator);
        } catch (IOException e) {
            inSharedStorage = false;
        }
        if (!inSharedStorage) {
            throw new FileNotFoundException(uri.getPath());
        }
        // The file is always opened read-only (MODE_READ_ONLY), whatever mode is asked for
        return ParcelFileDescriptor.open(file, 268435456);
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
