/*
 * Gives typed access to the pdf_toolbar layout, a LinearLayout holding a header TextView and a
 * back-arrow ImageButton. Callers inflate it or bind an existing tree. Both routes go through
 * bind, which resolves the two children or throws.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdfToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityHeader;

  @NonNull
  public final ImageButton toolbarBackArrow;

  private PdfToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView activityHeader,
      @NonNull ImageButton toolbarBackArrow) {
    this.rootView = rootView;
    this.activityHeader = activityHeader;
    this.toolbarBackArrow = toolbarBackArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached view with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfToolbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // activity_header is checked before toolbar_back_arrow, so if both are absent only
    // activity_header is reported.
    missingId: {
      id = R.id.activity_header;
      TextView activityHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_back_arrow;
      ImageButton toolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PdfToolbarBinding((LinearLayout) rootView, activityHeader, toolbarBackArrow);
    }
    // getResourceName turns the numeric id into its resource name so the NullPointerException
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
