package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LayoutEditPdfLottieMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView. It comes from the root cast in bind, never from a lookup, so it
   * cannot be reported missing.
   */
  @NonNull
  public final FrameLayout editPdfActionRoot;

  @NonNull
  public final LottieAnimationView editPdfLottie;

  private LayoutEditPdfLottieMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout editPdfActionRoot, @NonNull LottieAnimationView editPdfLottie) {
    this.rootView = rootView;
    this.editPdfActionRoot = editPdfActionRoot;
    this.editPdfLottie = editPdfLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPdfLottieMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditPdfLottieMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout parameters, and
    // addView attaches it, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.layout_edit_pdf_lottie_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditPdfLottieMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      // The root cast runs before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when the animation view is present.
      FrameLayout editPdfActionRoot = (FrameLayout) rootView;

      id = R.id.editPdfLottie;
      LottieAnimationView editPdfLottie = ViewBindings.findChildViewById(rootView, id);
      if (editPdfLottie == null) {
        break missingId;
      }

      return new LayoutEditPdfLottieMenuBinding((FrameLayout) rootView, editPdfActionRoot,
          editPdfLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
