/*
 * View binding for activity_crop, holding a RelativeLayout root, a crop button, the app's
 * CropOverlayView and an ImageView. inflate creates the layout and passes its root to bind. bind
 * resolves the three children by ID and throws NullPointerException naming the first one missing.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.pdfscancreate.CropOverlayView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCropBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnCrop;

    /**
     * The app's own view class from the pdfscancreate package; bind casts the found view to this
     * type.
     */
    @NonNull
    public final CropOverlayView cropOverlay;

    @NonNull
    public final ImageView imageView;

    /**
     * Private, so instances come only from bind once all three views are found.
     */
    private ActivityCropBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCrop,
            @NonNull CropOverlayView cropOverlay, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.btnCrop = btnCrop;
        this.cropOverlay = cropOverlay;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the root by hand, so bind receives the layout root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so if btnCrop is found but cropOverlay is not, the
        // exception names cropOverlay.
        missingId: {
            id = R.id.btnCrop;
            Button btnCrop = ViewBindings.findChildViewById(rootView, id);
            if (btnCrop == null) {
                break missingId;
            }

            id = R.id.cropOverlay;
            CropOverlayView cropOverlay = ViewBindings.findChildViewById(rootView, id);
            if (cropOverlay == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast only at this point, so a root of another class fails here with
            // ClassCastException.
            return new ActivityCropBinding((RelativeLayout) rootView, btnCrop, cropOverlay, imageView);
        }
        // Resolves the recorded ID to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
