/*
 * Gives typed access to the premium_layout layout: a root ConstraintLayout, a nested
 * ConstraintLayout, two LinearLayouts, two ImageViews and three TextViews. Either inflate overload
 * builds the tree and passes it to bind, which resolves eight children by id in a fixed order
 * before calling the private constructor. A caller therefore gets a binding whose every field is
 * non-null, or a NullPointerException naming the first missing view; nothing is partly filled.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonCons;

  @NonNull
  public final TextView cancelButtonID;

  @NonNull
  public final TextView cancelRewarded;

  @NonNull
  public final LinearLayout cardRewarded;

  @NonNull
  public final LinearLayout cardcancel;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView topText;

  /**
   * Only bind reaches this constructor, and only after all eight lookups succeed.
   */
  private PremiumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonCons, @NonNull TextView cancelButtonID,
      @NonNull TextView cancelRewarded, @NonNull LinearLayout cardRewarded,
      @NonNull LinearLayout cardcancel, @NonNull ImageView closeButton,
      @NonNull ImageView topImage, @NonNull TextView topText) {
    this.rootView = rootView;
    this.buttonCons = buttonCons;
    this.cancelButtonID = cancelButtonID;
    this.cancelRewarded = cancelRewarded;
    this.cardRewarded = cardRewarded;
    this.cardcancel = cardcancel;
    this.closeButton = closeButton;
    this.topImage = topImage;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root without container layout params; the caller attaches it
    // later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Eight lookups run in a fixed order. For example, if cardRewarded is absent, the block breaks
    // with id set to R.id.cardRewarded, and cardcancel, closeButton, topImage and topText are
    // never searched.
    missingId: {
      id = R.id.buttonCons;
      ConstraintLayout buttonCons = ViewBindings.findChildViewById(rootView, id);
      if (buttonCons == null) {
        break missingId;
      }

      // cancel_buttonID is also bound in permission_layout. The lookup here searches only within
      // this rootView, so the same id in another tree does not interfere.
      id = R.id.cancel_buttonID;
      TextView cancelButtonID = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonID == null) {
        break missingId;
      }

      id = R.id.cancel_Rewarded;
      TextView cancelRewarded = ViewBindings.findChildViewById(rootView, id);
      if (cancelRewarded == null) {
        break missingId;
      }

      id = R.id.cardRewarded;
      LinearLayout cardRewarded = ViewBindings.findChildViewById(rootView, id);
      if (cardRewarded == null) {
        break missingId;
      }

      id = R.id.cardcancel;
      // cardcancel is a LinearLayout here, while permission_layout binds the same id as a
      // CardView. Each binding's type must match its own layout.
      LinearLayout cardcancel = ViewBindings.findChildViewById(rootView, id);
      if (cardcancel == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root must be that type.
      return new PremiumLayoutBinding((ConstraintLayout) rootView, buttonCons, cancelButtonID,
          cancelRewarded, cardRewarded, cardcancel, closeButton, topImage, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
