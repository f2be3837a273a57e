/*
 * Gives typed access to the dialog_web_text_selectxml layout: its CardView root, a close ImageView
 * and two LinearLayout sections. Both inflate overloads end in bind. bind performs the three id
 * lookups in order, builds the binding only when all succeed, and otherwise throws a
 * NullPointerException naming the first id it could not find.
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

public final class DialogWebTextSelectxmlBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout textviewView;

  @NonNull
  public final LinearLayout webPageView;

  /**
   * Reachable only through bind, which guarantees that every argument passed here is non-null.
   */
  private DialogWebTextSelectxmlBinding(@NonNull CardView rootView, @NonNull ImageView close,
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
  public static DialogWebTextSelectxmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebTextSelectxmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size the root from the parent's layout
    // params. The manual addView then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_web_text_selectxml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebTextSelectxmlBinding bind(@NonNull View rootView) {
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

      // The root is cast rather than looked up, so the layout's top element must be a CardView or
      // this line throws ClassCastException.
      return new DialogWebTextSelectxmlBinding((CardView) rootView, close, textviewView,
          webPageView);
    }
    // Reached only by a break, with id still holding the lookup that failed. getResourceName turns
    // it into a full resource name, for example ending in id/textviewView, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
