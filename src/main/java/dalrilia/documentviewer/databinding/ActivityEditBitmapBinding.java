/*
 * Maps the views of the activity_edit_bitmap layout onto final fields of one holder object.
 * inflate creates the tree, attaches it to a parent only when asked, and passes it to bind; bind
 * looks up each id under the root in a fixed order, aborts with the first missing id's resource
 * name, and otherwise builds the holder through its private constructor. The SeekBar, ImageView
 * and TextView fields are plain references, so any state such as progress, image or text lives in
 * the views themselves, not in this object.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityEditBitmapBinding implements ViewBinding {
  /**
   * The root handed to bind; it is not looked up by id, so mainContainer, constraintEditor and
   * cardMainImage are all distinct views below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  /**
   * Typed as ConstraintLayout, not CardView; if the layout gives this id another view class, bind
   * fails at its assignment with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout cardMainImage;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final ConstraintLayout constraintEditor;

  @NonNull
  public final Button date;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearLayout linearBanner;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView saveImage;

  @NonNull
  public final SeekBar seekbarDate;

  @NonNull
  public final SeekBar seekbarSignature;

  /**
   * selectedBitmap and selectedImage are separate ImageViews with separate ids; bind requires
   * both.
   */
  @NonNull
  public final ImageView selectedBitmap;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final Button signature;

  /**
   * textDateSize and textImageSize are TextViews distinct from dateText and fileName; all four ids
   * must be present.
   */
  @NonNull
  public final TextView textDateSize;

  @NonNull
  public final TextView textImageSize;

  @NonNull
  public final RelativeLayout topBanner;

  private ActivityEditBitmapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout bannerShimmer, @NonNull ConstraintLayout cardMainImage,
      @NonNull CardView cardStatus, @NonNull ConstraintLayout constraintEditor,
      @NonNull Button date, @NonNull TextView dateText, @NonNull TextView fileName,
      @NonNull LinearLayout linearBanner, @NonNull ConstraintLayout mainContainer,
      @NonNull TextView saveImage, @NonNull SeekBar seekbarDate, @NonNull SeekBar seekbarSignature,
      @NonNull ImageView selectedBitmap, @NonNull ImageView selectedImage,
      @NonNull Button signature, @NonNull TextView textDateSize, @NonNull TextView textImageSize,
      @NonNull RelativeLayout topBanner) {
    this.rootView = rootView;
    this.bannerShimmer = bannerShimmer;
    this.cardMainImage = cardMainImage;
    this.cardStatus = cardStatus;
    this.constraintEditor = constraintEditor;
    this.date = date;
    this.dateText = dateText;
    this.fileName = fileName;
    this.linearBanner = linearBanner;
    this.mainContainer = mainContainer;
    this.saveImage = saveImage;
    this.seekbarDate = seekbarDate;
    this.seekbarSignature = seekbarSignature;
    this.selectedBitmap = selectedBitmap;
    this.selectedImage = selectedImage;
    this.signature = signature;
    this.textDateSize = textDateSize;
    this.textImageSize = textImageSize;
    this.topBanner = topBanner;
  }

  /**
   * Returns the ConstraintLayout root; this is the view a caller sets as content or that inflate
   * added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: parent is null, so the caller attaches getRoot() later, and the root's
   * layout attributes take effect only then.
   */
  @NonNull
  public static ActivityEditBitmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBitmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root even when a parent is given; the parent
    // is used only to create layout params.
    View root = inflater.inflate(R.layout.activity_edit_bitmap, parent, false);
    if (attachToParent) {
      // Attaching is done separately so bind still gets the layout root; attachToParent true with
      // a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the sequence below and reports only the first failure, so if both date and
   * signature are missing the error names date.
   */
  @NonNull
  public static ActivityEditBitmapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.bannerShimmer;
      // findChildViewById searches below rootView and returns null on no match, which turns into
      // the break below rather than an immediate exception.
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.cardMainImage;
      ConstraintLayout cardMainImage = ViewBindings.findChildViewById(rootView, id);
      if (cardMainImage == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      CardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.constraintEditor;
      ConstraintLayout constraintEditor = ViewBindings.findChildViewById(rootView, id);
      if (constraintEditor == null) {
        break missingId;
      }

      id = R.id.date;
      Button date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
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

      id = R.id.saveImage;
      TextView saveImage = ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      id = R.id.seekbarDate;
      SeekBar seekbarDate = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDate == null) {
        break missingId;
      }

      id = R.id.seekbarSignature;
      SeekBar seekbarSignature = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSignature == null) {
        break missingId;
      }

      id = R.id.selectedBitmap;
      ImageView selectedBitmap = ViewBindings.findChildViewById(rootView, id);
      if (selectedBitmap == null) {
        break missingId;
      }

      id = R.id.selectedImage;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.signature;
      Button signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.textDateSize;
      TextView textDateSize = ViewBindings.findChildViewById(rootView, id);
      if (textDateSize == null) {
        break missingId;
      }

      id = R.id.textImageSize;
      TextView textImageSize = ViewBindings.findChildViewById(rootView, id);
      if (textImageSize == null) {
        break missingId;
      }

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // The root cast is the final step and is not guarded; a root of another class throws
      // ClassCastException here once all eighteen lookups have passed.
      return new ActivityEditBitmapBinding((ConstraintLayout) rootView, bannerShimmer,
          cardMainImage, cardStatus, constraintEditor, date, dateText, fileName, linearBanner,
          mainContainer, saveImage, seekbarDate, seekbarSignature, selectedBitmap, selectedImage,
          signature, textDateSize, textImageSize, topBanner);
    }
    // id still holds the value set just before the failing check, so getResourceName resolves it
    // to a full name such as package:id/seekbarDate.
    String missingId = rootView.getResources().getResourceName(id);
    // bind ends either in this exception or in a fully built holder; it never returns one with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
