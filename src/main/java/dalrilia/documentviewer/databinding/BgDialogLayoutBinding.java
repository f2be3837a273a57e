/*
 * Binds the bg_dialog_layout view, a ConstraintLayout root that contains a single loading
 * TextView. inflate inflates the layout unattached, adds it to the parent only when asked and then
 * calls bind, which either returns the binding or throws if the TextView is absent.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BgDialogLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView loadingText;

    private BgDialogLayoutBinding(ConstraintLayout rootView, TextView loadingText) {
        this.rootView = rootView;
        this.loadingText = loadingText;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BgDialogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BgDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching happens on the next line, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.bg_dialog_layout, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static BgDialogLayoutBinding bind(View rootView) {
        // With just one required view, id is never reassigned, so the error always names
        // loadingText.
        int id = R.id.loadingText;
        TextView loadingText = (TextView)ViewBindings.findChildViewById(rootView, R.id.loadingText);
        if (loadingText != null)
            return new BgDialogLayoutBinding((ConstraintLayout)rootView, loadingText);
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
