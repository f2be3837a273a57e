/*
 * Gives typed access to the views of the dialog_range_picker layout: two text fields, a seek bar
 * and a text label under a LinearLayout root. Both inflate methods end in bind. bind looks each
 * child up once by id and stores it in a final field, so callers read fields instead of searching
 * the view tree again.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRangePickerBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it receives to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEndPage;

  @NonNull
  public final EditText etStartPage;

  @NonNull
  public final SeekBar sbQuestionCount;

  @NonNull
  public final TextView tvQuestionCountLabel;

  private DialogRangePickerBinding(@NonNull LinearLayout rootView, @NonNull EditText etEndPage,
      @NonNull EditText etStartPage, @NonNull SeekBar sbQuestionCount,
      @NonNull TextView tvQuestionCountLabel) {
    this.rootView = rootView;
    this.etEndPage = etEndPage;
    this.etStartPage = etStartPage;
    this.sbQuestionCount = sbQuestionCount;
    this.tvQuestionCountLabel = tvQuestionCountLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's layout attributes have no container to resolve
    // against and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches. A non-null parent only supplies layout parameters, and
    // attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRangePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups run in field order and stop at the first null. If etEndPage is found but etStartPage
    // is not, only etStartPage is named in the exception and the last two lookups never run.
    missingId: {
      id = R.id.etEndPage;
      EditText etEndPage = ViewBindings.findChildViewById(rootView, id);
      if (etEndPage == null) {
        break missingId;
      }

      id = R.id.etStartPage;
      EditText etStartPage = ViewBindings.findChildViewById(rootView, id);
      if (etStartPage == null) {
        break missingId;
      }

      id = R.id.sbQuestionCount;
      SeekBar sbQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (sbQuestionCount == null) {
        break missingId;
      }

      id = R.id.tvQuestionCountLabel;
      TextView tvQuestionCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCountLabel == null) {
        break missingId;
      }

      return new DialogRangePickerBinding((LinearLayout) rootView, etEndPage, etStartPage,
          sbQuestionCount, tvQuestionCountLabel);
    }
    // getResourceName turns the int id left by the failed lookup into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
