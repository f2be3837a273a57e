/*
 * Gives typed, direct access to the views of the activity_signature_view layout, so callers need
 * no repeated id lookups or casts. A caller either calls inflate, which builds the layout and
 * passes its root to bind, or calls bind on a tree it already inflated. bind looks up all fifteen
 * child views by id and stops at the first one that is absent, throwing a NullPointerException
 * that names that id. Only when every lookup succeeds does it run the private constructor. getRoot
 * then hands back the ConstraintLayout at the top of the tree, which is the view to show or
 * attach.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.annotatesign.SignatureView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Every field is final and set once in the private constructor. Instances come only from bind, so
 * each public field refers to a view that was actually found.
 */
public final class ActivitySignatureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final CardView cardSelectedColor;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final ConstraintLayout constraintEditor;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView remove;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final SeekBar seekbarSignature;

  @NonNull
  public final TextView selectColor;

  @NonNull
  public final View selectedColor;

  /**
   * The app's own view class. The lookup in bind assigns it with this type, so callers reach its
   * methods without casting.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView textImageSize;

  @NonNull
  public final RelativeLayout topBanner;

  private ActivitySignatureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout bannerShimmer, @NonNull CardView cardSelectedColor,
      @NonNull CardView cardStatus, @NonNull ConstraintLayout constraintEditor,
      @NonNull TextView fileName, @NonNull LinearLayout linearBanner,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView remove, @NonNull Button saveButton,
      @NonNull SeekBar seekbarSignature, @NonNull TextView selectColor,
      @NonNull View selectedColor, @NonNull SignatureView signatureView,
      @NonNull TextView textImageSize, @NonNull RelativeLayout topBanner) {
    this.rootView = rootView;
    this.bannerShimmer = bannerShimmer;
    this.cardSelectedColor = cardSelectedColor;
    this.cardStatus = cardStatus;
    this.constraintEditor = constraintEditor;
    this.fileName = fileName;
    this.linearBanner = linearBanner;
    this.mainContainer = mainContainer;
    this.remove = remove;
    this.saveButton = saveButton;
    this.seekbarSignature = seekbarSignature;
    this.selectColor = selectColor;
    this.selectedColor = selectedColor;
    this.signatureView = signatureView;
    this.textImageSize = textImageSize;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without any lookup, so every call on one binding yields the same
    // instance.
    return rootView;
  }

  @NonNull
  public static ActivitySignatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout parameters from the XML are not resolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked to, so parent only
    // supplies layout params here. Attaching happens in the next step through addView, which is
    // why attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_signature_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, root has already been added to parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing id. The
    // order is fixed: if both remove and topBanner were absent, the error names remove, because
    // its check comes first and no later check runs.
    missingId: {
      id = R.id.bannerShimmer;
      // Each lookup takes its type from the local variable. If a view has this id but a different
      // class, the assignment throws ClassCastException instead of reaching the null check.
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.cardSelectedColor;
      CardView cardSelectedColor = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectedColor == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      CardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.constraintEditor;
      ConstraintLayout constraintEditor = ViewBindings.findChildViewById(rootView, id);
      if (constraintEditor == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.seekbarSignature;
      SeekBar seekbarSignature = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSignature == null) {
        break missingId;
      }

      id = R.id.selectColor;
      TextView selectColor = ViewBindings.findChildViewById(rootView, id);
      if (selectColor == null) {
        break missingId;
      }

      id = R.id.selectedColor;
      View selectedColor = ViewBindings.findChildViewById(rootView, id);
      if (selectedColor == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.textImageSize;
      TextView textImageSize = ViewBindings.findChildViewById(rootView, id);
      if (textImageSize == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // The given root must itself be a ConstraintLayout. Binding a tree with another root class
      // fails here with ClassCastException, after all child lookups have passed.
      return new ActivitySignatureViewBinding((ConstraintLayout) rootView, bannerShimmer,
          cardSelectedColor, cardStatus, constraintEditor, fileName, linearBanner, mainContainer,
          remove, saveButton, seekbarSignature, selectColor, selectedColor, signatureView,
          textImageSize, topBanner);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means the problem appears when binding, not later as a null field in use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
