/*
 * Lets the user open a PDF, place drawn, typed, imported or stamp images on its pages, and write
 * them into a new PDF. A picked document is loaded by ExtractTextTask, copied to the cache and
 * shown in a PdfRendererView; after a delay setupPdfPageTracking finds that view's inner
 * RecyclerView and tracks which page sits at the vertical center. Each placed image becomes a
 * SignatureItem that stores its position as fractions of its page's on-screen rectangle, so
 * overlays can be redrawn when the user scrolls back to a page. saveSignedPdf turns those
 * fractions into PDF page coordinates on a background thread. activeSignatures, the undo and redo
 * lists and currentPdfPageIndex are shared by all these paths, and the ratio methods only work
 * once pdfRecyclerView has been found.
 */
package dalrilia.documentviewer.activities.annotatesign;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.adapters.SavedSignatureAdapter;
import dalrilia.documentviewer.draggables.DraggableSignatureView;
import dalrilia.documentviewer.modelClasses.SavedSignatureItem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rajat.pdfviewer.PdfRendererView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import com.tom_roush.pdfbox.util.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignPDFActivity extends AppCompatActivity {

    /**
     * One placed image. relX, relY, relW and relH are fractions of the page view's on-screen width
     * and height with a top-left origin, pageIndex is the adapter position of that page, and
     * bitmap is the untinted source that the save step tints with tintColor.
     */
    private static class SignatureItem {
        float relH;
        float relW;
        float relX;
        float relY;
        float opacity = 1.0f;  // 1.0 = fully visible, 0.0 = invisible
        float rotation = 0f; // in degrees
        int tintColor = Color.BLACK; // default color
        DraggableSignatureView view;
        Bitmap bitmap;
        String dateText;
        int pageIndex;

        SignatureItem(DraggableSignatureView view, Bitmap bitmap, String dateText, int pageIndex) {
            this.view = view;
            this.bitmap = bitmap;
            this.dateText = dateText;
            this.pageIndex = pageIndex;
        }
    }

    /**
     * Request codes that let onActivityResult tell the signature image, stamp image and PDF
     * pickers apart.
     */
    private static final int PICK_SIGNATURE_IMAGE = 88;
    private static final int PICK_STAMP_IMAGE = 89;
    private static final String TAG = "StudyBuddy";
    private ProgressBar progressBar;
    private LinearLayout uploadButton;
    private Button uploadButton2;
    private PdfRendererView pdfView;
    private static final int PICK_PDF_FILE = 2;
    private Uri fileUri;
    private RelativeLayout uploading;
    private String tempPdfPath;
    private FloatingActionButton fabSign;
    private FrameLayout signature_overlay_container;

    /**
     * Page that new overlays are assigned to; only updateCurrentPdfPage changes it.
     */
    private int currentPdfPageIndex = 0;

    private RecyclerView pdfRecyclerView;
    /**
     * Re-entry guard for refreshSignatureOverlaysForCurrentPage while it rebuilds the overlay
     * container.
     */
    private boolean refreshingSignatures = false;

    /**
     * One-slot clipboard filled by "Copy Signature" and used up by the next tap on the sign
     * button.
     */
    private Bitmap copiedSignatureBitmap = null;
    private String copiedSignatureDateText = null;

    /**
     * Date controls and sheet of the pad dialog, kept across the image picker round trip because
     * onActivityResult cannot reach the dialog's local variables.
     */
    private CheckBox pendingCheckAddDate;
    private Spinner pendingSpinnerDateFormat;
    private BottomSheetDialog pendingSignatureDialog;
    /**
     * undoStack holds both added and deleted items; undo and redo decide which way to toggle by
     * checking whether the item is in activeSignatures.
     */
    private final List<SignatureItem> undoStack = new ArrayList<>();
    private final List<SignatureItem> redoStack = new ArrayList<>();
    private List<SignatureItem> activeSignatures = new ArrayList<>();

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_pdfactivity);
        signature_overlay_container = findViewById(R.id.signature_overlay_container);

        // Draws inside the system bars, enables edge-to-edge on top of that, then hides the
        // navigation bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        EdgeToEdge.enable(this);
        hideSystemUI();

        // PDFBox-Android needs this resource setup before any PDDocument is loaded or written.
        PDFBoxResourceLoader.init(getApplicationContext());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.progressBar);
        uploadButton = findViewById(R.id.uploadButton);
        uploadButton2 = findViewById(R.id.uploadButton2);
        uploading = findViewById(R.id.uploading);
        fabSign = findViewById(R.id.fab_sign);
        // Until a PDF loads, only the upload button shows; ExtractTextTask swaps in the viewer and
        // sign button.
        uploadButton.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        uploading.setVisibility(View.GONE);
        fabSign.setVisibility(View.GONE);

        uploadButton.setOnClickListener(v -> openFilePicker());
        uploadButton2.setOnClickListener(v -> openFilePicker());
        // A copied signature is placed before the pad dialog is offered; the mutable ARGB_8888
        // copy gives the new overlay its own bitmap, and the clipboard is cleared so the next tap
        // opens the pad again.
        fabSign.setOnClickListener(v -> {
            if (copiedSignatureBitmap != null) {
                addSignatureOverlay(
                        copiedSignatureBitmap.copy(
                                Bitmap.Config.ARGB_8888,
                                true
                        ),
                        copiedSignatureDateText
                );
                Toast.makeText(this,
                        "Copied signature placed",
                        Toast.LENGTH_SHORT).show();
                copiedSignatureBitmap = null;
                copiedSignatureDateText = null;
            } else {
                showSignaturePadDialog();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showSignaturePadDialog() {
        // Builds the pad sheet. Every path out of it (drawn, saved, imported, stamped or typed)
        // ends in addSignatureOverlay and, except stamps, reads the date from this sheet's
        // checkbox and spinner.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_signature_pad, null);

        CheckBox checkAddDate = dialogView.findViewById(R.id.check_add_date);
        Spinner spinnerDateFormat = dialogView.findViewById(R.id.spinner_date_format);
        // The first entry is a placeholder; getSelectedDateText maps it to MM/dd/yyyy.
        String[] dateFormats = {
                "Date Format",
                "MM/dd/yyyy",
                "dd/MM/yyyy",
                "yyyy/MM/dd"
        };

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_item_black,
                dateFormats
        );

        dateAdapter.setDropDownViewResource(
                R.layout.spinner_dropdown_item
        );

        spinnerDateFormat.setAdapter(dateAdapter);
        spinnerDateFormat.setSelection(0);

        // Posted so the spinner has laid out its selected child before that child is recolored;
        // the placeholder shows gray, a real format black.
        spinnerDateFormat.post(() -> {
            TextView selectedText = (TextView)
                    spinnerDateFormat.getChildAt(0);

            if (selectedText != null) {

                if (selectedText.getText()
                        .toString()
                        .equals("Date Format")) {

                    selectedText.setTextColor(
                            Color.GRAY
                    );

                } else {

                    selectedText.setTextColor(
                            Color.BLACK
                    );
                }
            }
        });

        // The format spinner shows only while the date box is checked; its first state comes from
        // the layout.
        checkAddDate.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {

                    spinnerDateFormat.setVisibility(
                            isChecked
                                    ? View.VISIBLE
                                    : View.GONE
                    );
                }
        );

        SignatureView signatureView = dialogView.findViewById(R.id.signature_view);

        Button btnManage = dialogView.findViewById(R.id.btn_manage_signatures);
        LinearLayout btnPenBlack = dialogView.findViewById(R.id.btn_pen_black);
        LinearLayout btnPenBlue = dialogView.findViewById(R.id.btn_pen_blue);
        LinearLayout btnPenRed = dialogView.findViewById(R.id.btn_pen_red);

        btnPenBlack.setOnClickListener(v -> signatureView.setPenColor(Color.BLACK));
        btnPenBlue.setOnClickListener(v -> signatureView.setPenColor(Color.BLUE));
        btnPenRed.setOnClickListener(v -> signatureView.setPenColor(Color.RED));

        SeekBar seekSignaturePenSize = dialogView.findViewById(R.id.seek_signature_pen_size);

        // The seek bar runs 0 to 30 and starts at 6, matching the pen size set just below.
        seekSignaturePenSize.setMax(30);
        seekSignaturePenSize.setProgress(6);
        signatureView.setPenSize(6f);

        seekSignaturePenSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Clamps thin strokes, so progress 0 or 1 gives a 2 px pen.
                int sizeValue = Math.max(2, progress);

                signatureView.setPenSize(sizeValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        RecyclerView recycler = dialogView.findViewById(R.id.signature_recycler);
        // Decodes every file in the app's signatures folder, so the strip shows all earlier saves.
        List<SavedSignatureItem> savedSignatures = loadSavedSignatures();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SavedSignatureAdapter adapter = new SavedSignatureAdapter(
                savedSignatures,
                new SavedSignatureAdapter.Listener() {

                    // Tapping a saved signature closes the sheet and places it with whatever date
                    // settings the sheet shows at that moment.
                    @Override
                    public void onNormalClick(SavedSignatureItem item) {

                        dialog.dismiss();

                        String dateText =
                                getSelectedDateText(
                                        checkAddDate,
                                        spinnerDateFormat
                                );

                        addSignatureOverlay(
                                item.bitmap,
                                dateText
                        );
                    }

                    @Override
                    public void onSelectionChanged(int count) {

                    }
                }
        );
        recycler.setAdapter(adapter);
        TextView btnClear = dialogView.findViewById(R.id.btn_clear);
        LinearLayout btnImport = dialogView.findViewById(R.id.btn_import_signature);
        // Stores the sheet's date controls and the sheet itself before launching the picker; the
        // PICK_SIGNATURE_IMAGE branch of onActivityResult reads them back.
        btnImport.setOnClickListener(v -> {

            pendingCheckAddDate = checkAddDate;
            pendingSpinnerDateFormat = spinnerDateFormat;
            pendingSignatureDialog = dialog;

            Intent intent =
                    new Intent(
                            Intent.ACTION_OPEN_DOCUMENT
                    );

            intent.addCategory(
                    Intent.CATEGORY_OPENABLE
            );

            intent.setType("image/*");

            startActivityForResult(
                    intent,
                    PICK_SIGNATURE_IMAGE
            );
        });
        LinearLayout btnImportStamp = dialogView.findViewById(R.id.btn_import_stamp);

        btnImportStamp.setOnClickListener(v -> {

            showStampOptionsDialog(dialog);

        });
        TextView btnTypeSignature = dialogView.findViewById(R.id.btn_type_signature);

        // An empty name after trimming only shows a toast; the AlertDialog button still closes the
        // prompt, so the user must tap the button again.
        btnTypeSignature.setOnClickListener(v -> {

            EditText input = new EditText(this);
            input.setHint("Enter your name");
            input.setSingleLine(true);

            input.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_CAP_WORDS
            );

            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Type Signature")
                    .setView(input)
                    .setPositiveButton("Next", (d, w) -> {

                        String enteredText = input.getText().toString().trim();

                        if (enteredText.isEmpty()) {

                            Toast.makeText(
                                    this,
                                    "Please enter a name",
                                    Toast.LENGTH_SHORT
                            ).show();

                            return;
                        }

                        showSignatureStylePreviewDialog(
                                enteredText,
                                checkAddDate,
                                spinnerDateFormat,
                                dialog
                        );
                    })
                    .setNegativeButton("Cancel", null)
                    .show();

        });
        TextView btnSave = dialogView.findViewById(R.id.btn_save);
        // Hides the saved-signature strip when the folder held nothing decodable.
        if (savedSignatures.isEmpty()) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
        }
        btnClear.setOnClickListener(v -> signatureView.clear());

        // The drawn bitmap is first added to the saved library and then placed, so it also appears
        // in the strip next time.
        btnSave.setOnClickListener(v -> {
            if (!signatureView.isCanvasEmpty()) {
                Bitmap bitmap = signatureView.getSignatureBitmap();
                saveSignatureToInternalStorage(bitmap, this);
                dialog.dismiss();
                addSignatureOverlay(bitmap, getSelectedDateText(checkAddDate, spinnerDateFormat));
            } else {
                Toast.makeText(this, "Please draw a signature first", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        // The sheet container exists only after show(); forcing it expanded with collapse skipped
        // shows the whole pad at once, and the 80 px bottom padding is raw pixels.
        FrameLayout bottomSheet = dialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet
        );

        if (bottomSheet != null) {

            BottomSheetBehavior<FrameLayout> behavior =
                    BottomSheetBehavior.from(bottomSheet);

            behavior.setState(
                    BottomSheetBehavior.STATE_EXPANDED
            );

            behavior.setSkipCollapsed(true);
        }
        if (bottomSheet != null) {

            bottomSheet.setPadding(
                    bottomSheet.getPaddingLeft(),
                    bottomSheet.getPaddingTop(),
                    bottomSheet.getPaddingRight(),
                    80
            );
        }
    }

    /**
     * The first two options build red text stamps in memory; the third picks an image, handled by
     * the PICK_STAMP_IMAGE branch. Stamps are placed without a date.
     */
    private void showStampOptionsDialog(BottomSheetDialog dialog) {

        String[] options = {
                "Approved Stamp",
                "Paid Stamp",
                "Custom Stamp"
        };

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Choose Stamp")
                .setItems(options, (d, which) -> {

                    if (which == 0) {

                        Bitmap stamp = createTextStampBitmap("APPROVED");

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        addSignatureOverlay(stamp, null);

                    } else if (which == 1) {

                        Bitmap stamp = createTextStampBitmap("PAID");

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        addSignatureOverlay(stamp, null);

                    } else {

                        // Only the sheet is stored for the custom stamp; the stamp branch of
                        // onActivityResult never reads the date controls.
                        pendingSignatureDialog = dialog;

                        Intent intent =
                                new Intent(
                                        Intent.ACTION_OPEN_DOCUMENT
                                );

                        intent.addCategory(
                                Intent.CATEGORY_OPENABLE
                        );

                        intent.setType("image/*");

                        startActivityForResult(
                                intent,
                                PICK_STAMP_IMAGE
                        );
                    }

                })
                .show();
    }

    /**
     * Holds the chosen style in a one-element array because the lambdas need an effectively final
     * holder; the default 1 matches the pre-checked index 0.
     */
    private void showSignatureStyleDialog(String enteredText, CheckBox checkAddDate, Spinner spinnerDateFormat, BottomSheetDialog dialog) {
        String[] styles = {
                "Classic",
                "Bold Serif",
                "Sharp Italic"
        };

        final int[] selectedStyle = {
                1
        };

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Choose Signature Style")
                .setSingleChoiceItems(styles, 0, (d, which) -> {
                    // Converts the 0-based list index into the 1-based style code of
                    // createTypedSignatureBitmap.
                    selectedStyle[0] = which + 1;
                })
                .setPositiveButton("Create", (d, w) -> {
                    Bitmap typedSignature =
                            createTypedSignatureBitmap(
                                    enteredText,
                                    selectedStyle[0]
                            );
                    saveSignatureToInternalStorage(
                            typedSignature,
                            this
                    );
                    String dateText =
                            getSelectedDateText(
                                    checkAddDate,
                                    spinnerDateFormat
                            );

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    addSignatureOverlay(
                            typedSignature,
                            dateText
                    );
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private String getSelectedDateText(CheckBox checkAddDate, Spinner spinnerDateFormat) {
        // A null result means no date; the save step draws a date line only for non-blank text.
        if (!checkAddDate.isChecked()) return null;

        String format = spinnerDateFormat.getSelectedItem().toString();
        if (format.equals("Date Format")) format = "MM/dd/yyyy";

        // The pattern comes from the fixed list above. Locale.US keeps the digits Latin, which the
        // PDF font can encode.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Draws every active overlay into a fresh copy of the current PDF off the UI thread, then
     * reloads the viewer with the result.
     */
    private void saveSignedPdf() {
        if (tempPdfPath == null) {
            Toast.makeText(this, "Please upload a PDF first", Toast.LENGTH_SHORT).show();
            return;
        }

        if (activeSignatures.isEmpty()) {
            Toast.makeText(this, "Please add a signature first", Toast.LENGTH_SHORT).show();
            return;
        }

        // Refreshes the page index first; if it changes, overlays are rebuilt for the page now in
        // view.
        updateCurrentPdfPage();

        // A snapshot, so the loop works on a fixed list while the UI may still change
        // activeSignatures, and afterwards only these items are removed.
        List<SignatureItem> itemsToSave = new ArrayList<>(activeSignatures);
        new Thread(() -> {
            PDDocument document = null;

            try {
                document = PDDocument.load(new File(tempPdfPath));

                for (SignatureItem item : itemsToSave) {
                    // Items on pages the document does not have, or with no bitmap, are skipped
                    // rather than failing the save.
                    if (item.pageIndex < 0 || item.pageIndex >= document.getNumberOfPages() || item.bitmap == null) {
                        continue;
                    }

                    PDPage page = document.getPage(item.pageIndex);
                    PDRectangle box = page.getMediaBox();

                    float pdfW = box.getWidth();
                    float pdfH = box.getHeight();

                    // Converts top-left screen fractions to PDF space, whose origin is
                    // bottom-left. Example: a 612 x 792 page with relX 0.1, relY 0.2, relW 0.3 and
                    // relH 0.05 gives pdfX 61.2, pdfY = 792 - 0.25 * 792 = 594, width 183.6 and
                    // height 39.6.
                    float pdfX = item.relX * pdfW;
                    float pdfY = pdfH - ((item.relY + item.relH) * pdfH);
                    float pdfW1 = item.relW * pdfW;
                    float pdfH1 = item.relH * pdfH;

                    // Appends to the page content with compression, and the final true resets the
                    // graphics state so transforms left by the page's own content do not move this
                    // drawing.
                    try (PDPageContentStream contentStream = new PDPageContentStream(
                            document,
                            page,
                            PDPageContentStream.AppendMode.APPEND,
                            true,
                            true
                    )) {

                        // This alpha is set outside the save/restore pair below, so it stays in
                        // force after the restore and the date text is drawn with the same
                        // opacity.
                        PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
                        gs.setNonStrokingAlphaConstant(item.opacity);
                        contentStream.setGraphicsStateParameters(gs);

                        // Tinting makes a new bitmap, and LosslessFactory embeds it without lossy
                        // compression, so transparent areas stay transparent in the PDF.
                        PDImageXObject imageXObject =
                                LosslessFactory.createFromImage(
                                        document,
                                        applyTintToBitmap(
                                                item.bitmap,
                                                item.tintColor
                                        )
                                );

                        // The angle is negated because the PDF y axis points up; a clockwise
                        // on-screen rotation must become clockwise in flipped space.
                        double radians = Math.toRadians(-item.rotation);

                        float cos = (float) Math.cos(radians);
                        float sin = (float) Math.sin(radians);

                        float centerX = pdfX + pdfW1 / 2f;
                        float centerY = pdfY + pdfH1 / 2f;

                        contentStream.saveGraphicsState();

                        PDExtendedGraphicsState gs2 =
                                new PDExtendedGraphicsState();

                        gs2.setNonStrokingAlphaConstant(
                                item.opacity
                        );

                        contentStream.setGraphicsStateParameters(
                                gs2
                        );

                        // Rotates about the origin and then translates to the image center, so the
                        // image below, drawn centered on the origin, turns around its own middle.
                        contentStream.transform(
                                new Matrix(
                                        cos,
                                        sin,
                                        -sin,
                                        cos,
                                        centerX,
                                        centerY
                                )
                        );

                        contentStream.drawImage(
                                imageXObject,
                                -pdfW1 / 2f,
                                -pdfH1 / 2f,
                                pdfW1,
                                pdfH1
                        );

                        // Restoring the state drops the rotation, so the date text is never
                        // rotated even when the image is.
                        contentStream.restoreGraphicsState();

                        String dateText =
                                item.dateText;

                        if (dateText != null &&
                                !dateText.trim().isEmpty()) {

                            // Helvetica widths are in 1/1000 text-space units; a string 500 units
                            // wide at 9 pt measures 4.5 pt, and textX centers it under the image.
                            float fontSize = 9f;
                            float textWidth = PDType1Font.HELVETICA.getStringWidth(dateText) / 1000f * fontSize;

                            float textX =
                                    pdfX +
                                            (pdfW1 - textWidth) / 2f;

                            // pdfY is the image's bottom edge, so the date sits 12 pt below it.
                            float textY =
                                    pdfY - 12f;

                            contentStream.beginText();
                            contentStream.setFont(PDType1Font.HELVETICA, fontSize);
                            contentStream.newLineAtOffset(textX, textY);
                            contentStream.showText(dateText);
                            contentStream.endText();
                        }
                    }
                }

                // Output goes to the app-private files folder with a millisecond timestamp in the
                // name, so each save writes a new file.
                File signedDir = new File(getFilesDir(), "Signed Documents");
                if (!signedDir.exists()) {
                    signedDir.mkdirs();
                }

                File outputFile = new File(signedDir, "Signed_" + System.currentTimeMillis() + ".pdf");
                document.save(outputFile);
                document.close();

                // Back on the UI thread, saved overlays are removed and tempPdfPath moves to the
                // output, so a later save builds on the already signed file.
                runOnUiThread(() -> {
                    Toast.makeText(this, "Saved to 'Signed Documents'", Toast.LENGTH_SHORT).show();
                    for (SignatureItem saved : itemsToSave) {
                        signature_overlay_container.removeView(saved.view);
                    }
                    activeSignatures.removeAll(itemsToSave);
                    pdfView.initWithFile(outputFile);
                    tempPdfPath = outputFile.getAbsolutePath();
                });

            } catch (Exception e) {
                Log.e("PDF_SAVE", "Error: " + e.getMessage(), e);
                runOnUiThread(() -> Toast.makeText(this, "Could not save the signed PDF", Toast.LENGTH_LONG).show());
                if (document != null) {
                    try {
                        document.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }).start();
    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color with the tint, so every
     * visible stroke becomes one color while anti-aliased edges keep their partial alpha; the
     * original bitmap is left as it was.
     */
    private Bitmap applyTintToBitmap(Bitmap original, int tintColor) {
        Bitmap result = Bitmap.createBitmap(
                original.getWidth(),
                original.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColorFilter(
                new PorterDuffColorFilter(
                        tintColor,
                        PorterDuff.Mode.SRC_IN
                )
        );

        canvas.drawBitmap(original, 0, 0, paint);

        return result;
    }

    /**
     * Changes opacity live on the overlay; the save step reads item.opacity for the PDF alpha.
     */
    private void showOpacityDialog(SignatureItem item) {

        LinearLayout layout = new LinearLayout(this);

        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setPadding(50, 30, 50, 10);

        TextView label = new TextView(this);

        // Truncates, so an opacity of 0.555 shows 55%.
        int percent = (int) (item.opacity * 100);

        label.setText("Opacity: " + percent + "%");

        label.setTextSize(16);

        label.setPadding(0, 0, 0, 20);

        SeekBar seekBar = new SeekBar(this);

        seekBar.setMax(100);

        seekBar.setProgress(percent);

        layout.addView(label);

        layout.addView(seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(
                    SeekBar seekBar,
                    int progress,
                    boolean fromUser
            ) {

                // Floors at 10%, so a slider at 0 gives 0.1 and an overlay never becomes invisible
                // and untappable.
                int safeProgress = Math.max(10, progress);
                item.opacity = safeProgress / 100f;

                item.view.setSignatureOpacity(
                        item.opacity
                );

                label.setText(
                        "Opacity: " +
                                safeProgress +
                                "%"
                );
            }

            @Override
            public void onStartTrackingTouch(
                    SeekBar seekBar
            ) {
            }

            @Override
            public void onStopTrackingTouch(
                    SeekBar seekBar
            ) {

                // Re-measures the position once the slider is released, keeping the ratios current
                // with the view.
                saveSignatureRatios(item);
            }
        });

        new AlertDialog.Builder(this)
                .setTitle("Signature Opacity")
                .setView(layout)
                .setPositiveButton("Done", null)
                .show();
    }

    /**
     * Empties the overlay container and re-adds only items on currentPdfPageIndex, each placed
     * from its stored ratios.
     */
    private void refreshSignatureOverlaysForCurrentPage() {
        if (signature_overlay_container == null) return;
        if (refreshingSignatures) return;

        refreshingSignatures = true;
        signature_overlay_container.removeAllViews();

        for (SignatureItem item : activeSignatures) {
            if (item.pageIndex == currentPdfPageIndex) {
                // A view can have only one parent, so it is detached from wherever it sat before
                // being added again.
                if (item.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.view.getParent()).removeView(item.view);
                }
                // If the page view is not laid out, this returns early and the overlay keeps its
                // previous position.
                applySignaturePositionFromRatios(item);
                signature_overlay_container.addView(item.view);
                item.view.setVisibility(View.VISIBLE);
                item.view.bringToFront();
            }
        }

        refreshingSignatures = false;
    }

    /**
     * Writes a lossless PNG under the files folder's signatures directory, which
     * loadSavedSignatures reads back; on a write error the trace is printed and the path is still
     * returned.
     */
    private String saveSignatureToInternalStorage(Bitmap bitmap, Context context) {
        String filename = "sig_" + System.currentTimeMillis() + ".png";

        File dir = new File(context.getFilesDir(), "signatures");
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    /**
     * Inverse of applySignaturePositionFromRatios. It needs the item's page view to be on screen;
     * otherwise it returns and the old ratios stay.
     */
    private void saveSignatureRatios(SignatureItem item) {
        if (item == null || item.view == null) return;

        RectF pageRect = getPageRect(item.pageIndex);
        if (pageRect == null || pageRect.width() <= 0 || pageRect.height() <= 0) return;

        RectF actualSignatureRect = item.view.getActualImageRect();

        int[] overlayLocation = new int[2];
        signature_overlay_container.getLocationOnScreen(overlayLocation);

        // The image rect is relative to the overlay container, so the container's screen offset is
        // added. Example: container at screen y 200, image top 300, page top 400, page height 1400
        // gives relY (500 - 400) / 1400 = 0.0714; an image 450 wide on a 1080-wide page gives relW
        // 0.4167.
        float actualSignatureScreenLeft = overlayLocation[0] + actualSignatureRect.left;
        float actualSignatureScreenTop = overlayLocation[1] + actualSignatureRect.top;

        item.relX = (actualSignatureScreenLeft - pageRect.left) / pageRect.width();
        item.relY = (actualSignatureScreenTop - pageRect.top) / pageRect.height();
        item.relW = actualSignatureRect.width() / pageRect.width();
        item.relH = actualSignatureRect.height() / pageRect.height();
        // Rotation is copied too, so the save step and later repositioning use the angle last
        // shown.
        item.rotation = item.view.getSignatureRotation();

        Log.d(TAG, "Saved signature ratio page=" + item.pageIndex
                + " relX=" + item.relX
                + " relY=" + item.relY
                + " relW=" + item.relW
                + " relH=" + item.relH);
    }

    /**
     * Screen rectangle of the page view at the given adapter position; null when the viewer has
     * not been found, or that page is not currently laid out.
     */
    private RectF getPageRect(int pageIndex) {
        if (pdfRecyclerView == null) return null;

        RecyclerView.LayoutManager layoutManager = pdfRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return null;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        View pageView = linearLayoutManager.findViewByPosition(pageIndex);
        if (pageView == null) return null;

        int[] loc = new int[2];
        pageView.getLocationOnScreen(loc);

        return new RectF(
                loc[0],
                loc[1],
                loc[0] + pageView.getWidth(),
                loc[1] + pageView.getHeight()
        );
    }

    private void addSignatureOverlay(Bitmap bitmap, String dateText) {
        // Runs first so the new item is assigned to the page now in view.
        updateCurrentPdfPage();

        DraggableSignatureView signatureView =
                new DraggableSignatureView(this);

        signatureView.setSignature(bitmap);
        signatureView.setDateText(dateText);
        signatureView.setSignatureOpacity(1f);
        // New overlays start 450 x 200 px, centered in the container, until the delayed measure
        // below turns that into ratios.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        450,
                        200
                );

        params.gravity = Gravity.CENTER;

        signatureView.setLayoutParams(params);

        signatureView.setSignatureColor(
                DraggableSignatureView.inkColor(bitmap)
        );

        SignatureItem item =
                new SignatureItem(
                        signatureView,
                        bitmap,
                        dateText,
                        currentPdfPageIndex
                );
        // The tint is taken from the view so the saved PDF matches what the overlay shows.
        item.tintColor = signatureView.getSignatureColor();

        setupSignatureListeners(
                signatureView,
                item
        );

        // Every placement is recorded for undo, and a new action drops any pending redo.
        activeSignatures.add(item);
        undoStack.add(item);
        redoStack.clear();

        signature_overlay_container.addView(
                signatureView
        );

        // The 300 ms delay lets the view be laid out before its image rect is measured; the
        // refresh then places it from the fresh ratios.
        signatureView.postDelayed(() -> {
            saveSignatureRatios(item);
            refreshSignatureOverlaysForCurrentPage();
        }, 300);
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        startActivityForResult(intent, PICK_PDF_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Signature image import: decode, turn near-white pixels transparent, crop to content,
        // save to the library, then place with the date settings kept in the pending fields.
        if (
                requestCode == PICK_SIGNATURE_IMAGE &&
                        resultCode == RESULT_OK &&
                        data != null &&
                        data.getData() != null
        ) {
            try {

                Uri imageUri = data.getData();

                InputStream inputStream =
                        getContentResolver()
                                .openInputStream(
                                        imageUri
                                );

                Bitmap signatureBitmap =
                        BitmapFactory.decodeStream(
                                inputStream
                        );
                if (signatureBitmap != null) {

                    signatureBitmap =
                            removeWhiteBackground(
                                    signatureBitmap
                            );

                    signatureBitmap =
                            cropTransparentBorders(
                                    signatureBitmap
                            );
                }

                // The stream is closed only after decoding is done.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (signatureBitmap == null) {

                    Toast.makeText(
                            this,
                            "Could not import signature image",
                            Toast.LENGTH_SHORT
                    ).show();

                    return;
                }

                saveSignatureToInternalStorage(
                        signatureBitmap,
                        this
                );

                String dateText =
                        getSelectedDateText(
                                pendingCheckAddDate,
                                pendingSpinnerDateFormat
                        );

                if (
                        pendingSignatureDialog != null &&
                                pendingSignatureDialog.isShowing()
                ) {

                    pendingSignatureDialog.dismiss();
                }

                addSignatureOverlay(
                        signatureBitmap,
                        dateText
                );

            } catch (Exception e) {

                Toast.makeText(
                        this,
                        "Import failed: "
                                + e.getMessage(),
                        Toast.LENGTH_LONG
                ).show();
            }

            return;
        }
        // Stamp import uses the same cleanup as signatures but is not saved to the library and
        // carries no date.
        if (
                requestCode == PICK_STAMP_IMAGE &&
                        resultCode == RESULT_OK &&
                        data != null &&
                        data.getData() != null
        ) {

            try {

                Uri imageUri =
                        data.getData();

                InputStream inputStream =
                        getContentResolver()
                                .openInputStream(
                                        imageUri
                                );

                Bitmap stampBitmap =
                        BitmapFactory.decodeStream(
                                inputStream
                        );

                if (inputStream != null) {
                    inputStream.close();
                }

                if (stampBitmap == null) {

                    Toast.makeText(
                            this,
                            "Could not import stamp image",
                            Toast.LENGTH_SHORT
                    ).show();

                    return;
                }

                stampBitmap =
                        removeWhiteBackground(
                                stampBitmap
                        );

                stampBitmap =
                        cropTransparentBorders(
                                stampBitmap
                        );

                if (
                        pendingSignatureDialog != null &&
                                pendingSignatureDialog.isShowing()
                ) {

                    pendingSignatureDialog.dismiss();
                }

                addSignatureOverlay(
                        stampBitmap,
                        null
                );

                Toast.makeText(
                        this,
                        "Stamp added",
                        Toast.LENGTH_SHORT
                ).show();

            } catch (Exception e) {

                Toast.makeText(
                        this,
                        "Stamp import failed: "
                                + e.getMessage(),
                        Toast.LENGTH_LONG
                ).show();
            }

            return;
        }

        // A picked PDF is first tried without a password; ExtractTextTask asks for one if PDFBox
        // reports it is needed.
        if (requestCode == PICK_PDF_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            new ExtractTextTask(this, null).execute(fileUri);
        }
    }

    /**
     * Retries loading with the typed password; a wrong one sends ExtractTextTask back here through
     * the PASSWORD_REQUIRED marker.
     */
    private void showPasswordDialog(Uri fileUri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Password Required");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(input);
        builder.setPositiveButton("OK", (dialog, which) -> {
            String password = input.getText().toString();
            new ExtractTextTask(this, password).execute(fileUri);
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    @SuppressWarnings("deprecation")
    private void hideSystemUI() {
        // API 30 and up hides the navigation bar through the insets controller; older versions use
        // the deprecated immersive sticky flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Returns an empty list when the folder is missing or unreadable. Files that do not decode to
     * a bitmap are skipped, and each kept bitmap is fully decoded into memory.
     */
    private List<SavedSignatureItem> loadSavedSignatures() {
        List<SavedSignatureItem> list =
                new ArrayList<>();

        File dir =
                new File(
                        getFilesDir(),
                        "signatures"
                );

        if (!dir.exists()) {
            return list;
        }

        File[] files = dir.listFiles();

        if (files == null) {
            return list;
        }

        for (File f : files) {

            try {

                Bitmap bmp =
                        BitmapFactory.decodeFile(
                                f.getAbsolutePath()
                        );

                if (bmp != null) {

                    list.add(
                            new SavedSignatureItem(
                                    f,
                                    bmp
                            )
                    );
                }

            } catch (Exception ignored) {
            }
        }

        return list;
    }

    /**
     * Runs after the viewer has loaded. All page tracking and overlay placement rely on the
     * RecyclerView found here, and every scroll re-evaluates the page in view.
     */
    private void setupPdfPageTracking() {
        pdfRecyclerView = findRecyclerView(pdfView);

        if (pdfRecyclerView == null) {
            Log.e(TAG, "PDF RecyclerView not found");
            return;
        }

        pdfRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(
                    @NonNull RecyclerView recyclerView,
                    int dx,
                    int dy
            ) {
                updateCurrentPdfPage();
            }
        });

        updateCurrentPdfPage();
    }

    /**
     * Depth-first search that returns the first RecyclerView met in child order, or null if none
     * exists yet.
     */
    private RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    /**
     * Chooses the page whose view spans the recycler's vertical center, otherwise the one whose
     * center is nearest. Example: recycler height 1600 gives centerY 800; page 0 spanning
     * -900..500 and page 1 spanning 520..1920 make page 1 current.
     */
    private void updateCurrentPdfPage() {
        if (pdfRecyclerView == null) return;

        RecyclerView.LayoutManager layoutManager = pdfRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;

        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        int firstVisible = llm.findFirstVisibleItemPosition();
        int lastVisible = llm.findLastVisibleItemPosition();

        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return;

        int centerY = pdfRecyclerView.getHeight() / 2;
        int bestPage = firstVisible;
        int bestDistance = Integer.MAX_VALUE;

        for (int i = firstVisible; i <= lastVisible; i++) {
            View v = llm.findViewByPosition(i);
            if (v == null) continue;

            // getTop and getBottom are relative to the recycler, matching centerY's frame.
            int top = v.getTop();
            int bottom = v.getBottom();

            if (centerY >= top && centerY <= bottom) {
                bestPage = i;
                break;
            }

            int distance = Math.abs(centerY - (top + (bottom - top) / 2));
            if (distance < bestDistance) {
                bestDistance = distance;
                bestPage = i;
            }
        }

        if (bestPage < 0) bestPage = 0;

        // Overlays are rebuilt only when the page actually changes, so steady scrolling within one
        // page does not recreate views.
        if (bestPage != currentPdfPageIndex) {
            currentPdfPageIndex = bestPage;
            refreshSignatureOverlaysForCurrentPage();
        } else {
            currentPdfPageIndex = bestPage;
        }

        Log.d(TAG, "Current PDF page index: " + currentPdfPageIndex);
    }

    /**
     * Inverse of saveSignatureRatios: ratios times the current page rectangle, shifted into the
     * overlay container's coordinates. Example: relX 0.1 on a page 1080 wide at screen left 0,
     * with the container at 0, gives x 108.
     */
    private void applySignaturePositionFromRatios(SignatureItem item) {
        RectF pageRect = getPageRect(item.pageIndex);
        if (pageRect == null) return;

        int[] overlayLocation = new int[2];
        signature_overlay_container.getLocationOnScreen(overlayLocation);

        int actualWidth = (int) (item.relW * pageRect.width());
        int actualHeight = (int) (item.relH * pageRect.height());

        ViewGroup.LayoutParams lp = item.view.getLayoutParams();
        // Layout size never drops below 150 x 60 px, even when the ratios times the page size are
        // smaller.
        lp.width = Math.max(150, actualWidth);
        lp.height = Math.max(60, actualHeight);
        item.view.setLayoutParams(lp);

        float actualX = pageRect.left - overlayLocation[0] + (item.relX * pageRect.width());
        float actualY = pageRect.top - overlayLocation[1] + (item.relY * pageRect.height());

        item.view.setX(actualX);
        item.view.setY(actualY);
        item.view.setSignatureRotation(item.rotation);
        item.view.setSignatureColor(
                item.tintColor
        );
    }

    /**
     * Finds the bounding box of pixels with alpha above 10 and crops to it. Example: a 100 x 60
     * bitmap with content at x 5..94 and y 10..49 becomes 90 x 40; a fully transparent bitmap
     * comes back unchanged.
     */
    private Bitmap cropTransparentBorders(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int alpha =
                        Color.alpha(
                                bitmap.getPixel(x, y)
                        );

                if (alpha > 10) {

                    if (x < left) left = x;
                    if (y < top) top = y;
                    if (x > right) right = x;
                    if (y > bottom) bottom = y;
                }
            }
        }

        if (right < left || bottom < top) {
            return bitmap;
        }

        return Bitmap.createBitmap(
                bitmap,
                left,
                top,
                right - left + 1,
                bottom - top + 1
        );
    }

    /**
     * Works on a mutable ARGB_8888 copy because setPixel needs one; only pixels with all three
     * channels above 240 become fully transparent, so light gray edge pixels stay.
     */
    private Bitmap removeWhiteBackground(
            Bitmap source
    ) {

        Bitmap output =
                source.copy(
                        Bitmap.Config.ARGB_8888,
                        true
                );

        int width = output.getWidth();
        int height = output.getHeight();

        for (int y = 0; y < height; y++) {

            for (int x = 0; x < width; x++) {

                int pixel =
                        output.getPixel(
                                x,
                                y
                        );

                int red =
                        Color.red(
                                pixel
                        );

                int green =
                        Color.green(
                                pixel
                        );

                int blue =
                        Color.blue(
                                pixel
                        );

                if (
                        red > 240 &&
                                green > 240 &&
                                blue > 240
                ) {

                    output.setPixel(
                            x,
                            y,
                            Color.TRANSPARENT
                    );
                }
            }
        }

        return output;
    }

    /**
     * Draws the name on a 1000 x 320 canvas and crops it. Style 1 is cursive, 2 bold serif, and
     * any other value monospace italic; text wider than the canvas gets a negative x and is
     * clipped.
     */
    private Bitmap createTypedSignatureBitmap(String text, int style) {
        int width = 1000;
        int height = 320;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        if (style == 1) {
            paint.setTextSize(105f);
            paint.setTextSkewX(-0.35f);
            paint.setFakeBoldText(false);
            paint.setTypeface(Typeface.create("cursive", Typeface.ITALIC));

        } else if (style == 2) {
            paint.setTextSize(95f);
            paint.setTextSkewX(-0.15f);
            paint.setFakeBoldText(true);
            paint.setTypeface(Typeface.create("serif", Typeface.ITALIC));

        } else {
            paint.setTextSize(90f);
            paint.setTextSkewX(-0.45f);
            paint.setFakeBoldText(false);
            paint.setTypeface(Typeface.create("monospace", Typeface.ITALIC));
        }

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Centers horizontally from the measured bounds; y is the baseline, roughly centering the
        // glyph box. Example: a bounds width of 600 gives x 200.
        float x = (width - bounds.width()) / 2f;
        float y = (height + bounds.height()) / 2f;

        canvas.drawText(text, x, y, paint);

        return cropTransparentBorders(bitmap);
    }

    /**
     * Shows a preview of each style; tapping one builds a fresh bitmap in that style, saves it to
     * the library, closes both dialogs and places it.
     */
    private void showSignatureStylePreviewDialog(String text, CheckBox checkAddDate, Spinner spinnerDateFormat, BottomSheetDialog dialog) {
        String[] styles = {"Classic", "Bold Serif", "Sharp Italic"};

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(35, 20, 35, 10);

        AlertDialog styleDialog = new AlertDialog.Builder(this)
                .setTitle("Choose Signature Style")
                .setView(layout)
                .setNegativeButton("Cancel", null)
                .create();

        for (int i = 0; i < styles.length; i++) {
            // The 1-based style is captured per iteration so each preview's click uses its own
            // style.
            final int style = i + 1;

            TextView label = new TextView(this);
            label.setText(styles[i]);
            label.setTextSize(13);
            label.setTextColor(Color.DKGRAY);
            label.setPadding(0, 16, 0, 4);

            ImageView imageView = new ImageView(this);
            imageView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            imageView.setPadding(20, 16, 20, 16);
            imageView.setAdjustViewBounds(true);

            Bitmap preview = createTypedSignatureBitmap(text, style);
            imageView.setImageBitmap(preview);

            imageView.setOnClickListener(v -> {
                Bitmap typedSignature = createTypedSignatureBitmap(text, style);

                saveSignatureToInternalStorage(typedSignature, this);

                String dateText = getSelectedDateText(checkAddDate, spinnerDateFormat);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                styleDialog.dismiss();

                addSignatureOverlay(typedSignature, dateText);
            });

            layout.addView(label);

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    150
            );
            imageParams.setMargins(0, 0, 0, 12);

            layout.addView(imageView, imageParams);
        }

        styleDialog.show();
    }

    /**
     * Replaces the source overlay with one copy per page, each sharing its bitmap and copying its
     * ratios, tint, opacity and rotation. The page count comes from the viewer's adapter, or 1 if
     * none is found. The copies are not pushed onto undoStack, so undo does not remove them.
     */
    private void applySignatureToAllPages(SignatureItem source) {
        if (source == null || source.bitmap == null) return;

        activeSignatures.remove(source);

        if (source.view != null && source.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) source.view.getParent()).removeView(source.view);
        }

        int totalPages =
                pdfRecyclerView != null &&
                        pdfRecyclerView.getAdapter() != null
                        ? pdfRecyclerView.getAdapter().getItemCount()
                        : 1;

        for (int page = 0; page < totalPages; page++) {
            DraggableSignatureView signatureView = new DraggableSignatureView(this);

            signatureView.setSignature(source.bitmap);
            signatureView.setDateText(source.dateText);
            // The size is taken from the source view's current pixel size; refresh then resizes
            // each copy on the current page from its ratios.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            source.view.getWidth(),
                            source.view.getHeight()
                    );
            params.gravity = Gravity.CENTER;
            signatureView.setLayoutParams(params);

            SignatureItem item = new SignatureItem(
                    signatureView,
                    source.bitmap,
                    source.dateText,
                    page
            );

            item.tintColor =
                    source.tintColor;

            signatureView.setSignatureColor(
                    item.tintColor
            );

            item.opacity = source.opacity;
            item.rotation = source.rotation;

            signatureView.setSignatureRotation(
                    item.rotation
            );

            signatureView.setSignatureOpacity(
                    item.opacity
            );

            item.relX = source.relX;
            item.relY = source.relY;
            item.relW = source.relW;
            item.relH = source.relH;

            setupSignatureListeners(signatureView, item);
            activeSignatures.add(item);
        }

        refreshSignatureOverlaysForCurrentPage();

        Toast.makeText(
                this,
                "Signature applied to all pages",
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * List index maps to a color, with black as the fallback; the choice updates both the overlay
     * and tintColor, which the save step uses.
     */
    private void showSignatureColorDialog(SignatureItem item) {

        String[] colors = {
                "Black",
                "Blue",
                "Red",
                "Green"
        };

        new AlertDialog.Builder(this)
                .setTitle("Choose Color")
                .setItems(
                        colors,
                        (dialog, which) -> {

                            int selectedColor =
                                    Color.BLACK;

                            if (which == 1) {
                                selectedColor =
                                        Color.BLUE;
                            }
                            else if (which == 2) {
                                selectedColor =
                                        Color.RED;
                            }
                            else if (which == 3) {
                                selectedColor =
                                        Color.GREEN;
                            }

                            item.tintColor =
                                    selectedColor;

                            item.view
                                    .setSignatureColor(
                                            selectedColor
                                    );
                        }
                )
                .show();
    }

    /**
     * Wires drag, delete and the options menu for one overlay; each listener acts on this one
     * item.
     */
    private void setupSignatureListeners(DraggableSignatureView signatureView, SignatureItem item) {
        // Each reported move re-measures the ratios, so the stored position follows the last drag.
        signatureView.setPositionUpdateListener(() -> saveSignatureRatios(item));

        // Deleting pushes the item onto undoStack; since it is no longer active, undo then
        // restores it.
        signatureView.setDeleteListener(v -> {
            activeSignatures.remove(item);
            undoStack.add(
                    item
            );

            redoStack.clear();
            signature_overlay_container.removeView(item.view);
        });

        signatureView.setActionListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("Signature Options")
                    .setItems(
                            new String[]{
                                    "Copy Signature",
                                    "Delete Signature",
                                    "Apply to All Pages",
                                    "Opacity",
                                    "Color",
                                    "Undo Last Action",
                                    "Redo Last Action"
                            },
                            (dialog, which) -> {
                                if (which == 0) {

                                    // Bitmap.getConfig can return null, so ARGB_8888 is used in
                                    // that case for a mutable copy independent of the placed
                                    // overlay.
                                    copiedSignatureBitmap =
                                            item.bitmap.copy(
                                                    item.bitmap.getConfig() != null
                                                            ? item.bitmap.getConfig()
                                                            : Bitmap.Config.ARGB_8888,
                                                    true
                                            );

                                    copiedSignatureDateText =
                                            item.dateText;

                                    Toast.makeText(
                                            this,
                                            "Signature copied. Go to target page and tap the sign button.",
                                            Toast.LENGTH_LONG
                                    ).show();
                                }
                                else if (which == 1) {

                                    activeSignatures.remove(item);
                                    undoStack.add(
                                            item
                                    );

                                    redoStack.clear();
                                    signature_overlay_container.removeView(item.view);
                                }
                                else if (which == 2) {

                                    // The ratios are refreshed before copying so every page gets
                                    // the position shown right now.
                                    saveSignatureRatios(item);
                                    applySignatureToAllPages(item);
                                }
                                else if (which == 3) {

                                    showOpacityDialog(item);
                                }
                                else if (which == 4) {

                                    showSignatureColorDialog(item);
                                }
                                else if (which == 5) {

                                    undoLastSignatureAction();
                                }
                                else if (which == 6) {

                                    redoLastSignatureAction();
                                }
                            }
                    )
                    .show();
        });
    }

    /**
     * Pops the last recorded item and reverses it: an active item (a placement) is removed, an
     * inactive one (a deletion) is restored. Either way it moves to redoStack.
     */
    private void undoLastSignatureAction() {

        if (undoStack.isEmpty()) {

            Toast.makeText(
                    this,
                    "Nothing to undo",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        SignatureItem item =
                undoStack.remove(
                        undoStack.size() - 1
                );

        if (activeSignatures.contains(item)) {

            activeSignatures.remove(item);

            if (item.view.getParent() instanceof ViewGroup) {

                ((ViewGroup) item.view.getParent())
                        .removeView(item.view);
            }

            redoStack.add(
                    item
            );

            Toast.makeText(
                    this,
                    "Signature removed",
                    Toast.LENGTH_SHORT
            ).show();
        }
        else {

            activeSignatures.add(item);

            redoStack.add(
                    item
            );

            Toast.makeText(
                    this,
                    "Signature restored",
                    Toast.LENGTH_SHORT
            ).show();
        }

        // A restored item becomes visible only if it belongs to the page in view; otherwise it
        // shows when that page is reached.
        refreshSignatureOverlaysForCurrentPage();
    }

    /**
     * Same toggle as undo but driven by redoStack; the item goes back onto undoStack and the
     * remaining redo entries are dropped.
     */
    private void redoLastSignatureAction() {

        if (redoStack.isEmpty()) {

            Toast.makeText(
                    this,
                    "Nothing to redo",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        SignatureItem item =
                redoStack.remove(
                        redoStack.size() - 1
                );

        if (activeSignatures.contains(item)) {

            activeSignatures.remove(item);

            if (item.view.getParent() instanceof ViewGroup) {

                ((ViewGroup) item.view.getParent())
                        .removeView(item.view);
            }

            undoStack.add(
                    item
            );

            redoStack.clear();

            Toast.makeText(
                    this,
                    "Redo: signature removed",
                    Toast.LENGTH_SHORT
            ).show();
        }
        else {

            activeSignatures.add(item);

            undoStack.add(
                    item
            );

            redoStack.clear();

            Toast.makeText(
                    this,
                    "Redo: signature restored",
                    Toast.LENGTH_SHORT
            ).show();
        }

        refreshSignatureOverlaysForCurrentPage();
    }

    /**
     * Draws text in bold red inside a rounded red border on a 700 x 260 canvas, then crops. The
     * border stroke is 10 px centered on an outline inset 25 px, so it reaches about 20 px from
     * each edge and the crop keeps roughly 661 x 221.
     */
    private Bitmap createTextStampBitmap(String text) {

        int width = 700;
        int height = 260;

        Bitmap bitmap =
                Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                );

        Canvas canvas =
                new Canvas(
                        bitmap
                );

        Paint paint =
                new Paint(
                        Paint.ANTI_ALIAS_FLAG
                );

        paint.setColor(
                Color.RED
        );

        paint.setStyle(
                Paint.Style.STROKE
        );

        paint.setStrokeWidth(
                10f
        );

        RectF border =
                new RectF(
                        25f,
                        25f,
                        width - 25f,
                        height - 25f
                );

        canvas.drawRoundRect(
                border,
                22f,
                22f,
                paint
        );

        // Switches to fill before drawing text; otherwise the stroke style would outline the
        // letters.
        paint.setStyle(
                Paint.Style.FILL
        );

        paint.setStrokeWidth(
                0f
        );

        paint.setFakeBoldText(
                true
        );

        paint.setTextSize(
                82f
        );

        paint.setTypeface(
                Typeface.create(
                        Typeface.SANS_SERIF,
                        Typeface.BOLD
                )
        );

        Rect bounds =
                new Rect();

        paint.getTextBounds(
                text,
                0,
                text.length(),
                bounds
        );

        float x =
                (width - bounds.width()) / 2f;

        float y =
                (height + bounds.height()) / 2f;

        canvas.drawText(
                text,
                x,
                y,
                paint
        );

        return cropTransparentBorders(
                bitmap
        );
    }

    /**
     * Loads the picked PDF off the UI thread with PDFBox using temp-file memory, saves a copy into
     * the cache, and returns {pageCount, path} on success or {message, null} on failure.
     */
    private class ExtractTextTask extends AsyncTask<Uri, Void, Object[]> {
        private final Context context;
        private final String password;
        private ProgressDialog dialog;
        private Uri fileUri;

        ExtractTextTask(Context context, String password) {
            this.context = context;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading Document...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Object[] doInBackground(Uri... params) {
            fileUri = params[0];
            try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
                PDDocument document;
                try {
                    document = PDDocument.load(inputStream, password, MemoryUsageSetting.setupTempFileOnly());
                } catch (InvalidPasswordException e) {
                    // The marker string tells onPostExecute to ask for a password instead of
                    // showing an error.
                    return new Object[]{"PASSWORD_REQUIRED", null};
                }

                try {
                    int pageCount = document.getNumberOfPages();

                    // Every load writes to the same cache file name, so the previous document's
                    // copy is overwritten.
                    File tempFile = new File(context.getCacheDir(), "current_study_file.pdf");
                    document.save(tempFile);

                    return new Object[]{pageCount, tempFile.getAbsolutePath()};
                } finally {
                    document.close();
                }
            } catch (Exception e) {
                return new Object[]{"Error: " + e.getMessage(), null};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            // The context passed in is always this activity, so the cast reaches its fields and
            // methods.
            SignPDFActivity activity = (SignPDFActivity) context;

            String errorType = String.valueOf(result[0]);

            if ("PASSWORD_REQUIRED".equals(errorType)) {
                activity.showPasswordDialog(fileUri);
            } else if (result[1] != null) {
                activity.tempPdfPath = (String) result[1];

                activity.pdfView.setVisibility(View.VISIBLE);
                activity.pdfView.initWithFile(new File(activity.tempPdfPath));
                // The 800 ms delay gives PdfRendererView time to create its RecyclerView before
                // page tracking searches for it.
                activity.pdfView.postDelayed(() -> activity.setupPdfPageTracking(), 800);
                activity.fabSign.setVisibility(View.VISIBLE);
                activity.uploadButton.setVisibility(View.GONE);
            } else {
                // Any other result carries the error message in result[0], shown as a long toast.
                Toast.makeText(activity, errorType, Toast.LENGTH_LONG).show();
            }
        }
    }

}
