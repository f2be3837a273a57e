package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemSplashFeatureSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSplashFeatureSignBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplashFeatureSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and attachToParent false, so placing the view in a container is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplashFeatureSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_splash_feature_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplashFeatureSignBinding bind(@NonNull View rootView) {
    // Guards against null at run time, which the annotation cannot do by itself. A wrong root type
    // is caught by the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSplashFeatureSignBinding((LinearLayout) rootView);
  }
}
