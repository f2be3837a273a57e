/*
 * Holds typed references to the views of the no-internet dialog layout, whose root is a
 * LinearLayout. Both inflate methods end in bind. bind looks up five child views by id in a fixed
 * order and either builds the immutable holder or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogNoInternetSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both button fields are typed TextView, so the binding exposes them only as TextView.
   */
  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final TextView txtNoInternetMessage;

  @NonNull
  public final TextView txtNoInternetTitle;

  private DialogNoInternetSplashBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConnect, @NonNull TextView btnExit, @NonNull ImageView imgWarning,
      @NonNull TextView txtNoInternetMessage, @NonNull TextView txtNoInternetTitle) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnExit = btnExit;
    this.imgWarning = imgWarning;
    this.txtNoInternetMessage = txtNoInternetMessage;
    this.txtNoInternetTitle = txtNoInternetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoInternetSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoInternetSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; the branch below attaches
    // it when asked.
    View root = inflater.inflate(R.layout.dialog_no_internet_splash, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoInternetSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if imgWarning is missing, both buttons are found, id becomes R.id.imgWarning, and
      // the break leaves it set, so the message names it and the two text lookups never run.
      id = R.id.btnConnect;
      TextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.txtNoInternetMessage;
      TextView txtNoInternetMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNoInternetMessage == null) {
        break missingId;
      }

      id = R.id.txtNoInternetTitle;
      TextView txtNoInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNoInternetTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found; a root of another type throws
      // ClassCastException.
      return new DialogNoInternetSplashBinding((LinearLayout) rootView, btnConnect, btnExit,
          imgWarning, txtNoInternetMessage, txtNoInternetTitle);
    }
    // id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
