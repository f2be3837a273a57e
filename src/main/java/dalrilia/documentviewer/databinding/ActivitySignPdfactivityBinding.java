/*
 * Holds typed references to the views of the signing layout, whose root is a CoordinatorLayout.
 * Both inflate methods end in bind. bind casts the root and then looks up seven child views by id
 * in a fixed order. It either builds the immutable holder or throws, naming the first id it could
 * not find.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rajat.pdfviewer.PdfRendererView;

public final class ActivitySignPdfactivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind sets both from the one root; it exposes the root typed
   * as a field.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabSign;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Looked up by the id signature_overlay_container; the field names turn underscored ids into
   * camel case, as fabSign does for fab_sign.
   */
  @NonNull
  public final FrameLayout signatureOverlayContainer;

  @NonNull
  public final LinearLayout uploadButton;

  @NonNull
  public final Button uploadButton2;

  @NonNull
  public final RelativeLayout uploading;

  private ActivitySignPdfactivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabSign,
      @NonNull PdfRendererView pdfView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout signatureOverlayContainer, @NonNull LinearLayout uploadButton,
      @NonNull Button uploadButton2, @NonNull RelativeLayout uploading) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabSign = fabSign;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.signatureOverlayContainer = signatureOverlayContainer;
    this.uploadButton = uploadButton;
    this.uploadButton2 = uploadButton2;
    this.uploading = uploading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignPdfactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignPdfactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so the returned view is
    // this layout's root.
    View root = inflater.inflate(R.layout.activity_sign_pdfactivity, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignPdfactivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Example: if fab_sign is absent, the lookup returns null with id still R.id.fab_sign, so
      // the message names that resource and no other view is searched.
      id = R.id.fab_sign;
      FloatingActionButton fabSign = ViewBindings.findChildViewById(rootView, id);
      if (fabSign == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signature_overlay_container;
      FrameLayout signatureOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureOverlayContainer == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      LinearLayout uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.uploadButton2;
      Button uploadButton2 = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton2 == null) {
        break missingId;
      }

      id = R.id.uploading;
      RelativeLayout uploading = ViewBindings.findChildViewById(rootView, id);
      if (uploading == null) {
        break missingId;
      }

      // The same root is passed twice, once as the private root and once as the public
      // coordinatorLayout field.
      return new ActivitySignPdfactivityBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabSign, pdfView, progressBar, signatureOverlayContainer, uploadButton, uploadButton2,
          uploading);
    }
    // id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
