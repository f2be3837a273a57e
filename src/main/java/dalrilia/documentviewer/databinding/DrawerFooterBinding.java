/*
 * Binds the drawer_footer layout, a LinearLayout root holding two text views for the app name and
 * version. inflate creates the tree and calls bind. bind finds both children by id and builds the
 * binding, or throws a NullPointerException naming whichever id was missing first.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  /**
   * Private, so a binding exists only after bind has found both text views.
   */
  private DrawerFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView appName,
      @NonNull TextView appVersion) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersion = appVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that adding to the parent happens in exactly one place, the
    // addView below, and only when requested.
    View root = inflater.inflate(R.layout.drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // app_name is checked before app_version, so when both are missing the error reports
      // app_name.
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; it is cast, not searched for, so a different root
      // type throws ClassCastException.
      return new DrawerFooterBinding((LinearLayout) rootView, appName, appVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
