/*
 * Gives typed access to the pen_setting_dialog layout: two SeekBars with their TextViews, a
 * ColorPickerView from the app's dialog package, and cancel and ok Buttons, all under a root
 * LinearLayout. Inflation hands the tree to bind, which resolves all seven children by id in a
 * fixed order. Only then does it call the private constructor, so a binding never exists with a
 * missing view. The binding sets no listeners or values; it only holds the views.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.myoffice.system.dialog.ColorPickerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PenSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar alphaBar;

  @NonNull
  public final TextView alphaView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final Button ok;

  @NonNull
  public final SeekBar strokeBar;

  @NonNull
  public final TextView strokeText;

  /**
   * Parameters follow the lookup order in bind, which is alphabetical by id, and are stored
   * unchanged.
   */
  private PenSettingDialogBinding(@NonNull LinearLayout rootView, @NonNull SeekBar alphaBar,
      @NonNull TextView alphaView, @NonNull Button cancel,
      @NonNull ColorPickerView colorPickerView, @NonNull Button ok, @NonNull SeekBar strokeBar,
      @NonNull TextView strokeText) {
    this.rootView = rootView;
    this.alphaBar = alphaBar;
    this.alphaView = alphaView;
    this.cancel = cancel;
    this.colorPickerView = colorPickerView;
    this.ok = ok;
    this.strokeBar = strokeBar;
    this.strokeText = strokeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PenSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container, even though attaching
    // happens on the next line, if at all.
    View root = inflater.inflate(R.layout.pen_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenSettingDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Worked case: alphaBar, alphaView and cancel resolve but colorPickerView does not. Then id is
    // R.id.colorPickerView at the break, and ok, strokeBar and strokeText are never looked up.
    missingId: {
      id = R.id.alphaBar;
      SeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      id = R.id.alphaView;
      TextView alphaView = ViewBindings.findChildViewById(rootView, id);
      if (alphaView == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      // The lookup returns whatever view has this id. A view of another class under it would fail
      // the assignment with ClassCastException.
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.strokeBar;
      SeekBar strokeBar = ViewBindings.findChildViewById(rootView, id);
      if (strokeBar == null) {
        break missingId;
      }

      id = R.id.strokeText;
      TextView strokeText = ViewBindings.findChildViewById(rootView, id);
      if (strokeText == null) {
        break missingId;
      }

      return new PenSettingDialogBinding((LinearLayout) rootView, alphaBar, alphaView, cancel,
          colorPickerView, ok, strokeBar, strokeText);
    }
    // The message reports only the first missing id, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
