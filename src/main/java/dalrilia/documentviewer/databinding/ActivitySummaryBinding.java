/*
 * Gives typed, direct access to the views of the activity_summary layout, which has a LinearLayout
 * root holding a button, a text view and a toolbar. inflate builds the layout and passes its root
 * to bind, and bind also accepts a tree the caller already inflated. bind looks up the three child
 * views by id and throws a NullPointerException naming the first one missing. Only when all three
 * are found does it build the binding, which getRoot exposes through the LinearLayout.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike the other layouts, the root here is a LinearLayout, so getRoot and the cast in bind use
 * that type.
 */
public final class ActivitySummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button saveAsPdfButton;

  /**
   * Typed as TextView, so only TextView methods are reachable through this field without a cast,
   * whichever subclass the layout declares.
   */
  @NonNull
  public final TextView summaryEditText;

  /**
   * The androidx appcompat Toolbar. A framework Toolbar under this id would fail the typed lookup
   * with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivitySummaryBinding(@NonNull LinearLayout rootView, @NonNull Button saveAsPdfButton,
      @NonNull TextView summaryEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.saveAsPdfButton = saveAsPdfButton;
    this.summaryEditText = summaryEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout params, and addView
    // below does the attach, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // id is set before each of the three lookups, so after a break it names the first missing
    // view, such as saveAsPdfButton before toolbar.
    missingId: {
      id = R.id.saveAsPdfButton;
      Button saveAsPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAsPdfButton == null) {
        break missingId;
      }

      id = R.id.summaryEditText;
      TextView summaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (summaryEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups succeeded.
      return new ActivitySummaryBinding((LinearLayout) rootView, saveAsPdfButton, summaryEditText,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
