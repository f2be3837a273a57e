/*
 * Holds typed references to the views of the study layout, whose root is a CoordinatorLayout. Both
 * inflate methods end in bind. bind casts the root and then looks up six child views by id in a
 * fixed order. It either builds the immutable holder or throws, naming the first id it could not
 * find.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rajat.pdfviewer.PdfRendererView;

public final class ActivityStudyBuddyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The lookup assigns to the androidx appcompat Toolbar type, so a view with this id of another
   * class would throw ClassCastException at that assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout uploadButton;

  @NonNull
  public final Button uploadButton2;

  @NonNull
  public final RelativeLayout uploading;

  private ActivityStudyBuddyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull PdfRendererView pdfView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull LinearLayout uploadButton, @NonNull Button uploadButton2,
      @NonNull RelativeLayout uploading) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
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
  public static ActivityStudyBuddyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view stays the layout's root; the branch below does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_study_buddy, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyBuddyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes first, so a non-CoordinatorLayout root fails with ClassCastException
      // before any child is looked up.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Example: if pdfView is missing, id stays R.id.pdfView when the break runs, so the error
      // names it and the five later lookups never run.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Reached only after all six lookups succeed; the root appears as both rootView and
      // coordinatorLayout.
      return new ActivityStudyBuddyBinding((CoordinatorLayout) rootView, coordinatorLayout, pdfView,
          progressBar, toolbar, uploadButton, uploadButton2, uploading);
    }
    // id still holds the id of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
