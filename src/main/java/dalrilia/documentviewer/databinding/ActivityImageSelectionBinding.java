/*
 * Binds the activity_image_selection layout, whose root is a ConstraintLayout, to typed fields.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up ten
 * child views by ID, takes one more field directly from the root, and passes them all to the
 * private constructor. Any missing child makes bind throw, so no binding exists with an empty
 * field.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityImageSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same object as coordinatorLayoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final LinearLayout btnAddMoreImage;

  @NonNull
  public final Button btnConvertToPdf;

  /**
   * Despite its name, this is a ConstraintLayout, and it is the root view itself rather than a
   * child.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayoutMain;

  @NonNull
  public final ImageView firstPageView;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewFile;

  @NonNull
  public final TextView resultInfo;

  @NonNull
  public final Toolbar toolbars;

  @NonNull
  public final RelativeLayout topBanner;

  /**
   * Parameter order must match the call in bind. recyclerView and recyclerViewFile share a type,
   * as do btnAddMoreImage and linearBanner, so swapping either pair would still compile.
   */
  private ActivityImageSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout bannerShimmer, @NonNull LinearLayout btnAddMoreImage,
      @NonNull Button btnConvertToPdf, @NonNull ConstraintLayout coordinatorLayoutMain,
      @NonNull ImageView firstPageView, @NonNull LinearLayout linearBanner,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewFile,
      @NonNull TextView resultInfo, @NonNull Toolbar toolbars, @NonNull RelativeLayout topBanner) {
    this.rootView = rootView;
    this.bannerShimmer = bannerShimmer;
    this.btnAddMoreImage = btnAddMoreImage;
    this.btnConvertToPdf = btnConvertToPdf;
    this.coordinatorLayoutMain = coordinatorLayoutMain;
    this.firstPageView = firstPageView;
    this.linearBanner = linearBanner;
    this.recyclerView = recyclerView;
    this.recyclerViewFile = recyclerViewFile;
    this.resultInfo = resultInfo;
    this.toolbars = toolbars;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, the explicit addView below
    // does it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_image_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves the failing ID for the message
    // after the block.
    missingId: {
      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.btnAddMoreImage;
      LinearLayout btnAddMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoreImage == null) {
        break missingId;
      }

      id = R.id.btnConvertToPdf;
      Button btnConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnConvertToPdf == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // the root's children and cannot return the root itself. No null check is needed, but a root
      // of another class throws ClassCastException here.
      ConstraintLayout coordinatorLayoutMain = (ConstraintLayout) rootView;

      // The resource ID first_page_view fills the field firstPageView; failures are reported by
      // the resource name.
      id = R.id.first_page_view;
      ImageView firstPageView = ViewBindings.findChildViewById(rootView, id);
      if (firstPageView == null) {
        break missingId;
      }

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewFile;
      RecyclerView recyclerViewFile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFile == null) {
        break missingId;
      }

      // Likewise, the resource ID result_info fills the field resultInfo.
      id = R.id.result_info;
      TextView resultInfo = ViewBindings.findChildViewById(rootView, id);
      if (resultInfo == null) {
        break missingId;
      }

      id = R.id.toolbars;
      Toolbar toolbars = ViewBindings.findChildViewById(rootView, id);
      if (toolbars == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; rootView is passed both as the root and as
      // coordinatorLayoutMain.
      return new ActivityImageSelectionBinding((ConstraintLayout) rootView, bannerShimmer,
          btnAddMoreImage, btnConvertToPdf, coordinatorLayoutMain, firstPageView, linearBanner,
          recyclerView, recyclerViewFile, resultInfo, toolbars, topBanner);
    }
    // Resolves the recorded ID to its resource name for the NullPointerException message, e.g. one
    // ending in id/toolbars when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
