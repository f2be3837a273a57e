/*
 * Binds the activity_web_view layout, a ConstraintLayout root that holds a TextView, a WebView and
 * a ScrollView, and exposes them as typed fields. The inflate methods inflate the layout and hand
 * the root to bind. bind looks up each child by ID in a fixed order and builds the binding only
 * when all three are found.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView fileTextviewID;

    public final WebView fileWebviewID;

    public final ScrollView textScrollviewID;

    private ActivityWebViewBinding(ConstraintLayout rootView, TextView fileTextviewID,
            WebView fileWebviewID, ScrollView textScrollviewID) {
        this.rootView = rootView;
        this.fileTextviewID = fileTextviewID;
        this.fileWebviewID = fileWebviewID;
        this.textScrollviewID = textScrollviewID;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is never attached during inflation, so the parent only supplies layout
        // parameters. Attaching is done separately on the next line, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View rootView) {
        // id always holds the ID currently being looked up, so when a lookup returns null the
        // exception names that view. For example, a missing WebView leaves id at
        // R.id.file_webviewID, and the message ends with its resource name.
        int id = R.id.file_textviewID;
        TextView fileTextviewID = (TextView)ViewBindings.findChildViewById(rootView, R.id.file_textviewID);
        if (fileTextviewID != null) {
            id = R.id.file_webviewID;
            WebView fileWebviewID = (WebView)ViewBindings.findChildViewById(rootView, R.id.file_webviewID);
            if (fileWebviewID != null) {
                id = R.id.text_scrollviewID;
                ScrollView textScrollviewID = (ScrollView)ViewBindings.findChildViewById(rootView, R.id.text_scrollviewID);
                if (textScrollviewID != null)
                    return new ActivityWebViewBinding((ConstraintLayout)rootView, fileTextviewID, fileWebviewID, textScrollviewID);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
