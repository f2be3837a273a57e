/*
 * Binds the top banner layout, a RelativeLayout with two ImageViews, GifImageView and menuButton.
 * The inflate overloads inflate the layout and pass it to bind, which finds both children by id
 * before calling the private constructor, so both fields are non-null once a binding exists. The
 * first child that is not found ends bind with a NullPointerException that names its resource.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopviewBannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView GifImageView;

    @NonNull
    public final ImageView menuButton;

    private TopviewBannerBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView GifImageView, @NonNull ImageView menuButton) {
        this.rootView = rootView;
        this.GifImageView = GifImageView;
        this.menuButton = menuButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopviewBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopviewBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachRoot false so the parent only supplies layout params; a true
        // attachToParent then adds the view and needs a non-null parent.
        View root = inflater.inflate(R.layout.topview_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopviewBannerBinding bind(@NonNull View rootView) {
        // On the first missing child view, leave the block and report its id below.
        int id;
        missingId: {
            // GifImageView is checked before menuButton, so if both are absent the error names
            // GifImageView.
            id = R.id.GifImageView;
            ImageView GifImageView = ViewBindings.findChildViewById(rootView, id);
            if (GifImageView == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the layout root is not a RelativeLayout.
            return new TopviewBannerBinding((RelativeLayout) rootView, GifImageView, menuButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
