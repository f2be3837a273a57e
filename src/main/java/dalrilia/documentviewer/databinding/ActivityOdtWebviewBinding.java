package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds activity_odt_webview, whose root is the WebView browser.
 */
public final class ActivityOdtWebviewBinding implements ViewBinding {
    private final WebView rootView;

    public final WebView browser;

    private ActivityOdtWebviewBinding(WebView rootView, WebView browser) {
        this.rootView = rootView;
        this.browser = browser;
    }

    public WebView getRoot() {
        return this.rootView;
    }

    public static ActivityOdtWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOdtWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_odt_webview, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityOdtWebviewBinding bind(View rootView) {
        if (rootView == null)
            throw new NullPointerException("rootView");
        WebView browser = (WebView) rootView;
        return new ActivityOdtWebviewBinding(browser, browser);
    }
}
