/*
 * Wraps the inflated activity_test_activitytt layout, whose root is a ConstraintLayout, and
 * exposes it as the binding's root. Callers can inflate through either of the two inflate methods,
 * which both end in bind, or they can pass an already inflated view straight to bind.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTestActivityttBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the root layout for both arguments,
     * so main and getRoot() return one view.
     */
    public final ConstraintLayout main;

    private ActivityTestActivityttBinding(ConstraintLayout rootView, ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityTestActivityttBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTestActivityttBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test_activitytt, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityTestActivityttBinding bind(View rootView) {
        // A null root is rejected up front, while a root that is not a ConstraintLayout fails on
        // the cast instead.
        if (rootView == null)
            throw new NullPointerException("rootView");
        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
        return new ActivityTestActivityttBinding(constraintLayout, constraintLayout);
    }
}
