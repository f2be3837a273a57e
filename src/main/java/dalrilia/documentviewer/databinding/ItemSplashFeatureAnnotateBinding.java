package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemSplashFeatureAnnotateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSplashFeatureAnnotateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplashFeatureAnnotateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, leaving the view detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplashFeatureAnnotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_splash_feature_annotate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplashFeatureAnnotateBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so null is rejected here by name. A
    // non-LinearLayout root throws ClassCastException on the next cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSplashFeatureAnnotateBinding((LinearLayout) rootView);
  }
}
