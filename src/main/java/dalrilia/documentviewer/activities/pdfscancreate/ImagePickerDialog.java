/*
 * Offers a bottom sheet with two choices, camera capture or gallery pick, and launches the
 * matching intent from the host activity before dismissing itself.
 */
package dalrilia.documentviewer.activities.pdfscancreate;

import dalrilia.documentviewer.R;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

public class ImagePickerDialog extends DialogFragment {
    // Results go to the host activity's onActivityResult; a photo is written to CAMERA_FILE in
    // the cache, a gallery pick comes back as the result's data Uri.
    public static final int REQUEST_CAMERA = 301;
    public static final int REQUEST_GALLERY = 302;
    /**
     * A fixed name means each capture overwrites the previous photo.
     */
    public static final String CAMERA_FILE = "camera_image.jpg";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_picker, null);
        dialog.setContentView(dialogView);

        TextView takePhoto = dialogView.findViewById(R.id.option_camera);
        TextView chooseFromGallery = dialogView.findViewById(R.id.option_gallery);

        takePhoto.setOnClickListener(v -> {
            // FileProvider exposes the cache file through a content Uri; the authority must match
            // a provider registered under the package name plus ".FileProvider", or getUriForFile
            // throws.
            Uri photoUri = FileProvider.getUriForFile(requireContext(),
                    requireContext().getPackageName() + ".FileProvider",
                    new File(requireContext().getCacheDir(), CAMERA_FILE));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app write the photo to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The activity starts the intent rather than the fragment, since the dialog is
            // dismissed right after and the request code reaches the activity unchanged.
            requireActivity().startActivityForResult(intent, REQUEST_CAMERA);
            dismiss();
        });
        chooseFromGallery.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            requireActivity().startActivityForResult(intent, REQUEST_GALLERY);
            dismiss();
        });

        return dialog;
    }
}
