/*
 * Binds the premium prompt layout, whose FrameLayout root contains two MaterialCardView children,
 * an ImageView, title and description text views, and a ShapeableImageView named btnCloseDialog.
 * The inflate overloads build the tree and pass it to bind. bind resolves all six children in a
 * fixed order and throws a NullPointerException naming the first missing id, so a returned binding
 * has every field set.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class PremiumLayoutNewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The lookup result is cast to ShapeableImageView on assignment in bind, so a different view
     * class under this id throws ClassCastException there.
     */
    @NonNull
    public final ShapeableImageView btnCloseDialog;

    /**
     * Typed as a MaterialCardView rather than a Button, so button-specific methods are not
     * available through this field.
     */
    @NonNull
    public final MaterialCardView btnUpgradeNow;

    @NonNull
    public final ImageView imgCrown;

    @NonNull
    public final MaterialCardView premiumCard;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private PremiumLayoutNewBinding(@NonNull FrameLayout rootView,
            @NonNull ShapeableImageView btnCloseDialog, @NonNull MaterialCardView btnUpgradeNow,
            @NonNull ImageView imgCrown, @NonNull MaterialCardView premiumCard,
            @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCloseDialog = btnCloseDialog;
        this.btnUpgradeNow = btnUpgradeNow;
        this.imgCrown = imgCrown;
        this.premiumCard = premiumCard;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout params. When attachToParent is true, addView below
        // attaches the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.premium_layout_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumLayoutNewBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btnCloseDialog;
            // Example: if btnCloseDialog, btnUpgradeNow and imgCrown resolve but premiumCard does
            // not, id is R.id.premiumCard at the break, and tvDescription and tvTitle are never
            // looked up.
            ShapeableImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseDialog == null) {
                break missingId;
            }

            id = R.id.btnUpgradeNow;
            MaterialCardView btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgradeNow == null) {
                break missingId;
            }

            id = R.id.imgCrown;
            ImageView imgCrown = ViewBindings.findChildViewById(rootView, id);
            if (imgCrown == null) {
                break missingId;
            }

            id = R.id.premiumCard;
            MaterialCardView premiumCard = ViewBindings.findChildViewById(rootView, id);
            if (premiumCard == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All six lookups succeeded, and the root cast throws ClassCastException if the root
            // is not a FrameLayout.
            return new PremiumLayoutNewBinding((FrameLayout) rootView, btnCloseDialog, btnUpgradeNow,
                    imgCrown, premiumCard, tvDescription, tvTitle);
        }
        // Only reached through a break, so the message names the first child in lookup order that
        // was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
