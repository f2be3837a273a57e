/*
 * Wraps the activity_pro_features layout in a holder whose final fields give typed access to its
 * views with ids: a toolbar, cards, relative and constraint layouts, images and text. inflate
 * creates the tree and passes its root to bind. bind checks each required child by id in a fixed
 * order and either builds the holder or throws, naming the first absent id. The root appears
 * twice: as the private rootView returned by getRoot and as the public main field, which bind
 * takes directly instead of looking it up.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor means instances come only from bind, so every field refers to a view
 * that was found.
 */
public final class ActivityProFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names keep the capitalisation of their ids, so GifImageView, Sum and Sumtext2 start with
   * a capital letter, while ids with underscores such as iv_AI and main_layout become ivAI and
   * mainLayout.
   */
  @NonNull
  public final ImageView GifImageView;

  @NonNull
  public final ImageView Sum;

  @NonNull
  public final TextView Sumtext2;

  @NonNull
  public final ConstraintLayout aiquestions;

  @NonNull
  public final RelativeLayout btnCreatePdf;

  @NonNull
  public final CardView cardSigned;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final CardView fileBtn;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView ivAI;

  @NonNull
  public final ImageView ivOcr;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivSummerize;

  @NonNull
  public final ConstraintLayout llSum;

  @NonNull
  public final ConstraintLayout llfav;

  /**
   * This is the same object as rootView, so it can never be the cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ConstraintLayout next;

  @NonNull
  public final RelativeLayout ocrButton;

  @NonNull
  public final CardView proversion;

  @NonNull
  public final RelativeLayout signedPdfs;

  @NonNull
  public final CardView summerize;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView toggleTheme;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root arrives twice, as rootView and as main, and both are stored unchanged.
   */
  private ActivityProFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView GifImageView, @NonNull ImageView Sum, @NonNull TextView Sumtext2,
      @NonNull ConstraintLayout aiquestions, @NonNull RelativeLayout btnCreatePdf,
      @NonNull CardView cardSigned, @NonNull ImageView favorite, @NonNull CardView fileBtn,
      @NonNull ImageView image1, @NonNull ImageView ivAI, @NonNull ImageView ivOcr,
      @NonNull ImageView ivSign, @NonNull ImageView ivSummerize, @NonNull ConstraintLayout llSum,
      @NonNull ConstraintLayout llfav, @NonNull ConstraintLayout main,
      @NonNull LinearLayout mainLayout, @NonNull ConstraintLayout next,
      @NonNull RelativeLayout ocrButton, @NonNull CardView proversion,
      @NonNull RelativeLayout signedPdfs, @NonNull CardView summerize, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull ImageView toggleTheme, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.GifImageView = GifImageView;
    this.Sum = Sum;
    this.Sumtext2 = Sumtext2;
    this.aiquestions = aiquestions;
    this.btnCreatePdf = btnCreatePdf;
    this.cardSigned = cardSigned;
    this.favorite = favorite;
    this.fileBtn = fileBtn;
    this.image1 = image1;
    this.ivAI = ivAI;
    this.ivOcr = ivOcr;
    this.ivSign = ivSign;
    this.ivSummerize = ivSummerize;
    this.llSum = llSum;
    this.llfav = llfav;
    this.main = main;
    this.mainLayout = mainLayout;
    this.next = next;
    this.ocrButton = ocrButton;
    this.proversion = proversion;
    this.signedPdfs = signedPdfs;
    this.summerize = summerize;
    this.text1 = text1;
    this.text2 = text2;
    this.toggleTheme = toggleTheme;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element have no container to apply
   * to.
   */
  @NonNull
  public static ActivityProFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityProFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root even when parent is given, because attaching is deferred to
    // the next step.
    View root = inflater.inflate(R.layout.activity_pro_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProFeaturesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup jumps past this block with id still holding the id that failed; success
    // leaves only through the inner return.
    missingId: {
      // Lookups run in this order and stop at the first miss, which fixes which id the exception
      // names when several are absent.
      id = R.id.GifImageView;
      ImageView GifImageView = ViewBindings.findChildViewById(rootView, id);
      if (GifImageView == null) {
        break missingId;
      }

      id = R.id.Sum;
      ImageView Sum = ViewBindings.findChildViewById(rootView, id);
      if (Sum == null) {
        break missingId;
      }

      id = R.id.Sumtext2;
      TextView Sumtext2 = ViewBindings.findChildViewById(rootView, id);
      if (Sumtext2 == null) {
        break missingId;
      }

      id = R.id.aiquestions;
      ConstraintLayout aiquestions = ViewBindings.findChildViewById(rootView, id);
      if (aiquestions == null) {
        break missingId;
      }

      id = R.id.btnCreatePdf;
      RelativeLayout btnCreatePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePdf == null) {
        break missingId;
      }

      id = R.id.cardSigned;
      CardView cardSigned = ViewBindings.findChildViewById(rootView, id);
      if (cardSigned == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.fileBtn;
      CardView fileBtn = ViewBindings.findChildViewById(rootView, id);
      if (fileBtn == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      // The id iv_AI maps to the local and field ivAI; the declared ImageView type must match the
      // real view, or the assignment throws ClassCastException.
      id = R.id.iv_AI;
      ImageView ivAI = ViewBindings.findChildViewById(rootView, id);
      if (ivAI == null) {
        break missingId;
      }

      id = R.id.iv_ocr;
      ImageView ivOcr = ViewBindings.findChildViewById(rootView, id);
      if (ivOcr == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.iv_summerize;
      ImageView ivSummerize = ViewBindings.findChildViewById(rootView, id);
      if (ivSummerize == null) {
        break missingId;
      }

      id = R.id.llSum;
      ConstraintLayout llSum = ViewBindings.findChildViewById(rootView, id);
      if (llSum == null) {
        break missingId;
      }

      id = R.id.llfav;
      ConstraintLayout llfav = ViewBindings.findChildViewById(rootView, id);
      if (llfav == null) {
        break missingId;
      }

      // findChildViewById searches only the views below the root and skips the root itself, so the
      // root is taken as main by a cast instead. If the root is a ViewGroup but not a
      // ConstraintLayout, the ClassCastException happens here, after the lookups through llfav
      // have already run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.next;
      ConstraintLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.ocrButton;
      RelativeLayout ocrButton = ViewBindings.findChildViewById(rootView, id);
      if (ocrButton == null) {
        break missingId;
      }

      id = R.id.proversion;
      CardView proversion = ViewBindings.findChildViewById(rootView, id);
      if (proversion == null) {
        break missingId;
      }

      id = R.id.signedPdfs;
      RelativeLayout signedPdfs = ViewBindings.findChildViewById(rootView, id);
      if (signedPdfs == null) {
        break missingId;
      }

      id = R.id.summerize;
      CardView summerize = ViewBindings.findChildViewById(rootView, id);
      if (summerize == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.toggleTheme;
      ImageView toggleTheme = ViewBindings.findChildViewById(rootView, id);
      if (toggleTheme == null) {
        break missingId;
      }

      // This is the last lookup; the local is the appcompat Toolbar type, so a different toolbar
      // class under this id would fail the assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast repeats the one that produced main and cannot fail once that one has passed.
      return new ActivityProFeaturesBinding((ConstraintLayout) rootView, GifImageView, Sum, Sumtext2,
          aiquestions, btnCreatePdf, cardSigned, favorite, fileBtn, image1, ivAI, ivOcr, ivSign,
          ivSummerize, llSum, llfav, main, mainLayout, next, ocrButton, proversion, signedPdfs,
          summerize, text1, text2, toggleTheme, toolbar);
    }
    // Converts the failing numeric id into its full resource name; for example, a missing toolbar
    // gives a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view, so later missing ids surface one at a time as each is
    // restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
