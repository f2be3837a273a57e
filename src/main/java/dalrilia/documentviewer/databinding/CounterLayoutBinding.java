/*
 * Binds the counter_layout view, a FrameLayout root that holds a count TextView and a nested
 * FrameLayout. inflate inflates it unattached, adds it to the parent only when attachToParent is
 * true and then calls bind, which resolves both children by ID or throws naming the one that is
 * missing.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CounterLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView viewAlertCountTextview;

    /**
     * This FrameLayout is not the root: bind finds it as a descendant of rootView by
     * R.id.view_alert_red_circle.
     */
    public final FrameLayout viewAlertRedCircle;

    private CounterLayoutBinding(FrameLayout rootView, TextView viewAlertCountTextview,
            FrameLayout viewAlertRedCircle) {
        this.rootView = rootView;
        this.viewAlertCountTextview = viewAlertCountTextview;
        this.viewAlertRedCircle = viewAlertRedCircle;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CounterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CounterLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.counter_layout, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static CounterLayoutBinding bind(View rootView) {
        // id starts at the count text view's ID and moves to the circle's ID only after the first
        // lookup succeeds, so the error names whichever view was missing first.
        int id = R.id.view_alert_count_textview;
        TextView viewAlertCountTextview = (TextView)ViewBindings.findChildViewById(rootView, R.id.view_alert_count_textview);
        if (viewAlertCountTextview != null) {
            id = R.id.view_alert_red_circle;
            FrameLayout viewAlertRedCircle = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.view_alert_red_circle);
            if (viewAlertRedCircle != null)
                return new CounterLayoutBinding((FrameLayout)rootView, viewAlertCountTextview, viewAlertRedCircle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
