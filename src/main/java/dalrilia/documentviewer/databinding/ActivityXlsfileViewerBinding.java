/*
 * Binds the activity_xlsfile_viewer layout, whose RelativeLayout root holds a TabHost, its tab
 * content FrameLayout, its TabWidget and a RelativeLayout banner. Both inflate overloads inflate
 * the layout unattached, add it to the parent only when asked and then call bind. bind resolves
 * the four views in order and stops at the first one that is absent.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityXlsfileViewerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TabHost sheets;

    public final FrameLayout tabcontent;

    public final TabWidget tabs;

    public final RelativeLayout topBanner;

    private ActivityXlsfileViewerBinding(RelativeLayout rootView, TabHost sheets,
            FrameLayout tabcontent, TabWidget tabs, RelativeLayout topBanner) {
        this.rootView = rootView;
        this.sheets = sheets;
        this.tabcontent = tabcontent;
        this.tabs = tabs;
        this.topBanner = topBanner;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityXlsfileViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityXlsfileViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_xlsfile_viewer, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityXlsfileViewerBinding bind(View rootView) {
        // Each step overwrites id before its lookup, so the exception raised after the nested
        // checks names the first view not found. For example, if the TabWidget is missing, id is
        // android.R.id.tabs.
        int id = R.id.sheets;
        TabHost sheets = (TabHost)ViewBindings.findChildViewById(rootView, R.id.sheets);
        if (sheets != null) {
            // The tab content and the tab strip use the framework IDs android.R.id.tabcontent and
            // android.R.id.tabs, which are the IDs TabHost itself looks for, rather than app IDs.
            id = android.R.id.tabcontent;
            FrameLayout tabcontent = (FrameLayout)ViewBindings.findChildViewById(rootView, android.R.id.tabcontent);
            if (tabcontent != null) {
                id = android.R.id.tabs;
                TabWidget tabs = (TabWidget)ViewBindings.findChildViewById(rootView, android.R.id.tabs);
                if (tabs != null) {
                    id = R.id.topBanner;
                    RelativeLayout topBanner = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.topBanner);
                    if (topBanner != null)
                        return new ActivityXlsfileViewerBinding((RelativeLayout)rootView, sheets, tabcontent, tabs, topBanner);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
