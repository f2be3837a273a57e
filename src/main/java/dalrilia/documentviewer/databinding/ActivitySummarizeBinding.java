/*
 * Wraps the views of the activity_summarize layout in one typed object, so an activity can reach
 * them through final fields instead of separate lookups. Both inflate overloads end in bind, which
 * looks up every required id under the root view in a fixed order. The first id that is absent
 * stops the lookup and is reported by its resource name in an exception, so no binding is ever
 * built with some views missing. getRoot returns the layout's top view, which is what an activity
 * passes to setContentView.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySummarizeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is private and exposed only through getRoot, while every
   * child view is a public final field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final CardView cardWebView;

  @NonNull
  public final ConstraintLayout constMain;

  @NonNull
  public final ConstraintLayout constMain1;

  @NonNull
  public final Button convertToPdf2;

  @NonNull
  public final ConstraintLayout linearButtons;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progressSummary2;

  @NonNull
  public final RelativeLayout relativeProgress2;

  @NonNull
  public final RelativeLayout relativeProgressSummary2;

  @NonNull
  public final Button save2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewSummary;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbartitle;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivitySummarizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPrint, @NonNull CardView cardSummary, @NonNull CardView cardWebView,
      @NonNull ConstraintLayout constMain, @NonNull ConstraintLayout constMain1,
      @NonNull Button convertToPdf2, @NonNull ConstraintLayout linearButtons,
      @NonNull ProgressBar progress2, @NonNull ProgressBar progressSummary2,
      @NonNull RelativeLayout relativeProgress2, @NonNull RelativeLayout relativeProgressSummary2,
      @NonNull Button save2, @NonNull TextView textView, @NonNull TextView textViewSummary,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack, @NonNull TextView toolbartitle,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.cardSummary = cardSummary;
    this.cardWebView = cardWebView;
    this.constMain = constMain;
    this.constMain1 = constMain1;
    this.convertToPdf2 = convertToPdf2;
    this.linearButtons = linearButtons;
    this.progress2 = progress2;
    this.progressSummary2 = progressSummary2;
    this.relativeProgress2 = relativeProgress2;
    this.relativeProgressSummary2 = relativeProgressSummary2;
    this.save2 = save2;
    this.textView = textView;
    this.textViewSummary = textViewSummary;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbartitle = toolbartitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller decides where the returned root
   * goes.
   */
  @NonNull
  public static ActivitySummarizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummarizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, because inflate with true returns the parent instead
    // of the layout root, and bind would then be handed the wrong view.
    View root = inflater.inflate(R.layout.activity_summarize, parent, false);
    // Attaching requires a non-null parent; with a null parent, addView would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummarizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Every lookup assigns id before searching, so when a break leaves this block, id still names
    // the view that was not found.
    missingId: {
      id = R.id.btnPrint;
      // Returns null when no view with this id exists under rootView, or when the view found
      // cannot be the expected type at that point.
      ImageView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.cardSummary;
      CardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.cardWebView;
      CardView cardWebView = ViewBindings.findChildViewById(rootView, id);
      if (cardWebView == null) {
        break missingId;
      }

      id = R.id.constMain;
      ConstraintLayout constMain = ViewBindings.findChildViewById(rootView, id);
      if (constMain == null) {
        break missingId;
      }

      id = R.id.constMain1;
      ConstraintLayout constMain1 = ViewBindings.findChildViewById(rootView, id);
      if (constMain1 == null) {
        break missingId;
      }

      id = R.id.convertToPdf2;
      Button convertToPdf2 = ViewBindings.findChildViewById(rootView, id);
      if (convertToPdf2 == null) {
        break missingId;
      }

      id = R.id.linearButtons;
      ConstraintLayout linearButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearButtons == null) {
        break missingId;
      }

      id = R.id.progress2;
      ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progressSummary2;
      ProgressBar progressSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (progressSummary2 == null) {
        break missingId;
      }

      id = R.id.relativeProgress2;
      RelativeLayout relativeProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgress2 == null) {
        break missingId;
      }

      id = R.id.relativeProgressSummary2;
      RelativeLayout relativeProgressSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgressSummary2 == null) {
        break missingId;
      }

      id = R.id.save2;
      Button save2 = ViewBindings.findChildViewById(rootView, id);
      if (save2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewSummary;
      TextView textViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSummary == null) {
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

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast assumes the layout's top
      // element is a ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivitySummarizeBinding((ConstraintLayout) rootView, btnPrint, cardSummary,
          cardWebView, constMain, constMain1, convertToPdf2, linearButtons, progress2,
          progressSummary2, relativeProgress2, relativeProgressSummary2, save2, textView,
          textViewSummary, toolbar, toolbarBack, toolbartitle, webview);
    }
    // Turns the numeric id into its full resource name, for example the entry for btnPrint, so the
    // message names the view in the layout file rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
