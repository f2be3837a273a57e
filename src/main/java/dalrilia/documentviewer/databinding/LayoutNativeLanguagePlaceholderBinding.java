/*
 * Binds a placeholder layout whose only named view is its LinearLayout root, so bind makes no
 * child lookups and only checks and casts the view it is given.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutNativeLanguagePlaceholderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because both are filled from the single view passed to bind.
     */
    @NonNull
    public final LinearLayout nativePlaceholderRoot;

    private LayoutNativeLanguagePlaceholderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout nativePlaceholderRoot) {
        this.rootView = rootView;
        this.nativePlaceholderRoot = nativePlaceholderRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNativeLanguagePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNativeLanguagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching, if requested, happens through addView
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_native_language_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNativeLanguagePlaceholderBinding bind(@NonNull View rootView) {
        // The only failures here are a null root, reported with the message rootView, or a
        // ClassCastException from the cast below when the root is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout nativePlaceholderRoot = (LinearLayout) rootView;

        return new LayoutNativeLanguagePlaceholderBinding((LinearLayout) rootView,
                nativePlaceholderRoot);
    }
}
