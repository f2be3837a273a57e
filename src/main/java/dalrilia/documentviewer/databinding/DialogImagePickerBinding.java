/*
 * Binds the dialog_image_picker layout, a LinearLayout root with two TextViews for the camera and
 * gallery options. inflate inflates it unattached, optionally adds it to the parent and calls
 * bind. bind finds both options by ID and returns the binding, or throws naming the first one that
 * is absent.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogImagePickerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView optionCamera;

    public final TextView optionGallery;

    private DialogImagePickerBinding(LinearLayout rootView, TextView optionCamera,
            TextView optionGallery) {
        this.rootView = rootView;
        this.optionCamera = optionCamera;
        this.optionGallery = optionGallery;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogImagePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogImagePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout parameters, and a null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.dialog_image_picker, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static DialogImagePickerBinding bind(View rootView) {
        // If option_camera is missing, id stays at its ID and option_gallery is never searched.
        // The root is cast to LinearLayout only after both options are found.
        int id = R.id.option_camera;
        TextView optionCamera = (TextView)ViewBindings.findChildViewById(rootView, R.id.option_camera);
        if (optionCamera != null) {
            id = R.id.option_gallery;
            TextView optionGallery = (TextView)ViewBindings.findChildViewById(rootView, R.id.option_gallery);
            if (optionGallery != null)
                return new DialogImagePickerBinding((LinearLayout)rootView, optionCamera, optionGallery);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
