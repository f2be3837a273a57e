/*
 * Lets the user type a titled, styled note, attach images and export it as a single A4 PDF page.
 * Toolbar taps with no selection flip pending style flags or the pending size, and taps with a
 * selection add or remove spans on it; a TextWatcher stamps the pending style onto each inserted
 * run. generatePDF draws the title, then passes each content line to drawFormattedText, which
 * finds every word's offset in the content to read its spans and draws it with matching paint;
 * images follow below. The page is saved through MediaStore on API 30 and up or written straight
 * to a file below that, then FilesActivity opens.
 */
package dalrilia.documentviewer.activities.pdfscancreate;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.FilesActivity;
import dalrilia.documentviewer.activities.MainMenuClass;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class CreatePdfActivity extends AppCompatActivity {

    private EditText edtTitle, edtContent;
    private Button btnGeneratePdf, btnBold, btnItalic, btnUnderline, btnIncreaseSize, btnDecreaseSize, btnBullet,btnInsertImage;
    /**
     * Pending styles for newly typed text; changed only by toolbar taps with no selection and read
     * by the TextWatcher.
     */
    private boolean isBold = false, isItalic = false, isUnderline = false;
    /**
     * Picked images in pick order, drawn under the text by generatePDF.
     */
    private final ArrayList<Bitmap> images = new ArrayList<>();
    private static final int REQUEST_IMAGE_PICK = 200; // Request code for picking images
    /**
     * Pending size, kept between 10 and 50 by changeTextSize; it sizes new-text spans, the
     * editor's default text and the PDF body paint for words without a size span.
     */
    private float newTextSize = 32; // Base text size

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pdf);


        edtTitle = findViewById(R.id.edtTitle);
        edtContent = findViewById(R.id.edtContent);
        btnGeneratePdf = findViewById(R.id.btnGeneratePdf);
        btnBold = findViewById(R.id.btnBold);
        btnItalic = findViewById(R.id.btnItalic);
        btnUnderline = findViewById(R.id.btnUnderline);
        btnIncreaseSize = findViewById(R.id.btnIncreaseSize);
        btnDecreaseSize = findViewById(R.id.btnDecreaseSize);
        btnBullet = findViewById(R.id.btnBullet);
        btnInsertImage = findViewById(R.id.btnInsertImage);

        edtContent.addTextChangedListener(new TextWatcher() {
            // Length seen at the previous afterTextChanged, used to tell insertions from
            // deletions.
            private int lastLength = 0;
            // Range of the text inserted by the latest change.
            private int changeStart = 0, changeEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the inserted range for afterTextChanged: typing one character at offset
                // 5 gives 5 to 6, pasting eight gives 5 to 13.
                changeStart = start;
                changeEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a net growth in length styles the range, so a replacement that shortens the
                // text gets no spans; a size span is stamped on every growth even when no style
                // flag is set.
                int currentLength = s.length();

                // Check if text is added (not removed)
                if (currentLength > lastLength) {
                    // The new-text range is where the latest change inserted its characters.

                    // Apply Bold
                    if (isBold) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text typed
                        // next to it later, so each insertion keeps the styles that were active
                        // when it was typed.
                        s.setSpan(new StyleSpan(Typeface.BOLD), changeStart, changeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Apply Italic
                    if (isItalic) {
                        s.setSpan(new StyleSpan(Typeface.ITALIC), changeStart, changeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Apply Underline
                    if (isUnderline) {
                        s.setSpan(new UnderlineSpan(), changeStart, changeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Apply Text Size
                    s.setSpan(new AbsoluteSizeSpan((int) newTextSize), changeStart, changeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                lastLength = currentLength; // Update last known length
            }
        });

        btnBold.setOnClickListener(v -> toggleTextStyle(Typeface.BOLD, btnBold));
        btnItalic.setOnClickListener(v -> toggleTextStyle(Typeface.ITALIC, btnItalic));
        btnUnderline.setOnClickListener(v -> toggleUnderline());
        btnIncreaseSize.setOnClickListener(v -> changeTextSize(2));
        btnDecreaseSize.setOnClickListener(v -> changeTextSize(-2));
        // Appends at the end of the text, not at the cursor; the append passes through the
        // TextWatcher, so the bullet gets the pending styles and size.
        btnBullet.setOnClickListener(v -> edtContent.append("\n• "));
        btnInsertImage.setOnClickListener(v -> {
            // API 33 and up use the system photo picker, older versions ACTION_PICK on MediaStore
            // images; both return through REQUEST_IMAGE_PICK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pickImageUsingPhotoPicker();
            } else {
                pickImageFromGallery();
            }
        });

        btnGeneratePdf.setOnClickListener(v -> generatePDF());
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }


    private void pickImageUsingPhotoPicker() {
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_PICK);  // Works on Android 13+
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes, such as 1001 from the settings screen, reach
        // only super.
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();

            try {
                // Load the image as a Bitmap
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // Nothing in this class removes a bitmap once added.
                images.add(bitmap);
                Toast.makeText(this, "Image added!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed to load image.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * With no selection, flips the pending flag and the button's activated state together. With a
     * selection, any StyleSpan of the same style overlapping it is removed whole, otherwise one
     * span is added; selecting 3 to 8 inside a bold span covering 0 to 10 unbolds all of 0 to 10.
     */
    private void toggleTextStyle(int style, Button button) {
        int start = edtContent.getSelectionStart();
        int end = edtContent.getSelectionEnd();
        Spannable spannable = edtContent.getText();

        if (start == end) {
            // No selection: Toggle style permanently for new text
            if (style == Typeface.BOLD) isBold = !isBold;
            if (style == Typeface.ITALIC) isItalic = !isItalic;
            button.setActivated(!button.isActivated());
            return;
        }

        // Check for existing style
        boolean found = false;
        for (StyleSpan span : spannable.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == style) {
                spannable.removeSpan(span);
                found = true;
            }
        }

        if (!found) {
            // Apply style if not already applied
            spannable.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        edtContent.setSelection(start, end); // Preserve the selection
    }


    /**
     * Same toggle as toggleTextStyle, except every overlapping UnderlineSpan is removed and the
     * flag is always isUnderline.
     */
    private void toggleUnderline() {
        int start = edtContent.getSelectionStart();
        int end = edtContent.getSelectionEnd();
        Spannable spannable = edtContent.getText();

        if (start == end) {
            // No selection: Toggle underline for new text
            isUnderline = !isUnderline;
            btnUnderline.setActivated(!btnUnderline.isActivated());
            return;
        }

        // Check for existing underline
        boolean found = false;
        for (UnderlineSpan span : spannable.getSpans(start, end, UnderlineSpan.class)) {
            spannable.removeSpan(span);
            found = true;
        }

        if (!found) {
            // Apply underline if not already applied
            spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        edtContent.setSelection(start, end); // Preserve the selection
    }



    /**
     * With no selection only the pending size changes: 32 plus 2 gives 34, and 50 plus 2 stays 50.
     * setTextSize reads the number as sp, while AbsoluteSizeSpan reads the same number as pixels.
     */
    private void changeTextSize(float change) {
        int start = edtContent.getSelectionStart();
        int end = edtContent.getSelectionEnd();
        Spannable spannable = edtContent.getText();

        if (start == end) {
            // No selection: Change the text size for new text dynamically
            newTextSize = Math.max(10, Math.min(50, newTextSize + change)); // Keep size within limits

            // Apply changes dynamically
            edtContent.setTextSize(newTextSize); // Resize the editor text

            Toast.makeText(this, "New text will use size: " + newTextSize, Toast.LENGTH_SHORT).show();

        } else {
            // Selection: Apply size to selected text only
            // The current size is read before the spans are removed. For example, text of size 20
            // with +2 gives the selection 22.
            float currentSize = getTextSizeInRange(spannable, start, end);
            // Every overlapping size span is removed whole, then one span covers exactly the
            // selection.
            AbsoluteSizeSpan[] spans = spannable.getSpans(start, end, AbsoluteSizeSpan.class);
            for (AbsoluteSizeSpan span : spans) {
                spannable.removeSpan(span);
            }

            int newSize = (int) Math.max(10, Math.min(50, currentSize + change));

            spannable.setSpan(new AbsoluteSizeSpan(newSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The pending size follows the selection, so text typed next uses the same size.
            newTextSize = newSize; // Update text size variable

            Toast.makeText(this, "Selected text size changed to: " + newSize, Toast.LENGTH_SHORT).show();
        }
    }


    // Helper function to get text size within a range
    private int getTextSizeInRange(Spannable spannable, int start, int end) {
        AbsoluteSizeSpan[] spans = spannable.getSpans(start, end, AbsoluteSizeSpan.class);
        if (spans.length > 0) {
            return spans[0].getSize();
        }
        return (int) newTextSize; // Default base size
    }








    private void generatePDF() {
    String titleText = edtTitle.getText().toString().trim();
    Editable content = edtContent.getText();

    // Both the trimmed title and the content must be non-blank; otherwise nothing is drawn or
    // saved.
    if (titleText.isEmpty() || content.toString().trim().isEmpty()) {
        Toast.makeText(this, "Title and content cannot be empty!", Toast.LENGTH_SHORT).show();
        return;
    }

    PdfDocument pdfDocument = new PdfDocument();
    // 595 by 842 points is A4, and every later drawing goes on this one page.
    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
    PdfDocument.Page page = pdfDocument.startPage(pageInfo);
    Canvas canvas = page.getCanvas();

    // ✅ Draw the Title
    Paint titlePaint = new Paint();
    titlePaint.setTextSize(22f);
    titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
    canvas.drawText(titleText, 50, 100, titlePaint);

    // ✅ Dynamic Text Paint
    Paint textPaint = new Paint();
    // Words without a size span are drawn at the current pending size, so changing the size with
    // no selection also changes unspanned text in the PDF.
    textPaint.setTextSize(newTextSize);
    textPaint.setTypeface(Typeface.DEFAULT);

    // ✅ Calculate Line Height and Start Y Position
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    // One line height from the base size is used for every line, whatever sizes the words carry.
    float lineHeight = Math.abs(fm.descent - fm.ascent);
    float startY = 150;

    // The -1 limit keeps trailing empty lines, so a trailing blank line still advances the y
    // position.
    String[] lines = content.toString().split("\n", -1);

    int lineOffset = 0;
    for (String line : lines) {
        // Blank or whitespace-only lines draw nothing and only move down one line.
        if (line.trim().isEmpty()) {
            startY += lineHeight;
        } else {
            // drawFormattedText compares this width with the absolute x, so words wrap once they
            // would pass x = 495.
            float maxWidth = 495; // Max width
            startY = drawFormattedText(canvas, line, 50, startY, content, textPaint, maxWidth, lineHeight, lineOffset);
        }
        // Adds 1 for the newline removed by split, keeping lineOffset equal to the line's first
        // index in content: "ab\ncd" gives offsets 0 and 3.
        lineOffset += line.length() + 1;
    }


    // ✅ Draw Images (if any)
    for (Bitmap bitmap : images) {
        if (bitmap != null) {
            float imgWidth = bitmap.getWidth();
            float imgHeight = bitmap.getHeight();

            // Scales down to at most 495 points wide, never up: 990 by 600 becomes 495 by 300,
            // while a 300-wide image keeps its size.
            float scale = Math.min(495f / imgWidth, 1f);
            float scaledWidth = imgWidth * scale;
            float scaledHeight = imgHeight * scale;

            canvas.drawBitmap(bitmap, null, new RectF(50, startY, 50 + scaledWidth, startY + scaledHeight), null);
            startY += scaledHeight + lineHeight;
        }
    }

    pdfDocument.finishPage(page);

    // ✅ Save the PDF File
    File pdfDirectory = getGeneratedPdfDirectory();
    // The title is used as the file name, with path separators replaced by '_' and ".pdf" added.
    File pdfFile = new File(pdfDirectory, titleText.replace(File.separatorChar, '_') + ".pdf");

    // On API 30 and up pdfFile supplies only the display name; MediaStore places the file under
    // Documents/GeneratedPDF.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        savePdfUsingMediaStore(pdfDocument, pdfFile);
        pdfDocument.close();
    } else {
        // Below API 30 the stream writes straight to the public folder; an IOException, such as
        // from a folder that could not be created, shows a failure toast.
        try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
            pdfDocument.writeTo(outputStream);
            Toast.makeText(this, "PDF Saved: " + pdfFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            pdfDocument.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to save PDF.", Toast.LENGTH_SHORT).show();
        }
    }
    pdfDocument.close();


    // FilesActivity opens with status 21 whether or not saving succeeded.
    Intent intent = new Intent(this, FilesActivity.class);
    intent.putExtra("status", 21);
    startActivity(intent);
}



    /**
     * 🔵 Check Storage Permission
     */
    private boolean checkStoragePermission() {
        // API 30 and up check all-files access; older versions check the WRITE_EXTERNAL_STORAGE
        // runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            return Environment.isExternalStorageManager();
        } else {
            // Android 10 and below
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 🔵 Request Storage Permission
     */
    private void requestStoragePermission() {
        // On API 30 and up opens the all-files access settings screen for this package, falling
        // back to the general screen if that intent cannot be started; older versions show the
        // runtime permission dialog. Both use request code 1001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 1001);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 1001);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        }
    }

    /**
     * 🔵 Save PDF Using MediaStore (Android 11+)
     */
    private void savePdfUsingMediaStore(PdfDocument pdfDocument, File pdfFile) {
        // The document is written but not closed here; generatePDF closes it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, pdfFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/GeneratedPDF");

        ContentResolver resolver = getContentResolver();
        // If insert returns null nothing is written and no message is shown.
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);

        if (uri != null) {
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                pdfDocument.writeTo(outputStream);
                Toast.makeText(this, "PDF Saved: " + pdfFile.getName(), Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed to save PDF.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 🔵 Get or Create GeneratedPDF Directory
     */
    private File getGeneratedPdfDirectory() {
        // Returns the folder even when mkdirs fails, after a toast; later writes into it then
        // fail.
        File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File pdfDir = new File(documentsDir, "GeneratedPDF");

        if (!pdfDir.exists() && !pdfDir.mkdirs()) {
            Toast.makeText(this, "Failed to create GeneratedPDF folder", Toast.LENGTH_SHORT).show();
        }
        return pdfDir;
    }





    /**
     * Draws one paragraph word by word from x and returns the y for the next paragraph.
     * paragraphStart is the paragraph's offset in spannableText, so spans are read at each word's
     * real position. textPaint is shared with generatePDF and is put back to its base typeface and
     * size after every word.
     */
    private float drawFormattedText(Canvas canvas, String line, float x, float startY, Editable spannableText, Paint textPaint, float maxWidth, float lineHeight, int paragraphStart) {
        // ✅ Separate Paint for Underline
        Paint underlinePaint = new Paint();
        underlinePaint.setStrokeWidth(2);
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(textPaint.getColor());

        float currentX = x;
        float currentY = startY;
        Typeface originalTypeface = textPaint.getTypeface();
        float baseTextSize = textPaint.getTextSize();

        // The search starts at this paragraph's offset in the content.
        int globalCursor = paragraphStart; // ✅ Track position inside Spannable text

        // split drops trailing empty strings, but two adjacent spaces give an empty word; indexOf
        // finds it at the cursor and it only advances x by one space width.
        String[] words = line.split(" ");

        for (String word : words) {
            float textSize = textPaint.getTextSize();
            boolean isBold = false;
            boolean isItalic = false;
            boolean isUnderline = false;

            // ✅ Find real position of the word inside Spannable text
            int wordStart = spannableText.toString().indexOf(word, globalCursor);
            // The cursor moves past each match, so repeated words map to successive occurrences:
            // "go go" at offset 10 is found at 10, then at 13. A word not found is drawn with the
            // base paint.
            if (wordStart != -1) {
                int wordEnd = wordStart + word.length();
                globalCursor = wordEnd;

                Log.d("SpanBoundaries", "Word: " + word + ", Start: " + wordStart + ", End: " + wordEnd);

                // ✅ Check for applied styles
                for (Object span : spannableText.getSpans(wordStart, wordEnd, Object.class)) {
                    if (span instanceof StyleSpan) {
                        int style = ((StyleSpan) span).getStyle();
                        Log.d("SpanBoundaries", "StyleSpan found: " + style);
                        if (style == Typeface.BOLD) isBold = true;
                        if (style == Typeface.ITALIC) isItalic = true;
                    } else if (span instanceof UnderlineSpan) {
                        Log.d("SpanBoundaries", "UnderlineSpan found");
                        isUnderline = true;
                    } else if (span instanceof AbsoluteSizeSpan) {
                        Log.d("SpanBoundaries", "AbsoluteSizeSpan found: " + ((AbsoluteSizeSpan) span).getSize());
                        // When several size spans overlap the word, the last one returned wins.
                        textSize = ((AbsoluteSizeSpan) span).getSize();
                    }
                }
            }

            // ✅ Apply font size before measuring text width
            textPaint.setTextSize(textSize);

            // ✅ Apply Bold & Italic properly
            if (isBold && isItalic) {
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
            } else if (isBold) {
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (isItalic) {
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
            } else {
                textPaint.setTypeface(originalTypeface);
            }

            // ✅ Measure word width
            float wordWidth = textPaint.measureText(word + " ");

            // ✅ Line wrapping
            if (currentX + wordWidth > maxWidth) {
                currentX = x;
                currentY += lineHeight;
            }

            // ✅ Draw text
            canvas.drawText(word, currentX, currentY, textPaint);

            // ✅ Apply underline if needed
            if (isUnderline) {
                // The line sits 5 points under the baseline and stops before the trailing space.
                float underlineY = currentY + 5; // Adjust underline position
                canvas.drawLine(currentX, underlineY, currentX + wordWidth - textPaint.measureText(" "), underlineY, underlinePaint);
            }

            // ✅ Reset paint before next word
            textPaint.setTypeface(originalTypeface);
            textPaint.setTextSize(baseTextSize);
            currentX += wordWidth;
        }

        return currentY + lineHeight;
    }









    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the static MainMenuClass.isFromActivity flag after the default back handling.
        MainMenuClass.isFromActivity = true;
    }


}
