/*
 * Gives typed, direct access to the views of the activity_splash layout: text, two buttons, an
 * image, a progress bar, nested ConstraintLayouts and three Guidelines. inflate builds the layout
 * and hands its root to bind. bind can also take a tree that is already inflated. bind resolves
 * the twelve child views by id in declaration order and throws a NullPointerException naming the
 * first id it cannot find. A binding exists only when all twelve are present, and getRoot returns
 * the top ConstraintLayout.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and assigned once, so the set of referenced views is fixed for the binding's
 * lifetime.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several fields use camelCase names while their layout ids use underscores, such as can_Contain
   * and invisible_btn. Search by the R.id name in bind when tracing a field to the XML.
   */
  @NonNull
  public final TextView canContain;

  @NonNull
  public final Button consentPrivacy;

  @NonNull
  public final ConstraintLayout constAnimButton;

  /**
   * A child found by its own id, separate from the private root, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Guidelines are stored like any other view. Moving one at run time is done through its own
   * setters or layout params, not through this class.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button invisibleBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView splashdesTextviewID;

  @NonNull
  public final TextView splashtitleTextviewID;

  /**
   * Reached only from bind, after each lookup has returned a view of the declared type.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView canContain,
      @NonNull Button consentPrivacy, @NonNull ConstraintLayout constAnimButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull ImageView imageView,
      @NonNull Button invisibleBtn, @NonNull ProgressBar progressBar,
      @NonNull TextView splashdesTextviewID, @NonNull TextView splashtitleTextviewID) {
    this.rootView = rootView;
    this.canContain = canContain;
    this.consentPrivacy = consentPrivacy;
    this.constAnimButton = constAnimButton;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.imageView = imageView;
    this.invisibleBtn = invisibleBtn;
    this.progressBar = progressBar;
    this.splashdesTextviewID = splashdesTextviewID;
    this.splashtitleTextviewID = splashtitleTextviewID;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast in bind, without a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout parameters are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only shapes layout params here. The
    // requested attach is done next with addView, which requires parent to be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failed bind can leave root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The label lets any failed lookup jump past the return to the error code. Because id is
    // updated before each lookup, it names the first missing view: if imageView and progressBar
    // were both absent, the message would name imageView.
    missingId: {
      id = R.id.can_Contain;
      TextView canContain = ViewBindings.findChildViewById(rootView, id);
      if (canContain == null) {
        break missingId;
      }

      id = R.id.consent_privacy;
      Button consentPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (consentPrivacy == null) {
        break missingId;
      }

      id = R.id.constAnimButton;
      ConstraintLayout constAnimButton = ViewBindings.findChildViewById(rootView, id);
      if (constAnimButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A view with this id that is not a ConstraintLayout Guideline fails the typed assignment
      // with ClassCastException before the null check.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.invisible_btn;
      Button invisibleBtn = ViewBindings.findChildViewById(rootView, id);
      if (invisibleBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splashdes_textviewID;
      TextView splashdesTextviewID = ViewBindings.findChildViewById(rootView, id);
      if (splashdesTextviewID == null) {
        break missingId;
      }

      id = R.id.splashtitle_textviewID;
      TextView splashtitleTextviewID = ViewBindings.findChildViewById(rootView, id);
      if (splashtitleTextviewID == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws after all lookups
      // succeed.
      return new ActivitySplashBinding((ConstraintLayout) rootView, canContain, consentPrivacy,
          constAnimButton, constraintLayout, guideline, guideline2, guideline3, imageView,
          invisibleBtn, progressBar, splashdesTextviewID, splashtitleTextviewID);
    }
    // Produces the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
