/*
 * Binds the file_item_view layout, whose root is itself the only view: a TextView. inflate creates
 * it and passes it to bind, which checks it for null and wraps it without any child lookups.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FileItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FileItemViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.file_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemViewBinding bind(@NonNull View rootView) {
    // There are no child ids whose lookup could fail, so a null root is the only case rejected
    // with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and content are the same view; a root that is not a TextView makes this cast throw
    // ClassCastException.
    TextView rootView2 = (TextView) rootView;

    return new FileItemViewBinding(rootView2);
  }
}
