/*
 * Binds the views of the activity_initial_class layout to typed final fields, so callers can reach
 * them without repeated lookups. A caller gets an instance in one of two ways: inflate, which
 * inflates the layout and hands its root to bind, or bind called directly on a root that is
 * already inflated. bind looks up every required child by id in a fixed order and calls the
 * private constructor only once all of them are found. The first missing id ends the lookups with
 * an exception naming that id. The root must be a DrawerLayout, and the fields never change for
 * the life of the instance.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class ActivityInitialClassBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores this same DrawerLayout object in
   * testLayout too.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public view field below is final and set once by the constructor. Its value is a non-null
   * view that bind found under the matching layout id, so callers may use it without a null check.
   */
  @NonNull
  public final RelativeLayout AllBtn;

  @NonNull
  public final ImageView GifImageView;

  @NonNull
  public final ImageView Sum;

  @NonNull
  public final TextView Sumtext2;

  @NonNull
  public final ImageView aiFeatures;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  @NonNull
  public final RelativeLayout bbb;

  @NonNull
  public final RelativeLayout btnConvertToPdf;

  @NonNull
  public final RelativeLayout btnCreatePdf;

  @NonNull
  public final CardView cardSigned;

  @NonNull
  public final RelativeLayout convertBtn;

  @NonNull
  public final RelativeLayout convertedBtn;

  @NonNull
  public final ConstraintLayout coordinatorLayoutMain;

  @NonNull
  public final RelativeLayout docBtn;

  @NonNull
  public final RelativeLayout dotBtn;

  @NonNull
  public final RelativeLayout dotBtna;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final CardView fileBtn;

  @NonNull
  public final ImageView gemGif;

  @NonNull
  public final ImageView gifNew;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView ivOcr;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivSummerize;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final ConstraintLayout llFiles;

  @NonNull
  public final ConstraintLayout llSum;

  @NonNull
  public final ConstraintLayout llfav;

  @NonNull
  public final RelativeLayout mhtmlBtn;

  @NonNull
  public final RelativeLayout mobiBtn;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RelativeLayout ocrButton;

  @NonNull
  public final RelativeLayout ottBtn;

  @NonNull
  public final RelativeLayout pdfBtn;

  @NonNull
  public final RelativeLayout pptBtn;

  @NonNull
  public final LinearLayout proFeat;

  @NonNull
  public final CardView proversion;

  @NonNull
  public final RelativeLayout recentBtn;

  @NonNull
  public final RelativeLayout rtfBtn;

  @NonNull
  public final RelativeLayout rtfBtna;

  @NonNull
  public final RelativeLayout scanDocs;

  @NonNull
  public final CardView summerize;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final DrawerLayout testLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView toggleTheme;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topBanner;

  @NonNull
  public final RelativeLayout txtBtn;

  @NonNull
  public final RelativeLayout xlsBtn;

  @NonNull
  public final RelativeLayout xmlBtn;

  /**
   * Private, so that instances come only from bind, which has already checked every view against
   * null. The constructor only stores its arguments; it does no lookups or checks of its own.
   */
  private ActivityInitialClassBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout AllBtn, @NonNull ImageView GifImageView, @NonNull ImageView Sum,
      @NonNull TextView Sumtext2, @NonNull ImageView aiFeatures,
      @NonNull ShimmerFrameLayout bannerShimmer, @NonNull RelativeLayout bbb,
      @NonNull RelativeLayout btnConvertToPdf, @NonNull RelativeLayout btnCreatePdf,
      @NonNull CardView cardSigned, @NonNull RelativeLayout convertBtn,
      @NonNull RelativeLayout convertedBtn, @NonNull ConstraintLayout coordinatorLayoutMain,
      @NonNull RelativeLayout docBtn, @NonNull RelativeLayout dotBtn,
      @NonNull RelativeLayout dotBtna, @NonNull FloatingActionButton fab,
      @NonNull ImageView favorite, @NonNull CardView fileBtn, @NonNull ImageView gemGif,
      @NonNull ImageView gifNew, @NonNull ImageView icArrow, @NonNull ImageView image1,
      @NonNull ImageView ivOcr, @NonNull ImageView ivSign, @NonNull ImageView ivSummerize,
      @NonNull LinearLayout linearBanner, @NonNull ConstraintLayout llFiles,
      @NonNull ConstraintLayout llSum, @NonNull ConstraintLayout llfav,
      @NonNull RelativeLayout mhtmlBtn, @NonNull RelativeLayout mobiBtn,
      @NonNull NavigationView navigationView, @NonNull RelativeLayout ocrButton,
      @NonNull RelativeLayout ottBtn, @NonNull RelativeLayout pdfBtn,
      @NonNull RelativeLayout pptBtn, @NonNull LinearLayout proFeat, @NonNull CardView proversion,
      @NonNull RelativeLayout recentBtn, @NonNull RelativeLayout rtfBtn,
      @NonNull RelativeLayout rtfBtna, @NonNull RelativeLayout scanDocs,
      @NonNull CardView summerize, @NonNull DrawerLayout testLayout, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull ImageView toggleTheme, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topBanner, @NonNull RelativeLayout txtBtn,
      @NonNull RelativeLayout xlsBtn, @NonNull RelativeLayout xmlBtn) {
    this.rootView = rootView;
    this.AllBtn = AllBtn;
    this.GifImageView = GifImageView;
    this.Sum = Sum;
    this.Sumtext2 = Sumtext2;
    this.aiFeatures = aiFeatures;
    this.bannerShimmer = bannerShimmer;
    this.bbb = bbb;
    this.btnConvertToPdf = btnConvertToPdf;
    this.btnCreatePdf = btnCreatePdf;
    this.cardSigned = cardSigned;
    this.convertBtn = convertBtn;
    this.convertedBtn = convertedBtn;
    this.coordinatorLayoutMain = coordinatorLayoutMain;
    this.docBtn = docBtn;
    this.dotBtn = dotBtn;
    this.dotBtna = dotBtna;
    this.fab = fab;
    this.favorite = favorite;
    this.fileBtn = fileBtn;
    this.gemGif = gemGif;
    this.gifNew = gifNew;
    this.icArrow = icArrow;
    this.image1 = image1;
    this.ivOcr = ivOcr;
    this.ivSign = ivSign;
    this.ivSummerize = ivSummerize;
    this.linearBanner = linearBanner;
    this.llFiles = llFiles;
    this.llSum = llSum;
    this.llfav = llfav;
    this.mhtmlBtn = mhtmlBtn;
    this.mobiBtn = mobiBtn;
    this.navigationView = navigationView;
    this.ocrButton = ocrButton;
    this.ottBtn = ottBtn;
    this.pdfBtn = pdfBtn;
    this.pptBtn = pptBtn;
    this.proFeat = proFeat;
    this.proversion = proversion;
    this.recentBtn = recentBtn;
    this.rtfBtn = rtfBtn;
    this.rtfBtna = rtfBtna;
    this.scanDocs = scanDocs;
    this.summerize = summerize;
    this.testLayout = testLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.toggleTheme = toggleTheme;
    this.toolbar = toolbar;
    this.topBanner = topBanner;
    this.txtBtn = txtBtn;
    this.xlsBtn = xlsBtn;
    this.xmlBtn = xmlBtn;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityInitialClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_initial_class and binds the result. When attachToParent is true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityInitialClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs, rather than the parent. Passing parent still lets the inflater build layout params
    // for that root.
    View root = inflater.inflate(R.layout.activity_initial_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, bind throws after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required view under rootView and builds the binding, throwing
   * NullPointerException on the first missing view. Lookups run in field order, so the reported id
   * is the earliest missing one in that order. For example, if AllBtn is found but GifImageView is
   * not, id holds R.id.GifImageView when the block is left, and the message names that resource.
   */
  @NonNull
  public static ActivityInitialClassBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the error path after it. The block itself can only end by returning.
    missingId: {
      id = R.id.AllBtn;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches. Its generic result is assigned straight to the declared type, so a match of a
      // different view class fails with ClassCastException instead of returning null.
      RelativeLayout AllBtn = ViewBindings.findChildViewById(rootView, id);
      if (AllBtn == null) {
        break missingId;
      }

      id = R.id.GifImageView;
      ImageView GifImageView = ViewBindings.findChildViewById(rootView, id);
      if (GifImageView == null) {
        break missingId;
      }

      id = R.id.Sum;
      ImageView Sum = ViewBindings.findChildViewById(rootView, id);
      if (Sum == null) {
        break missingId;
      }

      id = R.id.Sumtext2;
      TextView Sumtext2 = ViewBindings.findChildViewById(rootView, id);
      if (Sumtext2 == null) {
        break missingId;
      }

      id = R.id.ai_features;
      ImageView aiFeatures = ViewBindings.findChildViewById(rootView, id);
      if (aiFeatures == null) {
        break missingId;
      }

      id = R.id.bannerShimmer;
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.bbb;
      RelativeLayout bbb = ViewBindings.findChildViewById(rootView, id);
      if (bbb == null) {
        break missingId;
      }

      id = R.id.btnConvertToPdf;
      RelativeLayout btnConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnConvertToPdf == null) {
        break missingId;
      }

      id = R.id.btnCreatePdf;
      RelativeLayout btnCreatePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePdf == null) {
        break missingId;
      }

      id = R.id.cardSigned;
      CardView cardSigned = ViewBindings.findChildViewById(rootView, id);
      if (cardSigned == null) {
        break missingId;
      }

      id = R.id.convertBtn;
      RelativeLayout convertBtn = ViewBindings.findChildViewById(rootView, id);
      if (convertBtn == null) {
        break missingId;
      }

      id = R.id.convertedBtn;
      RelativeLayout convertedBtn = ViewBindings.findChildViewById(rootView, id);
      if (convertedBtn == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout_main;
      ConstraintLayout coordinatorLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutMain == null) {
        break missingId;
      }

      id = R.id.docBtn;
      RelativeLayout docBtn = ViewBindings.findChildViewById(rootView, id);
      if (docBtn == null) {
        break missingId;
      }

      id = R.id.dotBtn;
      RelativeLayout dotBtn = ViewBindings.findChildViewById(rootView, id);
      if (dotBtn == null) {
        break missingId;
      }

      id = R.id.dotBtna;
      RelativeLayout dotBtna = ViewBindings.findChildViewById(rootView, id);
      if (dotBtna == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.fileBtn;
      CardView fileBtn = ViewBindings.findChildViewById(rootView, id);
      if (fileBtn == null) {
        break missingId;
      }

      id = R.id.gem_gif;
      ImageView gemGif = ViewBindings.findChildViewById(rootView, id);
      if (gemGif == null) {
        break missingId;
      }

      id = R.id.gif_new;
      ImageView gifNew = ViewBindings.findChildViewById(rootView, id);
      if (gifNew == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_ocr;
      ImageView ivOcr = ViewBindings.findChildViewById(rootView, id);
      if (ivOcr == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.iv_summerize;
      ImageView ivSummerize = ViewBindings.findChildViewById(rootView, id);
      if (ivSummerize == null) {
        break missingId;
      }

      id = R.id.linearBanner;
      LinearLayout linearBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearBanner == null) {
        break missingId;
      }

      id = R.id.ll_files;
      ConstraintLayout llFiles = ViewBindings.findChildViewById(rootView, id);
      if (llFiles == null) {
        break missingId;
      }

      id = R.id.llSum;
      ConstraintLayout llSum = ViewBindings.findChildViewById(rootView, id);
      if (llSum == null) {
        break missingId;
      }

      id = R.id.llfav;
      ConstraintLayout llfav = ViewBindings.findChildViewById(rootView, id);
      if (llfav == null) {
        break missingId;
      }

      id = R.id.mhtmlBtn;
      RelativeLayout mhtmlBtn = ViewBindings.findChildViewById(rootView, id);
      if (mhtmlBtn == null) {
        break missingId;
      }

      id = R.id.mobiBtn;
      RelativeLayout mobiBtn = ViewBindings.findChildViewById(rootView, id);
      if (mobiBtn == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.ocrButton;
      RelativeLayout ocrButton = ViewBindings.findChildViewById(rootView, id);
      if (ocrButton == null) {
        break missingId;
      }

      id = R.id.ottBtn;
      RelativeLayout ottBtn = ViewBindings.findChildViewById(rootView, id);
      if (ottBtn == null) {
        break missingId;
      }

      id = R.id.pdfBtn;
      RelativeLayout pdfBtn = ViewBindings.findChildViewById(rootView, id);
      if (pdfBtn == null) {
        break missingId;
      }

      id = R.id.pptBtn;
      RelativeLayout pptBtn = ViewBindings.findChildViewById(rootView, id);
      if (pptBtn == null) {
        break missingId;
      }

      id = R.id.pro_feat;
      LinearLayout proFeat = ViewBindings.findChildViewById(rootView, id);
      if (proFeat == null) {
        break missingId;
      }

      id = R.id.proversion;
      CardView proversion = ViewBindings.findChildViewById(rootView, id);
      if (proversion == null) {
        break missingId;
      }

      id = R.id.recentBtn;
      RelativeLayout recentBtn = ViewBindings.findChildViewById(rootView, id);
      if (recentBtn == null) {
        break missingId;
      }

      id = R.id.rtfBtn;
      RelativeLayout rtfBtn = ViewBindings.findChildViewById(rootView, id);
      if (rtfBtn == null) {
        break missingId;
      }

      id = R.id.rtfBtna;
      RelativeLayout rtfBtna = ViewBindings.findChildViewById(rootView, id);
      if (rtfBtna == null) {
        break missingId;
      }

      id = R.id.scanDocs;
      RelativeLayout scanDocs = ViewBindings.findChildViewById(rootView, id);
      if (scanDocs == null) {
        break missingId;
      }

      id = R.id.summerize;
      CardView summerize = ViewBindings.findChildViewById(rootView, id);
      if (summerize == null) {
        break missingId;
      }

      // Taken from the root itself, so there is no lookup or null check here. The cast throws
      // ClassCastException if the inflated root is not a DrawerLayout.
      DrawerLayout testLayout = (DrawerLayout) rootView;

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.toggleTheme;
      ImageView toggleTheme = ViewBindings.findChildViewById(rootView, id);
      if (toggleTheme == null) {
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

      id = R.id.txtBtn;
      RelativeLayout txtBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtBtn == null) {
        break missingId;
      }

      id = R.id.xlsBtn;
      RelativeLayout xlsBtn = ViewBindings.findChildViewById(rootView, id);
      if (xlsBtn == null) {
        break missingId;
      }

      id = R.id.xmlBtn;
      RelativeLayout xmlBtn = ViewBindings.findChildViewById(rootView, id);
      if (xmlBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null. The argument
      // order must match the constructor's parameter list exactly. Many neighbours share a type,
      // such as the RelativeLayout fields, so a swap would still compile but wire the wrong view
      // to a field.
      return new ActivityInitialClassBinding((DrawerLayout) rootView, AllBtn, GifImageView, Sum,
          Sumtext2, aiFeatures, bannerShimmer, bbb, btnConvertToPdf, btnCreatePdf, cardSigned,
          convertBtn, convertedBtn, coordinatorLayoutMain, docBtn, dotBtn, dotBtna, fab, favorite,
          fileBtn, gemGif, gifNew, icArrow, image1, ivOcr, ivSign, ivSummerize, linearBanner,
          llFiles, llSum, llfav, mhtmlBtn, mobiBtn, navigationView, ocrButton, ottBtn, pdfBtn,
          pptBtn, proFeat, proversion, recentBtn, rtfBtn, rtfBtna, scanDocs, summerize, testLayout,
          text1, text2, toggleTheme, toolbar, topBanner, txtBtn, xlsBtn, xmlBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException. The message carries the full
    // resource name, for example one ending in id/AllBtn when that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
