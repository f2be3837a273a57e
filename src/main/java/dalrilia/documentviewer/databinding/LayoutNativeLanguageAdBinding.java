/*
 * Binds the native ad layout, whose root is itself a NativeAdView, giving typed access to the
 * icon, badge, body, call-to-action button and headline views inside it. The inflate overloads
 * create the view tree and delegate to bind. bind resolves the five child views in a fixed order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutNativeLanguageAdBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBadge;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final TextView adHeadline;

    /**
     * Refers to the same view as rootView, because bind fills both from one cast of the root.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    private LayoutNativeLanguageAdBinding(@NonNull NativeAdView rootView,
            @NonNull ImageView adAppIcon, @NonNull TextView adBadge, @NonNull TextView adBody,
            @NonNull Button adCallToAction, @NonNull TextView adHeadline,
            @NonNull NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adBadge = adBadge;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.nativeAdView = nativeAdView;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNativeLanguageAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNativeLanguageAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent's layout params apply without adding
        // the view. The addView below does the attaching, so a true flag with a null parent fails
        // there.
        View root = inflater.inflate(R.layout.layout_native_language_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNativeLanguageAdBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.ad_app_icon;
            // Example: if the icon and badge resolve but ad_body is absent, id still holds
            // R.id.ad_body at the break, so the message is the prefix followed by that id's
            // resource name.
            ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (adAppIcon == null) {
                break missingId;
            }

            id = R.id.ad_badge;
            TextView adBadge = ViewBindings.findChildViewById(rootView, id);
            if (adBadge == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView adBody = ViewBindings.findChildViewById(rootView, id);
            if (adBody == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            // No lookup is needed because this view is the root, and the cast throws
            // ClassCastException if the root is some other type.
            NativeAdView nativeAdView = (NativeAdView) rootView;

            return new LayoutNativeLanguageAdBinding((NativeAdView) rootView, adAppIcon, adBadge,
                    adBody, adCallToAction, adHeadline, nativeAdView);
        }
        // getResourceName returns the package-qualified entry name, so the message shows exactly
        // which id is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
