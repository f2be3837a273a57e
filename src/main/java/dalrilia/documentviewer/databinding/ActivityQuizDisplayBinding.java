/*
 * Holds typed references to every view the quiz display layout needs, so callers can reach them
 * without their own lookups. Both inflate methods end in bind, which can also take a root that was
 * inflated elsewhere. bind looks up twenty-one child views by id in a fixed order and then builds
 * the holder through the private constructor. All fields are final and set once, so an instance
 * has every view. A missing view makes bind throw instead of returning a partial holder.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rajat.pdfviewer.PdfRendererView;

public final class ActivityQuizDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * A separate view from btnNext with its own id; bind looks the two up independently, and the
   * same holds for btnPrev1 and tvProgress1.
   */
  @NonNull
  public final AppCompatButton btnNext1;

  @NonNull
  public final AppCompatButton btnPrev;

  @NonNull
  public final AppCompatButton btnPrev1;

  @NonNull
  public final CardView cardViewFlashcard;

  @NonNull
  public final LinearLayout layoutFlashcards;

  @NonNull
  public final LinearLayout layoutQuiz;

  @NonNull
  public final PdfRendererView pdfViewBackground;

  /**
   * rb0 to rb3 are each found by their own id, in a lookup separate from the one for
   * rgQuizOptions.
   */
  @NonNull
  public final RadioButton rb0;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rgQuizOptions;

  @NonNull
  public final TextView tvFlashcardLabel;

  @NonNull
  public final TextView tvFlashcardText;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgress1;

  @NonNull
  public final TextView tvQuizQuestion;

  @NonNull
  public final TextView tvQuizTitle;

  @NonNull
  public final TextView tvShowExplanation;

  @NonNull
  public final View viewDimBackground;

  /**
   * Private, so instances come only from bind; it stores the references as given, with no checks,
   * because bind passes only views it has found.
   */
  private ActivityQuizDisplayBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnNext,
      @NonNull AppCompatButton btnNext1, @NonNull AppCompatButton btnPrev,
      @NonNull AppCompatButton btnPrev1, @NonNull CardView cardViewFlashcard,
      @NonNull LinearLayout layoutFlashcards, @NonNull LinearLayout layoutQuiz,
      @NonNull PdfRendererView pdfViewBackground, @NonNull RadioButton rb0, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RadioButton rb3, @NonNull RadioGroup rgQuizOptions,
      @NonNull TextView tvFlashcardLabel, @NonNull TextView tvFlashcardText,
      @NonNull TextView tvProgress, @NonNull TextView tvProgress1, @NonNull TextView tvQuizQuestion,
      @NonNull TextView tvQuizTitle, @NonNull TextView tvShowExplanation,
      @NonNull View viewDimBackground) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnNext1 = btnNext1;
    this.btnPrev = btnPrev;
    this.btnPrev1 = btnPrev1;
    this.cardViewFlashcard = cardViewFlashcard;
    this.layoutFlashcards = layoutFlashcards;
    this.layoutQuiz = layoutQuiz;
    this.pdfViewBackground = pdfViewBackground;
    this.rb0 = rb0;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rgQuizOptions = rgQuizOptions;
    this.tvFlashcardLabel = tvFlashcardLabel;
    this.tvFlashcardText = tvFlashcardText;
    this.tvProgress = tvProgress;
    this.tvProgress1 = tvProgress1;
    this.tvQuizQuestion = tvQuizQuestion;
    this.tvQuizTitle = tvQuizTitle;
    this.tvShowExplanation = tvShowExplanation;
    this.viewDimBackground = viewDimBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere; the
    // caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while keeping the returned view as the layout's own root, which bind needs for its cast;
    // attaching is left to the branch below.
    View root = inflater.inflate(R.layout.activity_quiz_display, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizDisplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // landing on the error path below; lookups stop at the first miss, so later views are never
    // searched.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnNext1;
      AppCompatButton btnNext1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNext1 == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      AppCompatButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnPrev1;
      AppCompatButton btnPrev1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev1 == null) {
        break missingId;
      }

      id = R.id.cardViewFlashcard;
      CardView cardViewFlashcard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFlashcard == null) {
        break missingId;
      }

      id = R.id.layoutFlashcards;
      LinearLayout layoutFlashcards = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlashcards == null) {
        break missingId;
      }

      id = R.id.layoutQuiz;
      LinearLayout layoutQuiz = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuiz == null) {
        break missingId;
      }

      id = R.id.pdfViewBackground;
      PdfRendererView pdfViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewBackground == null) {
        break missingId;
      }

      id = R.id.rb0;
      RadioButton rb0 = ViewBindings.findChildViewById(rootView, id);
      if (rb0 == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      // Example: if the layout lacks rb2, rb0 and rb1 are found, id is set to R.id.rb2, the lookup
      // returns null, and the break leaves id at that value, so the message names rb2 and rb3
      // onward are never looked up.
      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rgQuizOptions;
      RadioGroup rgQuizOptions = ViewBindings.findChildViewById(rootView, id);
      if (rgQuizOptions == null) {
        break missingId;
      }

      id = R.id.tvFlashcardLabel;
      TextView tvFlashcardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashcardLabel == null) {
        break missingId;
      }

      id = R.id.tvFlashcardText;
      TextView tvFlashcardText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashcardText == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress1;
      TextView tvProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress1 == null) {
        break missingId;
      }

      id = R.id.tvQuizQuestion;
      TextView tvQuizQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      TextView tvQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.tvShowExplanation;
      TextView tvShowExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvShowExplanation == null) {
        break missingId;
      }

      id = R.id.viewDimBackground;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View viewDimBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDimBackground == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have returned non-null views.
      return new ActivityQuizDisplayBinding((FrameLayout) rootView, btnNext, btnNext1, btnPrev,
          btnPrev1, cardViewFlashcard, layoutFlashcards, layoutQuiz, pdfViewBackground, rb0, rb1,
          rb2, rb3, rgQuizOptions, tvFlashcardLabel, tvFlashcardText, tvProgress, tvProgress1,
          tvQuizQuestion, tvQuizTitle, tvShowExplanation, viewDimBackground);
    }
    // id still holds the value set just before the failed lookup, so the resource name identifies
    // exactly the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
