/*
 * Gives typed access to the privacy_dialogue layout: a root RelativeLayout holding two Buttons,
 * two plain Views and four TextViews. Inflation passes the tree to bind, which resolves the eight
 * children by id in field order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException with the first missing id's resource name.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivacyDialogueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View coloredView;

  @NonNull
  public final View coloredView2;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private PrivacyDialogueBinding(@NonNull RelativeLayout rootView, @NonNull Button button2,
      @NonNull Button button3, @NonNull View coloredView, @NonNull View coloredView2,
      @NonNull TextView heading, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.button2 = button2;
    this.button3 = button3;
    this.coloredView = coloredView;
    this.coloredView2 = coloredView2;
    this.heading = heading;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added by hand below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.privacy_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogueBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The order is button2, button3, colored_view, colored_view2, heading, textView2, textView3,
    // textView4; the first null ends the search.
    missingId: {
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.colored_view;
      // colored_view accepts any View subclass, so unlike the typed lookups it cannot fail on
      // class, only on absence.
      View coloredView = ViewBindings.findChildViewById(rootView, id);
      if (coloredView == null) {
        break missingId;
      }

      id = R.id.colored_view2;
      View coloredView2 = ViewBindings.findChildViewById(rootView, id);
      if (coloredView2 == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout root to be that class or a subclass of it.
      return new PrivacyDialogueBinding((RelativeLayout) rootView, button2, button3, coloredView,
          coloredView2, heading, textView2, textView3, textView4);
    }
    // Example: if every view but textView3 resolves, id equals R.id.textView3 here and the message
    // ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
