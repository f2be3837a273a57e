/*
 * Holds typed references to the views of the exit dialog layout, whose root is a LinearLayout.
 * Both inflate methods end in bind. bind looks up six child views by id in a fixed order and
 * either builds the immutable holder or throws, naming the first missing id.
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

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three button fields are typed TextView, so the binding exposes them only as TextView.
   */
  @NonNull
  public final TextView btnCancelExit;

  @NonNull
  public final TextView btnExitApp;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final ImageView imgExitIcon;

  @NonNull
  public final TextView txtExitMessage;

  @NonNull
  public final TextView txtExitTitle;

  private DialogExitAppBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancelExit,
      @NonNull TextView btnExitApp, @NonNull TextView btnFeedback, @NonNull ImageView imgExitIcon,
      @NonNull TextView txtExitMessage, @NonNull TextView txtExitTitle) {
    this.rootView = rootView;
    this.btnCancelExit = btnCancelExit;
    this.btnExitApp = btnExitApp;
    this.btnFeedback = btnFeedback;
    this.imgExitIcon = imgExitIcon;
    this.txtExitMessage = txtExitMessage;
    this.txtExitTitle = txtExitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by the branch below, so the returned
    // view stays the layout's root.
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if btnExitApp is missing, btnCancelExit is found first, id becomes
      // R.id.btnExitApp, and the break leaves it there, so the error names that view.
      id = R.id.btnCancelExit;
      TextView btnCancelExit = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelExit == null) {
        break missingId;
      }

      id = R.id.btnExitApp;
      TextView btnExitApp = ViewBindings.findChildViewById(rootView, id);
      if (btnExitApp == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.imgExitIcon;
      ImageView imgExitIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgExitIcon == null) {
        break missingId;
      }

      id = R.id.txtExitMessage;
      TextView txtExitMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtExitMessage == null) {
        break missingId;
      }

      id = R.id.txtExitTitle;
      TextView txtExitTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtExitTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a LinearLayout
      // throws ClassCastException.
      return new DialogExitAppBinding((LinearLayout) rootView, btnCancelExit, btnExitApp,
          btnFeedback, imgExitIcon, txtExitMessage, txtExitTitle);
    }
    // id still names the first failed lookup, which the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
