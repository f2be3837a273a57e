/*
 * Lets the user mark up a PDF given by path. Pages are rendered one at a time with PdfRenderer
 * into an image view. Strokes and shapes go to a SinglePageAnnotationView layer, while text boxes,
 * images, comment pins, signatures and stamps are added as draggable children of the editor root.
 * Every overlay stores a page index and showPage only shows the ones matching the current page, so
 * the lists and the root hold the work for all pages at once. Saving asks for a name, passes an
 * internet check and an ad step, then reloads the file with PdfBox on a worker thread, maps each
 * overlay from screen pixels into page units through the displayed page rectangle, appends it to
 * its page and copies the result into Downloads. Premium status gates image insertion, signature
 * import and custom stamps, and decides whether a banner is loaded; the banner's height feeds the
 * top margin of the page views.
 */
package dalrilia.documentviewer.activities.annotatesign;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.PremiumActivity;
import dalrilia.documentviewer.activities.SplashActivity;
import dalrilia.documentviewer.adapters.SavedSignatureAdapter;
import dalrilia.documentviewer.admobAds.BannerManager;
import dalrilia.documentviewer.draggables.DraggableCommentAnnotationView;
import dalrilia.documentviewer.draggables.DraggableImageAnnotationView;
import dalrilia.documentviewer.draggables.DraggableSignatureView;
import dalrilia.documentviewer.draggables.DraggableTextAnnotationView;
import dalrilia.documentviewer.modelClasses.SavedSignatureItem;
import dalrilia.documentviewer.utils.AdManager;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PremiumUser;

import android.content.ContentValues;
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import com.tom_roush.pdfbox.util.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All overlays for every page live together as children of the editorRoot frame and in the
 * per-kind lists below; a page change never removes them, it only flips visibility by the stored
 * page index. These lists drive the unsaved-change check, export and the post-save cleanup, so a
 * new overlay kind has to be added in all three places.
 */
public class SinglePageEditorActivity extends AppCompatActivity {
    /**
     * Request code routed in onActivityResult to addImageToPage. It must stay distinct from the
     * signature (88) and stamp (89) codes, since routing is decided by this number alone.
     */
    private static final int PICK_IMAGE_REQUEST = 202;
    // 🔥 Banner
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Strip that holds the banner; applyEditorContentTopMargin adds its laid-out height to the
     * content's top margin only while it is VISIBLE.
     */
    private LinearLayout linearBanner;
    private RelativeLayout topBanner;
    /**
     * There are two banner paths: bannerManager when checkPremiumForBanner picks the managed
     * loader, adview when loadBanner builds the view itself. Both are paused, resumed and
     * destroyed with the activity, and either may stay null.
     */
    private BannerManager bannerManager;
    private AdView adview;

    /**
     * Both image-import codes share one pipeline in onActivityResult (white removal, then
     * transparent-border crop); only PICK_SIGNATURE_IMAGE can attach a date line.
     */
    private static final int PICK_SIGNATURE_IMAGE = 88;
    private static final int PICK_STAMP_IMAGE = 89;

    private ImageButton btnPrev, btnNext, btnPen, btnHighlighter, btnEraser, btnUndo, btnRedo, btnColor, btnSavePdf, btnText, btnOpacity;
    private ImageButton btnAlignLeft, btnAlignCenter, btnAlignRight;
    private ImageButton btnImage, btnSign, btnLine, btnArrow, btnRectangle, btnCircle, btnShapes;

    /**
     * Edge and centre guides shown and hidden through attachSnapGuideListener while a text box is
     * dragged, one flag per guide view.
     */
    private View leftSnapGuide, rightSnapGuide, topSnapGuide, bottomSnapGuide;
    private View verticalSnapGuide, horizontalSnapGuide;

    /**
     * Record for one placed signature or stamp: the on-screen view plus the source bitmap and the
     * properties export needs. pageIndex decides both on which page the view is shown and into
     * which PDF page it is drawn. tintColor and opacity are written here and to the view together,
     * so preview and export agree.
     */
    private static class SignatureItem {
        DraggableSignatureView view;
        Bitmap bitmap;
        String dateText;
        /**
         * Both creation paths replace this default right after construction with the colour the
         * view reports or the source's tint.
         */
        int tintColor = Color.BLACK;
        /**
         * Kept within 0.1–1 by showOpacityDialog and used at export as the fill alpha of the
         * signature image.
         */
        float opacity = 1f;
        int pageIndex;
        /**
         * Set for copies made by addSignatureOverlayForPage; export reads the rotation from the
         * view instead.
         */
        float rotation = 0f;

        SignatureItem(DraggableSignatureView view, Bitmap bitmap, String dateText, int pageIndex) {
            this.view = view;
            this.bitmap = bitmap;
            this.dateText = dateText;
            this.pageIndex = pageIndex;
        }
    }

    /**
     * Shows the one-based page and total after each showPage; tapping it opens the jump dialog.
     */
    private TextView txtPage;

    /**
     * Drawing layer over the page image. It holds strokes per page index and is asked for one
     * bitmap per page when saving.
     */
    SinglePageAnnotationView annotationView;

    ImageButton btnUnderline, btnItalic, btnBold;
    private LinearLayout textAlignPanel;
    private LinearLayout inlineOpacityPanel;
    private TextView txtInlineOpacityValue;
    private SeekBar seekInlineOpacity;

    /**
     * Renderer state for the open PDF. PdfRenderer allows a single open page at a time, so
     * currentPage is closed before another is opened, and closePdf releases the page, the renderer
     * and the descriptor in that order.
     */
    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page currentPage;
    private ParcelFileDescriptor fileDescriptor;

    private ImageView pdfPageImage;

    /**
     * File that save reloads with PdfBox; null means nothing is open, and both save entry points
     * then refuse. Saving never replaces it, so each save starts again from this unannotated file.
     */
    private File currentPdfFile;

    /**
     * Zero-based index of the rendered page, compared against every overlay's page index.
     * totalPages stays 0 until a PDF with pages opens.
     */
    private int currentPageIndex = 0;
    private int totalPages = 0;

    /**
     * Swatch views in colorPanel; each click goes through selectPenColor.
     */
    private View colorBlack, colorRed, colorBlue, colorGreen, colorYellow;
    private LinearLayout colorPanel, opacityPanel;

    /**
     * Option panels that hideAllToolPanels closes before most tool changes.
     */
    private LinearLayout sizePanel, shapesPanel, textStylePanel;

    /**
     * Horizontally scrolling main toolbar; hidden during setup and made visible again once the
     * editor is ready.
     */
    private HorizontalScrollView editorToolbarScroll;

    /**
     * Labels of the shared size panel. The size and inline-opacity listeners compare
     * txtSizeLabel's text with the literal "Text Size" to decide whether a slider move targets a
     * text box, so that label resource must read exactly that.
     */
    private TextView txtSizeLabel, txtSizeValue, txtOpacityValue;

    /**
     * seekToolSize is shared by pen, highlighter, eraser and text; seekOpacity serves the separate
     * opacity panel.
     */
    private SeekBar seekToolSize, seekOpacity;

    /**
     * Tell the shared size slider and selectPenColor which tool is active. Tool buttons set them
     * as a pair and resetDrawingStyleToDefault clears both; both false means pen, shape or text.
     */
    private boolean sizePanelForEraser = false;
    private boolean sizePanelForHighlighter = false;

    /**
     * Every text box on every page, in creation order. selectedTextBox is the one the style
     * buttons, sliders and colour swatches act on; null sends those controls to the drawing layer
     * instead.
     */
    private final List<DraggableTextAnnotationView> textAnnotations = new ArrayList<>();
    private DraggableTextAnnotationView selectedTextBox = null;

    /**
     * When true, the next ACTION_DOWN that reaches the root places a comment pin at the touch
     * point and turns this back off.
     */
    private boolean commentMode = false;

    /**
     * Comment pins and inserted images for all pages; each view carries its own page index.
     */
    private final List<DraggableCommentAnnotationView> commentAnnotations = new ArrayList<>();
    private final List<DraggableImageAnnotationView> imageAnnotations = new ArrayList<>();
    /**
     * One-shot clipboard filled by Copy Signature and consumed by the next Sign tap, which places
     * it and sets both fields back to null.
     */
    private Bitmap copiedSignatureBitmap = null;
    private String copiedSignatureDateText = null;


    /**
     * activeSignatures is what is shown, exported and counted as unsaved work. Every placement
     * also goes onto undoStack and empties redoStack; deleting a signature removes it from
     * activeSignatures only.
     */
    private final List<SignatureItem> activeSignatures = new ArrayList<>();
    private final List<SignatureItem> undoStack = new ArrayList<>();
    private final List<SignatureItem> redoStack = new ArrayList<>();
    /**
     * Signature bottom sheet kept open while the image picker runs, so onActivityResult can close
     * it once the imported signature or stamp is placed.
     */
    private BottomSheetDialog pendingSignatureDialog;
    /**
     * The tool strip toggled by the eye button; a different view from editorToolbarScroll.
     */
    private LinearLayout bottomToolsScrollView;
    /**
     * Binds views and wires listeners, then opens the PDF passed as "pdf_path". Most listeners
     * only capture fields and run later, but the calls made directly here (checkPremiumForBanner,
     * enterViewMode, openExistingPdfFile) need the views they touch to be bound first, which is
     * why they sit where they do.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_page_editor);
        // Window bar colours and the top-bar inset listener are set before anything else, so the
        // first inset pass already sizes the top bar and the content margin.
        fixStatusBarAndEditorTopBar();
        applyEditorTopBarStatusPadding();
        // Offset the bottom toolbar and panels by the navigation bar inset
        applyBottomToolbarNavigationInset();

        ImageButton btnEditorBack = findViewById(R.id.btnEditorBack);

        // The top-bar back arrow and the system back callback registered at the end both go
        // through handleEditorBackPress, so both ask before discarding edits.
        btnEditorBack.setOnClickListener(v -> handleEditorBackPress());

        shimmerFrameLayout  = findViewById(R.id.bannerShimmer);
        topBanner = findViewById(R.id.topBanner);
        linearBanner = findViewById(R.id.linearBanner);

        txtPage = findViewById(R.id.txtPage);
        Toast.makeText(
                this,
                "Tap a tool below to begin editing.",
                Toast.LENGTH_SHORT
        ).show();
        txtPage.setOnClickListener(v -> showJumpToPageDialog());
        btnToggleBottomTools = findViewById(R.id.btnToggleBottomTools);
        bottomToolsScrollView = findViewById(R.id.editorToolbar);
        // The toggle state comes from the layout's initial visibility rather than the field
        // default, so the first icon matches what is on screen.
        bottomToolsVisible = bottomToolsScrollView.getVisibility() == View.VISIBLE;
        updateBottomToolsToggleIcon();

        btnToggleBottomTools.setOnClickListener(v -> {
            bottomToolsVisible = !bottomToolsVisible;

            // GONE rather than INVISIBLE, so the strip gives its space back while hidden.
            if (bottomToolsVisible) {
                bottomToolsScrollView.setVisibility(View.VISIBLE);
            } else {
                bottomToolsScrollView.setVisibility(View.GONE);
            }

            updateBottomToolsToggleIcon();
        });
        crown_btn_image = findViewById(R.id.crown_btn_image);
        // The crown icon appears only for non-premium users; the flag is read once here, so the
        // icon does not change while the screen stays open.
        if(!new PremiumUser(getApplicationContext()).getPremiumUser()) {
            crown_btn_image.setVisibility(View.VISIBLE);
        }
        else {
            crown_btn_image.setVisibility(View.GONE);
        }
        // Needs the three banner views bound just above.
        checkPremiumForBanner();
        btnBold = findViewById(R.id.btnBold);
        btnItalic = findViewById(R.id.btnItalic);
        btnUnderline = findViewById(R.id.btnUnderline);

        textAlignPanel = findViewById(R.id.textAlignPanel);
        btnAlignLeft = findViewById(R.id.btnAlignLeft);
        btnAlignCenter = findViewById(R.id.btnAlignCenter);
        btnAlignRight = findViewById(R.id.btnAlignRight);

        inlineOpacityPanel = findViewById(R.id.inlineOpacityPanel);
        txtInlineOpacityValue = findViewById(R.id.txtInlineOpacityValue);
        seekInlineOpacity = findViewById(R.id.seekInlineOpacity);

        // Alignment buttons do nothing without a selected box. The gravity values set here must
        // stay identical to the three that selectTextBox compares against, or its highlight stops
        // matching. resetToolbarButtons clears every highlight first, the text tool's included.
        btnAlignLeft.setOnClickListener(v -> {
            if (selectedTextBox != null) {
                selectedTextBox.setTextAlignmentValue(Gravity.START | Gravity.CENTER_VERTICAL);
                resetToolbarButtons();
                btnAlignLeft.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            }
        });

        btnAlignCenter.setOnClickListener(v -> {
            if (selectedTextBox != null) {
                selectedTextBox.setTextAlignmentValue(Gravity.CENTER);
                resetToolbarButtons();
                btnAlignCenter.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            }
        });

        btnAlignRight.setOnClickListener(v -> {
            if (selectedTextBox != null) {
                selectedTextBox.setTextAlignmentValue(Gravity.END | Gravity.CENTER_VERTICAL);
                resetToolbarButtons();
                btnAlignRight.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            }
        });

        btnSign = findViewById(R.id.btnSign);
        // Sign turns drawing off and clears the text selection, then either places the clipboard
        // signature or opens the signature sheet.
        btnSign.setOnClickListener(v -> {
            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();
            btnSign.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            selectedTextBox = null;
            resetDrawingStyleToDefault();
            annotationView.setDrawingEnabled(false);

            // A fresh mutable ARGB_8888 copy is placed, so the new item never shares the
            // clipboard's bitmap. The clipboard is emptied after one use, so the next Sign tap
            // opens the signature sheet again.
            if (copiedSignatureBitmap != null) {
                addSignatureOverlay(
                        copiedSignatureBitmap.copy(Bitmap.Config.ARGB_8888, true),
                        copiedSignatureDateText
                );

                copiedSignatureBitmap = null;
                copiedSignatureDateText = null;

                Toast.makeText(this, "Copied signature placed", Toast.LENGTH_SHORT).show();
            } else {
                showSignaturePadDialog();
            }
        });

        leftSnapGuide = findViewById(R.id.leftSnapGuide);
        rightSnapGuide = findViewById(R.id.rightSnapGuide);
        topSnapGuide = findViewById(R.id.topSnapGuide);
        bottomSnapGuide = findViewById(R.id.bottomSnapGuide);

        verticalSnapGuide = findViewById(R.id.verticalSnapGuide);
        horizontalSnapGuide = findViewById(R.id.horizontalSnapGuide);


        btnCircle = findViewById(R.id.btnCircle);
        // Shape buttons switch the drawing layer into their mode with black ink at 100% and
        // highlight themselves. They skip hideAllToolPanels, so the shapes panel stays open for
        // another pick, while resetToolbarButtons still takes the highlight off the Shapes button.
        btnCircle.setOnClickListener(v -> {
            resetDrawingStyleToDefault();
            resetToolbarButtons();
            annotationView.setDrawingEnabled(true);
            annotationView.setCircleMode();
            btnCircle.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnCircle.setSelected(true);
        });

        btnRectangle = findViewById(R.id.btnRectangle);
        btnRectangle.setOnClickListener(v -> {
            resetDrawingStyleToDefault();
            resetToolbarButtons();
            annotationView.setDrawingEnabled(true);
            annotationView.setRectangleMode();
            btnRectangle.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnRectangle.setSelected(true);
        });

        btnArrow = findViewById(R.id.btnArrow);
        btnArrow.setOnClickListener(v -> {
            resetDrawingStyleToDefault();
            resetToolbarButtons();
            annotationView.setDrawingEnabled(true);
            annotationView.setArrowMode();
            btnArrow.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnArrow.setSelected(true);
        });

        btnLine = findViewById(R.id.btnLine);
        btnLine.setOnClickListener(v -> {
            resetDrawingStyleToDefault();
            resetToolbarButtons();
            annotationView.setDrawingEnabled(true);
            annotationView.setLineMode();
            btnLine.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnLine.setSelected(true);
        });


        btnShapes = findViewById(R.id.btnShapes);
        shapesPanel = findViewById(R.id.shapesPanel);

        // Toggles the shapes panel. Visibility is read before hideAllToolPanels, because that call
        // would always leave it closed; a second tap therefore just closes everything. Drawing
        // stays off until a shape in the panel is picked.
        btnShapes.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_ShapesClicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            boolean shapesVisible = shapesPanel.getVisibility() == View.VISIBLE;

            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();

            if (shapesVisible) {
                annotationView.setDrawingEnabled(false);
                return;
            }

            resetDrawingStyleToDefault();
            annotationView.setDrawingEnabled(false);
            shapesPanel.setVisibility(View.VISIBLE);
            btnShapes.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnShapes.setSelected(true);
        });

        editorToolbarScroll = findViewById(R.id.editorToolbarScroll);
        // Hidden during setup; enterViewMode further down and the PDF-open methods show it again.
        editorToolbarScroll.setVisibility(View.GONE);

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);

        btnPen = findViewById(R.id.btnPen);
        btnColor = findViewById(R.id.btnColor);
        btnOpacity = findViewById(R.id.btnOpacity);
        btnEraser = findViewById(R.id.btnEraser);
        btnUndo = findViewById(R.id.btnUndo);
        btnRedo = findViewById(R.id.btnRedo);
        btnSavePdf = findViewById(R.id.btnSavePdf);

        colorPanel = findViewById(R.id.colorPanel);
        colorBlack = findViewById(R.id.colorBlack);
        colorRed = findViewById(R.id.colorRed);
        colorBlue = findViewById(R.id.colorBlue);
        colorGreen = findViewById(R.id.colorGreen);
        colorYellow = findViewById(R.id.colorYellow);

        sizePanel = findViewById(R.id.sizePanel);
        shapesPanel = findViewById(R.id.shapesPanel);
        textStylePanel = findViewById(R.id.textStylePanel);
        txtSizeLabel = findViewById(R.id.txtSizeLabel);
        txtSizeValue = findViewById(R.id.txtSizeValue);
        seekToolSize = findViewById(R.id.seekToolSize);

        opacityPanel = findViewById(R.id.opacityPanel);
        txtOpacityValue = findViewById(R.id.txtOpacityValue);
        seekOpacity = findViewById(R.id.seekOpacity);

        btnHighlighter = findViewById(R.id.btnHighlighter);

        pdfPageImage = findViewById(R.id.pdfPageImage);


        annotationView = findViewById(R.id.annotationView);



        FrameLayout root = findViewById(R.id.editorRoot);
        // With clipping off, overlay children of the root can draw past their own bounds and into
        // the root's padding.
        root.setClipChildren(false);
        root.setClipToPadding(false);



        // A ViewGroup's touch listener runs only for touches its children did not take, and this
        // one acts on ACTION_DOWN only; returning false there means the rest of that gesture is
        // not delivered to it. The checks run in order: taps on a comment pin pass through,
        // comment mode places a pin and consumes the tap, and taps on the toolbar, an open panel
        // or a text box pass through.
        root.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            for (DraggableCommentAnnotationView comment : commentAnnotations) {
                if (isTouchInsideView(event, comment)) {
                    return false;
                }
            }

            if (commentMode) {
                addCommentAt(event.getX(), event.getY());
                commentMode = false;
                return true;
            }

            if (isTouchInsideView(event, editorToolbarScroll) ||
                    isTouchInsideView(event, sizePanel) ||
                    isTouchInsideView(event, colorPanel) ||
                    isTouchInsideView(event, opacityPanel) ||
                    isTouchInsideView(event, shapesPanel)) {
                return false;
            }

            for (DraggableTextAnnotationView textBox : textAnnotations) {
                if (isTouchInsideView(event, textBox)) {
                    return false;
                }
            }

            // Blank PDF area touch karega tab selected text box se finish karo.
            boolean hadSelectedTextBox = selectedTextBox != null;

            // Any other tap clears the selection and ends editing in every box on every page. The
            // tap is consumed only if a box had been selected; with nothing selected the same
            // reset runs but the event is not consumed.
            selectedTextBox = null;

            for (DraggableTextAnnotationView item : textAnnotations) {
                item.setSelectedState(false);
                item.finishEditing();
            }

            return hadSelectedTextBox;
        });


        // Inline opacity slider under the size panel. The value is floored at 10%, so progress 4
        // shows 10% and applies 0.1. The listener ignores fromUser, so every setProgress call made
        // by tool buttons or selectTextBox also applies its value whenever the progress actually
        // changes.
        seekInlineOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = Math.max(10, progress);

                txtInlineOpacityValue.setText(value + "%");

                // Agar text selected hai and size label "Text Size" hai → text opacity change karega
                if (selectedTextBox != null &&
                        txtSizeLabel.getText().toString().equals("Text Size")) {

                    // Reaches a text box only when one is selected and the size label reads
                    // exactly "Text Size"; under the pen, highlighter or eraser label the same
                    // move goes to the drawing layer even if a box is still selected.
                    selectedTextBox.setTextOpacity(value / 100f);
                } else {
                    // Pen / Highlighter / Shape / annotation opacity
                    annotationView.setOpacityPercent(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });


        // Page image, drawing layer, arrows and page counter stay hidden until a PDF opens; the
        // open methods show them.
        pdfPageImage.setVisibility(View.GONE);
        annotationView.setVisibility(View.GONE);


        btnPrev.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        txtPage.setVisibility(View.GONE);
        btnText = findViewById(R.id.btnText);
        // Text adds a new box right away, centred on the current page, and puts it into editing
        // with drawing turned off.
        btnText.setOnClickListener(v -> {
            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();

            btnText.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnText.setSelected(true);

            resetDrawingStyleToDefault();
            annotationView.setDrawingEnabled(false);
            addTextBox();
        });

        btnImage = findViewById(R.id.btnImage);
        btnImage.setOnClickListener(v -> {
            // The premium check comes before any panel or selection reset, so a non-premium tap
            // leaves the editor as it was. The picked image comes back in onActivityResult under
            // PICK_IMAGE_REQUEST.
            if (!isPremiumUser()) {
                showPremiumDialog();
                return;
            }
            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();
            resetDrawingStyleToDefault();
            btnImage.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            annotationView.setDrawingEnabled(false);

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE_REQUEST);
        });
        // While a stroke is in progress the page arrows fade out over 150 ms and become GONE. When
        // it ends they come back by the same rule showPage uses: GONE for a single page, INVISIBLE
        // at either end so the layout keeps their space.
        annotationView.setDrawingTouchListener(new SinglePageAnnotationView.DrawingTouchListener() {
            @Override
            public void onDrawingStarted() {

                // smooth hide
                btnPrev.animate()
                        .alpha(0f)
                        .setDuration(150)
                        .withEndAction(() -> btnPrev.setVisibility(View.GONE));

                btnNext.animate()
                        .alpha(0f)
                        .setDuration(150)
                        .withEndAction(() -> btnNext.setVisibility(View.GONE));
            }

            @Override
            public void onDrawingEnded() {
                if (totalPages <= 1) {
                    btnPrev.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    return;
                }

                btnPrev.setVisibility(
                        currentPageIndex > 0 ? View.VISIBLE : View.INVISIBLE
                );

                btnNext.setVisibility(
                        currentPageIndex < totalPages - 1 ? View.VISIBLE : View.INVISIBLE
                );

                // smooth show
                btnPrev.setAlpha(0f);
                // Alpha is set to 0 first so the fade-in always starts from transparent.
                btnNext.setAlpha(0f);

                btnPrev.animate().alpha(1f).setDuration(150);
                btnNext.animate().alpha(1f).setDuration(150);
            }
        });

        // Pen toggles: if the pen size panel was open, the tap only closes panels and stops
        // drawing. Otherwise it sets pen mode, black and 100%, and seeds both sliders. The open
        // check compares with the literal "Pen Size", so it matches only while R.string.pen_size
        // has that exact text.
        btnPen.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_pen_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            boolean penSizeVisible = sizePanel.getVisibility() == View.VISIBLE
                    && txtSizeLabel.getText().toString().equals("Pen Size");

            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();

            if (penSizeVisible) {
                annotationView.setDrawingEnabled(false);
                return;
            }

            selectedTextBox = null;
            annotationView.setDrawingEnabled(true);
            resetDrawingStyleToDefault();

            btnPen.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnPen.setSelected(true);

            sizePanelForEraser = false;
            sizePanelForHighlighter = false;

            // Default pen style
            annotationView.setPenMode();
            annotationView.setPenColor(Color.BLACK);
            annotationView.setOpacityPercent(100);

            // The size slider starts at the layer's stroke width truncated to int; since its
            // listener applies progress changes, this setProgress also writes a width of at least
            // 2 back to the layer when the value differs from the slider's last one.
            int penSize = (int) annotationView.getStrokeWidthValue();

            txtSizeLabel.setText(R.string.pen_size);
            txtSizeValue.setText(String.valueOf(penSize));
            seekToolSize.setProgress(penSize);
            sizePanel.setVisibility(View.VISIBLE);

            // The inline opacity slider goes back to 100 to match the opacity set above.
            inlineOpacityPanel.setVisibility(View.VISIBLE);
            seekInlineOpacity.setProgress(100);
            txtInlineOpacityValue.setText("100%");
        });
        // Highlighter uses the same toggle rule keyed on "Highlighter Size". It sets yellow at 30%
        // and marks sizePanelForHighlighter, so a later swatch pick keeps the 30% translucency. It
        // skips resetDrawingStyleToDefault, which is why the selection is cleared by hand here.
        btnHighlighter.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_highlighter_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            boolean highlighterSizeVisible = sizePanel.getVisibility() == View.VISIBLE
                    && txtSizeLabel.getText().toString().equals("Highlighter Size");

            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();

            if (highlighterSizeVisible) {
                selectedTextBox = null;
                annotationView.setDrawingEnabled(false);
                return;
            }

            selectedTextBox = null;
            annotationView.setDrawingEnabled(true);
            btnHighlighter.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnHighlighter.setSelected(true);

            sizePanelForEraser = false;
            sizePanelForHighlighter = true;

            annotationView.setHighlighterMode();
            annotationView.setPenColor(Color.YELLOW);
            annotationView.setOpacityPercent(30);

            // The slider shows the highlighter width; moving it goes through the listener's
            // default branch, setStrokeWidth.
            int highlighterSize = (int) annotationView.getHighlighterWidthValue();

            txtSizeLabel.setText(R.string.highlighter_size);
            txtSizeValue.setText(String.valueOf(highlighterSize));
            seekToolSize.setProgress(highlighterSize);
            sizePanel.setVisibility(View.VISIBLE);

            inlineOpacityPanel.setVisibility(View.VISIBLE);
            seekInlineOpacity.setProgress(30);
            txtInlineOpacityValue.setText("30%");
        });


        // Eraser uses the same toggle rule keyed on "Eraser Size". sizePanelForEraser routes the
        // shared slider to setEraserWidth at twice the slider value, and no opacity panel is shown
        // for it.
        btnEraser.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_eraser_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            boolean eraserSizeVisible = sizePanel.getVisibility() == View.VISIBLE
                    && txtSizeLabel.getText().toString().equals("Eraser Size");

            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();

            if (eraserSizeVisible) {
                selectedTextBox = null;
                annotationView.setDrawingEnabled(false);
                return;
            }

            selectedTextBox = null;
            annotationView.setDrawingEnabled(true);

            resetDrawingStyleToDefault();

            btnEraser.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnEraser.setSelected(true);

            sizePanelForEraser = true;
            sizePanelForHighlighter = false;

            annotationView.setEraserMode();

            int eraserSize = (int) annotationView.getEraserWidthValue();

            txtSizeLabel.setText(R.string.eraser_size);
            txtSizeValue.setText(String.valueOf(eraserSize));
            seekToolSize.setProgress(eraserSize);
            sizePanel.setVisibility(View.VISIBLE);
        });

        // Undo and redo act on the drawing layer only; text boxes, images, comments and signatures
        // leave through their own delete actions.
        btnUndo.setOnClickListener(v -> {
            annotationView.undo();
        });

        btnRedo.setOnClickListener(v -> {
            annotationView.redo();
        });

        // Opens the swatch row. The pick is applied in selectPenColor, to the selected text box
        // or, without one, to the drawing ink. Opening the row does not change whether drawing is
        // enabled.
        btnColor.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_color_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);
            boolean colorPanelVisible = colorPanel.getVisibility() == View.VISIBLE;

            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();

            if (colorPanelVisible) {
                annotationView.setDrawingEnabled(false);
                return;
            }

            colorPanel.setVisibility(View.VISIBLE);
            btnColor.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnColor.setSelected(true);
        });
        // Opens the opacity panel. With a text box selected the slider is seeded from that box's
        // opacity, so 0.45 shows 45; otherwise it keeps its last value. A second tap closes it.
        btnOpacity.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_opacity_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);
            boolean opacityPanelVisible = opacityPanel.getVisibility() == View.VISIBLE;
            hideAllToolPanels();
            resetToolSelection();
            resetToolbarButtons();

            if (opacityPanelVisible) {
                return;
            }

            if (selectedTextBox != null) {
                int currentOpacity = (int) (selectedTextBox.getTextOpacity() * 100);
                seekOpacity.setProgress(currentOpacity);
                txtOpacityValue.setText(currentOpacity + "%");
            }

            opacityPanel.setVisibility(View.VISIBLE);
            btnOpacity.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            btnOpacity.setSelected(true);
        });

        btnPrev.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_previous_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);
            // Arrow taps are bounds-checked, so extra taps on the first or last page do nothing.
            if (currentPageIndex > 0) {
                showPage(currentPageIndex - 1);



            }
        });

        // Must run after every tool button and panel is bound, since it calls hideAllToolPanels
        // and both reset methods, which dereference them. It also makes the main toolbar visible
        // again before any PDF is loaded.
        enterViewMode();


        btnNext.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_next_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);
            if (currentPageIndex < totalPages - 1) {
                showPage(currentPageIndex + 1);

            }
        });

        // PdfBox-Android needs its resources initialised with a context before a document is
        // loaded, which first happens in saveAnnotatedPdf.
        PDFBoxResourceLoader.init(getApplicationContext());

        // Save goes through the file-name dialog; the document is written only once the ad step
        // calls back.
        btnSavePdf.setOnClickListener(v -> {
            String firebaseLogEvent = "btn_save_clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            showSaveAnnotatedPdfNameDialog();
        });

        colorBlack.setOnClickListener(v -> selectPenColor(Color.BLACK));
        colorRed.setOnClickListener(v -> selectPenColor(Color.RED));
        colorBlue.setOnClickListener(v -> selectPenColor(Color.BLUE));
        colorGreen.setOnClickListener(v -> selectPenColor(Color.GREEN));
        colorYellow.setOnClickListener(v -> selectPenColor(Color.YELLOW));

        btnPrev.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        // Text requested by the drawing layer at a point goes into that layer as a plain
        // annotation, not a draggable box; blank or all-space input adds nothing.
        annotationView.setTextRequestListener((x, y) -> {
            EditText input = new EditText(this);
            input.setHint("Enter text");
            input.setSingleLine(false);

            new AlertDialog.Builder(this)
                    .setTitle("Add Text")
                    .setView(input)
                    .setPositiveButton("Add", (dialog, which) -> {
                        String text = input.getText().toString().trim();
                        if (!text.isEmpty()) {
                            annotationView.addTextAnnotation(text, x, y);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Shared size slider with a floor of 2. Routing order: a selected text box, with the size
        // panel open and the label "Text Size", gets the value as text size; otherwise the eraser
        // gets twice the value (slider 12 gives width 24); otherwise the value becomes the stroke
        // width for pen, highlighter and shapes.
        seekToolSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = Math.max(2, progress);
                txtSizeValue.setText(String.valueOf(value));

                // Agar text selected hai and Text Size panel open hai → text size change karega
                if (selectedTextBox != null &&
                        sizePanel.getVisibility() == View.VISIBLE &&
                        txtSizeLabel.getText().toString().equals("Text Size")) {

                    selectedTextBox.setTextSizeValue(value);

                } else if (sizePanelForEraser) {
                    annotationView.setEraserWidth(value * 2);

                } else {
                    // ✅ Default → Pen / Shape / Line size
                    annotationView.setStrokeWidth(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        // Unlike the inline slider, this one sends its value to a selected text box whatever the
        // size label says. The floor is 10%: progress 7 shows 10% and sets opacity 0.1.
        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int opacity = Math.max(10, progress);

                txtOpacityValue.setText(opacity + "%");

                if (selectedTextBox != null) {
                    // Existing text selected hai → only text opacity change
                    selectedTextBox.setTextOpacity(opacity / 100f);
                } else {
                    // No text selected → pen / normal drawing opacity change
                    annotationView.setOpacityPercent(opacity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Style toggles flip the selected box's current state and light the button to match the
        // new value; without a selection they do nothing.
        btnBold.setOnClickListener(v -> {
            if (selectedTextBox != null) {
                boolean newBold = !selectedTextBox.isBold();
                selectedTextBox.setBold(newBold);

                btnBold.setBackgroundResource(
                        newBold ? R.drawable.bg_toolbar_button_selected
                                : R.drawable.bg_toolbar_button
                );
            }
        });

        btnItalic.setOnClickListener(v -> {
            if (selectedTextBox != null) {
                boolean newItalic = !selectedTextBox.isItalic();
                selectedTextBox.setItalic(newItalic);

                btnItalic.setBackgroundResource(
                        newItalic ? R.drawable.bg_toolbar_button_selected
                                : R.drawable.bg_toolbar_button
                );
            }
        });

        btnUnderline.setOnClickListener(v -> {
            if (selectedTextBox != null) {
                boolean newUnderline = !selectedTextBox.isUnderline();
                selectedTextBox.setUnderline(newUnderline);

                btnUnderline.setBackgroundResource(
                        newUnderline ? R.drawable.bg_toolbar_button_selected
                                : R.drawable.bg_toolbar_button
                );
            }
        });
        // A missing or blank path leaves the editor without a document: the page views stay hidden
        // and save reports that no PDF is open.
        String pdfPath = getIntent().getStringExtra("pdf_path");

        if (pdfPath != null && !pdfPath.trim().isEmpty()) {
            openExistingPdfFile(new File(pdfPath));
        }


    // Registered with this activity as lifecycle owner and enabled from the start, so every system
    // back press goes through the unsaved-changes check.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleEditorBackPress();
        }
    });



    }

    /**
     * Crown icon shown only to non-premium users, set once in onCreate.
     */
    private ImageView crown_btn_image;
    private ImageView btnToggleBottomTools;
    /**
     * True while the tool strip is shown; onCreate overwrites it with the strip's real starting
     * visibility.
     */
    private boolean bottomToolsVisible = true;

    /**
     * Finishes at once when nothing is on any page; otherwise it asks first.
     */
    private void handleEditorBackPress() {
        if (hasUnsavedEditorChanges()) {
            showExitWithoutSavingDialog();
        } else {
            finish();
        }
    }

    /**
     * The icon shows what a tap will do: eye-off while the strip is visible, eye while hidden. It
     * returns early if the button is not bound yet.
     */
    private void updateBottomToolsToggleIcon() {
        if (btnToggleBottomTools == null) return;

        if (bottomToolsVisible) {
            btnToggleBottomTools.setImageResource(R.drawable.ic_eye_off);
        } else {
            btnToggleBottomTools.setImageResource(R.drawable.ic_eye);
        }
    }

    /**
     * Anything on any page counts: strokes, text boxes (even empty ones), images, comments or
     * signatures. The null check lets it run before the drawing layer is bound.
     */
    private boolean hasUnsavedEditorChanges() {
        boolean hasDrawing = annotationView != null && annotationView.hasAnnotations();
        boolean hasText = !textAnnotations.isEmpty();
        boolean hasImages = !imageAnnotations.isEmpty();
        boolean hasComments = !commentAnnotations.isEmpty();
        boolean hasSignatures = !activeSignatures.isEmpty();

        return hasDrawing || hasText || hasImages || hasComments || hasSignatures;
    }

    /**
     * Keep Editing only closes the dialog. Discard needs a working connection: without one the
     * no-internet dialog appears and the editor stays open; with one, AdManager's route runs and
     * finish is called from its callback.
     */
    private void showExitWithoutSavingDialog() {
        TextView title = new TextView(this);
        title.setText(R.string.discard_changes);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dpToPx(24), dpToPx(22), dpToPx(24), dpToPx(8));

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCustomTitle(title)
                .setMessage("You have unsaved edits. If you go back now, your changes will be lost.")
                .setPositiveButton("Keep Editing", (d, which) -> d.dismiss())
                .setNegativeButton("Discard", (d, which) -> {
                    d.dismiss();
                    PremiumUser premiumUser = new PremiumUser(SinglePageEditorActivity.this);
                    if (!HelperClass.Companion.hasRealInternet(SinglePageEditorActivity.this)) {
                        HelperClass.Companion.showNoInternetDialog(SinglePageEditorActivity.this, SinglePageEditorActivity.this);
                        return;
                    }
                    AdManager.getInstance()
                            .executeAdRoute(SinglePageEditorActivity.this, premiumUser.getPremiumUser(), false, () -> finish());
                })
                .create();

        // Button and message colours are set in the show listener, because the dialog's buttons
        // and message view exist only once it is shown.
        dialog.setOnShowListener(dlg -> {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            // Keep editing -> blue
            positiveButton.setTextColor(Color.parseColor("#0B66E4"));

            // Discard -> red
            negativeButton.setTextColor(Color.RED);

            // Message text black
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(Color.BLACK);
                message.setTextSize(15);
            }
        });

        dialog.show();
    }
    /**
     * Save flow. The dialog suggests "Annotated_" plus the current millisecond count, selected on
     * focus for quick replacement.
     */
    private void showSaveAnnotatedPdfNameDialog() {
        if (currentPdfFile == null) {
            Toast.makeText(this, "Please upload a PDF first", Toast.LENGTH_SHORT).show();
            return;
        }

        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("Enter file name");

        String originalName = "Annotated_" + System.currentTimeMillis();

        input.setText(originalName);
        input.setSelectAllOnFocus(true);
        input.setTextColor(Color.BLACK);
        input.setHintTextColor(Color.GRAY);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        int padding = dpToPx(20);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, dpToPx(8), padding, 0);

        TextView note = new TextView(this);
        note.setText(R.string.this_pdf_will_be_saved_in_downloads_annotated_documents);
        note.setTextColor(Color.GRAY);
        note.setTextSize(13);
        note.setPadding(0, 0, 0, dpToPx(10));

        container.addView(note);
        container.addView(input);

        TextView title = new TextView(this);
        title.setText(R.string.save_annotated_pdf);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dpToPx(24), dpToPx(22), dpToPx(24), dpToPx(8));

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCustomTitle(title)
                .setView(container)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", null)
                .create();

        // The OK listener is installed after showing, so it replaces the builder's default one,
        // which would dismiss the dialog even on an empty name; here an empty name shows an error
        // and the dialog stays. A valid name goes through sanitizePdfFileName and gets ".pdf"
        // added unless it already ends that way in any case: "my:report" becomes "my_report.pdf",
        // while "Draft.PDF" stays as typed.
        dialog.setOnShowListener(d -> {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            positive.setTextColor(Color.parseColor("#0B66E4"));
            negative.setTextColor(Color.GRAY);

            positive.setOnClickListener(v -> {
                String enteredName = input.getText().toString().trim();

                if (enteredName.isEmpty()) {
                    input.setError("Enter file name");
                    return;
                }

                String safeFileName = sanitizePdfFileName(enteredName);

                if (!safeFileName.toLowerCase().endsWith(".pdf")) {
                    safeFileName += ".pdf";
                }

                // The dialog closes before the connection check, so without a connection nothing
                // is saved and the entered name is gone.
                dialog.dismiss();

                if (!HelperClass.Companion.hasRealInternet(this)) {
                    HelperClass.Companion.showNoInternetDialog(this, this);
                    return;
                }
                String finalFileName = safeFileName;
                // saveAnnotatedPdf runs from the AdManager callback; the name is copied into a
                // final local so the lambda can capture it.
                AdManager.getInstance().showInterstitialForSaveButton(this, new PremiumUser(getApplicationContext()).getPremiumUser(), () -> {
                    saveAnnotatedPdf(finalFileName);
                });

            });

            input.requestFocus();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                );
            }
        });

        dialog.show();
    }

    /**
     * Replaces each of the characters \ / : * ? " < > | with an underscore, collapses runs of
     * whitespace to one space and trims: "a  b/c " becomes "a b_c". A name made only of those
     * characters, such as "??", becomes "__" rather than empty.
     */
    private String sanitizePdfFileName(String input) {
        String fileName = input
                .replaceAll("[\\\\/:*?\"<>|]", "_")
                .replaceAll("\\s+", " ")
                .trim();

        // Only a name that is exactly ".pdf" is swapped for a generated one; the caller adds the
        // extension afterwards.
        if (fileName.equals(".pdf")) {
            fileName = "Annotated_" + System.currentTimeMillis();
        }

        return fileName;
    }
    /**
     * Dark status bar with light icons and a black navigation bar, with content laid out inside
     * the system bars.
     */
    private void fixStatusBarAndEditorTopBar() {
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, true);
        window.setStatusBarColor(Color.parseColor("#27325E"));
        window.setNavigationBarColor(Color.BLACK);
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());

        controller.setAppearanceLightStatusBars(false);
    }
    private void applyEditorTopBarStatusPadding() {
        LinearLayout editorTopBar = findViewById(R.id.editorTopBar);

        // Runs on each inset pass. The bar's height becomes the status-bar inset plus 56 dp, with
        // the inset as top padding so the 56 dp of content sits below the status bar: a 63 px
        // inset at density 2.625 gives 63 + 147 = 210 px. The total is kept in
        // editorTopBarTotalHeight for checkPremiumForBanner.
        ViewCompat.setOnApplyWindowInsetsListener(editorTopBar, (v, insets) -> {
            int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

            int contentHeightDp = 56;
            int totalHeight = statusBarHeight + dpToPx(contentHeightDp);
            editorTopBarTotalHeight = totalHeight;

            v.setPadding(dpToPx(8), statusBarHeight, dpToPx(16), 0);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = totalHeight;
            v.setLayoutParams(params);

            // The banner strip starts right below the bar; the content margin is computed in a
            // post so that the banner's laid-out height is used.
            View linearBanner = findViewById(R.id.linearBanner);
            updateTopMargin(linearBanner, totalHeight);
            findViewById(R.id.linearBanner).post(() -> applyEditorContentTopMargin(editorTopBarTotalHeight));

            // Insets are returned unconsumed so other listeners still receive them.
            return insets;
        });

        ViewCompat.requestApplyInsets(editorTopBar);
    }
    /**
     * Top bar height from the last inset pass; 0 until the first one, in which case callers use
     * getCurrentToolbarHeight.
     */
    private int editorTopBarTotalHeight = 0;
    /**
     * Pushes the page image, drawing layer and signature container below the top bar, plus the
     * banner when it is visible: 210 px of bar and a 150 px banner give 360 px. The page counter
     * sits 12 dp lower still. A banner measured before layout has height 0, so this is called
     * again from posts once sizes are known.
     */
    private void applyEditorContentTopMargin(int topMargin) {
        // Banner visible hai toh uski height bhi top margin mein add karo
        LinearLayout banner = findViewById(R.id.linearBanner);
        int bannerHeight = 0;
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            bannerHeight = banner.getHeight();
        }

        int finalMargin = topMargin + bannerHeight;

        updateTopMargin(findViewById(R.id.pdfPageImage), finalMargin);
        updateTopMargin(findViewById(R.id.annotationView), finalMargin);
        updateTopMargin(findViewById(R.id.signatureOverlayContainer), finalMargin);

        // txtPage ka margin bhi add karo taaki "1/5" text bhi neeche aaye
        updateTopMargin(findViewById(R.id.txtPage), finalMargin + dpToPx(12));
    }

    /**
     * Assumes MarginLayoutParams, which the views in the root frame use; a null view is skipped.
     */
    private void updateTopMargin(View view, int topMargin) {
        if (view == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.75 is 33 px, and 5 dp at 1.5 is 7.5, rounded
     * to 8.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
    /**
     * Opens a PDF already on disk, closing the previous renderer first. A file with zero pages
     * shows a toast and returns with the page views still hidden; any open or render error ends in
     * a failure toast.
     */
    private void openExistingPdfFile(File pdfFile) {
        try {
            closePdf();

            currentPdfFile = pdfFile;

            fileDescriptor = ParcelFileDescriptor.open(
                    pdfFile,
                    ParcelFileDescriptor.MODE_READ_ONLY
            );

            pdfRenderer = new PdfRenderer(fileDescriptor);
            totalPages = pdfRenderer.getPageCount();

            if (totalPages <= 0) {
                Toast.makeText(this, "PDF has no pages", Toast.LENGTH_SHORT).show();
                return;
            }

            // showPage also sets currentPageIndex; setting it first keeps the field at 0 if
            // rendering fails.
            currentPageIndex = 0;
            showPage(0);

            // Arrows are enabled here; whether they show is decided by showPage.
            btnPrev.setEnabled(true);
            btnNext.setEnabled(true);

            pdfPageImage.setVisibility(View.VISIBLE);
            annotationView.setVisibility(View.VISIBLE);
            txtPage.setVisibility(View.VISIBLE);
            editorToolbarScroll.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Toast.makeText(this, "Failed to open PDF: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Runs for every touch in the activity before any child sees it. On ACTION_UP the first
     * visible comment pin whose on-screen box, edges included, contains the raw point opens its
     * editor and the UP is consumed, so no child receives it; this holds even when the gesture
     * began elsewhere and ended over the pin.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // This works even if comment touch is blocked by deeper view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            for (DraggableCommentAnnotationView comment : commentAnnotations) {

                if (comment.getVisibility() != View.VISIBLE) {
                    continue;
                }

                int[] location = new int[2];
                comment.getLocationOnScreen(location);

                float rawX = ev.getRawX();
                float rawY = ev.getRawY();

                boolean inside =
                        rawX >= location[0] &&
                                rawX <= location[0] + comment.getWidth() &&
                                rawY >= location[1] &&
                                rawY <= location[1] + comment.getHeight();

                if (inside) {
                    comment.editComment();
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Places a 64 px square pin centred on the touch, so a tap at (300, 500) puts its corner at
     * (268, 468). The coordinates come from the root's own event and the pin is a child of the
     * root, so no conversion is needed. The pin records the current page.
     */
    private void addCommentAt(float x, float y) {
        DraggableCommentAnnotationView comment = new DraggableCommentAnnotationView(this);
        int size = 64;
        comment.setPageIndex(currentPageIndex);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        comment.setLayoutParams(params);
        comment.setX(x - size / 2f);
        comment.setY(y - size / 2f);


        commentAnnotations.add(comment);
        FrameLayout root = findViewById(R.id.editorRoot);
        root.addView(comment);

        // High elevation plus bringChildToFront put it above its siblings; both are repeated after
        // 300 ms so views brought forward in the meantime do not end up over it.
        comment.setElevation(1000f);
        root.bringChildToFront(comment);
        comment.postDelayed(() -> {
            comment.setElevation(1000f);
            root.bringChildToFront(comment);
            comment.bringToFront();
        }, 300);
    }
    /**
     * Compares the event's raw screen point with the view's on-screen box, edges included. Null or
     * non-VISIBLE views never match, so hidden panels do not swallow taps.
     */
    private boolean isTouchInsideView(MotionEvent event, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        return rawX >= location[0]
                && rawX <= location[0] + view.getWidth()
                && rawY >= location[1]
                && rawY <= location[1] + view.getHeight();
    }

    /**
     * A selected text box takes the colour and the drawing ink stays unchanged; otherwise the ink
     * changes. With the highlighter active, its mode and 30% opacity are applied again and the
     * inline slider is reset to 30, so the new colour stays translucent. The panel closes either
     * way.
     */
    private void selectPenColor(int color) {
        if (selectedTextBox != null) {
            selectedTextBox.setTextColorValue(color);

            colorPanel.setVisibility(View.GONE);

        } else {
            annotationView.setPenColor(color);
            if (sizePanelForHighlighter) {
                annotationView.setHighlighterMode();
                annotationView.setOpacityPercent(30);
                seekInlineOpacity.setProgress(30);
                txtInlineOpacityValue.setText("30%");
            }
            colorPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Opens a PDF chosen through a content Uri. PdfRenderer needs a seekable file descriptor, so
     * the data is first copied to a cache file; closePdf runs before the copy because that cache
     * file may be the one currently open.
     */
    private void openPickedPdf(Uri uri) {
        try {
            closePdf();

            currentPdfFile = copyUriToCache(uri);

            fileDescriptor = ParcelFileDescriptor.open(
                    currentPdfFile,
                    ParcelFileDescriptor.MODE_READ_ONLY
            );

            pdfRenderer = new PdfRenderer(fileDescriptor);
            totalPages = pdfRenderer.getPageCount();

            if (totalPages <= 0) {
                Toast.makeText(this, "PDF has no pages", Toast.LENGTH_SHORT).show();
                return;
            }

            currentPageIndex = 0;
            showPage(0);

            btnPrev.setEnabled(true);
            btnNext.setEnabled(true);

            pdfPageImage.setVisibility(View.VISIBLE);
            annotationView.setVisibility(View.VISIBLE);
            txtPage.setVisibility(View.VISIBLE);
            editorToolbarScroll.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Toast.makeText(this, "Failed to open PDF: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Every pick writes over the same cache file. Both streams open before the null check, so the
     * file is already truncated when a null input stream makes this throw. Data is copied in 8 KB
     * chunks until read returns no more bytes.
     */
    private File copyUriToCache(Uri uri) throws Exception {
        File output = new File(getCacheDir(), "single_page_editor.pdf");

        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(output)) {

            if (inputStream == null) {
                throw new Exception("Unable to read selected PDF");
            }

            byte[] buffer = new byte[8192];
            int length;

            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
        }

        return output;
    }

    /**
     * Renders a page at twice its size in points, so a 612 x 792 pt page becomes a 1224 x 1584 px
     * bitmap. PdfRenderer draws onto a transparent bitmap, hence the white fill; null clip and
     * transform map the whole page onto the whole bitmap. currentPageIndex must be updated before
     * the four visibility helpers, which compare each overlay's page with it.
     */
    private void showPage(int pageIndex) {
        try {
            if (pdfRenderer == null) return;

            if (currentPage != null) {
                currentPage.close();
            }

            // Only one page may be open on a renderer, hence the close just above.
            currentPage = pdfRenderer.openPage(pageIndex);

            Bitmap bitmap = Bitmap.createBitmap(
                    currentPage.getWidth() * 2,
                    currentPage.getHeight() * 2,
                    Bitmap.Config.ARGB_8888
            );
            bitmap.eraseColor(Color.WHITE);

            currentPage.render(
                    bitmap,
                    null,
                    null,
                    PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
            );

            pdfPageImage.setImageBitmap(bitmap);

            currentPageIndex = pageIndex;

            updateImageVisibilityForCurrentPage();
            updateSignatureVisibilityForCurrentPage();

            updateCommentVisibilityForCurrentPage();
            updateTextVisibilityForCurrentPage();

            annotationView.setCurrentPage(currentPageIndex);
            annotationView.setCurrentPage(currentPageIndex);
            // One-based: index 2 of 5 pages reads "3 / 5".
            txtPage.setText((currentPageIndex + 1) + " / " + totalPages);

            // A single page hides both arrows; otherwise an arrow at the first or last page is
            // INVISIBLE so the other keeps its position.
            if (totalPages <= 1) {
                btnPrev.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
            } else {
                btnPrev.setVisibility(currentPageIndex > 0 ? View.VISIBLE : View.INVISIBLE);
                btnNext.setVisibility(currentPageIndex < totalPages - 1 ? View.VISIBLE : View.INVISIBLE);
            }

        } catch (Exception e) {
            Toast.makeText(this, "Failed to render page: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Each resource is nulled after closing, so a second call does nothing. A close error is only
     * printed, and the resources after it stay open.
     */
    private void closePdf() {
        try {
            if (currentPage != null) {
                currentPage.close();
                currentPage = null;
            }

            if (pdfRenderer != null) {
                pdfRenderer.close();
                pdfRenderer = null;
            }

            if (fileDescriptor != null) {
                fileDescriptor.close();
                fileDescriptor = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a saved PDF, loads its comment pins from the JSON file beside it, then clears the
     * drawing layer's current page. There is no zero-page check here; showPage(0) on such a file
     * ends in its own failure toast, and other errors are only printed.
     */
    private void openSavedPdf(File file) {
        try {
            closePdf();

            currentPdfFile = file;

            fileDescriptor = ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY
            );

            pdfRenderer = new PdfRenderer(fileDescriptor);
            totalPages = pdfRenderer.getPageCount();
            currentPageIndex = 0;

            showPage(currentPageIndex);

            loadCommentsJson(file);
            annotationView.clearCurrentPage();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Routes picker results by request code; a cancelled pick or one without data does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE_REQUEST
                && resultCode == RESULT_OK
                && data != null
                && data.getData() != null) {

            Uri imageUri = data.getData();
            addImageToPage(imageUri);
        } else if ((requestCode == PICK_SIGNATURE_IMAGE || requestCode == PICK_STAMP_IMAGE)
                && resultCode == RESULT_OK
                && data != null
                && data.getData() != null) {

            // Imports are decoded, near-white pixels are made transparent, and the result is
            // cropped to what remains. A file that does not decode returns silently and leaves the
            // signature sheet open.
            try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                Bitmap picked = BitmapFactory.decodeStream(inputStream);
                if (picked == null) return;

                Bitmap signature = cropTransparentBorders(removeWhiteBackground(picked));

                String dateText = null;
                // Only signature imports get a date, read from the checkbox and spinner stored
                // when the import button was pressed; stamps are always placed without one.
                if (requestCode == PICK_SIGNATURE_IMAGE && pendingCheckAddDate != null) {
                    dateText = getSelectedDateText(pendingCheckAddDate, pendingSpinnerDateFormat);
                }

                // The sheet is closed before placing, and only if it is still up.
                if (pendingSignatureDialog != null && pendingSignatureDialog.isShowing()) {
                    pendingSignatureDialog.dismiss();
                }

                addSignatureOverlay(signature, dateText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts a 420 x 300 px image view centred in the editor on the current page. Deleting it
     * removes it from imageAnnotations, so it is neither exported nor counted as unsaved.
     * Visibility is refreshed before the view is added; the new view matches the current page and
     * stays visible.
     */
    private void addImageToPage(Uri imageUri) {
        DraggableImageAnnotationView imageView = new DraggableImageAnnotationView(this);

        imageView.setImageUri(imageUri);
        imageView.setPageIndex(currentPageIndex);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(420, 300);
        params.gravity = Gravity.CENTER;

        imageView.setLayoutParams(params);

        imageView.setDeleteListener(deletedView -> imageAnnotations.remove(deletedView));

        imageAnnotations.add(imageView);
        updateImageVisibilityForCurrentPage();

        FrameLayout root = findViewById(R.id.editorRoot);
        root.addView(imageView);
        imageView.bringToFront();
    }
    /**
     * Clears the selected state on the tool buttons and restores the pen icon; backgrounds are
     * handled by resetToolbarButtons, and most callers run both.
     */
    private void resetToolSelection() {
        btnPen.setSelected(false);
        btnEraser.setSelected(false);
        btnColor.setSelected(false);
        btnOpacity.setSelected(false);
        btnHighlighter.setSelected(false);
        btnText.setSelected(false);
        btnShapes.setSelected(false);
        btnImage.setSelected(false);
        btnSign.setSelected(false);
        btnLine.setSelected(false);
        btnArrow.setSelected(false);
        btnRectangle.setSelected(false);
        btnCircle.setSelected(false);
        btnHighlighter.setSelected(false);
        btnPen.setImageResource(R.drawable.ic_pen);
    }

    /**
     * Resets the listed tools' backgrounds, alignment buttons included; tool handlers then
     * highlight their own button.
     */
    private void resetToolbarButtons() {
        btnPen.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnHighlighter.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnText.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnColor.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnEraser.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnAlignLeft.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnAlignCenter.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnAlignRight.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnShapes.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnImage.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnSign.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnLine.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnArrow.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnRectangle.setBackgroundResource(R.drawable.bg_toolbar_button);
        btnCircle.setBackgroundResource(R.drawable.bg_toolbar_button);
    }

    /**
     * Creates a 620 x 320 px box centred on the current page at full opacity and wires its
     * actions: tap refreshes the text panels, delete drops it from the list, select makes it the
     * target of the style controls, and copy selects the source and duplicates it. It is listed
     * and selected before being added to the root, then put straight into editing.
     */
    private void addTextBox() {
        DraggableTextAnnotationView textBox = new DraggableTextAnnotationView(this);
        attachSnapGuideListener(textBox);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(620, 320);
        params.gravity = Gravity.CENTER;
        textBox.setLayoutParams(params);
        textBox.setPageIndex(currentPageIndex);
        textBox.setTextOpacity(1f);
        // A tap seeds the size slider from this box's text size and opens the style, alignment and
        // size panels.
        textBox.setOnClickListener(v -> {
            attachSnapGuideListener(textBox);
            hideAllToolPanels();
            resetToolSelection();
            sizePanelForEraser = false;
            sizePanelForHighlighter = false;

            txtSizeLabel.setText(R.string.text_size);

            int currentSize = (int) textBox.getTextSizeValue();
            txtSizeValue.setText(String.valueOf(currentSize));
            seekToolSize.setProgress(currentSize);

            textStylePanel.setVisibility(View.VISIBLE);
            textAlignPanel.setVisibility(View.VISIBLE);
            sizePanel.setVisibility(View.VISIBLE);
        });

        textBox.setDeleteListener(deletedView -> textAnnotations.remove(deletedView));

        textBox.setSelectListener(view -> {
            selectTextBox((DraggableTextAnnotationView) view);
        });

        textBox.setCopyListener(view -> {
            DraggableTextAnnotationView copiedSource = (DraggableTextAnnotationView) view;
            selectTextBox(copiedSource);
            duplicateSelectedTextBox();
        });

         textAnnotations.add(textBox);
        selectTextBox(textBox);
        FrameLayout root = findViewById(R.id.editorRoot);
        root.addView(textBox);
        textBox.bringToFront();
        textBox.startEditing();
        // An editor action from the box ends its editing.
        textBox.setOnEditorActionListener(() -> textBox.finishEditing());
    }



    /**
     * Makes a box the target of the style controls: only it shows the selected state, drawing is
     * off, and the four text panels open with its size, opacity, styles and alignment.
     * seekInlineOpacity's listener fires on this change and, when the label just set reads "Text
     * Size", writes the box's own opacity back to it.
     */
    private void selectTextBox(DraggableTextAnnotationView selectedBox) {
        selectedTextBox = selectedBox;

        hideAllToolPanels();
        resetToolSelection();
        resetToolbarButtons();
        annotationView.setDrawingEnabled(false);
        btnText.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
        btnText.setSelected(true);
        for (DraggableTextAnnotationView item : textAnnotations) {
            item.setSelectedState(item == selectedBox);
        }

        txtSizeLabel.setText(R.string.text_size);

        int currentSize = (int) selectedBox.getTextSizeValue();
        txtSizeValue.setText(String.valueOf(currentSize));
        seekToolSize.setProgress(currentSize);

        int currentOpacity = (int) (selectedBox.getTextOpacity() * 100f);
        seekInlineOpacity.setProgress(currentOpacity);
        txtInlineOpacityValue.setText(currentOpacity + "%");

        textStylePanel.setVisibility(View.VISIBLE);
        textAlignPanel.setVisibility(View.VISIBLE);
        sizePanel.setVisibility(View.VISIBLE);
        inlineOpacityPanel.setVisibility(View.VISIBLE);

        btnBold.setBackgroundResource(
                selectedBox.isBold()
                        ? R.drawable.bg_toolbar_button_selected
                        : R.drawable.bg_toolbar_button
        );

        btnItalic.setBackgroundResource(
                selectedBox.isItalic()
                        ? R.drawable.bg_toolbar_button_selected
                        : R.drawable.bg_toolbar_button
        );

        btnUnderline.setBackgroundResource(
                selectedBox.isUnderline()
                        ? R.drawable.bg_toolbar_button_selected
                        : R.drawable.bg_toolbar_button
        );

        // Only the three exact gravity combinations used by the alignment buttons light a button;
        // any other value leaves all three plain.
        int currentAlignment = selectedBox.getTextAlignmentValue();

        if (currentAlignment == (Gravity.START | Gravity.CENTER_VERTICAL)) {
            btnAlignLeft.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
        } else if (currentAlignment == Gravity.CENTER) {
            btnAlignCenter.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
        } else if (currentAlignment == (Gravity.END | Gravity.CENTER_VERTICAL)) {
            btnAlignRight.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
        }
    }

    /**
     * Duplicates the selected box: same text, colour, size, rotation, opacity, styles, alignment,
     * page and pixel size, placed 30 px right and 30 px down from the source. Without a selection
     * it shows a toast and stops.
     */
    private void duplicateSelectedTextBox() {
        if (selectedTextBox == null) {
            Toast.makeText(this, "Select a text box first", Toast.LENGTH_SHORT).show();
            return;
        }

        String text = selectedTextBox.getText();
        int color = selectedTextBox.getTextColorValue();
        float size = selectedTextBox.getTextSizeValue();
        float rotation = selectedTextBox.getTextRotation();
        int pageIndex = selectedTextBox.getPageIndex();
        float opacity = selectedTextBox.getTextOpacity();
        boolean bold = selectedTextBox.isBold();
        boolean italic = selectedTextBox.isItalic();
        boolean underline = selectedTextBox.isUnderline();
        int alignment = selectedTextBox.getTextAlignmentValue();

        // Size and position come from the laid-out source view.
        int width = selectedTextBox.getWidth();
        int height = selectedTextBox.getHeight();
        float oldX = selectedTextBox.getX();
        float oldY = selectedTextBox.getY();

        DraggableTextAnnotationView copiedBox = new DraggableTextAnnotationView(this);
        attachSnapGuideListener(copiedBox);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        copiedBox.setLayoutParams(params);
        copiedBox.setPageIndex(pageIndex);

        // Pehle size/font/color set karo
        copiedBox.setText(text);
        copiedBox.setTextColorValue(color);
        copiedBox.setTextSizeValue(size);
        copiedBox.setTextRotation(rotation);
        copiedBox.setTextOpacity(opacity);
        copiedBox.setBold(bold);
        copiedBox.setItalic(italic);
        copiedBox.setUnderline(underline);
        copiedBox.setTextAlignmentValue(alignment);
        copiedBox.setX(oldX + 30);
        copiedBox.setY(oldY + 30);

        copiedBox.setDeleteListener(deletedView -> textAnnotations.remove(deletedView));
        copiedBox.setSelectListener(view -> selectTextBox((DraggableTextAnnotationView) view));
        copiedBox.setCopyListener(view -> {
            selectTextBox((DraggableTextAnnotationView) view);
            duplicateSelectedTextBox();
        });
          // Listed before being added to the root, so the unsaved check and export see it at once.
          textAnnotations.add(copiedBox);

        FrameLayout root = findViewById(R.id.editorRoot);
        root.addView(copiedBox);
        copiedBox.bringToFront();

        // Layout ke baad same content dobara apply karo aur copy ko select karo
        copiedBox.post(() -> {
            copiedBox.setText(text);
            copiedBox.setTextColorValue(color);
            copiedBox.setTextSizeValue(size);
            copiedBox.setTextRotation(rotation);
            copiedBox.setTextOpacity(opacity);
            copiedBox.setBold(bold);
            copiedBox.setItalic(italic);
            copiedBox.setUnderline(underline);
            copiedBox.setTextAlignmentValue(alignment);

            // The copy becomes the selection only after its first layout pass.
            selectTextBox(copiedBox);
        });
    }

    /**
     * On-screen rectangle of the rendered page itself, excluding any letterbox space. The bitmap's
     * intrinsic bounds are mapped through the image matrix and offset by the view's screen
     * position: a 1224 x 1584 bitmap with a matrix scaling by 0.5 and shifting 100 px down, in a
     * view at screen (0, 300), gives (0, 400)-(612, 1192). With no bitmap the whole view is used.
     * Export divides by this rectangle's width and height.
     */
    private RectF getDisplayedPdfRectOnScreen() {
        Drawable drawable = pdfPageImage.getDrawable();

        if (drawable == null) {
            int[] location = new int[2];
            pdfPageImage.getLocationOnScreen(location);

            return new RectF(
                    location[0],
                    location[1],
                    location[0] + pdfPageImage.getWidth(),
                    location[1] + pdfPageImage.getHeight()
            );
        }

        android.graphics.Matrix matrix = pdfPageImage.getImageMatrix();

        RectF pdfBounds = new RectF(
                0,
                0,
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight()
        );

        matrix.mapRect(pdfBounds);

        int[] location = new int[2];
        pdfPageImage.getLocationOnScreen(location);

        pdfBounds.offset(location[0], location[1]);

        return pdfBounds;
    }
    /**
     * Forwards the box's six snap flags to the guide views, VISIBLE for true and GONE for false.
     */
    private void attachSnapGuideListener(DraggableTextAnnotationView textBox) {
        textBox.setSnapGuideListener((showVerticalPage, showHorizontalPage, showLeftEdge, showRightEdge, showTopEdge, showBottomEdge) -> {
            verticalSnapGuide.setVisibility(showVerticalPage ? View.VISIBLE : View.GONE);
            horizontalSnapGuide.setVisibility(showHorizontalPage ? View.VISIBLE : View.GONE);

            leftSnapGuide.setVisibility(showLeftEdge ? View.VISIBLE : View.GONE);
            rightSnapGuide.setVisibility(showRightEdge ? View.VISIBLE : View.GONE);
            topSnapGuide.setVisibility(showTopEdge ? View.VISIBLE : View.GONE);
            bottomSnapGuide.setVisibility(showBottomEdge ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Shows only images whose page index matches the current page; the others are GONE and take no
     * space or touches.
     */
    private void updateImageVisibilityForCurrentPage() {
        for (DraggableImageAnnotationView imageAnnotation : imageAnnotations) {
            imageAnnotation.setVisibility(
                    imageAnnotation.getPageIndex() == currentPageIndex
                            ? View.VISIBLE
                            : View.GONE
            );
        }
    }

    /**
     * Writes every pin as page, x, y and text to a JSON file beside the PDF, named by replacing
     * ".pdf" in the file name, so report.pdf gives report_comments.json. x and y are the pin's
     * position in the root, not PDF units. Any failure is only printed.
     */
    private void saveCommentsJson(File pdfFile) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (DraggableCommentAnnotationView comment : commentAnnotations) {
                JSONObject obj = new JSONObject();

                obj.put("page", comment.getPageIndex());
                obj.put("x", comment.getX());
                obj.put("y", comment.getY());
                obj.put("text", comment.getCommentText());

                jsonArray.put(obj);
            }

            File commentsFile = new File(pdfFile.getParentFile(),
                    pdfFile.getName().replace(".pdf", "_comments.json"));

            try (FileOutputStream fos = new FileOutputStream(commentsFile)) {
                fos.write(jsonArray.toString(2).getBytes());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file saveCommentsJson writes and recreates each pin at its stored page and
     * position; a missing x or y reads as 0 and missing text as empty. A missing file returns
     * quietly. An entry without "page" throws, which ends the loop with the earlier pins already
     * added.
     */
    private void loadCommentsJson(File pdfFile) {
        Toast.makeText(this, "Loading comments JSON", Toast.LENGTH_SHORT).show();
        try {
            File commentsFile = new File(pdfFile.getParentFile(),
                    pdfFile.getName().replace(".pdf", "_comments.json"));

            if (!commentsFile.exists()) return;

            byte[] bytes = new byte[(int) commentsFile.length()];

            try (FileInputStream fis = new FileInputStream(commentsFile)) {
                fis.read(bytes);
            }

            JSONArray jsonArray = new JSONArray(new String(bytes));

            FrameLayout root = findViewById(R.id.editorRoot);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                DraggableCommentAnnotationView comment = new DraggableCommentAnnotationView(this);

                comment.setPageIndex(obj.getInt("page"));
                comment.setCommentText(obj.optString("text", ""));

                int size = 64;

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                comment.setLayoutParams(params);

                comment.setX((float) obj.optDouble("x", 0));
                comment.setY((float) obj.optDouble("y", 0));

                commentAnnotations.add(comment);
                Toast.makeText(this, "Loaded comment: " + comment.getCommentText(), Toast.LENGTH_SHORT).show();

                root.addView(comment);
                // Raised and enabled again once it is attached and laid out.
                comment.post(() -> {
                    comment.bringToFront();
                    comment.setClickable(true);
                    comment.setEnabled(true);
                });
            }

            // Pins not on the current page are hidden once all are loaded.
            updateCommentVisibilityForCurrentPage();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void updateCommentVisibilityForCurrentPage() {
        for (DraggableCommentAnnotationView comment : commentAnnotations) {
            comment.setVisibility(
                    comment.getPageIndex() == currentPageIndex
                            ? View.VISIBLE
                            : View.GONE
            );
        }
    }

    /**
     * Bottom sheet for choosing a signature: draw one, pick a saved one, type a name, import an
     * image or add a stamp. The date checkbox and format spinner are passed to whichever path
     * places the signature, and are read at placement time.
     */
    private void showSignaturePadDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_signature_pad, null);

        ImageButton btnDeleteSavedSignature =
                view.findViewById(R.id.btn_delete_saved_signature);

        btnDeleteSavedSignature.setVisibility(View.GONE);

        CheckBox checkAddDate = view.findViewById(R.id.check_add_date);
        Spinner spinnerDateFormat = view.findViewById(R.id.spinner_date_format);

        // The first entry is a placeholder selected by default; getSelectedDateText recognises it
        // by its text.
        String[] items = {
                "Date Format","MM/dd/yyyy", "dd/MM/yyyy", "yyyy/MM/dd"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_item_black,
                items
        );


        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinnerDateFormat.setAdapter(adapter);
        spinnerDateFormat.setSelection(0);

        // The spinner's selected view exists only after layout, hence the post; the placeholder is
        // greyed once here, and later selections keep the item layout's colour.
        spinnerDateFormat.post(() -> {
            TextView selectedText = (TextView) spinnerDateFormat.getChildAt(0);

            if (selectedText != null) {
                if (selectedText.getText().toString().equals("Date Format")) {
                    selectedText.setTextColor(Color.GRAY);
                } else {
                    selectedText.setTextColor(Color.BLACK);
                }
            }
        });

        // The spinner is shown only while the date box is checked; its starting visibility comes
        // from the layout.
        checkAddDate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            spinnerDateFormat.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        SignatureView signatureView = view.findViewById(R.id.signature_view);

        Button btnManageSignatures = view.findViewById(R.id.btn_manage_signatures);

        View btnPenBlack = view.findViewById(R.id.btn_pen_black);
        View btnPenBlue = view.findViewById(R.id.btn_pen_blue);
        View btnPenRed = view.findViewById(R.id.btn_pen_red);

        btnPenBlack.setOnClickListener(v -> signatureView.setPenColor(Color.BLACK));
        btnPenBlue.setOnClickListener(v -> signatureView.setPenColor(Color.BLUE));
        btnPenRed.setOnClickListener(v -> signatureView.setPenColor(Color.RED));

        SeekBar seekSignaturePenSize = view.findViewById(R.id.seek_signature_pen_size);

        // Pen width starts at 6 with a slider maximum of 30; values under 2 are raised to 2.
        seekSignaturePenSize.setMax(30);
        seekSignaturePenSize.setProgress(6);
        signatureView.setPenSize(6);

        seekSignaturePenSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = Math.max(2, progress);
                signatureView.setPenSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        RecyclerView recycler = view.findViewById(R.id.signature_recycler);

        // Loads every saved signature from app storage; with none, the list is hidden below.
        List<SavedSignatureItem> savedList = loadSavedSignatures();

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Holds the adapter so the delete button can call its selection methods.
        SavedSignatureAdapter[] adapterRef = new SavedSignatureAdapter[1];

        adapterRef[0] = new SavedSignatureAdapter(savedList, new SavedSignatureAdapter.Listener() {
            @Override
            public void onNormalClick(SavedSignatureItem item) {
                dialog.dismiss();

                String dateText = getSelectedDateText(checkAddDate, spinnerDateFormat);
                addSignatureOverlay(item.bitmap, dateText);
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
                btnDeleteSavedSignature.setVisibility(
                        selectedCount > 0 ? View.VISIBLE : View.GONE
                );
            }
        });

        recycler.setAdapter(adapterRef[0]);

        // Deletes the selected saved signatures through the adapter; with nothing selected it
        // returns.
        btnDeleteSavedSignature.setOnClickListener(v -> {
            if (adapterRef[0].getSelectedCount() == 0) return;

            adapterRef[0].deleteSelected();
            btnDeleteSavedSignature.setVisibility(View.GONE);

            Toast.makeText(this, "Signature deleted", Toast.LENGTH_SHORT).show();
        });
        TextView btnClear = view.findViewById(R.id.btn_clear);
        View btnImportSignature = view.findViewById(R.id.btn_import_signature);

        // Import is premium-only. The checkbox, spinner and sheet are stored in fields because the
        // picked image arrives later in onActivityResult, which needs them for the date and to
        // close the sheet.
        btnImportSignature.setOnClickListener(v -> {
            String firebaseLogEvent = "ImportSign_Clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            if (!isPremiumUser()) {
                showPremiumDialog();
                return;
            }

            pendingCheckAddDate = checkAddDate;
            pendingSpinnerDateFormat = spinnerDateFormat;
            pendingSignatureDialog = dialog;

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            startActivityForResult(intent, PICK_SIGNATURE_IMAGE);
        });

        View btnImportStamp = view.findViewById(R.id.btn_import_stamp);

        // Stamp opens the options list, passing the sheet so a chosen stamp can close it.
        btnImportStamp.setOnClickListener(v -> {
            String firebaseLogEvent = "ImportStamp_Clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);
            showStampOptionsDialog(dialog);
        });

        // Title view handed to the type-signature listener for its name prompt.
        TextView title = new TextView(this);
        title.setText(R.string.signature_maker);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dpToPx(24), dpToPx(22), dpToPx(24), dpToPx(8));

        TextView btnTypeSignature = view.findViewById(R.id.btn_type_signature);

        btnTypeSignature.setOnClickListener(new SinglePageEditorBottomSheetClickListener(this, title, checkAddDate, spinnerDateFormat, dialog));
        TextView btnSave = view.findViewById(R.id.btn_save);
        if (savedList.isEmpty()) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
        }

        btnClear.setOnClickListener(v -> signatureView.clear());

        // Save rejects an empty canvas, writes the drawn bitmap to app storage so it shows in the
        // saved list next time, then places the same bitmap object with the current date choice.
        btnSave.setOnClickListener(v -> {
            String firebaseLogEvent = "BtnSave_Clicked_SPEA";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            if (signatureView.isCanvasEmpty()) {
                Toast.makeText(this, "Please draw a signature first", Toast.LENGTH_SHORT).show();
                return;
            }

            Bitmap signatureBitmap = signatureView.getSignatureBitmap();

            saveSignatureToInternalStorage(signatureBitmap, this);

            dialog.dismiss();

            String dateText = getSelectedDateText(checkAddDate, spinnerDateFormat);
            addSignatureOverlay(signatureBitmap, dateText);
        });

        dialog.setContentView(view);
        dialog.show();

        // The sheet's frame exists only after show; it is expanded fully with the collapsed state
        // skipped, and given 80 px of bottom padding.
        FrameLayout bottomSheet =
                (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior =
                    BottomSheetBehavior.from(bottomSheet);

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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
     * Three options: 0 and 1 draw a red text stamp and place it without a date, closing the
     * signature sheet if it is still up; 2 imports an image, premium-only, under PICK_STAMP_IMAGE.
     */
    private void showStampOptionsDialog(BottomSheetDialog parentDialog) {
        String[] options = {
                "Approved Stamp",
                "Paid Stamp",
                "Custom Stamp"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                options
        ) {
            // Rows are built afresh each time, ignoring convertView; the third row gets a premium
            // icon for non-premium users, with the flag read per row.
            @NonNull
            @Override
            public View getView(int position,
                                @Nullable View convertView,
                                @NonNull ViewGroup parent) {

                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(
                        dpToPx(24),
                        dpToPx(14),
                        dpToPx(24),
                        dpToPx(14)
                );

                TextView text = new TextView(getContext());
                text.setText(options[position]);
                text.setTextColor(Color.BLACK);
                text.setTextSize(16);

                LinearLayout.LayoutParams textParams =
                        new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1
                        );

                row.addView(text, textParams);

                if (position == 2 && !isPremiumUser()) {
                    ImageView premiumIcon = new ImageView(getContext());
                    premiumIcon.setImageResource(R.drawable.ic_premium);
                    premiumIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    LinearLayout.LayoutParams iconParams =
                            new LinearLayout.LayoutParams(
                                    dpToPx(23),
                                    dpToPx(23)
                            );

                    row.addView(premiumIcon, iconParams);
                }

                return row;
            }
        };

        TextView title = new TextView(this);
        title.setText(R.string.custom_stamp);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dpToPx(24), dpToPx(22), dpToPx(24), dpToPx(8));

        new AlertDialog.Builder(this)
                .setCustomTitle(title)
                .setAdapter(adapter, (d, which) -> {
                    if (which == 0) {
                        Bitmap stampBitmap = createTextStampBitmap("APPROVED");

                        if (parentDialog.isShowing()) {
                            parentDialog.dismiss();
                        }

                        addSignatureOverlay(stampBitmap, null);

                    } else if (which == 1) {
                        Bitmap stampBitmap = createTextStampBitmap("PAID");

                        if (parentDialog.isShowing()) {
                            parentDialog.dismiss();
                        }

                        addSignatureOverlay(stampBitmap, null);

                    } else {
                        // Non-premium users see the upgrade dialog and the sheet stays open.
                        if (!isPremiumUser()) {
                            showPremiumDialog();
                            return;
                        }

                        // Only the sheet is stored; stamps never read the pending date controls.
                        pendingSignatureDialog = parentDialog;

                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICK_STAMP_IMAGE);
                    }
                })
                .show();
    }
    /**
     * Reads the stored premium flag on each call, so callers always see its present value.
     */
    private boolean isPremiumUser() {
        PremiumUser premiumUser = new PremiumUser(getApplicationContext());
        return premiumUser.getPremiumUser();
    }

    /**
     * Upgrade prompt that cannot be dismissed for its first 3 seconds: the close button is hidden
     * and cancelling is off until the delayed task, which checks that the activity is alive and
     * the dialog still showing before enabling both.
     */
    private void showPremiumDialog() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(
                this,
                com.google.android.material.R.style.Theme_MaterialComponents_Light_BottomSheetDialog
        );

        ViewGroup rootView = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(wrapper)
                .inflate(R.layout.premium_layout_new, rootView, false);

        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(wrapper);

        builder.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(dialogInterface -> {
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.show();

        View btnUpgradeNow = dialogView.findViewById(R.id.btnUpgradeNow);
        ImageView btnCloseDialog = dialogView.findViewById(R.id.btnCloseDialog);

        btnCloseDialog.setVisibility(View.GONE);

        Handler btnCloseDialogHandler = new Handler(Looper.getMainLooper());
        btnCloseDialogHandler.postDelayed(() -> {
            if (!isFinishing() && !isDestroyed() && alertDialog.isShowing()) {
                btnCloseDialog.setVisibility(View.VISIBLE);
                alertDialog.setCancelable(true);
            }
        }, 3000);
        btnCloseDialog.setOnClickListener(view -> {
            String firebaseLogEvent = "Pro_Close_Clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);
            alertDialog.dismiss();
        });
        // Upgrade closes the prompt, then opens PremiumActivity with a boolean extra and finishes
        // this editor when there is a connection or the user is already premium; otherwise it
        // shows the no-internet dialog and the editor stays.
        btnUpgradeNow.setOnClickListener(view -> {
            String firebaseLogEvent = "Pro_Upgrade_Clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);
            alertDialog.dismiss();
            if(HelperClass.Companion.isInternetConnected(this)) {
                startActivity(new Intent(SinglePageEditorActivity.this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                finish();
            }
            else if(new PremiumUser(this).getPremiumUser()) {
                startActivity(new Intent(SinglePageEditorActivity.this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                finish();
            }
            else{
                HelperClass.Companion.showNoInternetDialog(this, this);
            }
        });
    }
    /**
     * Returns null when the date box is unchecked. The placeholder entry "Date Format" falls back
     * to MM/dd/yyyy, and the date is written with Latin digits so the export font can encode it.
     */
    private String getSelectedDateText(CheckBox checkAddDate, Spinner spinnerDateFormat) {
        if (!checkAddDate.isChecked()) return null;

        String format = spinnerDateFormat.getSelectedItem().toString();

        if (format.equals("Date Format")) {
            format = "MM/dd/yyyy";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(new Date());
    }


    /**
     * Date controls of the signature sheet that started an image import, kept until
     * onActivityResult reads them.
     */
    private CheckBox pendingCheckAddDate;
    private Spinner pendingSpinnerDateFormat;

    /**
     * Writes a PNG named sig_ plus the current milliseconds into files/signatures, creating the
     * folder when missing. PNG is lossless, so the quality argument has no effect. A write error
     * is only printed and the path is returned anyway.
     */
    private String saveSignatureToInternalStorage(Bitmap bitmap, Context context) {
        String fileName = "sig_" + System.currentTimeMillis() + ".png";

        File folder = new File(context.getFilesDir(), "signatures");
        if (!folder.exists()) folder.mkdirs();

        File file = new File(folder, fileName);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }
    /**
     * Decodes every file in files/signatures into a full bitmap, in the order listFiles gives;
     * files that do not decode are skipped. A missing folder or a failed listing gives an empty
     * list.
     */
    private List<SavedSignatureItem> loadSavedSignatures() {
        List<SavedSignatureItem> list = new ArrayList<>();

        File folder = new File(getFilesDir(), "signatures");
        if (!folder.exists()) return list;

        File[] files = folder.listFiles();
        if (files == null) return list;

        for (File file : files) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    list.add(new SavedSignatureItem(file, bitmap));
                }
            } catch (Exception ignored) {}
        }

        return list;
    }

    /**
     * Returns a mutable ARGB_8888 copy in which each pixel with red, green and blue all above 240
     * is made fully transparent: (245, 250, 242) goes, while (240, 255, 255) stays because 240 is
     * not above 240. The source's alpha is not considered and the source itself is left as it was.
     */
    private Bitmap removeWhiteBackground(Bitmap src) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = bitmap.getPixel(x, y);

                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

                // Agar background almost white hai toh transparent kar do
                if (r > 240 && g > 240 && b > 240) {
                    bitmap.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }

        return bitmap;
    }
    /**
     * Crops to the smallest box holding every pixel with alpha above 10: if such pixels span x
     * 10–89 and y 5–44, the result is 80 x 40 taken from (10, 5).
     */
    private Bitmap cropTransparentBorders(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int minX = width;
        int minY = height;
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int alpha = Color.alpha(source.getPixel(x, y));

                if (alpha > 10) {
                    if (x < minX) minX = x;
                    if (y < minY) minY = y;
                    if (x > maxX) maxX = x;
                    if (y > maxY) maxY = y;
                }
            }
        }

        // maxX and maxY stay -1 when no pixel passed the alpha test; the source is then returned
        // uncropped.
        if (maxX < minX || maxY < minY) {
            return source;
        }

        return Bitmap.createBitmap(
                source,
                minX,
                minY,
                maxX - minX + 1,
                maxY - minY + 1
        );
    }
    /**
     * Draws the name in black on a transparent 1000 x 320 canvas and crops to the ink. Style 1 is
     * cursive at 105, style 2 bold serif at 95, and any other value monospace at 90, all slanted.
     * The text is centred from its bounds: bounds of 600 x 80 give x 200 and baseline 200. A name
     * wider than 1000 px starts at a negative x and loses the part off the canvas.
     */
    private Bitmap createTypedSignatureBitmap(String text, int styleIndex) {
        int width = 1000;
        int height = 320;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        if (styleIndex == 1) {
            paint.setTextSize(105f);
            paint.setTextSkewX(-0.35f);
            paint.setFakeBoldText(false);
            paint.setTypeface(Typeface.create("cursive", Typeface.ITALIC));
        } else if (styleIndex == 2) {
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

        float x = (width - bounds.width()) / 2f;
        float y = (height + bounds.height()) / 2f;

        canvas.drawText(text, x, y, paint);

        return cropTransparentBorders(bitmap);
    }
    /**
     * Type-signature click: asks for a name, then shows the style previews.
     */
    static void $r8$lambda$bAAXKo4sa7V4OkkTHOh28xGeDfI(SinglePageEditorActivity activity, TextView title, CheckBox checkAddDate, Spinner spinnerDateFormat, BottomSheetDialog dialog, View v) {
        // Logs the tap, then asks for a name. Next with an empty name shows a toast, but the
        // dialog's button still closes it, so the user starts over from Type Signature. A
        // non-empty name opens the style previews with the same date controls and sheet.
        String firebaseLogEvent = "TypeSign_Clicked";
        activity.logEvent(activity.getApplicationContext(), firebaseLogEvent, null);
        EditText input = new EditText(activity);
        input.setHint("Enter your name");
        input.setTextColor(Color.BLACK);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(input)
                .setPositiveButton("Next", (d, w) -> {
                    String name = input.getText().toString().trim();

                    if (name.isEmpty()) {
                        Toast.makeText(activity, "Please enter a name", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    activity.showSignatureStylePreviewDialog(name, checkAddDate, spinnerDateFormat, dialog);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Style-preview click: the chosen style is rendered again, saved, and placed. Both dialogs
     * close before the signature is added.
     */
    static void $r8$lambda$2AySUpn6CsOoaYAEWnG1Nb2UksY(SinglePageEditorActivity activity, String name, int styleIndex, CheckBox checkAddDate, Spinner spinnerDateFormat, BottomSheetDialog dialog, AlertDialog previewDialog, View v) {
        // The chosen style is drawn again from the name rather than reusing the preview bitmap;
        // this bitmap is saved to storage and then placed.
        Bitmap selectedSignature = activity.createTypedSignatureBitmap(name, styleIndex);

        activity.saveSignatureToInternalStorage(selectedSignature, activity);

        // The date is read before either dialog closes, from the sheet's checkbox and spinner.
        String dateText = activity.getSelectedDateText(checkAddDate, spinnerDateFormat);

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        previewDialog.dismiss();

        activity.addSignatureOverlay(selectedSignature, dateText);
    }
    /**
     * Builds one labelled preview per style, indices 1 to 3 in the order Classic, Bold Serif,
     * Sharp Italic; tapping a preview places that style. Each preview is a full 1000 px-wide
     * rendering shown in a 150 px-high row, and the paddings are raw pixels.
     */
    private void showSignatureStylePreviewDialog(
            String name,
            CheckBox checkAddDate,
            Spinner spinnerDateFormat,
            BottomSheetDialog dialog
    ) {
        String[] styleNames = {
                "Classic",
                "Bold Serif",
                "Sharp Italic"
        };

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(35, 20, 35, 10);

        AlertDialog previewDialog = new AlertDialog.Builder(this)
                .setTitle("Choose Signature Style")
                .setView(container)
                .setNegativeButton("Cancel", null)
                .create();

        for (int i = 0; i < styleNames.length; i++) {
            int styleIndex = i + 1;

            TextView label = new TextView(this);
            label.setText(styleNames[i]);
            label.setTextSize(13);
            label.setTextColor(Color.DKGRAY);
            label.setPadding(0, 16, 0, 4);

            ImageView preview = new ImageView(this);
            preview.setBackgroundColor(Color.parseColor("#F5F5F5"));
            preview.setPadding(20, 16, 20, 16);
            preview.setAdjustViewBounds(true);

            Bitmap sigBitmap = createTypedSignatureBitmap(name, styleIndex);
            preview.setImageBitmap(sigBitmap);

            preview.setOnClickListener(new SinglePageEditorAlertClickListener(this, name, styleIndex, checkAddDate, spinnerDateFormat, dialog, previewDialog));

            container.addView(label);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    150
            );
            params.setMargins(0, 0, 0, 12);

            container.addView(preview, params);
        }

        previewDialog.show();
    }
    /**
     * Red rounded outline around the word in bold red, on a 700 x 260 canvas. The 10 px stroke is
     * centred on a rectangle inset 25 px, so the ink runs from 20 to 680 across and 20 to 240
     * down, and the crop yields about 661 x 221.
     */
    private Bitmap createTextStampBitmap(String text) {
        int width = 700;
        int height = 260;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10f);

        RectF rect = new RectF(25, 25, width - 25, height - 25);
        canvas.drawRoundRect(rect, 22, 22, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setFakeBoldText(true);
        paint.setTextSize(82f);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        float x = (width - bounds.width()) / 2f;
        float y = (height + bounds.height()) / 2f;

        canvas.drawText(text, x, y, paint);

        return cropTransparentBorders(bitmap);
    }
    /**
     * Recolours every visible pixel to the tint while keeping its alpha (SRC_IN): with a blue
     * tint, a half-transparent black pixel becomes half-transparent blue. Opaque background pixels
     * would become solid tint too, which is why imports are stripped of white first. The result is
     * a new bitmap and the original is untouched.
     */
    private Bitmap applyTintToBitmap(Bitmap original, int tintColor) {
        Bitmap result = Bitmap.createBitmap(
                original.getWidth(),
                original.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Real transparent PNG me sirf signature color apply karega.
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(original, 0, 0, paint);

        return result;
    }
    /**
     * Four colours by index, with 0 and anything unexpected giving black. Item and view are
     * updated together so the on-screen colour and the exported tint stay equal.
     */
    private void showSignatureColorDialog(SignatureItem item) {
        String[] colors = {"Black", "Blue", "Red", "Green"};

        TextView title = new TextView(this);
        title.setText(R.string.choose_color);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dpToPx(24), dpToPx(20), dpToPx(24), dpToPx(8));

        new AlertDialog.Builder(this)
                .setCustomTitle(title)
                .setItems(colors, (d, which) -> {
                    int tint = Color.BLACK;

                    if (which == 1) tint = Color.BLUE;
                    else if (which == 2) tint = Color.RED;
                    else if (which == 3) tint = Color.GREEN;

                    item.tintColor = tint;
                    item.view.setSignatureColor(tint);
                })
                .show();
    }
    /**
     * Live opacity slider for one signature, seeded from the item (0.6 shows 60). Values below 10
     * become 10, so the item stays within 0.1–1; Done only closes the dialog.
     */
    private void showOpacityDialog(SignatureItem item) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 30, 50, 10);

        TextView text = new TextView(this);
        int currentPercent = (int) (item.opacity * 100);
        text.setText("Opacity: " + currentPercent + "%");
        text.setTextSize(16);
        text.setPadding(0, 0, 0, 20);

        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setProgress(currentPercent);

        layout.addView(text);
        layout.addView(seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = Math.max(10, progress);
                item.opacity = value / 100f;
                item.view.setSignatureOpacity(item.opacity);
                text.setText("Opacity: " + value + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        TextView title = new TextView(this);
        title.setText(R.string.opacity);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dpToPx(24), dpToPx(20), dpToPx(24), dpToPx(8));

        new AlertDialog.Builder(this)
                .setCustomTitle(title)
                .setView(layout)
                .setPositiveButton("Done", null)
                .show();
    }
    /**
     * New signatures are 450 x 200 px, centred, in their ink colour and fully opaque, on the
     * current page.
     * Adding one empties the redo list.
     */
    private void addSignatureOverlay(Bitmap signature, String dateText) {
        DraggableSignatureView signatureView = new DraggableSignatureView(this);
        signatureView.setSignature(signature);
        signatureView.setDateText(dateText);
        signatureView.setSignatureOpacity(1f);
        // The colour comes from DraggableSignatureView.inkColor for this bitmap, and the item then
        // takes the colour the view reports, so both start equal.
        signatureView.setSignatureColor(DraggableSignatureView.inkColor(signature));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(450, 200);
        params.gravity = Gravity.CENTER;
        signatureView.setLayoutParams(params);

        SignatureItem item = new SignatureItem(
                signatureView,
                signature,
                dateText,
                currentPageIndex
        );
        item.tintColor = signatureView.getSignatureColor();

        setupSignatureListeners(signatureView, item);
        signatureView.setDeleteListener(v -> {
            FrameLayout root = findViewById(R.id.editorRoot);
            root.removeView(signatureView);
            activeSignatures.remove(item);
        });

        // Added to the lists before the view joins the root; the new item is on the current page,
        // so it shows without a visibility refresh.
        activeSignatures.add(item);
        undoStack.add(item);
        redoStack.clear();

        FrameLayout root = findViewById(R.id.editorRoot);
        root.addView(signatureView);
        signatureView.bringToFront();
    }
    /**
     * Wires delete and the options menu for one signature; every menu action works on this item
     * and its view.
     */
    private void setupSignatureListeners(DraggableSignatureView signatureView, SignatureItem item) {
        signatureView.setDeleteListener(v -> {
            FrameLayout root = findViewById(R.id.editorRoot);
            root.removeView(signatureView);
            activeSignatures.remove(item);
        });

        signatureView.setActionListener(v -> {
            TextView title = new TextView(this);
            title.setText(R.string.signature_options);
            title.setTextColor(Color.BLACK);
            title.setTextSize(20);
            title.setTypeface(null, Typeface.BOLD);
            title.setPadding(dpToPx(24), dpToPx(20), dpToPx(24), dpToPx(8));

            new AlertDialog.Builder(this)
                    .setCustomTitle(title)
                    .setItems(new String[]{
                            "Apply To All Pages",
                            "Copy Signature",
                            "Delete Signature",
                            "Opacity",
                            "Color"
                    }, (d, which) -> {
                        // Apply To All Pages puts one copy on every other page, centred at the
                        // default size with this item's tint, opacity and rotation; the dragged
                        // position and size are not carried over. With 5 pages and the source on
                        // index 1, copies go to 0, 2, 3 and 4.
                        if (which == 0) {
                            for (int i = 0; i < totalPages; i++) {
                                if (i != item.pageIndex) {
                                    addSignatureOverlayForPage(
                                            item.bitmap,
                                            item.dateText,
                                            i,
                                            item.tintColor,
                                            item.opacity,
                                            item.view.getSignatureRotation()
                                    );
                                }
                            }

                            Toast.makeText(this, "Signature added to all pages", Toast.LENGTH_SHORT).show();

                        } else if (which == 1) {
                            // Copy takes a mutable copy in the bitmap's own config, or ARGB_8888
                            // when getConfig reports none, plus the date text; the next Sign tap
                            // places it.
                            copiedSignatureBitmap = item.bitmap.copy(
                                    item.bitmap.getConfig() != null
                                            ? item.bitmap.getConfig()
                                            : Bitmap.Config.ARGB_8888,
                                    true
                            );

                            copiedSignatureDateText = item.dateText;

                            Toast.makeText(
                                    this,
                                    "Signature copied. Go to target page and tap Sign.",
                                    Toast.LENGTH_LONG
                            ).show();

                        } else if (which == 2) {
                            // Delete removes the view and the item from activeSignatures, so it is
                            // no longer exported.
                            FrameLayout root = findViewById(R.id.editorRoot);
                            root.removeView(signatureView);
                            activeSignatures.remove(item);

                        } else if (which == 3) {
                            showOpacityDialog(item);

                        } else if (which == 4) {
                            showSignatureColorDialog(item);
                        }
                    })
                    .show();
        });
    }

    /**
     * Places a signature on a given page with the given tint, opacity and rotation. The bitmap
     * reference is passed straight through, so copies share the source's bitmap object. A null
     * bitmap adds nothing. The closing visibility refresh hides the new view when its page is not
     * the one shown.
     */
    private void addSignatureOverlayForPage(
            Bitmap bitmap,
            String dateText,
            int targetPageIndex,
            int tintColor,
            float opacity,
            float rotation
    ) {
        if (bitmap == null) return;

        DraggableSignatureView signatureView = new DraggableSignatureView(this);
        signatureView.setSignature(bitmap);
        signatureView.setDateText(dateText);

        signatureView.setSignatureOpacity(opacity);
        signatureView.setSignatureColor(tintColor);
        signatureView.setSignatureRotation(rotation);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(450, 200);
        params.gravity = Gravity.CENTER;
        signatureView.setLayoutParams(params);

        SignatureItem item = new SignatureItem(
                signatureView,
                bitmap,
                dateText,
                targetPageIndex
        );

        // Source signature ka color, opacity aur rotation copy karo
        item.tintColor = tintColor;
        item.opacity = opacity;
        item.rotation = rotation;

        setupSignatureListeners(signatureView, item);

        activeSignatures.add(item);
        undoStack.add(item);
        redoStack.clear();

        FrameLayout root = findViewById(R.id.editorRoot);
        root.addView(signatureView);
        signatureView.bringToFront();

        updateSignatureVisibilityForCurrentPage();
    }

    /**
     * Shows only signatures whose stored page matches the current one.
     */
    private void updateSignatureVisibilityForCurrentPage() {
        for (SignatureItem item : activeSignatures) {
            item.view.setVisibility(
                    item.pageIndex == currentPageIndex ? View.VISIBLE : View.GONE
            );
        }
    }
    /**
     * Same page filter for text boxes; a selected box left on another page is deselected, so the
     * style controls never act on a hidden box.
     */
    private void updateTextVisibilityForCurrentPage() {
        for (DraggableTextAnnotationView textBox : textAnnotations) {
            textBox.setVisibility(
                    textBox.getPageIndex() == currentPageIndex
                            ? View.VISIBLE
                            : View.GONE
            );
        }

        if (selectedTextBox != null && selectedTextBox.getPageIndex() != currentPageIndex) {
            selectedTextBox.setSelectedState(false);
            selectedTextBox = null;
        }
    }
    /**
     * Keeps the toolbar above the navigation bar and everything else above the toolbar: each panel
     * and the page views get a bottom margin of 86 dp plus the nav inset, such as 226 + 126 = 352
     * px at density 2.625. Views are looked up locally because this runs from onCreate before the
     * matching fields are assigned.
     */
    private void applyBottomToolbarNavigationInset() {
        View root = findViewById(R.id.editorRoot);
        HorizontalScrollView editorToolbar = findViewById(R.id.editorToolbarScroll);
        LinearLayout sizePanel = findViewById(R.id.sizePanel);
        LinearLayout shapesPanel = findViewById(R.id.shapesPanel);
        LinearLayout colorPanel = findViewById(R.id.colorPanel);
        LinearLayout opacityPanel = findViewById(R.id.opacityPanel);
        ImageView pdfPageImage = findViewById(R.id.pdfPageImage);
        SinglePageAnnotationView annotationView = findViewById(R.id.annotationView);
        FrameLayout signatureOverlayContainer = findViewById(R.id.signatureOverlayContainer);

        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            int navBottom = insets
                    .getInsets(WindowInsetsCompat.Type.navigationBars())
                    .bottom;

            int appToolbarHeight = dpToPx(72+14);

            ViewGroup.MarginLayoutParams toolbarParams =
                    (ViewGroup.MarginLayoutParams) editorToolbar.getLayoutParams();
            // The toolbar's own margin is the inset alone.
            toolbarParams.bottomMargin = navBottom;
            editorToolbar.setLayoutParams(toolbarParams);

            int totalMargin = appToolbarHeight + navBottom;

            updateBottomMargin(sizePanel, totalMargin);
            updateBottomMargin(shapesPanel, totalMargin);
            updateBottomMargin(colorPanel, totalMargin);
            updateBottomMargin(opacityPanel, totalMargin);
            updateBottomMargin(pdfPageImage, totalMargin);
            updateBottomMargin(annotationView, totalMargin);
            updateBottomMargin(signatureOverlayContainer, totalMargin);

            return insets;
        });

        ViewCompat.requestApplyInsets(root);
    }

    /**
     * Same MarginLayoutParams assumption as updateTopMargin.
     */
    private void updateBottomMargin(View view, int bottomMargin) {
        if (view == null) return;

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
    }
    /**
     * Ads resume after the activity does and pause before it does; either banner path may be null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adview != null) adview.resume();
        if (bannerManager != null) bannerManager.resume();

    }
    @Override
    protected void onPause() {
        if (adview != null) adview.pause();
        if (bannerManager != null) bannerManager.pause();
        super.onPause();
    }
    /**
     * Premium users get no banner and a margin of the bar height alone. Others, when
     * SplashActivity.adStatus is set, see the strip with a shimmer placeholder and a banner loaded
     * through BannerManager below Android 11 (API 30) or when showLBanner is set, and through
     * loadBanner otherwise. With adStatus off, the strip is hidden and the margin is the bar
     * height.
     */
    void checkPremiumForBanner() {
        if(new PremiumUser(getApplicationContext()).getPremiumUser()) {
            shimmerFrameLayout.setVisibility(View.GONE);
            linearBanner.setVisibility(View.GONE);
            applyEditorContentTopMargin(getCurrentToolbarHeight());
        }
        else {
            {
                if (SplashActivity.adStatus) {
                    linearBanner.setVisibility(View.VISIBLE);
                    topBanner.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.startShimmer();

                    // Margins are recomputed after layout, since the strip's height is 0 until
                    // then. getCurrentToolbarHeight returns the bar's laid-out height, which the
                    // inset listener sets to the status inset plus 56 dp, so both posts settle on
                    // the same bar height.
                    linearBanner.post(() -> {
                        int topBarH = (editorTopBarTotalHeight > 0)
                                ? editorTopBarTotalHeight
                                : getCurrentToolbarHeight();
                        applyEditorContentTopMargin(topBarH);
                    });
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || SplashActivity.showLBanner) {
                        if (bannerManager == null) {
                            bannerManager = new BannerManager();
                        }
                        Log.e("BANNER","Showing New banner");
                        bannerManager.loadBanner(this, topBanner, shimmerFrameLayout, getResources().getString(R.string.bannerID_MainActivity));
                    } else {
                        Log.e("BANNER","Showing Old banner");
                        loadBanner(this, topBanner, getResources().getString(R.string.bannerID_MainActivity));
                    }
                    linearBanner.post(() -> applyEditorContentTopMargin(getCurrentToolbarHeight()));

                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linearBanner.setVisibility(View.GONE);
                    // Banner nahi dikh raha toh bhi margin update karo
                    int h = editorTopBarTotalHeight > 0 ? editorTopBarTotalHeight : getCurrentToolbarHeight();
                    applyEditorContentTopMargin(h);
                    applyEditorContentTopMargin(getCurrentToolbarHeight());
                }
            }
        }
    }
    /**
     * Builds an anchored adaptive banner as wide as the container. The width is read in a post,
     * after layout, and falls back to the screen width while still 0. It is converted to dp for
     * the size: 1080 px at density 2.625 gives 411 dp. Any earlier AdView is destroyed before
     * being replaced.
     */
    public void loadBanner(Context context, RelativeLayout container, String adUnitId) {
        if (new PremiumUser(context).getPremiumUser()){
            return;
        }
        container.post(() -> {
            int adWidth = container.getWidth();
            if (adWidth <= 0) {
                adWidth = getResources().getDisplayMetrics().widthPixels;
            }
            float density = getResources().getDisplayMetrics().density;
            int adWidthPixels = (int) (adWidth / density);
            AdSize adSize    = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthPixels);

            if (adview != null) {
                adview.destroy();
            }
            adview = new AdView(this);
            adview.setAdUnitId(adUnitId);
            adview.setAdSize(adSize);

            container.removeAllViews();
            container.addView(adview);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();

            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);

            // On load the placeholder stops and the margin is recomputed once the banner's height
            // settles; on failure the whole strip is hidden and the margin falls back to the bar
            // alone.
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);

                    // || View ka height update hoga ab
                    linearBanner.post(() -> applyEditorContentTopMargin(getCurrentToolbarHeight()));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linearBanner.setVisibility(View.GONE);

                    // Toolbar height set karo baaki margin ke liye
                    applyEditorContentTopMargin(getCurrentToolbarHeight());
                }
            });
        });
    }

    /**
     * Measured height of the top bar, or 56 dp while it has not been laid out.
     */
    private int getCurrentToolbarHeight() {
        View toolbar = findViewById(R.id.editorTopBar);
        if (toolbar != null && toolbar.getHeight() > 0) {
            return toolbar.getHeight();
        }
        // Fallback: 56dp (agar height 0 ho)
        return dpToPx(56);
    }

    /**
     * Page jump dialog; it returns at once when no PDF is open. The Go listener is set after
     * showing so invalid input keeps the dialog open: empty input, text that does not parse as an
     * int (such as 99999999999) or a number outside 1..total each set an error. With 5 pages, 3
     * opens index 2 and 6 shows "Page must be 1 to 5".
     */
    private void showJumpToPageDialog() {
        if (totalPages <= 0) return;

        android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(this);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(dpToPx(24), dpToPx(22), dpToPx(24), dpToPx(10));

        TextView title = new TextView(this);
        title.setText(R.string.jump_to_page);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);

        TextView msg = new TextView(this);
        msg.setText(getString(R.string.enter_a_page_number_between_1_and) + totalPages);
        msg.setTextColor(Color.parseColor("#777777"));
        msg.setTextSize(14);
        msg.setPadding(0, dpToPx(6), 0, dpToPx(18));

        LinearLayout pageInputRow = new LinearLayout(this);
        pageInputRow.setOrientation(LinearLayout.HORIZONTAL);
        pageInputRow.setGravity(Gravity.CENTER_VERTICAL);
        pageInputRow.setPadding(dpToPx(14), 0, dpToPx(14), 0);
        pageInputRow.setBackgroundResource(R.drawable.bg_jump_page_input);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(54)
        );
        pageInputRow.setLayoutParams(rowParams);

        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("Page");
        input.setSingleLine(true);
        input.setTextColor(Color.BLACK);
        input.setHintTextColor(Color.parseColor("#999999"));
        input.setTextSize(18);
        input.setBackground(null);
        input.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
        );
        input.setLayoutParams(inputParams);

        TextView pageText = new TextView(this);
        pageText.setText("/ " + totalPages);
        pageText.setTextColor(Color.parseColor("#555555"));
        pageText.setTextSize(18);
        pageText.setTypeface(null, Typeface.BOLD);

        pageInputRow.addView(input);
        pageInputRow.addView(pageText);

        container.addView(title);
        container.addView(msg);
        container.addView(pageInputRow);

        android.app.AlertDialog dialog = builder
                .setView(container)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Go", null)
                .create();

        dialog.setOnShowListener(d -> {
            // The analytics event is logged every time the dialog is shown.
            String firebaseLogEvent = "JumpPageDialog_Clicked";
            logEvent(getApplicationContext(), firebaseLogEvent, null);

            android.widget.Button positive = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
            android.widget.Button negative = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);

            positive.setTextColor(Color.parseColor("#0B66E4"));
            negative.setTextColor(Color.parseColor("#777777"));

            positive.setOnClickListener(v -> {
                String value = input.getText().toString().trim();

                if (value.isEmpty()) {
                    input.setError("Enter page number");
                    return;
                }

                int pageNo;

                try {
                    pageNo = Integer.parseInt(value);
                } catch (Exception e) {
                    input.setError("Invalid page");
                    return;
                }

                if (pageNo < 1 || pageNo > totalPages) {
                    input.setError("Page must be 1 to " + totalPages);
                    return;
                }

                showPage(pageNo - 1);
                dialog.dismiss();
            });

            input.requestFocus();
            dialog.getWindow().setSoftInputMode(
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        });

        dialog.show();
    }
    /**
     * Every event carries the ad strategy, ad unit and ad interval from SplashActivity along with
     * any caller params; a null bundle is replaced by an empty one and a null context logs
     * nothing.
     */
    private void logEvent(Context context, String name, Bundle params) {
        if (context == null) return;
        if (params == null) params = new Bundle();

        params.putString("strategy",     SplashActivity.currentStrategy);
        params.putString("ad_unit",      SplashActivity.activeAdUnitId);
        params.putLong("ad_interval_ms", SplashActivity.adInterval);

        FirebaseAnalytics.getInstance(context.getApplicationContext())
                .logEvent(name, params);
    }

    /**
     * Placement of one text box on its PDF page in page units with the origin at the bottom left;
     * (pdfX, pdfY) is the lower-left corner of the unrotated box and rotation is in degrees.
     */
    private static class TextExportItem {
        int pageIndex;
        Bitmap bitmap;
        float pdfX;
        float pdfY;
        float pdfW;
        float pdfH;
        float rotation;
    }

    /**
     * Maps each text box's on-screen rectangle into page units, using the same displayed-page
     * rectangle for every page. With the page shown at (0, 0, 1224, 1584) and a 612 x 792 media
     * box, a 200 x 100 box at (612, 792) gives pdfX 306, pdfW 100, pdfH 50, and pdfY 792 - (892 /
     * 1584) x 792 = 346; the subtraction turns the screen's downward y into PDF's upward y.
     */
    private List<TextExportItem> prepareTextExportItems(PDDocument document) {
        List<TextExportItem> list = new ArrayList<>();

        RectF displayedPdfRect = getDisplayedPdfRectOnScreen();

        for (DraggableTextAnnotationView textBox : textAnnotations) {

            String text = textBox.getText();

            if (text == null || text.trim().isEmpty()) {
                continue;
            }

            int pageIndex = textBox.getPageIndex();

            // Text on a page index the document does not have is skipped rather than failing the
            // save, as are blank text and a missing export bitmap.
            if (pageIndex < 0 || pageIndex >= document.getNumberOfPages()) {
                continue;
            }

            PDPage page = document.getPage(pageIndex);
            PDRectangle pdfRect = page.getMediaBox();

            Bitmap textBitmap = textBox.createExportBitmap();

            if (textBitmap == null) {
                continue;
            }

            RectF textScreenRect = textBox.getDragAreaScreenRect();

            float screenTextX = textScreenRect.left;
            float screenTextY = textScreenRect.top;

            float relativeScreenX = screenTextX - displayedPdfRect.left;
            float relativeScreenY = screenTextY - displayedPdfRect.top;

            float pdfX = (relativeScreenX / displayedPdfRect.width()) * pdfRect.getWidth();

            float pdfY = pdfRect.getHeight()
                    - ((relativeScreenY + textScreenRect.height())
                    / displayedPdfRect.height()) * pdfRect.getHeight();

            float pdfW = (textScreenRect.width() / displayedPdfRect.width()) * pdfRect.getWidth();
            float pdfH = (textScreenRect.height() / displayedPdfRect.height()) * pdfRect.getHeight();

            TextExportItem item = new TextExportItem();

            item.pageIndex = pageIndex;
            item.bitmap = textBitmap;
            item.pdfX = pdfX;
            item.pdfY = pdfY;
            item.pdfW = pdfW;
            item.pdfH = pdfH;
            item.rotation = textBox.getTextRotation();

            list.add(item);
        }

        return list;
    }
    /**
     * Shows a panel and highlights its button or, when that panel was already open, closes every
     * panel and stops drawing; visibility is read before hideAllToolPanels hides it.
     */
    private void toggleBottomPanel(View panelToShow, ImageButton selectedButton) {
        boolean isVisible = panelToShow.getVisibility() == View.VISIBLE;

        hideAllToolPanels();
        resetToolSelection();
        resetToolbarButtons();

        if (isVisible) {
            annotationView.setDrawingEnabled(false);
            return;
        }

        panelToShow.setVisibility(View.VISIBLE);

        if (selectedButton != null) {
            selectedButton.setBackgroundResource(R.drawable.bg_toolbar_button_selected);
            selectedButton.setSelected(true);
        }
    }
    /**
     * Idle state: no text selection, drawing off, panels closed, buttons plain, main toolbar
     * shown. The null checks cover the two views it may reach unbound; the three helpers still
     * need their views.
     */
    private void enterViewMode() {
        selectedTextBox = null;

        if (annotationView != null) {
            annotationView.setDrawingEnabled(false);
        }

        hideAllToolPanels();
        resetToolSelection();
        resetToolbarButtons();

        if (editorToolbarScroll != null) {
            editorToolbarScroll.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Closes the seven option panels; selection, tool flags and drawing state are left alone.
     */
    private void hideAllToolPanels() {
        sizePanel.setVisibility(View.GONE);
        textStylePanel.setVisibility(View.GONE);
        textAlignPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        opacityPanel.setVisibility(View.GONE);
        shapesPanel.setVisibility(View.GONE);
        inlineOpacityPanel.setVisibility(View.GONE);
    }
    /**
     * Export has two halves. On the UI thread it checks for content, collects per-page stroke
     * bitmaps, computes text placements with a throwaway document, snapshots the overlay lists and
     * measures the displayed page and the root's screen position. A worker thread then reloads the
     * PDF, draws everything into each page, writes it to the cache under the chosen name, copies
     * it into Downloads and reports back on the UI thread.
     */
    private void saveAnnotatedPdf(String fileName) {
        if (currentPdfFile == null) {
            Toast.makeText(this, "Please upload a PDF first", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!annotationView.hasAnnotations()
                && textAnnotations.isEmpty()
                && imageAnnotations.isEmpty()
                && commentAnnotations.isEmpty()
                && activeSignatures.isEmpty()) {
            Toast.makeText(this, "No annotations to save", Toast.LENGTH_SHORT).show();
            return;
        }

        List<Bitmap> pageBitmaps = new ArrayList<>();
        List<Boolean> pageHasAnnotations = new ArrayList<>();

        // One slot per page in renderer order, null where the page has no strokes, so the worker
        // can index by page number.
        for (int i = 0; i < totalPages; i++) {
            boolean hasAnnotation = annotationView.hasAnnotationsOnPage(i);
            pageHasAnnotations.add(hasAnnotation);

            if (hasAnnotation) {
                pageBitmaps.add(annotationView.getAnnotationBitmapForPage(i));
            } else {
                pageBitmaps.add(null);
            }
        }

        List<TextExportItem> textExportItems;

        // This document is opened only for its page count and media boxes, and closed by
        // try-with-resources; a load failure stops the save with a toast.
        try (PDDocument tempDoc = PDDocument.load(currentPdfFile)) {
            textExportItems = prepareTextExportItems(tempDoc);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to prepare text: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Copies of the lists, so the worker iterates over a fixed set while the UI keeps running;
        // the displayed rectangle and root position are fixed at this moment as well.
        List<DraggableImageAnnotationView> imageSnapshot = new ArrayList<>(imageAnnotations);
        List<SignatureItem> signatureSnapshot = new ArrayList<>(activeSignatures);
        List<DraggableCommentAnnotationView> commentSnapshot = new ArrayList<>(commentAnnotations);
        RectF displayedPdfRect = getDisplayedPdfRectOnScreen();
        int[] editorLocation = new int[2];
        findViewById(R.id.editorRoot).getLocationOnScreen(editorLocation);

        new Thread(() -> {
            PDDocument document = null;
            try {
                document = PDDocument.load(currentPdfFile);

                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    PDPage page = document.getPage(i);
                    PDRectangle pdfRect = page.getMediaBox();

                    // Appends a content stream with compression and context reset on; the reset
                    // wraps the page's existing content so the drawing below starts from the
                    // default coordinate system. Draw order sets the stacking: strokes first, then
                    // text, images, signatures and comment pins on top.
                    PDPageContentStream contentStream = new PDPageContentStream(
                            document,
                            page,
                            PDPageContentStream.AppendMode.APPEND,
                            true,
                            true
                    );

                    try {
                        Bitmap pageBitmap = pageBitmaps.get(i);

                        // The page's stroke layer is stretched over the whole media box.
                        if (pageBitmap != null && pageHasAnnotations.get(i)) {
                            PDImageXObject image =
                                    LosslessFactory.createFromImage(document, pageBitmap);

                            contentStream.drawImage(
                                    image,
                                    0,
                                    0,
                                    pdfRect.getWidth(),
                                    pdfRect.getHeight()
                            );
                        }

                        for (TextExportItem item : textExportItems) {
                            if (item.pageIndex != i) continue;
                            if (item.bitmap == null) continue;

                            PDImageXObject textImage =
                                    LosslessFactory.createFromImage(document, item.bitmap);

                            contentStream.saveGraphicsState();

                            // Rotation is negated because screen rotation turns clockwise with y
                            // pointing down while PDF's y points up. The matrix rotates about the
                            // box centre and the image is drawn centred on the origin: 90 degrees
                            // gives cos 0 and sin -1, so the matrix is (0, -1, 1, 0, cx, cy).
                            double rad = Math.toRadians(-item.rotation);

                            float centerX = item.pdfX + item.pdfW / 2f;
                            float centerY = item.pdfY + item.pdfH / 2f;

                            float cos = (float) Math.cos(rad);
                            float sin = (float) Math.sin(rad);

                            Matrix matrix = new Matrix(
                                    cos,
                                    sin,
                                    -sin,
                                    cos,
                                    centerX,
                                    centerY
                            );

                            contentStream.transform(matrix);

                            contentStream.drawImage(
                                    textImage,
                                    -item.pdfW / 2f,
                                    -item.pdfH / 2f,
                                    item.pdfW,
                                    item.pdfH
                            );

                            contentStream.restoreGraphicsState();
                        }

                        for (DraggableImageAnnotationView imageView : imageSnapshot) {

                            if (imageView.getPageIndex() != i) {
                                continue;
                            }

                            Bitmap imageBitmap = imageView.getImageBitmap();

                            if (imageBitmap == null) {
                                continue;
                            }

                            // Images use the bitmap content's own screen position and size rather
                            // than the view's; the mapping is the same as for text.
                            float screenImageX = imageView.getImageScreenX();
                            float screenImageY = imageView.getImageScreenY();

                            float relativeScreenX = screenImageX - displayedPdfRect.left;
                            float relativeScreenY = screenImageY - displayedPdfRect.top;

                            float pdfX = (relativeScreenX / displayedPdfRect.width()) * pdfRect.getWidth();

                            float pdfY = pdfRect.getHeight()
                                    - ((relativeScreenY + imageView.getImageContentHeight())
                                    / displayedPdfRect.height()) * pdfRect.getHeight();

                            float pdfW = (imageView.getImageContentWidth()
                                    / displayedPdfRect.width()) * pdfRect.getWidth();

                            float pdfH = (imageView.getImageContentHeight()
                                    / displayedPdfRect.height()) * pdfRect.getHeight();

                            PDImageXObject pdImage =
                                    LosslessFactory.createFromImage(document, imageBitmap);

                            contentStream.saveGraphicsState();

                            double rad = Math.toRadians(-imageView.getImageRotation());

                            float centerX = pdfX + (pdfW / 2f);

                            // imageView overlap adjust
                            float centerY = pdfY + (pdfH / 2f) + (pdfH * 0.04f);

                            // Translating and then rotating in two steps gives the same result as
                            // the single combined matrix used for text.
                            Matrix translateMatrix = Matrix.getTranslateInstance(centerX, centerY);
                            contentStream.transform(translateMatrix);

                            Matrix rotateMatrix = new Matrix(
                                    (float) Math.cos(rad),
                                    (float) Math.sin(rad),
                                    (float) -Math.sin(rad),
                                    (float) Math.cos(rad),
                                    0,
                                    0
                            );

                            contentStream.transform(rotateMatrix);

                            contentStream.drawImage(
                                    pdImage,
                                    -pdfW / 2f,
                                    -pdfH / 2f,
                                    pdfW,
                                    pdfH
                            );

                            contentStream.restoreGraphicsState();
                        }

                        for (SignatureItem signatureItem : signatureSnapshot) {
                            if (signatureItem.pageIndex != i) continue;
                            if (signatureItem.bitmap == null) continue;
                            if (signatureItem.view == null) continue;

                            // getActualImageRect is treated as relative to the root, so it is
                            // offset by the root's screen position to match displayedPdfRect.
                            RectF signatureScreenRect = signatureItem.view.getActualImageRect();

                            signatureScreenRect.offset(editorLocation[0], editorLocation[1]);

                            float relativeScreenX =
                                    signatureScreenRect.left - displayedPdfRect.left;

                            float relativeScreenY =
                                    signatureScreenRect.top - displayedPdfRect.top;

                            float pdfX =
                                    (relativeScreenX / displayedPdfRect.width()) * pdfRect.getWidth();

                            float pdfY =
                                    pdfRect.getHeight()
                                            - ((relativeScreenY + signatureScreenRect.height())
                                            / displayedPdfRect.height()) * pdfRect.getHeight();

                            float pdfW =
                                    (signatureScreenRect.width() / displayedPdfRect.width())
                                            * pdfRect.getWidth();

                            float pdfH =
                                    (signatureScreenRect.height() / displayedPdfRect.height())
                                            * pdfRect.getHeight();

                            // Preview jaisa tint + opacity + rotation PDF export me bhi lagao
                            Bitmap signatureExportBitmap =
                                    applyTintToBitmap(
                                            signatureItem.bitmap,
                                            signatureItem.tintColor
                                    );

                            // A tinted copy of the source bitmap at its own resolution is embedded
                            // and scaled into the mapped rectangle.
                            PDImageXObject signatureImage =
                                    LosslessFactory.createFromImage(
                                            document,
                                            signatureExportBitmap
                                    );

                            // Opacity is set as the fill alpha of an extended graphics state
                            // inside save and restore, so later drawings are unaffected: an item
                            // at 0.5 is drawn half transparent.
                            PDExtendedGraphicsState graphicsState =
                                    new PDExtendedGraphicsState();

                            // Signature opacity ko fill alpha ke roop me apply karo
                            graphicsState.setNonStrokingAlphaConstant(signatureItem.opacity);
                            graphicsState.setAlphaSourceFlag(true);

                            contentStream.saveGraphicsState();
                            contentStream.setGraphicsStateParameters(graphicsState);

                            double rad = Math.toRadians(-signatureItem.view.getSignatureRotation());

                            float centerX = pdfX + (pdfW / 2f);
                            float centerY = pdfY + (pdfH / 2f);

                            Matrix transformMatrix = new Matrix(
                                    (float) Math.cos(rad),
                                    (float) Math.sin(rad),
                                    (float) -Math.sin(rad),
                                    (float) Math.cos(rad),
                                    centerX,
                                    centerY
                            );

                            contentStream.transform(transformMatrix);

                            contentStream.drawImage(
                                    signatureImage,
                                    -pdfW / 2f,
                                    -pdfH / 2f,
                                    pdfW,
                                    pdfH
                            );

                            contentStream.restoreGraphicsState();

                            // The date goes under the signature in Helvetica 9 pt, centred on its
                            // width with the baseline 12 pt below the unrotated bottom edge; it
                            // does not follow the rotation. Width is in font units per 1000: a
                            // 4500-unit string is 40.5 pt, so under a 150 pt signature it starts
                            // 54.75 pt in.
                            if (signatureItem.dateText != null
                                    && !signatureItem.dateText.trim().isEmpty()) {

                                float fontSize = 9f;

                                float textWidth =
                                        PDType1Font.HELVETICA.getStringWidth(signatureItem.dateText)
                                                / 1000f
                                                * fontSize;

                                float textX = pdfX + ((pdfW - textWidth) / 2f);

                                float textY = pdfY - 12f;

                                contentStream.beginText();
                                contentStream.setFont(PDType1Font.HELVETICA, fontSize);
                                contentStream.newLineAtOffset(textX, textY);
                                contentStream.showText(signatureItem.dateText);
                                contentStream.endText();
                            }
                        }

                        // Pins are drawn at the view's own size and position, without rotation.
                        for (DraggableCommentAnnotationView comment : commentSnapshot) {
                            if (comment.getPageIndex() != i) continue;

                            Bitmap commentBitmap = comment.getCommentBitmap();

                            if (commentBitmap == null) continue;

                            float screenX = comment.getCommentScreenX();
                            float screenY = comment.getCommentScreenY();

                            float relativeScreenX = screenX - displayedPdfRect.left;
                            float relativeScreenY = screenY - displayedPdfRect.top;

                            float pdfX = (relativeScreenX / displayedPdfRect.width()) * pdfRect.getWidth();

                            float pdfY = pdfRect.getHeight()
                                    - ((relativeScreenY + comment.getHeight())
                                    / displayedPdfRect.height()) * pdfRect.getHeight();

                            float pdfW = (comment.getWidth() / displayedPdfRect.width()) * pdfRect.getWidth();
                            float pdfH = (comment.getHeight() / displayedPdfRect.height()) * pdfRect.getHeight();

                            PDImageXObject commentImage =
                                    LosslessFactory.createFromImage(document, commentBitmap);

                            contentStream.drawImage(commentImage, pdfX, pdfY, pdfW, pdfH);
                        }

                    } finally {
                        // Closed for each page even when drawing throws, before the next page's
                        // stream is opened.
                        contentStream.close();
                    }
                }

                // Named as the user chose; an earlier export with the same name in the cache is
                // overwritten.
                File outputFile = new File(getCacheDir(), fileName);

                document.save(outputFile);
                document.close();

                // A null URI means the copy failed; it becomes an exception so the failure toast
                // below is shown.
                Uri savedUri = savePdfToPublicDownloads(outputFile);

                if (savedUri == null) {
                    throw new Exception("Unable to save PDF to Downloads");
                }

                // On success every overlay view is removed from the root, and all overlay lists,
                // both signature stacks and the selection are cleared.
                runOnUiThread(() -> {
                    Toast.makeText(
                            this,
                            "Saved to Downloads/Annotated Documents",
                            Toast.LENGTH_SHORT
                    ).show();

                    FrameLayout root = findViewById(R.id.editorRoot);

                    for (DraggableTextAnnotationView textBox : textAnnotations) {
                        root.removeView(textBox);
                    }

                    for (DraggableImageAnnotationView imageView : imageAnnotations) {
                        root.removeView(imageView);
                    }

                    for (DraggableCommentAnnotationView comment : commentAnnotations) {
                        root.removeView(comment);
                    }

                    for (SignatureItem signatureItem : activeSignatures) {
                        if (signatureItem.view != null) {
                            root.removeView(signatureItem.view);
                        }
                    }

                    textAnnotations.clear();
                    imageAnnotations.clear();
                    commentAnnotations.clear();
                    activeSignatures.clear();
                    undoStack.clear();
                    redoStack.clear();

                    selectedTextBox = null;
                });

            } catch (Exception e) {
                // On any failure the document is closed if it was loaded, and the message is shown
                // on the UI thread.
                e.printStackTrace();

                if (document != null) {
                    try {
                        document.close();
                    } catch (IOException ignored) {
                    }
                }

                runOnUiThread(() ->
                        Toast.makeText(
                                this,
                                "Failed to save PDF: " + e.getMessage(),
                                Toast.LENGTH_LONG
                        ).show()
                );
            }
        }).start();
    }
    /**
     * Copies the exported file into Downloads/Annotated Documents. From Android 10 (API 29) it
     * inserts a MediaStore Downloads entry marked pending, streams the bytes, then clears the
     * pending flag so other apps see the file only when complete. Earlier versions write the file
     * directly, replacing one with the same name, and ask the media scanner to index it. Any
     * error, or a null URI or stream, gives null.
     */
    private Uri savePdfToPublicDownloads(File sourceFile) {
        try {
            String fileName = sourceFile.getName();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DOWNLOADS + "/Annotated Documents"
                );
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

                Uri uri = getContentResolver().insert(collection, values);

                if (uri == null) {
                    return null;
                }

                try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
                     FileInputStream inputStream = new FileInputStream(sourceFile)) {

                    if (outputStream == null) {
                        return null;
                    }

                    byte[] buffer = new byte[8192];
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.flush();
                }

                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                getContentResolver().update(uri, values, null, null);

                return uri;

            } else {
                File downloadsDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                );

                File annotatedDir = new File(downloadsDir, "Annotated Documents");

                if (!annotatedDir.exists()) {
                    annotatedDir.mkdirs();
                }

                File outputFile = new File(annotatedDir, fileName);

                try (FileInputStream inputStream = new FileInputStream(sourceFile);
                     FileOutputStream outputStream = new FileOutputStream(outputFile)) {

                    byte[] buffer = new byte[8192];
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.flush();
                }

                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(outputFile));
                sendBroadcast(scanIntent);

                return Uri.fromFile(outputFile);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Black ink at 100%, no text selection, tool flags off; stroke width and drawing mode are left
     * as they are. Clearing the selection first means the slider listeners fired by these
     * setProgress calls target the drawing layer, not a text box.
     */
    private void resetDrawingStyleToDefault() {
        selectedTextBox = null;

        sizePanelForEraser = false;
        sizePanelForHighlighter = false;

        annotationView.setPenColor(Color.BLACK);

        annotationView.setOpacityPercent(100);

        if (seekInlineOpacity != null) {
            seekInlineOpacity.setProgress(100);
        }

        if (txtInlineOpacityValue != null) {
            txtInlineOpacityValue.setText("100%");
        }

        if (seekOpacity != null) {
            seekOpacity.setProgress(100);
        }

        if (txtOpacityValue != null) {
            txtOpacityValue.setText("100%");
        }
    }
    /**
     * Releases the page, renderer and descriptor and destroys whichever banner exists before the
     * activity goes.
     */
    @Override
    protected void onDestroy() {
        closePdf();
        if (adview != null)  { adview.destroy();  adview  = null; }
        if (bannerManager != null) { bannerManager.destroy(); bannerManager = null; }
        super.onDestroy();
    }

}
