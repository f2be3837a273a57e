package dalrilia.documentviewer.activities.pdfscancreate;

import dalrilia.documentviewer.R;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet offering camera and gallery options from dialog_image_picker.
 */
public class ImagePickerDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning the BottomSheetDialog from here lets the DialogFragment recreate it after
        // configuration changes.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_picker, null);
        dialog.setContentView(dialogView);

        TextView takePhoto = dialogView.findViewById(R.id.option_camera);
        TextView chooseFromGallery = dialogView.findViewById(R.id.option_gallery);

        return dialog;
    }
}
