/*
 * Binds the seventeen child views of the activity_fileslist layout, plus its CoordinatorLayout
 * root, to typed fields. Callers either go through inflate, which builds the tree and passes its
 * root to bind, or call bind directly on a tree they already have. bind looks each view up by ID
 * in a fixed order. Only when all are found does it call the private constructor that stores them.
 * The fields are final, so a binding always reflects the one tree it was created for. Several
 * field names differ from their resource IDs, and bind maps them explicitly.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityFileslistBinding implements ViewBinding {
  /**
   * Root of the tree, kept private; getRoot exposes it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final SearchView filesearchviewID;

  @NonNull
  public final RecyclerView filesrecyclerviewID;

  /**
   * The four Guideline fields are required like any other field: bind fails if any one of them is
   * absent from the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final LinearLayout linearClearHistory;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView nofileImageviewID;

  @NonNull
  public final TextView nofileTextviewID;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RelativeLayout shapeback;

  @NonNull
  public final ImageView sortFiles;

  @NonNull
  public final RelativeLayout topBanner;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type (four
   * Guidelines, three ImageViews, and two each of LinearLayout, ConstraintLayout and
   * RelativeLayout), so swapping two of them would still compile.
   */
  private ActivityFileslistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShimmerFrameLayout bannerShimmer, @NonNull SearchView filesearchviewID,
      @NonNull RecyclerView filesrecyclerviewID, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView headerImage, @NonNull LinearLayout linearBanner,
      @NonNull LinearLayout linearClearHistory, @NonNull ConstraintLayout mainContainer,
      @NonNull ImageView nofileImageviewID, @NonNull TextView nofileTextviewID,
      @NonNull ConstraintLayout parentLayout, @NonNull RelativeLayout shapeback,
      @NonNull ImageView sortFiles, @NonNull RelativeLayout topBanner) {
    this.rootView = rootView;
    this.bannerShimmer = bannerShimmer;
    this.filesearchviewID = filesearchviewID;
    this.filesrecyclerviewID = filesrecyclerviewID;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerImage = headerImage;
    this.linearBanner = linearBanner;
    this.linearClearHistory = linearClearHistory;
    this.mainContainer = mainContainer;
    this.nofileImageviewID = nofileImageviewID;
    this.nofileTextviewID = nofileTextviewID;
    this.parentLayout = parentLayout;
    this.shapeback = shapeback;
    this.sortFiles = sortFiles;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileslistBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and nothing attached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the parent only supplies layout params. When
    // attachToParent is true, the root is added below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_fileslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileslistBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; on failure, this is the ID that gets reported.
    int id;
    missingId: {
      // First of seventeen lookups; any failed one breaks out of the labeled block and skips all
      // later ones.
      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.filesearchviewID;
      SearchView filesearchviewID = ViewBindings.findChildViewById(rootView, id);
      if (filesearchviewID == null) {
        break missingId;
      }

      id = R.id.filesrecyclerviewID;
      RecyclerView filesrecyclerviewID = ViewBindings.findChildViewById(rootView, id);
      if (filesrecyclerviewID == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
        break missingId;
      }

      id = R.id.linearClearHistory;
      LinearLayout linearClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (linearClearHistory == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field does not, so a failure here is reported
      // as nofile_imageviewID, not by the field name.
      id = R.id.nofile_imageviewID;
      ImageView nofileImageviewID = ViewBindings.findChildViewById(rootView, id);
      if (nofileImageviewID == null) {
        break missingId;
      }

      // Same mapping: the resource ID nofile_textviewID fills the field nofileTextviewID.
      id = R.id.nofile_textviewID;
      TextView nofileTextviewID = ViewBindings.findChildViewById(rootView, id);
      if (nofileTextviewID == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.shapeback;
      RelativeLayout shapeback = ViewBindings.findChildViewById(rootView, id);
      if (shapeback == null) {
        break missingId;
      }

      // The resource ID sort_Files fills the field sortFiles, and that ID is the name shown if it
      // is missing.
      id = R.id.sort_Files;
      ImageView sortFiles = ViewBindings.findChildViewById(rootView, id);
      if (sortFiles == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // Reached only once all seventeen lookups succeed; the cast requires the layout root to be a
      // CoordinatorLayout.
      return new ActivityFileslistBinding((CoordinatorLayout) rootView, bannerShimmer,
          filesearchviewID, filesrecyclerviewID, guideline, guideline1, guideline2, guideline3,
          headerImage, linearBanner, linearClearHistory, mainContainer, nofileImageviewID,
          nofileTextviewID, parentLayout, shapeback, sortFiles, topBanner);
    }
    // Turns the recorded numeric ID into its resource name for the exception message, e.g. one
    // ending in id/shapeback when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
