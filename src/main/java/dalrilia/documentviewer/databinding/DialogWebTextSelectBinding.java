/*
 * Wraps the dialog_web_text_select layout in typed fields. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up the close image and the two LinearLayout children by id
 * and hands them, with the CardView root, to the private constructor. A tree that lacks any of
 * those views fails inside bind with a NullPointerException, so a binding with a null field is
 * never returned.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogWebTextSelectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout textviewView;

  @NonNull
  public final LinearLayout webPageView;

  /**
   * Private, so instances come only from bind, after all three children have been found non-null.
   */
  private DialogWebTextSelectBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull LinearLayout textviewView, @NonNull LinearLayout webPageView) {
    this.rootView = rootView;
    this.close = close;
    this.textviewView = textviewView;
    this.webPageView = webPageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebTextSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebTextSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching is done by hand below, so the root joins the parent only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_web_text_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebTextSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.textviewView;
      LinearLayout textviewView = ViewBindings.findChildViewById(rootView, id);
      if (textviewView == null) {
        break missingId;
      }

      id = R.id.webPageView;
      LinearLayout webPageView = ViewBindings.findChildViewById(rootView, id);
      if (webPageView == null) {
        break missingId;
      }

      // The cast holds only if the layout's root element is a CardView; any other root makes bind
      // throw ClassCastException instead of returning.
      return new DialogWebTextSelectBinding((CardView) rootView, close, textviewView, webPageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
