package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSavedSignatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkOverlay;

  @NonNull
  public final ImageView imgSignature;

  /**
   * Same object as rootView. bind takes it from a cast of the root rather than from a lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final FrameLayout signatureCardRoot;

  private ItemSavedSignatureBinding(@NonNull FrameLayout rootView, @NonNull TextView checkOverlay,
      @NonNull ImageView imgSignature, @NonNull FrameLayout signatureCardRoot) {
    this.rootView = rootView;
    this.checkOverlay = checkOverlay;
    this.imgSignature = imgSignature;
    this.signatureCardRoot = signatureCardRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_saved_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Only the two child lookups can fail, and they run in order. A missing check_overlay is
    // reported without img_signature being searched. A missing img_signature with check_overlay
    // present reports img_signature.
    missingId: {
      id = R.id.check_overlay;
      TextView checkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (checkOverlay == null) {
        break missingId;
      }

      id = R.id.img_signature;
      ImageView imgSignature = ViewBindings.findChildViewById(rootView, id);
      if (imgSignature == null) {
        break missingId;
      }

      FrameLayout signatureCardRoot = (FrameLayout) rootView;

      // A root that is not a FrameLayout throws ClassCastException here, after both children were
      // found.
      return new ItemSavedSignatureBinding((FrameLayout) rootView, checkOverlay, imgSignature,
          signatureCardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
