/*
 * Wraps the activity_premium layout in a holder whose final fields give typed access to its views
 * with ids: text views, image views, linear layouts and one scroll view. Both inflate overloads
 * create the tree and pass its root to bind. bind looks up each required child by id in a fixed
 * order. It then either builds the holder in one constructor call or throws, naming the first id
 * it could not find. After construction the fields never change, and the views stay owned by the
 * root's view tree, which callers reach through getRoot().
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every field therefore refers
 * to a view that was actually found.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the layout's root element must be that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child whose id matches the field name in camel case; for example,
   * auto_cancel becomes autoCancel and premium_access becomes premiumAccess, as fixed by the
   * lookups in bind.
   */
  @NonNull
  public final TextView autoCancel;

  @NonNull
  public final TextView autoRc;

  @NonNull
  public final ImageView closeButton;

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

  @NonNull
  public final TextView freeUse;

  @NonNull
  public final TextView halfYearPrice;

  @NonNull
  public final TextView lifetimePrice;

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

  @NonNull
  public final TextView monthPrice;

  @NonNull
  public final TextView premiumAccess;

  @NonNull
  public final TextView premiumDetail;

  @NonNull
  public final ImageView premiumMain;

  @NonNull
  public final ScrollView premiumScroll;

  @NonNull
  public final TextView privacyText;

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

  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView autoCancel,
      @NonNull TextView autoRc, @NonNull ImageView closeButton, @NonNull ImageView crown1,
      @NonNull ImageView crown2, @NonNull ImageView crown3, @NonNull ImageView crown4,
      @NonNull ImageView crown5, @NonNull TextView freeUse, @NonNull TextView halfYearPrice,
      @NonNull TextView lifetimePrice, @NonNull LinearLayout linearContinue,
      @NonNull LinearLayout linearLifetimeSub, @NonNull LinearLayout linearMonthlySub,
      @NonNull LinearLayout linearUseFree, @NonNull LinearLayout linearWeeklySub,
      @NonNull LinearLayout linearYearlySub, @NonNull TextView monthPrice,
      @NonNull TextView premiumAccess, @NonNull TextView premiumDetail,
      @NonNull ImageView premiumMain, @NonNull ScrollView premiumScroll,
      @NonNull TextView privacyText, @NonNull TextView text1, @NonNull TextView text3,
      @NonNull TextView text5, @NonNull TextView text7, @NonNull TextView text9,
      @NonNull TextView weekPrice, @NonNull TextView yearPrice) {
    this.rootView = rootView;
    this.autoCancel = autoCancel;
    this.autoRc = autoRc;
    this.closeButton = closeButton;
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
    this.premiumAccess = premiumAccess;
    this.premiumDetail = premiumDetail;
    this.premiumMain = premiumMain;
    this.premiumScroll = premiumScroll;
    this.privacyText = privacyText;
    this.text1 = text1;
    this.text3 = text3;
    this.text5 = text5;
    this.text7 = text7;
    this.text9 = text9;
    this.weekPrice = weekPrice;
    this.yearPrice = yearPrice;
  }

  /**
   * Returns the very object bind received, not a copy, so attaching it anywhere shows the same
   * views the fields point to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout parameters from, so the
   * layout_ attributes on the root element are dropped.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while a
    // non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // Attaching in a separate step keeps root pointing at the layout root, which is the view bind
    // must receive and cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated by other means, as long as its root is a ConstraintLayout and
   * every id checked below exists under it.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the code after this block, where id still holds the id that
    // failed; the successful path leaves only through the return inside. The label and the later
    // String local share a name but live in separate namespaces.
    missingId: {
      // Lookups stop at the first miss, so if both auto_cancel and yearPrice were absent, only
      // auto_cancel would be reported. A root that is not a ViewGroup has no children to search,
      // so it fails right here as well.
      id = R.id.auto_cancel;
      TextView autoCancel = ViewBindings.findChildViewById(rootView, id);
      if (autoCancel == null) {
        break missingId;
      }

      id = R.id.auto_rc;
      TextView autoRc = ViewBindings.findChildViewById(rootView, id);
      if (autoRc == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // None of the five crown images is optional; removing any of them from the layout makes bind
      // throw.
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

      id = R.id.premium_access;
      TextView premiumAccess = ViewBindings.findChildViewById(rootView, id);
      if (premiumAccess == null) {
        break missingId;
      }

      id = R.id.premium_detail;
      TextView premiumDetail = ViewBindings.findChildViewById(rootView, id);
      if (premiumDetail == null) {
        break missingId;
      }

      id = R.id.premium_main;
      ImageView premiumMain = ViewBindings.findChildViewById(rootView, id);
      if (premiumMain == null) {
        break missingId;
      }

      // The declared type of each local decides what findChildViewById returns; if the view with
      // this id is not really a ScrollView, the assignment throws ClassCastException instead of
      // the missing-view error.
      id = R.id.premiumScroll;
      ScrollView premiumScroll = ViewBindings.findChildViewById(rootView, id);
      if (premiumScroll == null) {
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

      // This is the last required lookup, so passing it means every local above is non-null.
      id = R.id.yearPrice;
      TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      // The cast checks the root type only after all child lookups have succeeded; a root of any
      // other ViewGroup type fails here with ClassCastException.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, autoCancel, autoRc, closeButton,
          crown1, crown2, crown3, crown4, crown5, freeUse, halfYearPrice, lifetimePrice,
          linearContinue, linearLifetimeSub, linearMonthlySub, linearUseFree, linearWeeklySub,
          linearYearlySub, monthPrice, premiumAccess, premiumDetail, premiumMain, premiumScroll,
          privacyText, text1, text3, text5, text7, text9, weekPrice, yearPrice);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // auto_cancel view produces a message ending in id/auto_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means bind never yields a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
