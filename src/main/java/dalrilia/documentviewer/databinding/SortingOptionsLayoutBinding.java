/*
 * Wraps the sorting options layout, a LinearLayout with six TextViews that sort by name, size or
 * modified time in ascending or descending order, and exposes them as public fields. Both inflate
 * overloads end in bind, which finds every child by id and is the only caller of the private
 * constructor. So a binding exists only when all six views were found, and a missing view stops
 * bind with a NullPointerException that names it.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SortingOptionsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sortByModifiedAsc;

    @NonNull
    public final TextView sortByModifiedDesc;

    @NonNull
    public final TextView sortByNameAsc;

    @NonNull
    public final TextView sortByNameDesc;

    @NonNull
    public final TextView sortBySizeAsc;

    @NonNull
    public final TextView sortBySizeDesc;

    /**
     * Private so that instances come only from bind, after every view has been checked as
     * non-null.
     */
    private SortingOptionsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView sortByModifiedAsc, @NonNull TextView sortByModifiedDesc,
            @NonNull TextView sortByNameAsc, @NonNull TextView sortByNameDesc,
            @NonNull TextView sortBySizeAsc, @NonNull TextView sortBySizeDesc) {
        this.rootView = rootView;
        this.sortByModifiedAsc = sortByModifiedAsc;
        this.sortByModifiedDesc = sortByModifiedDesc;
        this.sortByNameAsc = sortByNameAsc;
        this.sortByNameDesc = sortByNameDesc;
        this.sortBySizeAsc = sortBySizeAsc;
        this.sortBySizeDesc = sortBySizeDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SortingOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortingOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is done by hand below, and attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.sorting_options_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortingOptionsLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, leave the block and report its id below.
        int id;
        missingId: {
            // Lookups run in a fixed order and id is set before each one, so after a break it
            // holds the first missing view; if sortByNameAsc is absent, the message names it even
            // when later views are absent too.
            id = R.id.sortByModifiedAsc;
            TextView sortByModifiedAsc = ViewBindings.findChildViewById(rootView, id);
            if (sortByModifiedAsc == null) {
                break missingId;
            }

            id = R.id.sortByModifiedDesc;
            TextView sortByModifiedDesc = ViewBindings.findChildViewById(rootView, id);
            if (sortByModifiedDesc == null) {
                break missingId;
            }

            id = R.id.sortByNameAsc;
            TextView sortByNameAsc = ViewBindings.findChildViewById(rootView, id);
            if (sortByNameAsc == null) {
                break missingId;
            }

            id = R.id.sortByNameDesc;
            TextView sortByNameDesc = ViewBindings.findChildViewById(rootView, id);
            if (sortByNameDesc == null) {
                break missingId;
            }

            id = R.id.sortBySizeAsc;
            TextView sortBySizeAsc = ViewBindings.findChildViewById(rootView, id);
            if (sortBySizeAsc == null) {
                break missingId;
            }

            id = R.id.sortBySizeDesc;
            TextView sortBySizeDesc = ViewBindings.findChildViewById(rootView, id);
            if (sortBySizeDesc == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new SortingOptionsLayoutBinding((LinearLayout) rootView, sortByModifiedAsc,
                    sortByModifiedDesc, sortByNameAsc, sortByNameDesc, sortBySizeAsc,
                    sortBySizeDesc);
        }
        // getResourceName gives the readable package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
