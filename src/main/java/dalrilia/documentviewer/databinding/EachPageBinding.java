/*
 * Binds the each_page layout, a LinearLayout root holding one PDFZoomImageView. inflate builds the
 * tree and calls bind. bind finds the image by id and returns the binding, or throws a
 * NullPointerException naming the id when the image view is absent.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.utils.pdfviewer.PDFZoomImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EachPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFZoomImageView image;

  /**
   * Private; reached only from bind once the image view has been found.
   */
  private EachPageBinding(@NonNull LinearLayout rootView, @NonNull PDFZoomImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EachPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EachPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed just for layout params; attachment happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.each_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EachPageBinding bind(@NonNull View rootView) {
    // With a single child to find, the lookup and its failure are handled inline instead of in a
    // labelled block; a miss throws immediately.
    PDFZoomImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's root must itself be a LinearLayout; any other type makes this cast throw
    // ClassCastException.
    return new EachPageBinding((LinearLayout) rootView, image);
  }
}
