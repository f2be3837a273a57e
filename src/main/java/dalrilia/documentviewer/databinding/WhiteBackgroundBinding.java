/*
 * Binds the white background layout, whose root is a ConstraintLayout with no child views exposed.
 * inflate builds the view and passes it to bind, which only checks for null and casts, so getRoot
 * is the binding's one access point.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WhiteBackgroundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private WhiteBackgroundBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhiteBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WhiteBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.white_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhiteBackgroundBinding bind(@NonNull View rootView) {
        // No children are looked up, so apart from a root that is not a ConstraintLayout, the only
        // failure is a null view, reported by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new WhiteBackgroundBinding((ConstraintLayout) rootView);
    }
}
