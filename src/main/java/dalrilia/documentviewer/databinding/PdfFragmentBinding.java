/*
 * Gives typed access to the pdf_fragment layout: a PdfRendererView from the com.rajat.pdfviewer
 * library, a Button and a TextView, all under a root LinearLayout. inflate creates the tree and
 * bind resolves the three children by id. A caller therefore either gets every view non-null or an
 * exception before any field is used.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rajat.pdfviewer.PdfRendererView;

public final class PdfFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final Button summarizeDocButton;

  @NonNull
  public final TextView uploadText;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, which is what makes the
   * NonNull fields hold.
   */
  private PdfFragmentBinding(@NonNull LinearLayout rootView, @NonNull PdfRendererView pdfView,
      @NonNull Button summarizeDocButton, @NonNull TextView uploadText) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.summarizeDocButton = summarizeDocButton;
    this.uploadText = uploadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_fragment, parent, false);
    // Attaching is separate from inflation so the view is added exactly once. With attachToParent
    // true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The order is pdfView, summarizeDocButton, uploadText. If the first two resolve but
    // uploadText does not, id holds R.id.uploadText when the block breaks.
    missingId: {
      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.summarizeDocButton;
      Button summarizeDocButton = ViewBindings.findChildViewById(rootView, id);
      if (summarizeDocButton == null) {
        break missingId;
      }

      id = R.id.uploadText;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      return new PdfFragmentBinding((LinearLayout) rootView, pdfView, summarizeDocButton,
          uploadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
