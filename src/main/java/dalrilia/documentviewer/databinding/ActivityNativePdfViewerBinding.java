/*
 * Binds the views of the native PDF viewer layout to typed fields, so callers can reach them
 * without their own lookups. inflate builds the layout and passes the root to bind, which finds
 * every required child by id in a fixed order. The binding is created only when all of them are
 * present. A missing child stops the lookups at the first absent id and throws a
 * NullPointerException naming that resource. The root must itself be a CoordinatorLayout, and it
 * is exposed both through getRoot and as nativeCoordinatorLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityNativePdfViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton askButton;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final TextView btnJumpPage;

  @NonNull
  public final ImageButton btnNextPage;

  @NonNull
  public final ImageButton btnPrevPage;

  @NonNull
  public final LinearLayout chatBottomSheet;

  @NonNull
  public final LinearLayout chatInputBar;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final View chatSheetHandle;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final CoordinatorLayout nativeCoordinatorLayout;

  @NonNull
  public final Toolbar nativePdfToolbar;

  @NonNull
  public final FrameLayout pdfContainer;

  @NonNull
  public final RecyclerView pdfRecyclerView;

  @NonNull
  public final EditText questionEditText;

  @NonNull
  public final RelativeLayout topBanner;

  @NonNull
  public final FrameLayout trashArea;

  @NonNull
  public final ImageView trashIcon;

  /**
   * Only bind calls this constructor, and it does so after checking that each view is non-null, so
   * every public field is set.
   */
  private ActivityNativePdfViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton askButton, @NonNull ShimmerFrameLayout bannerShimmer,
      @NonNull TextView btnJumpPage, @NonNull ImageButton btnNextPage,
      @NonNull ImageButton btnPrevPage, @NonNull LinearLayout chatBottomSheet,
      @NonNull LinearLayout chatInputBar, @NonNull RecyclerView chatRecyclerView,
      @NonNull View chatSheetHandle, @NonNull LinearLayout linearBanner,
      @NonNull LinearLayout mainContent, @NonNull CoordinatorLayout nativeCoordinatorLayout,
      @NonNull Toolbar nativePdfToolbar, @NonNull FrameLayout pdfContainer,
      @NonNull RecyclerView pdfRecyclerView, @NonNull EditText questionEditText,
      @NonNull RelativeLayout topBanner, @NonNull FrameLayout trashArea,
      @NonNull ImageView trashIcon) {
    this.rootView = rootView;
    this.askButton = askButton;
    this.bannerShimmer = bannerShimmer;
    this.btnJumpPage = btnJumpPage;
    this.btnNextPage = btnNextPage;
    this.btnPrevPage = btnPrevPage;
    this.chatBottomSheet = chatBottomSheet;
    this.chatInputBar = chatInputBar;
    this.chatRecyclerView = chatRecyclerView;
    this.chatSheetHandle = chatSheetHandle;
    this.linearBanner = linearBanner;
    this.mainContent = mainContent;
    this.nativeCoordinatorLayout = nativeCoordinatorLayout;
    this.nativePdfToolbar = nativePdfToolbar;
    this.pdfContainer = pdfContainer;
    this.pdfRecyclerView = pdfRecyclerView;
    this.questionEditText = questionEditText;
    this.topBanner = topBanner;
    this.trashArea = trashArea;
    this.trashIcon = trashIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativePdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativePdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so the method returns the root rather than the
    // parent. The root is added to parent afterwards only on request, and attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_native_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativePdfViewerBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. When a null check breaks out of the
    // labelled block, it therefore still names the view that was missing.
    int id;
    // Breaking out of missingId skips the return and falls through to the exception below. If
    // every lookup succeeds, the block returns and the throw is never reached.
    missingId: {
      id = R.id.askButton;
      // Every lookup follows the same pattern: set id, find the view, and break out on null.
      ImageButton askButton = ViewBindings.findChildViewById(rootView, id);
      if (askButton == null) {
        break missingId;
      }

      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.btnJumpPage;
      TextView btnJumpPage = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpPage == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      ImageButton btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPrevPage;
      ImageButton btnPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevPage == null) {
        break missingId;
      }

      id = R.id.chat_bottom_sheet;
      LinearLayout chatBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomSheet == null) {
        break missingId;
      }

      id = R.id.chatInputBar;
      LinearLayout chatInputBar = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBar == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.chatSheetHandle;
      View chatSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (chatSheetHandle == null) {
        break missingId;
      }

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The root needs no lookup because nativeCoordinatorLayout is the root itself. This cast
      // throws ClassCastException if the layout's top view is some other type.
      CoordinatorLayout nativeCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.nativePdfToolbar;
      Toolbar nativePdfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nativePdfToolbar == null) {
        break missingId;
      }

      id = R.id.pdfContainer;
      FrameLayout pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.pdfRecyclerView;
      RecyclerView pdfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pdfRecyclerView == null) {
        break missingId;
      }

      id = R.id.questionEditText;
      EditText questionEditText = ViewBindings.findChildViewById(rootView, id);
      if (questionEditText == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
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

      return new ActivityNativePdfViewerBinding((CoordinatorLayout) rootView, askButton,
          bannerShimmer, btnJumpPage, btnNextPage, btnPrevPage, chatBottomSheet, chatInputBar,
          chatRecyclerView, chatSheetHandle, linearBanner, mainContent, nativeCoordinatorLayout,
          nativePdfToolbar, pdfContainer, pdfRecyclerView, questionEditText, topBanner, trashArea,
          trashIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
