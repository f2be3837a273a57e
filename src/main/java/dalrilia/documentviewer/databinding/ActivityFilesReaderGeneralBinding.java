/*
 * Binds the views of the activity_files_reader_general layout, whose root is a ConstraintLayout,
 * to six typed fields. inflate turns the layout resource into a view tree and passes its root to
 * bind. bind looks up each child by ID in a fixed order and hands them to the private constructor,
 * which stores them once. A missing child makes bind throw rather than return a binding with an
 * empty field, so every public field is non-null whenever a binding exists.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFilesReaderGeneralBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPrint2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relativeProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbartitle;

  @NonNull
  public final WebView webView;

  private ActivityFilesReaderGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPrint2, @NonNull ProgressBar progress,
      @NonNull RelativeLayout relativeProgress, @NonNull Toolbar toolbar,
      @NonNull TextView toolbartitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnPrint2 = btnPrint2;
    this.progress = progress;
    this.relativeProgress = relativeProgress;
    this.toolbar = toolbar;
    this.toolbartitle = toolbartitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilesReaderGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilesReaderGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the tree. Attaching is
    // done by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_files_reader_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilesReaderGeneralBinding bind(@NonNull View rootView) {
    int id;
    // Every step records its ID in id before the lookup, so a break leaves the failing ID for the
    // message built after the block.
    missingId: {
      id = R.id.btnPrint2;
      ImageView btnPrint2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint2 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.relativeProgress;
      RelativeLayout relativeProgress = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbartitle;
      TextView toolbartitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbartitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // Last lookup; reaching the return below means all six views were found.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, since findChildViewById looks only below
      // it; a root of another class throws ClassCastException.
      return new ActivityFilesReaderGeneralBinding((ConstraintLayout) rootView, btnPrint2, progress,
          relativeProgress, toolbar, toolbartitle, webView);
    }
    // Resolves the recorded ID to its resource name, e.g. one ending in id/webView, and reports it
    // through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
