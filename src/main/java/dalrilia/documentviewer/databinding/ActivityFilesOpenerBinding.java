/*
 * Binds the views of the activity_files_opener layout to typed fields, so callers reach them
 * without doing their own lookups. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind looks up nine child views by ID and passes them, with the root, to
 * the private constructor. Each field is set once there, so a binding stays tied to the one tree
 * it was built from. If any required child is absent, bind throws instead of returning a partial
 * binding.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityFilesOpenerBinding implements ViewBinding {
  /**
   * Root of the tree, kept private; getRoot returns it with its concrete type so callers need no
   * cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout appFrame;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbartitle;

  @NonNull
  public final RelativeLayout topBanner;

  private ActivityFilesOpenerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout appFrame, @NonNull ShimmerFrameLayout bannerShimmer,
      @NonNull ImageView btnPrint, @NonNull LinearLayout linearBanner,
      @NonNull ConstraintLayout mainContainer, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull TextView toolbartitle,
      @NonNull RelativeLayout topBanner) {
    this.rootView = rootView;
    this.appFrame = appFrame;
    this.bannerShimmer = bannerShimmer;
    this.btnPrint = btnPrint;
    this.linearBanner = linearBanner;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbartitle = toolbartitle;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilesOpenerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not turned into
    // layout params; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilesOpenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below by addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_files_opener, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilesOpenerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, it still holds
    // the ID that was not found.
    int id;
    // Leaving this labeled block by break is the only way to reach the error path below; the
    // normal path returns from inside it.
    missingId: {
      id = R.id.appFrame;
      // findChildViewById searches below the root, not the root itself. The lookups run in a fixed
      // order, so the first missing view in that order is the one reported.
      LinearLayout appFrame = ViewBindings.findChildViewById(rootView, id);
      if (appFrame == null) {
        break missingId;
      }

      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      ImageView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbartitle;
      TextView toolbartitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbartitle == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFilesOpenerBinding((CoordinatorLayout) rootView, appFrame, bannerShimmer,
          btnPrint, linearBanner, mainContainer, toolbar, toolbarBack, toolbartitle, topBanner);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view, e.g. one ending in id/btnPrint if btnPrint is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
