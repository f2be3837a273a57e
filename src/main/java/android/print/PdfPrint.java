package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Writes what a PrintDocumentAdapter (such as a WebView's) prints into a PDF file, without the
 * system print dialog. It lives in android.print because the layout and write callbacks can only
 * be made from inside this package.
 */
public class PdfPrint {

    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    /**
     * Lays the document out with the attributes given, writes all its pages to folder/fileName and
     * hands the written file's path to the callback.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File folder, final String fileName, final CallbackPrint callback) {
        printAdapter.onLayout(null, printAttributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final File file = new File(folder, fileName);
                final ParcelFileDescriptor output;
                try {
                    output = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    callback.onFailure();
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        close(output);
                        callback.success(file.getAbsolutePath());
                        callback.onSuccess(file.getAbsolutePath());
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(output);
                        callback.onFailure();
                    }

                    @Override
                    public void onWriteCancelled() {
                        close(output);
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.onFailure();
            }

            @Override
            public void onLayoutCancelled() {
                callback.onFailure();
            }
        }, null);
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Callers override the success method under either of its two names, and onFailure.
     */
    public interface CallbackPrint {
        default void success(String path) {
        }

        default void onSuccess(String path) {
        }

        void onFailure();
    }
}
