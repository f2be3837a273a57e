package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSignaturesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgSignature;

  /**
   * Same instance as rootView, taken by casting the root rather than by a lookup.
   */
  @NonNull
  public final CardView signatureCard;

  private ItemSignaturesBinding(@NonNull CardView rootView, @NonNull ImageView imgSignature,
      @NonNull CardView signatureCard) {
    this.rootView = rootView;
    this.imgSignature = imgSignature;
    this.signatureCard = signatureCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters. addView attaches afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_signatures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignaturesBinding bind(@NonNull View rootView) {
    // With a single required child, the lookup and its failure are handled inline without a
    // labeled block. A miss throws NullPointerException naming R.id.imgSignature through
    // getResourceName.
    ImageView imgSignature = ViewBindings.findChildViewById(rootView, R.id.imgSignature);
    if (imgSignature == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imgSignature);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the view given to bind is not a CardView.
    CardView signatureCard = (CardView) rootView;

    return new ItemSignaturesBinding((CardView) rootView, imgSignature, signatureCard);
  }
}
