/*
 * Gives typed access to the permission_layout layout, whose root is a CardView holding two inner
 * CardViews and three TextViews. getRoot and the constructor use CardView, so bind casts the root
 * to that type. Inflation always ends in bind, which resolves the five children in order or throws
 * with the first missing id.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelButtonID;

  @NonNull
  public final CardView cardOk;

  @NonNull
  public final CardView cardcancel;

  @NonNull
  public final TextView okButtonID;

  @NonNull
  public final TextView permissiondesc1text;

  private PermissionLayoutBinding(@NonNull CardView rootView, @NonNull TextView cancelButtonID,
      @NonNull CardView cardOk, @NonNull CardView cardcancel, @NonNull TextView okButtonID,
      @NonNull TextView permissiondesc1text) {
    // All six fields are final and assigned once; the binding keeps no other state.
    this.rootView = rootView;
    this.cancelButtonID = cancelButtonID;
    this.cardOk = cardOk;
    this.cardcancel = cardcancel;
    this.okButtonID = okButtonID;
    this.permissiondesc1text = permissiondesc1text;
  }

  /**
   * Returns CardView rather than View, narrowing the ViewBinding return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a CardView, otherwise the cast in bind throws ClassCastException.
    View root = inflater.inflate(R.layout.permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // cardOk and cardcancel are looked up as CardView, while cancel_buttonID and ok_buttonID are
    // TextViews. A mismatch between the layout and these types throws ClassCastException at the
    // assignment.
    missingId: {
      id = R.id.cancel_buttonID;
      TextView cancelButtonID = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonID == null) {
        break missingId;
      }

      id = R.id.cardOk;
      CardView cardOk = ViewBindings.findChildViewById(rootView, id);
      if (cardOk == null) {
        break missingId;
      }

      id = R.id.cardcancel;
      CardView cardcancel = ViewBindings.findChildViewById(rootView, id);
      if (cardcancel == null) {
        break missingId;
      }

      id = R.id.ok_buttonID;
      TextView okButtonID = ViewBindings.findChildViewById(rootView, id);
      if (okButtonID == null) {
        break missingId;
      }

      id = R.id.permissiondesc1text;
      TextView permissiondesc1text = ViewBindings.findChildViewById(rootView, id);
      if (permissiondesc1text == null) {
        break missingId;
      }

      return new PermissionLayoutBinding((CardView) rootView, cancelButtonID, cardOk, cardcancel,
          okButtonID, permissiondesc1text);
    }
    // If only permissiondesc1text is missing, all four earlier lookups succeed and id still holds
    // R.id.permissiondesc1text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
