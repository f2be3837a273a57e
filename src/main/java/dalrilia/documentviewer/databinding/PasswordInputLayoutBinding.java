/*
 * Gives typed access to the password_input_layout layout, whose root LinearLayout holds a single
 * required EditText. Inflating with or without a parent ends in bind, which either returns the
 * binding or throws naming the missing view.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText passwordEditText;

  private PasswordInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText passwordEditText) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordInputLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new PasswordInputLayoutBinding((LinearLayout) rootView, passwordEditText);
    }
    // Only one id is looked up, so the error always names passwordEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
