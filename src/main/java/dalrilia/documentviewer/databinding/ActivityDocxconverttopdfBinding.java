/*
 * Holds typed references to the views of the activity_docxconverttopdf layout, with a
 * ConstraintLayout at the root. Control runs one way: either inflate overload inflates the layout,
 * optionally adds it to a parent, and hands the root to bind, which resolves every id beneath it
 * before calling the private constructor. A layout edit that drops one of these ids or changes its
 * view class makes bind throw for the whole screen, so the field list and the layout must change
 * together.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityDocxconverttopdfBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; unlike constMain it is the root itself, not something
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final CardView cardWebView;

  /**
   * A ConstraintLayout found below the root by id, so it is a different view from the one getRoot
   * returns even though both share the type.
   */
  @NonNull
  public final ConstraintLayout constMain;

  @NonNull
  public final Button convertToPdf;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relativeProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbartitle;

  @NonNull
  public final RelativeLayout topBanner;

  /**
   * topBanner and topBanners are two separate RelativeLayouts with separate ids; each must exist
   * or bind fails.
   */
  @NonNull
  public final RelativeLayout topBanners;

  @NonNull
  public final View view1;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after every lookup has succeeded, so the non-null annotations hold for
   * every field.
   */
  private ActivityDocxconverttopdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout bannerShimmer, @NonNull ImageView btnPrint,
      @NonNull CardView cardWebView, @NonNull ConstraintLayout constMain,
      @NonNull Button convertToPdf, @NonNull LinearLayout linearBanner,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relativeProgress,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack, @NonNull TextView toolbartitle,
      @NonNull RelativeLayout topBanner, @NonNull RelativeLayout topBanners, @NonNull View view1,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bannerShimmer = bannerShimmer;
    this.btnPrint = btnPrint;
    this.cardWebView = cardWebView;
    this.constMain = constMain;
    this.convertToPdf = convertToPdf;
    this.linearBanner = linearBanner;
    this.progress = progress;
    this.relativeProgress = relativeProgress;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbartitle = toolbartitle;
    this.topBanner = topBanner;
    this.topBanners = topBanners;
    this.view1 = view1;
    this.webView = webView;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, the same object that was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the returned root is detached and its layout params
   * stay unset until something attaches it.
   */
  @NonNull
  public static ActivityDocxconverttopdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocxconverttopdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout root itself; with
    // true it would return parent, and bind would then search the parent's tree and cast the
    // parent.
    View root = inflater.inflate(R.layout.activity_docxconverttopdf, parent, false);
    if (attachToParent) {
      // Manual attach step; parent must be non-null whenever attachToParent is true, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout; the search covers only views below
   * rootView, so the root is never matched against these ids.
   */
  @NonNull
  public static ActivityDocxconverttopdfBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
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

      id = R.id.convertToPdf;
      Button convertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (convertToPdf == null) {
        break missingId;
      }

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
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

      id = R.id.topBanners;
      RelativeLayout topBanners = ViewBindings.findChildViewById(rootView, id);
      if (topBanners == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The last check; a tree missing only webView still fails here after fourteen successful
      // lookups.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the only type check on the root; a root of another class
      // throws ClassCastException here, after all lookups pass.
      return new ActivityDocxconverttopdfBinding((ConstraintLayout) rootView, bannerShimmer,
          btnPrint, cardWebView, constMain, convertToPdf, linearBanner, progress,
          relativeProgress, toolbar, toolbarBack, toolbartitle, topBanner, topBanners, view1,
          webView);
    }
    // Converts the id left by the failing check into its resource name, e.g. package:id/progress
    // when the progress lookup was the one that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the rule that a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
