/*
 * Gives the single-page editor screen typed, final references to the views it uses from its
 * inflated layout, so callers need neither per-view findViewById calls nor casts. Control runs
 * from either inflate overload, which inflates the layout resource, into bind, which looks up each
 * required view by id in a fixed order and then passes all of them to the private constructor. The
 * constructor only stores references, and after construction the object holds no other state; the
 * views themselves stay shared with the live view hierarchy. If any looked-up view is absent, bind
 * stops at the first gap and throws, so a partly filled binding is never returned.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.annotatesign.SinglePageAnnotationView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds one public final field per bound view plus the private root. The constructor is private,
 * so instances come only from bind, which has already checked every looked-up argument for null.
 * The parameter order must match the single call in bind exactly: many parameters share a type
 * (ImageButton, View, LinearLayout, TextView), so a swapped pair would still compile yet wire a
 * field to the wrong widget, for example btnAlignLeft receiving the view meant for btnAlignCenter.
 */
public final class ActivitySinglePageEditorBinding implements ViewBinding { private final FrameLayout rootView; public final SinglePageAnnotationView annotationView; public final ShimmerFrameLayout bannerShimmer; public final View bottomSnapGuide; public final ImageButton btnAlignCenter; public final ImageButton btnAlignLeft; public final ImageButton btnAlignRight; public final ImageButton btnArrow; public final ImageButton btnBold; public final ImageButton btnCircle; public final ImageButton btnColor; public final ImageButton btnEditorBack; public final ImageButton btnEraser; public final ImageButton btnHighlighter; public final ImageButton btnImage; public final ImageButton btnItalic; public final ImageButton btnLine; public final ImageButton btnNext; public final ImageButton btnOpacity; public final ImageButton btnPen; public final ImageButton btnPrev; public final ImageButton btnRectangle; public final ImageButton btnRedo; public final ImageButton btnSavePdf; public final ImageButton btnShapes; public final ImageButton btnSign; public final Button btnSignature; public final ImageButton btnText; public final ImageView btnToggleBottomTools; public final ImageButton btnUnderline; public final ImageButton btnUndo; public final View colorBlack; public final View colorBlue; public final View colorGreen; public final LinearLayout colorPanel; public final View colorRed; public final View colorYellow; public final ImageView crownBtnImage; public final FrameLayout editorRoot; public final LinearLayout editorToolbar; public final HorizontalScrollView editorToolbarScroll; public final TextView editorToolbarTitle; public final LinearLayout editorTopBar; public final View horizontalSnapGuide; public final LinearLayout inlineOpacityPanel; public final View leftSnapGuide; public final LinearLayout linearBanner; public final LinearLayout opacityPanel; public final ImageView pdfPageImage; public final View rightSnapGuide; public final SeekBar seekInlineOpacity; public final SeekBar seekOpacity; public final SeekBar seekToolSize; public final LinearLayout shapesPanel; public final FrameLayout signatureOverlayContainer; public final LinearLayout sizePanel; public final LinearLayout textAlignPanel; public final LinearLayout textStylePanel; public final RelativeLayout topBanner; public final View topSnapGuide; public final TextView txtInlineOpacityLabel; public final TextView txtInlineOpacityValue; public final TextView txtOpacityLabel; public final TextView txtOpacityValue; public final TextView txtPage; public final TextView txtSizeLabel; public final TextView txtSizeValue; public final View verticalSnapGuide; private ActivitySinglePageEditorBinding(FrameLayout rootView, SinglePageAnnotationView annotationView, ShimmerFrameLayout bannerShimmer, View bottomSnapGuide, ImageButton btnAlignCenter, ImageButton btnAlignLeft, ImageButton btnAlignRight, ImageButton btnArrow, ImageButton btnBold, ImageButton btnCircle, ImageButton btnColor, ImageButton btnEditorBack, ImageButton btnEraser, ImageButton btnHighlighter, ImageButton btnImage, ImageButton btnItalic, ImageButton btnLine, ImageButton btnNext, ImageButton btnOpacity, ImageButton btnPen, ImageButton btnPrev, ImageButton btnRectangle, ImageButton btnRedo, ImageButton btnSavePdf, ImageButton btnShapes, ImageButton btnSign, Button btnSignature, ImageButton btnText, ImageView btnToggleBottomTools, ImageButton btnUnderline, ImageButton btnUndo, View colorBlack, View colorBlue, View colorGreen, LinearLayout colorPanel, View colorRed, View colorYellow, ImageView crownBtnImage, FrameLayout editorRoot, LinearLayout editorToolbar, HorizontalScrollView editorToolbarScroll, TextView editorToolbarTitle, LinearLayout editorTopBar, View horizontalSnapGuide, LinearLayout inlineOpacityPanel, View leftSnapGuide, LinearLayout linearBanner, LinearLayout opacityPanel, ImageView pdfPageImage, View rightSnapGuide, SeekBar seekInlineOpacity, SeekBar seekOpacity, SeekBar seekToolSize, LinearLayout shapesPanel, FrameLayout signatureOverlayContainer, LinearLayout sizePanel, LinearLayout textAlignPanel, LinearLayout textStylePanel, RelativeLayout topBanner, View topSnapGuide, TextView txtInlineOpacityLabel, TextView txtInlineOpacityValue, TextView txtOpacityLabel, TextView txtOpacityValue, TextView txtPage, TextView txtSizeLabel, TextView txtSizeValue, View verticalSnapGuide) { this.rootView = rootView;
        // Each assignment copies one constructor argument into the field of the same name; there
        // are no checks here because bind has already rejected nulls.
        this.annotationView = annotationView;
        this.bannerShimmer = bannerShimmer;
        this.bottomSnapGuide = bottomSnapGuide;
        this.btnAlignCenter = btnAlignCenter;
        this.btnAlignLeft = btnAlignLeft;
        this.btnAlignRight = btnAlignRight;
        this.btnArrow = btnArrow;
        this.btnBold = btnBold;
        this.btnCircle = btnCircle;
        this.btnColor = btnColor;
        this.btnEditorBack = btnEditorBack;
        this.btnEraser = btnEraser;
        this.btnHighlighter = btnHighlighter;
        this.btnImage = btnImage;
        this.btnItalic = btnItalic;
        this.btnLine = btnLine;
        this.btnNext = btnNext;
        this.btnOpacity = btnOpacity;
        this.btnPen = btnPen;
        this.btnPrev = btnPrev;
        this.btnRectangle = btnRectangle;
        this.btnRedo = btnRedo;
        this.btnSavePdf = btnSavePdf;
        this.btnShapes = btnShapes;
        this.btnSign = btnSign;
        this.btnSignature = btnSignature;
        this.btnText = btnText;
        this.btnToggleBottomTools = btnToggleBottomTools;
        this.btnUnderline = btnUnderline;
        this.btnUndo = btnUndo;
        this.colorBlack = colorBlack;
        this.colorBlue = colorBlue;
        this.colorGreen = colorGreen;
        this.colorPanel = colorPanel;
        this.colorRed = colorRed;
        this.colorYellow = colorYellow;
        this.crownBtnImage = crownBtnImage;
        // editorRoot receives the same object as rootView, since bind passes the cast root for
        // both, so the two references always point at one FrameLayout.
        this.editorRoot = editorRoot;
        this.editorToolbar = editorToolbar;
        this.editorToolbarScroll = editorToolbarScroll;
        this.editorToolbarTitle = editorToolbarTitle;
        this.editorTopBar = editorTopBar;
        this.horizontalSnapGuide = horizontalSnapGuide;
        this.inlineOpacityPanel = inlineOpacityPanel;
        this.leftSnapGuide = leftSnapGuide;
        this.linearBanner = linearBanner;
        this.opacityPanel = opacityPanel;
        this.pdfPageImage = pdfPageImage;
        this.rightSnapGuide = rightSnapGuide;
        this.seekInlineOpacity = seekInlineOpacity;
        this.seekOpacity = seekOpacity;
        this.seekToolSize = seekToolSize;
        this.shapesPanel = shapesPanel;
        this.signatureOverlayContainer = signatureOverlayContainer;
        this.sizePanel = sizePanel;
        this.textAlignPanel = textAlignPanel;
        this.textStylePanel = textStylePanel;
        this.topBanner = topBanner;
        this.topSnapGuide = topSnapGuide;
        this.txtInlineOpacityLabel = txtInlineOpacityLabel;
        this.txtInlineOpacityValue = txtInlineOpacityValue;
        this.txtOpacityLabel = txtOpacityLabel;
        this.txtOpacityValue = txtOpacityValue;
        this.txtPage = txtPage;
        this.txtSizeLabel = txtSizeLabel;
        this.txtSizeValue = txtSizeValue;
        // Last field set; from here the binding itself never changes, although the referenced
        // views remain mutable through their own APIs.
        this.verticalSnapGuide = verticalSnapGuide; }

    /**
     * Satisfies ViewBinding by returning the outer FrameLayout, the view to place on screen, for
     * instance with setContentView.
     */
    @Override
    public FrameLayout getRoot() {
        // Returns the stored root directly; it is the very view that was handed to bind, not a
        // copy.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller is responsible for placing the
     * returned root somewhere.
     */
    public static ActivitySinglePageEditorBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container to generate layout parameters from,
        // so the layout_width and layout_height declared on the XML root are not applied until the
        // view is added to a parent that supplies them.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates under an optional parent. Precondition: when attachToParent is true, parent must be
     * non-null, or the addView call below throws a NullPointerException.
     */
    public static ActivitySinglePageEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout parameters
        // from the parent's type while deferring attachment, and makes inflate return the layout's
        // own root rather than the parent, which is what bind expects.
        View root = inflater.inflate(R.layout.activity_single_page_editor, parent, false);
        if (attachToParent) {
            // Attachment happens before bind runs, so if bind then throws for a missing view, the
            // inflated root has already been added to the parent.
            parent.addView(root);
        }
        // Any missing-view failure surfaces from here as the NullPointerException thrown in bind.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated root, which must be the FrameLayout of the editor
     * layout. Views are found with ViewBindings.findChildViewById, which searches the root's
     * descendants rather than the root itself. Its generic result is cast to each local's declared
     * type, so a view of an unexpected class raises ClassCastException at that assignment instead
     * of yielding null.
     */
    public static ActivitySinglePageEditorBinding bind(View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // The labeled block lets any failed lookup skip the constructor call and jump to the error
        // code below with one break, leaving id holding the resource id of the first view not
        // found. Detection follows the lookup order, so if both btnPen and txtPage were absent,
        // only btnPen would be reported.
        missingId: {
            id = R.id.annotationView;
            SinglePageAnnotationView annotationView = ViewBindings.findChildViewById(rootView, id);
            // A null result means no descendant carries this id; no default is substituted, so the
            // whole bind fails rather than producing a binding with an empty field.
            if (annotationView == null) {
                break missingId;
            }

            id = R.id.bannerShimmer;
            ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
            if (bannerShimmer == null) {
                break missingId;
            }

            id = R.id.bottomSnapGuide;
            View bottomSnapGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomSnapGuide == null) {
                break missingId;
            }

            id = R.id.btnAlignCenter;
            ImageButton btnAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (btnAlignCenter == null) {
                break missingId;
            }

            id = R.id.btnAlignLeft;
            ImageButton btnAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnAlignLeft == null) {
                break missingId;
            }

            id = R.id.btnAlignRight;
            ImageButton btnAlignRight = ViewBindings.findChildViewById(rootView, id);
            if (btnAlignRight == null) {
                break missingId;
            }

            id = R.id.btnArrow;
            ImageButton btnArrow = ViewBindings.findChildViewById(rootView, id);
            if (btnArrow == null) {
                break missingId;
            }

            id = R.id.btnBold;
            ImageButton btnBold = ViewBindings.findChildViewById(rootView, id);
            if (btnBold == null) {
                break missingId;
            }

            id = R.id.btnCircle;
            ImageButton btnCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnCircle == null) {
                break missingId;
            }

            id = R.id.btnColor;
            ImageButton btnColor = ViewBindings.findChildViewById(rootView, id);
            if (btnColor == null) {
                break missingId;
            }

            id = R.id.btnEditorBack;
            ImageButton btnEditorBack = ViewBindings.findChildViewById(rootView, id);
            if (btnEditorBack == null) {
                break missingId;
            }

            id = R.id.btnEraser;
            ImageButton btnEraser = ViewBindings.findChildViewById(rootView, id);
            if (btnEraser == null) {
                break missingId;
            }

            id = R.id.btnHighlighter;
            ImageButton btnHighlighter = ViewBindings.findChildViewById(rootView, id);
            if (btnHighlighter == null) {
                break missingId;
            }

            id = R.id.btnImage;
            ImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
            if (btnImage == null) {
                break missingId;
            }

            id = R.id.btnItalic;
            ImageButton btnItalic = ViewBindings.findChildViewById(rootView, id);
            if (btnItalic == null) {
                break missingId;
            }

            id = R.id.btnLine;
            ImageButton btnLine = ViewBindings.findChildViewById(rootView, id);
            if (btnLine == null) {
                break missingId;
            }

            id = R.id.btnNext;
            ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnOpacity;
            ImageButton btnOpacity = ViewBindings.findChildViewById(rootView, id);
            if (btnOpacity == null) {
                break missingId;
            }

            id = R.id.btnPen;
            ImageButton btnPen = ViewBindings.findChildViewById(rootView, id);
            if (btnPen == null) {
                break missingId;
            }

            id = R.id.btnPrev;
            ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.btnRectangle;
            ImageButton btnRectangle = ViewBindings.findChildViewById(rootView, id);
            if (btnRectangle == null) {
                break missingId;
            }

            id = R.id.btnRedo;
            ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }

            id = R.id.btnSavePdf;
            ImageButton btnSavePdf = ViewBindings.findChildViewById(rootView, id);
            if (btnSavePdf == null) {
                break missingId;
            }

            id = R.id.btnShapes;
            ImageButton btnShapes = ViewBindings.findChildViewById(rootView, id);
            if (btnShapes == null) {
                break missingId;
            }

            id = R.id.btnSign;
            ImageButton btnSign = ViewBindings.findChildViewById(rootView, id);
            if (btnSign == null) {
                break missingId;
            }

            // btnSignature is looked up as a plain Button, unlike the neighbouring ImageButton
            // controls; ImageButton does not extend Button, so turning this view into an
            // ImageButton in the layout would fail the cast here.
            id = R.id.btnSignature;
            Button btnSignature = ViewBindings.findChildViewById(rootView, id);
            if (btnSignature == null) {
                break missingId;
            }

            id = R.id.btnText;
            ImageButton btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            // btnToggleBottomTools is typed as ImageView, so any ImageView subclass, ImageButton
            // included, satisfies this lookup.
            id = R.id.btnToggleBottomTools;
            ImageView btnToggleBottomTools = ViewBindings.findChildViewById(rootView, id);
            if (btnToggleBottomTools == null) {
                break missingId;
            }

            id = R.id.btnUnderline;
            ImageButton btnUnderline = ViewBindings.findChildViewById(rootView, id);
            if (btnUnderline == null) {
                break missingId;
            }

            id = R.id.btnUndo;
            ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            // The color swatches are typed as bare View, so any view class in the layout matches
            // and only their presence is checked.
            id = R.id.colorBlack;
            View colorBlack = ViewBindings.findChildViewById(rootView, id);
            if (colorBlack == null) {
                break missingId;
            }

            id = R.id.colorBlue;
            View colorBlue = ViewBindings.findChildViewById(rootView, id);
            if (colorBlue == null) {
                break missingId;
            }

            id = R.id.colorGreen;
            View colorGreen = ViewBindings.findChildViewById(rootView, id);
            if (colorGreen == null) {
                break missingId;
            }

            id = R.id.colorPanel;
            LinearLayout colorPanel = ViewBindings.findChildViewById(rootView, id);
            if (colorPanel == null) {
                break missingId;
            }

            id = R.id.colorRed;
            View colorRed = ViewBindings.findChildViewById(rootView, id);
            if (colorRed == null) {
                break missingId;
            }

            id = R.id.colorYellow;
            View colorYellow = ViewBindings.findChildViewById(rootView, id);
            if (colorYellow == null) {
                break missingId;
            }

            // The resource id is spelled with underscores while its field is crownBtnImage; the
            // lookup goes by R.id.crown_btn_image, so that is the name the layout must carry.
            id = R.id.crown_btn_image;
            ImageView crownBtnImage = ViewBindings.findChildViewById(rootView, id);
            if (crownBtnImage == null) {
                break missingId;
            }

            // editorRoot is not searched for, because findChildViewById examines only descendants
            // and could never return the root itself; rootView is cast directly instead. A root
            // that is not a FrameLayout throws ClassCastException here, before the remaining
            // lookups, rather than the missing-view error.
            FrameLayout editorRoot = (FrameLayout) rootView;

            // Lookups resume after the root shortcut; they still resolve against the same root and
            // search nested descendants, so a view's depth in the layout does not matter.
            id = R.id.editorToolbar;
            LinearLayout editorToolbar = ViewBindings.findChildViewById(rootView, id);
            if (editorToolbar == null) {
                break missingId;
            }

            id = R.id.editorToolbarScroll;
            HorizontalScrollView editorToolbarScroll = ViewBindings.findChildViewById(rootView, id);
            if (editorToolbarScroll == null) {
                break missingId;
            }

            id = R.id.editorToolbarTitle;
            TextView editorToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (editorToolbarTitle == null) {
                break missingId;
            }

            id = R.id.editorTopBar;
            LinearLayout editorTopBar = ViewBindings.findChildViewById(rootView, id);
            if (editorTopBar == null) {
                break missingId;
            }

            id = R.id.horizontalSnapGuide;
            View horizontalSnapGuide = ViewBindings.findChildViewById(rootView, id);
            if (horizontalSnapGuide == null) {
                break missingId;
            }

            id = R.id.inlineOpacityPanel;
            LinearLayout inlineOpacityPanel = ViewBindings.findChildViewById(rootView, id);
            if (inlineOpacityPanel == null) {
                break missingId;
            }

            id = R.id.leftSnapGuide;
            View leftSnapGuide = ViewBindings.findChildViewById(rootView, id);
            if (leftSnapGuide == null) {
                break missingId;
            }

            id = R.id.linearBanner;
            LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
            if (linearBanner == null) {
                break missingId;
            }

            id = R.id.opacityPanel;
            LinearLayout opacityPanel = ViewBindings.findChildViewById(rootView, id);
            if (opacityPanel == null) {
                break missingId;
            }

            // pdfPageImage is required like every other view here, and no lookup is optional, so
            // removing it from the layout makes bind throw instead of leaving this field null.
            id = R.id.pdfPageImage;
            ImageView pdfPageImage = ViewBindings.findChildViewById(rootView, id);
            if (pdfPageImage == null) {
                break missingId;
            }

            id = R.id.rightSnapGuide;
            View rightSnapGuide = ViewBindings.findChildViewById(rootView, id);
            if (rightSnapGuide == null) {
                break missingId;
            }

            id = R.id.seekInlineOpacity;
            SeekBar seekInlineOpacity = ViewBindings.findChildViewById(rootView, id);
            if (seekInlineOpacity == null) {
                break missingId;
            }

            // seekOpacity and seekInlineOpacity are separate widgets with their own panels and
            // labels; the binding stores both but links nothing between their values.
            id = R.id.seekOpacity;
            SeekBar seekOpacity = ViewBindings.findChildViewById(rootView, id);
            if (seekOpacity == null) {
                break missingId;
            }

            id = R.id.seekToolSize;
            SeekBar seekToolSize = ViewBindings.findChildViewById(rootView, id);
            if (seekToolSize == null) {
                break missingId;
            }

            id = R.id.shapesPanel;
            LinearLayout shapesPanel = ViewBindings.findChildViewById(rootView, id);
            if (shapesPanel == null) {
                break missingId;
            }

            // signatureOverlayContainer is bound as a FrameLayout, so callers can add children to
            // it through the ViewGroup API without casting.
            id = R.id.signatureOverlayContainer;
            FrameLayout signatureOverlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (signatureOverlayContainer == null) {
                break missingId;
            }

            id = R.id.sizePanel;
            LinearLayout sizePanel = ViewBindings.findChildViewById(rootView, id);
            if (sizePanel == null) {
                break missingId;
            }

            id = R.id.textAlignPanel;
            LinearLayout textAlignPanel = ViewBindings.findChildViewById(rootView, id);
            if (textAlignPanel == null) {
                break missingId;
            }

            id = R.id.textStylePanel;
            LinearLayout textStylePanel = ViewBindings.findChildViewById(rootView, id);
            if (textStylePanel == null) {
                break missingId;
            }

            id = R.id.topBanner;
            RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
            if (topBanner == null) {
                break missingId;
            }

            id = R.id.topSnapGuide;
            View topSnapGuide = ViewBindings.findChildViewById(rootView, id);
            if (topSnapGuide == null) {
                break missingId;
            }

            id = R.id.txtInlineOpacityLabel;
            TextView txtInlineOpacityLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtInlineOpacityLabel == null) {
                break missingId;
            }

            id = R.id.txtInlineOpacityValue;
            TextView txtInlineOpacityValue = ViewBindings.findChildViewById(rootView, id);
            if (txtInlineOpacityValue == null) {
                break missingId;
            }

            id = R.id.txtOpacityLabel;
            TextView txtOpacityLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtOpacityLabel == null) {
                break missingId;
            }

            id = R.id.txtOpacityValue;
            TextView txtOpacityValue = ViewBindings.findChildViewById(rootView, id);
            if (txtOpacityValue == null) {
                break missingId;
            }

            id = R.id.txtPage;
            TextView txtPage = ViewBindings.findChildViewById(rootView, id);
            if (txtPage == null) {
                break missingId;
            }

            id = R.id.txtSizeLabel;
            TextView txtSizeLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtSizeLabel == null) {
                break missingId;
            }

            id = R.id.txtSizeValue;
            TextView txtSizeValue = ViewBindings.findChildViewById(rootView, id);
            if (txtSizeValue == null) {
                break missingId;
            }

            // Final lookup; reaching the constructor call below means each required view was found
            // and cast successfully.
            id = R.id.verticalSnapGuide;
            View verticalSnapGuide = ViewBindings.findChildViewById(rootView, id);
            if (verticalSnapGuide == null) {
                break missingId;
            }

            // The root appears twice in the argument list, once as rootView and once as
            // editorRoot, and the remaining arguments follow the constructor's parameter order one
            // for one.
            return new ActivitySinglePageEditorBinding((FrameLayout) rootView, annotationView,
                    bannerShimmer, bottomSnapGuide, btnAlignCenter, btnAlignLeft, btnAlignRight,
                    btnArrow, btnBold, btnCircle, btnColor, btnEditorBack, btnEraser,
                    btnHighlighter, btnImage, btnItalic, btnLine, btnNext, btnOpacity, btnPen,
                    btnPrev, btnRectangle, btnRedo, btnSavePdf, btnShapes, btnSign, btnSignature,
                    btnText, btnToggleBottomTools, btnUnderline, btnUndo, colorBlack, colorBlue,
                    colorGreen, colorPanel, colorRed, colorYellow, crownBtnImage, editorRoot,
                    editorToolbar, editorToolbarScroll, editorToolbarTitle, editorTopBar,
                    horizontalSnapGuide, inlineOpacityPanel, leftSnapGuide, linearBanner,
                    opacityPanel, pdfPageImage, rightSnapGuide, seekInlineOpacity, seekOpacity,
                    seekToolSize, shapesPanel, signatureOverlayContainer, sizePanel, textAlignPanel,
                    textStylePanel, topBanner, topSnapGuide, txtInlineOpacityLabel,
                    txtInlineOpacityValue, txtOpacityLabel, txtOpacityValue, txtPage, txtSizeLabel,
                    txtSizeValue, verticalSnapGuide);
        }
        // Reached only through a break, so id is the first missing view's id. getResourceName
        // turns it into a fully qualified name of the form package:type/entry, which is easier to
        // read in a crash report than the raw integer; it would itself throw
        // Resources.NotFoundException for an id the app's resources do not define.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind or inflate never receive a
        // binding with absent views and need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
