/*
 * Binds the content_large_native_ad layout, a MaterialCardView root holding a Google Mobile Ads
 * NativeAdView with icon, headline, body, media and call-to-action views, plus one more text view.
 * The inflate overloads inflate the layout unattached, optionally attach it and then call bind.
 * bind looks up the seven children in a fixed order and constructs the binding only when all of
 * them are present; otherwise it throws, naming the first one missing. The fields give callers
 * typed access to these views.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

public final class ContentLargeNativeAdBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final AppCompatImageView adAppIcon;

    public final TextView adBody;

    public final AppCompatButton adCallToAction;

    public final TextView adHeadline;

    /**
     * This MediaView from the Google Mobile Ads SDK is the view that a native ad renders its main
     * image or video into.
     */
    public final MediaView adMedia;

    /**
     * The NativeAdView is a descendant of the card root, not the root itself, so bind looks it up
     * by R.id.ad_view like the other views.
     */
    public final NativeAdView adView;

    public final TextView textView3;

    private ContentLargeNativeAdBinding(MaterialCardView rootView, AppCompatImageView adAppIcon,
            TextView adBody, AppCompatButton adCallToAction, TextView adHeadline, MediaView adMedia,
            NativeAdView adView, TextView textView3) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adMedia = adMedia;
        this.adView = adView;
        this.textView3 = textView3;
    }

    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static ContentLargeNativeAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentLargeNativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached and then calling addView keeps one code path for both cases. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.content_large_native_ad, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ContentLargeNativeAdBinding bind(View rootView) {
        // Each lookup first stores its ID in id. So if, say, ad_media is missing, the checks stop
        // there and the exception names ad_media even when later views are also missing.
        int id = R.id.ad_app_icon;
        AppCompatImageView adAppIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.ad_app_icon);
        if (adAppIcon != null) {
            id = R.id.ad_body;
            TextView adBody = (TextView)ViewBindings.findChildViewById(rootView, R.id.ad_body);
            if (adBody != null) {
                id = R.id.ad_call_to_action;
                AppCompatButton adCallToAction = (AppCompatButton)ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action);
                if (adCallToAction != null) {
                    id = R.id.ad_headline;
                    TextView adHeadline = (TextView)ViewBindings.findChildViewById(rootView, R.id.ad_headline);
                    if (adHeadline != null) {
                        id = R.id.ad_media;
                        MediaView adMedia = (MediaView)ViewBindings.findChildViewById(rootView, R.id.ad_media);
                        if (adMedia != null) {
                            id = R.id.ad_view;
                            NativeAdView adView = (NativeAdView)ViewBindings.findChildViewById(rootView, R.id.ad_view);
                            if (adView != null) {
                                id = R.id.textView3;
                                TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, R.id.textView3);
                                // This is the last of the seven checks. Only when it passes is the
                                // root cast to MaterialCardView and the binding created.
                                if (textView3 != null)
                                    return new ContentLargeNativeAdBinding((MaterialCardView)rootView, adAppIcon, adBody, adCallToAction, adHeadline, adMedia, adView, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
