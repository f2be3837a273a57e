/*
 * Wraps one inflated activity_custom_pdfviewer view tree in an object whose public fields point
 * straight at its named views, so the id lookups happen once, in bind. Both inflate overloads
 * funnel into bind, which looks up each id under the root, stops at the first one it cannot find,
 * and only then runs the private constructor. Once built, every field is final and non-null, and
 * getRoot hands back the CoordinatorLayout root for the caller to install as content or that
 * inflate already added to a parent.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rajat.pdfviewer.PdfRendererView;

public final class ActivityCustomPdfviewerBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot; the same object is
   * also published as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton askButton;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final LinearLayout chatBottomSheet;

  @NonNull
  public final RecyclerView chatRecyclerView;

  /**
   * Not looked up by id: bind fills it with the root itself cast to CoordinatorLayout, so it and
   * getRoot() refer to one view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final EditText questionEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topBanner;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final FrameLayout trashArea;

  @NonNull
  public final ImageView trashIcon;

  @NonNull
  public final View view1;

  /**
   * Private so that bind is the only way to build an instance, which means each argument was found
   * before any field is set.
   */
  private ActivityCustomPdfviewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton askButton, @NonNull ShimmerFrameLayout bannerShimmer,
      @NonNull LinearLayout chatBottomSheet, @NonNull RecyclerView chatRecyclerView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout linearBanner,
      @NonNull PdfRendererView pdfView, @NonNull EditText questionEditText,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout topBanner,
      @NonNull LinearLayout topContainer, @NonNull FrameLayout trashArea,
      @NonNull ImageView trashIcon, @NonNull View view1) {
    this.rootView = rootView;
    this.askButton = askButton;
    this.bannerShimmer = bannerShimmer;
    this.chatBottomSheet = chatBottomSheet;
    this.chatRecyclerView = chatRecyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.linearBanner = linearBanner;
    this.pdfView = pdfView;
    this.questionEditText = questionEditText;
    this.toolbar = toolbar;
    this.topBanner = topBanner;
    this.topContainer = topContainer;
    this.trashArea = trashArea;
    this.trashIcon = trashIcon;
    this.view1 = view1;
  }

  /**
   * Returns the root typed as CoordinatorLayout rather than plain View, so callers get
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself, and the root's
   * layout attributes only take effect once it is attached.
   */
  @NonNull
  public static ActivityCustomPdfviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets LayoutInflater build the root's layout params from it, while attaching is
   * left to the explicit addView below; attachToParent true needs a non-null parent, since
   * parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityCustomPdfviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so inflate returns the layout's own root rather
    // than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_custom_pdfviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is checked in the order below and the first missing one wins; if both toolbar and
   * trashIcon were absent, only toolbar would be reported because its check runs first.
   */
  @NonNull
  public static ActivityCustomPdfviewerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.askButton;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches, which becomes the break rather than an immediate exception.
      ImageButton askButton = ViewBindings.findChildViewById(rootView, id);
      if (askButton == null) {
        break missingId;
      }

      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.chat_bottom_sheet;
      LinearLayout chatBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomSheet == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      // The root is cast here without any lookup; a root of another class throws
      // ClassCastException at this line instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.questionEditText;
      EditText questionEditText = ViewBindings.findChildViewById(rootView, id);
      if (questionEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.trashArea;
      FrameLayout trashArea = ViewBindings.findChildViewById(rootView, id);
      if (trashArea == null) {
        break missingId;
      }

      id = R.id.trashIcon;
      ImageView trashIcon = ViewBindings.findChildViewById(rootView, id);
      if (trashIcon == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the rootView
      // field, so rootView and coordinatorLayout are the same object.
      return new ActivityCustomPdfviewerBinding((CoordinatorLayout) rootView, askButton,
          bannerShimmer, chatBottomSheet, chatRecyclerView, coordinatorLayout, linearBanner,
          pdfView, questionEditText, toolbar, topBanner, topContainer, trashArea, trashIcon,
          view1);
    }
    // getResourceName turns the numeric id left by the failing check into its full name, in the
    // form package:id/entry, e.g. package:id/toolbar when the toolbar check broke out.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
