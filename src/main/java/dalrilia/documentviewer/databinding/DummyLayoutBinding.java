/*
 * Binds the dummy_layout screen, a ConstraintLayout root with 28 required child views: image
 * views, price and caption text views, and LinearLayout rows. Both inflate overloads inflate the
 * layout and hand the root to bind. bind runs one lookup per child in the order the fields are
 * declared, and stops at the first view it cannot find. It either returns a binding with every
 * field filled or throws a NullPointerException naming that missing id, so callers never see a
 * partly bound screen.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DummyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout inside the root, found by the id constraintButtons; it is distinct
   * from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintButtons;

  /**
   * crown1 to crown5 are five separate required ImageViews; each has its own id and lookup, and
   * none is optional.
   */
  @NonNull
  public final ImageView crown1;

  @NonNull
  public final ImageView crown2;

  @NonNull
  public final ImageView crown3;

  @NonNull
  public final ImageView crown4;

  @NonNull
  public final ImageView crown5;

  /**
   * The fields from freeUse onward are TextViews found by ids of the same name, except where the
   * layout uses snake_case ids such as no_ads_txt.
   */
  @NonNull
  public final TextView freeUse;

  @NonNull
  public final TextView halfYearPrice;

  @NonNull
  public final TextView lifetimePrice;

  /**
   * The six LinearLayout fields are looked up individually. Each is a direct handle on that row in
   * the layout, so listeners or visibility changes can be applied to it without further searching.
   */
  @NonNull
  public final LinearLayout linearContinue;

  @NonNull
  public final LinearLayout linearLifetimeSub;

  @NonNull
  public final LinearLayout linearMonthlySub;

  @NonNull
  public final LinearLayout linearUseFree;

  @NonNull
  public final LinearLayout linearWeeklySub;

  @NonNull
  public final LinearLayout linearYearlySub;

  /**
   * monthPrice, weekPrice, yearPrice, halfYearPrice and lifetimePrice are all plain TextViews;
   * this class only finds them and sets no text on them.
   */
  @NonNull
  public final TextView monthPrice;

  @NonNull
  public final TextView noAdsTxt;

  @NonNull
  public final TextView premiumAccess;

  @NonNull
  public final TextView premiumDetails;

  /**
   * The only ImageView outside the crown1 to crown5 group, found by the snake_case id
   * premium_main.
   */
  @NonNull
  public final ImageView premiumMain;

  @NonNull
  public final TextView privacyText;

  /**
   * text1, text3, text5, text7 and text9 map one-to-one to the ids of the same names; no
   * even-numbered ids are bound.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView weekPrice;

  @NonNull
  public final TextView yearPrice;

  /**
   * Private, and takes 29 views whose order must match the argument order in bind. Many parameters
   * share a type, so swapping two TextView arguments would still compile but would bind the wrong
   * views.
   */
  private DummyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintButtons, @NonNull ImageView crown1,
      @NonNull ImageView crown2, @NonNull ImageView crown3, @NonNull ImageView crown4,
      @NonNull ImageView crown5, @NonNull TextView freeUse, @NonNull TextView halfYearPrice,
      @NonNull TextView lifetimePrice, @NonNull LinearLayout linearContinue,
      @NonNull LinearLayout linearLifetimeSub, @NonNull LinearLayout linearMonthlySub,
      @NonNull LinearLayout linearUseFree, @NonNull LinearLayout linearWeeklySub,
      @NonNull LinearLayout linearYearlySub, @NonNull TextView monthPrice,
      @NonNull TextView noAdsTxt, @NonNull TextView premiumAccess, @NonNull TextView premiumDetails,
      @NonNull ImageView premiumMain, @NonNull TextView privacyText, @NonNull TextView text1,
      @NonNull TextView text3, @NonNull TextView text5, @NonNull TextView text7,
      @NonNull TextView text9, @NonNull TextView weekPrice, @NonNull TextView yearPrice) {
    this.rootView = rootView;
    this.constraintButtons = constraintButtons;
    this.crown1 = crown1;
    this.crown2 = crown2;
    this.crown3 = crown3;
    this.crown4 = crown4;
    this.crown5 = crown5;
    this.freeUse = freeUse;
    this.halfYearPrice = halfYearPrice;
    this.lifetimePrice = lifetimePrice;
    this.linearContinue = linearContinue;
    this.linearLifetimeSub = linearLifetimeSub;
    this.linearMonthlySub = linearMonthlySub;
    this.linearUseFree = linearUseFree;
    this.linearWeeklySub = linearWeeklySub;
    this.linearYearlySub = linearYearlySub;
    this.monthPrice = monthPrice;
    this.noAdsTxt = noAdsTxt;
    this.premiumAccess = premiumAccess;
    this.premiumDetails = premiumDetails;
    this.premiumMain = premiumMain;
    this.privacyText = privacyText;
    this.text1 = text1;
    this.text3 = text3;
    this.text5 = text5;
    this.text7 = text7;
    this.text9 = text9;
    this.weekPrice = weekPrice;
    this.yearPrice = yearPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the root is added to it by the
    // explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dummy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // Order matters for the error only. For example, if crown2 and text9 were both missing, bind
      // would stop here at crown2's lookup, throw naming crown2, and never search for text9.
      id = R.id.constraintButtons;
      ConstraintLayout constraintButtons = ViewBindings.findChildViewById(rootView, id);
      if (constraintButtons == null) {
        break missingId;
      }

      id = R.id.crown1;
      ImageView crown1 = ViewBindings.findChildViewById(rootView, id);
      if (crown1 == null) {
        break missingId;
      }

      id = R.id.crown2;
      ImageView crown2 = ViewBindings.findChildViewById(rootView, id);
      if (crown2 == null) {
        break missingId;
      }

      id = R.id.crown3;
      ImageView crown3 = ViewBindings.findChildViewById(rootView, id);
      if (crown3 == null) {
        break missingId;
      }

      id = R.id.crown4;
      ImageView crown4 = ViewBindings.findChildViewById(rootView, id);
      if (crown4 == null) {
        break missingId;
      }

      id = R.id.crown5;
      ImageView crown5 = ViewBindings.findChildViewById(rootView, id);
      if (crown5 == null) {
        break missingId;
      }

      id = R.id.freeUse;
      TextView freeUse = ViewBindings.findChildViewById(rootView, id);
      if (freeUse == null) {
        break missingId;
      }

      id = R.id.halfYearPrice;
      TextView halfYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (halfYearPrice == null) {
        break missingId;
      }

      id = R.id.lifetimePrice;
      TextView lifetimePrice = ViewBindings.findChildViewById(rootView, id);
      if (lifetimePrice == null) {
        break missingId;
      }

      id = R.id.linearContinue;
      LinearLayout linearContinue = ViewBindings.findChildViewById(rootView, id);
      if (linearContinue == null) {
        break missingId;
      }

      id = R.id.linearLifetimeSub;
      LinearLayout linearLifetimeSub = ViewBindings.findChildViewById(rootView, id);
      if (linearLifetimeSub == null) {
        break missingId;
      }

      id = R.id.linearMonthlySub;
      LinearLayout linearMonthlySub = ViewBindings.findChildViewById(rootView, id);
      if (linearMonthlySub == null) {
        break missingId;
      }

      id = R.id.linearUseFree;
      LinearLayout linearUseFree = ViewBindings.findChildViewById(rootView, id);
      if (linearUseFree == null) {
        break missingId;
      }

      id = R.id.linearWeeklySub;
      LinearLayout linearWeeklySub = ViewBindings.findChildViewById(rootView, id);
      if (linearWeeklySub == null) {
        break missingId;
      }

      id = R.id.linearYearlySub;
      LinearLayout linearYearlySub = ViewBindings.findChildViewById(rootView, id);
      if (linearYearlySub == null) {
        break missingId;
      }

      id = R.id.monthPrice;
      TextView monthPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice == null) {
        break missingId;
      }

      // The field is the camel-case form of the id no_ads_txt, so the id in the layout must keep
      // that exact spelling for this lookup to succeed.
      id = R.id.no_ads_txt;
      TextView noAdsTxt = ViewBindings.findChildViewById(rootView, id);
      if (noAdsTxt == null) {
        break missingId;
      }

      id = R.id.premium_access;
      TextView premiumAccess = ViewBindings.findChildViewById(rootView, id);
      if (premiumAccess == null) {
        break missingId;
      }

      id = R.id.premium_details;
      TextView premiumDetails = ViewBindings.findChildViewById(rootView, id);
      if (premiumDetails == null) {
        break missingId;
      }

      // Typed as ImageView; if the layout gave premium_main a view type that is not an ImageView,
      // this assignment would fail with ClassCastException rather than return null.
      id = R.id.premium_main;
      ImageView premiumMain = ViewBindings.findChildViewById(rootView, id);
      if (premiumMain == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.weekPrice;
      TextView weekPrice = ViewBindings.findChildViewById(rootView, id);
      if (weekPrice == null) {
        break missingId;
      }

      id = R.id.yearPrice;
      TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      // Every local here is non-null, because any null would already have broken out of the block.
      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new DummyLayoutBinding((ConstraintLayout) rootView, constraintButtons, crown1, crown2,
          crown3, crown4, crown5, freeUse, halfYearPrice, lifetimePrice, linearContinue,
          linearLifetimeSub, linearMonthlySub, linearUseFree, linearWeeklySub, linearYearlySub,
          monthPrice, noAdsTxt, premiumAccess, premiumDetails, premiumMain, privacyText, text1,
          text3, text5, text7, text9, weekPrice, yearPrice);
    }
    // Only reached through a break, so id names the first failed lookup; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
