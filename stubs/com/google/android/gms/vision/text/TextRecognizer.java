// Stand-in for Mobile Vision's TextRecognizer (not served here): hands recognition on to Tesseract (Tess4J with the system's libtesseract and tessdata); host (JVM) only.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.TesseractException;

import java.awt.image.BufferedImage;
import java.io.File;

public final class TextRecognizer {

    private static final String TAG = "TextRecognizer";
    private static final String LANGUAGE = "eng";

    private TextRecognizer() {
    }

    /**
     * Recognises the frame's bitmap; each paragraph of the text (blocks are parted by blank
     * lines) becomes one TextBlock, keyed 0, 1, 2... in reading order. Empty when there is no
     * bitmap, no tessdata or the engine fails.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null) {
            return blocks;
        }
        String text;
        try {
            text = recognize(toBufferedImage(bitmap));
        } catch (TesseractException | RuntimeException | LinkageError e) {
            Log.e(TAG, "Tesseract failed", e);
            return blocks;
        }
        int key = 0;
        for (String paragraph : text.split("\\n\\s*\\n")) {
            String value = paragraph.trim();
            if (!value.isEmpty()) {
                blocks.put(key++, new TextBlock(value));
            }
        }
        return blocks;
    }

    /** Each detect makes its own engine, so nothing is held between calls. */
    public void release() {
    }

    static String recognize(BufferedImage image) throws TesseractException {
        File tessdata = findTessdata();
        if (tessdata == null) {
            throw new IllegalStateException("No tessdata folder with " + LANGUAGE
                    + ".traineddata found; set TESSDATA_PREFIX");
        }
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(tessdata.getAbsolutePath());
        tesseract.setLanguage(LANGUAGE);
        return tesseract.doOCR(image);
    }

    /** ARGB pixels laid over white (Tesseract wants an opaque image). */
    static BufferedImage toBufferedImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24;
            int r = (((p >> 16) & 0xFF) * a + 255 * (255 - a)) / 255;
            int g = (((p >> 8) & 0xFF) * a + 255 * (255 - a)) / 255;
            int b = ((p & 0xFF) * a + 255 * (255 - a)) / 255;
            pixels[i] = (r << 16) | (g << 8) | b;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return image;
    }

    /**
     * The tessdata folder: TESSDATA_PREFIX (the folder itself or its parent) when set, else the
     * usual system places, including Debian's /usr/share/tesseract-ocr/<version>/tessdata.
     */
    static File findTessdata() {
        String prefix = System.getenv("TESSDATA_PREFIX");
        if (prefix != null && !prefix.isEmpty()) {
            for (File candidate : new File[]{new File(prefix), new File(prefix, "tessdata")}) {
                if (hasLanguage(candidate)) {
                    return candidate;
                }
            }
        }
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            java.util.Arrays.sort(versions, (x, y) -> y.getName().compareTo(x.getName()));
            for (File version : versions) {
                File candidate = new File(version, "tessdata");
                if (hasLanguage(candidate)) {
                    return candidate;
                }
            }
        }
        for (String path : new String[]{"/usr/share/tessdata", "/usr/local/share/tessdata",
                "/opt/homebrew/share/tessdata"}) {
            if (hasLanguage(new File(path))) {
                return new File(path);
            }
        }
        return null;
    }

    private static boolean hasLanguage(File dir) {
        return new File(dir, LANGUAGE + ".traineddata").isFile();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
