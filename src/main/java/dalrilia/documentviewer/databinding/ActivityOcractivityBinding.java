package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_ocractivity. The root is a LinearLayout holding the picker view and
 * the after-selection view.
 */
public final class ActivityOcractivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonSavePdf;

    @NonNull
    public final ConstraintLayout constraintAfterSelection;

    @NonNull
    public final LinearLayout linearProgress;

    @NonNull
    public final LinearLayout linearSelectImage;

    @NonNull
    public final TextView readText;

    @NonNull
    public final ScrollView scrollText;

    @NonNull
    public final ImageView selectedImage;

    private ActivityOcractivityBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSavePdf,
            @NonNull ConstraintLayout constraintAfterSelection, @NonNull LinearLayout linearProgress,
            @NonNull LinearLayout linearSelectImage, @NonNull TextView readText, @NonNull ScrollView scrollText,
            @NonNull ImageView selectedImage) {
        this.rootView = rootView;
        this.buttonSavePdf = buttonSavePdf;
        this.constraintAfterSelection = constraintAfterSelection;
        this.linearProgress = linearProgress;
        this.linearSelectImage = linearSelectImage;
        this.readText = readText;
        this.scrollText = scrollText;
        this.selectedImage = selectedImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOcractivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOcractivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ocractivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOcractivityBinding bind(@NonNull View rootView) {
        // The first view missing from the layout, in this order, is named in the exception.
        int id;
        missingId: {
            id = R.id.buttonSavePdf;
            Button buttonSavePdf = ViewBindings.findChildViewById(rootView, id);
            if (buttonSavePdf == null) {
                break missingId;
            }

            id = R.id.constraintAfterSelection;
            ConstraintLayout constraintAfterSelection = ViewBindings.findChildViewById(rootView, id);
            if (constraintAfterSelection == null) {
                break missingId;
            }

            id = R.id.linearProgress;
            LinearLayout linearProgress = ViewBindings.findChildViewById(rootView, id);
            if (linearProgress == null) {
                break missingId;
            }

            id = R.id.linearSelectImage;
            LinearLayout linearSelectImage = ViewBindings.findChildViewById(rootView, id);
            if (linearSelectImage == null) {
                break missingId;
            }

            id = R.id.readText;
            TextView readText = ViewBindings.findChildViewById(rootView, id);
            if (readText == null) {
                break missingId;
            }

            id = R.id.scrollText;
            ScrollView scrollText = ViewBindings.findChildViewById(rootView, id);
            if (scrollText == null) {
                break missingId;
            }

            id = R.id.selectedImage;
            ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedImage == null) {
                break missingId;
            }

            return new ActivityOcractivityBinding((LinearLayout) rootView, buttonSavePdf, constraintAfterSelection,
                    linearProgress, linearSelectImage, readText, scrollText, selectedImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
