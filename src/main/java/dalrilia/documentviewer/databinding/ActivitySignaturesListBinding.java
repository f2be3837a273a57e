/*
 * Gives typed, direct access to the views of the activity_signatures_list layout, including the
 * RecyclerView for the list and the text shown when it is empty. inflate builds the layout and
 * routes its root into bind. bind can also be called on a tree the caller inflated itself. bind
 * finds the ten child views by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. Only when all ten are present does it build the binding, whose getRoot
 * returns the top ConstraintLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * All references are final and assigned once, so a binding never points at a different view after
 * creation.
 */
public final class ActivitySignaturesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addNew;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final CardView cardAddNew;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView noFilesFound;

  /**
   * Only the reference is stored. No adapter or layout manager is set here, so the caller must
   * configure the list before it shows items.
   */
  @NonNull
  public final RecyclerView recyclerFiles;

  @NonNull
  public final RelativeLayout topBanner;

  /**
   * Private, so the only way to get a binding is through bind or inflate, which check every view
   * before calling this.
   */
  private ActivitySignaturesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addNew, @NonNull ShimmerFrameLayout bannerShimmer,
      @NonNull CardView cardAddNew, @NonNull CardView cardStatus, @NonNull TextView fileName,
      @NonNull LinearLayout linearBanner, @NonNull ConstraintLayout mainContainer,
      @NonNull TextView noFilesFound, @NonNull RecyclerView recyclerFiles,
      @NonNull RelativeLayout topBanner) {
    this.rootView = rootView;
    this.addNew = addNew;
    this.bannerShimmer = bannerShimmer;
    this.cardAddNew = cardAddNew;
    this.cardStatus = cardStatus;
    this.fileName = fileName;
    this.linearBanner = linearBanner;
    this.mainContainer = mainContainer;
    this.noFilesFound = noFilesFound;
    this.recyclerFiles = recyclerFiles;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout held at construction, returned as is on every call.
    return rootView;
  }

  @NonNull
  public static ActivitySignaturesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout parameters from the XML are dropped and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignaturesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent is used only for layout params,
    // and attaching is left to addView below, which needs parent to be non-null when the flag is
    // true.
    View root = inflater.inflate(R.layout.activity_signatures_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path serves both inflate overloads and external callers, so every binding goes
    // through the full set of checks.
    return bind(root);
  }

  @NonNull
  public static ActivitySignaturesListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // A break from this block skips the constructor and jumps to the error code. At that point id
    // holds the id of the lookup that returned null.
    missingId: {
      id = R.id.addNew;
      ImageView addNew = ViewBindings.findChildViewById(rootView, id);
      if (addNew == null) {
        break missingId;
      }

      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.cardAddNew;
      CardView cardAddNew = ViewBindings.findChildViewById(rootView, id);
      if (cardAddNew == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      CardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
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

      id = R.id.noFilesFound;
      TextView noFilesFound = ViewBindings.findChildViewById(rootView, id);
      if (noFilesFound == null) {
        break missingId;
      }

      id = R.id.recyclerFiles;
      // The lookup's type comes from the variable it is assigned to. A view under this id that is
      // not a RecyclerView causes a ClassCastException, not a null.
      RecyclerView recyclerFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFiles == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // The given root is cast to ConstraintLayout. A root of any other class fails here, even
      // though every child was found.
      return new ActivitySignaturesListBinding((ConstraintLayout) rootView, addNew, bannerShimmer,
          cardAddNew, cardStatus, fileName, linearBanner, mainContainer, noFilesFound,
          recyclerFiles, topBanner);
    }
    // The id is converted to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
