/*
 * Shows the bg_dialog_layout view in a dialog fragment using the R.style.CustomDialog theme. It is
 * set non-cancelable, so back presses and outside touches leave it open until the code that showed
 * it calls dismiss.
 */
package dalrilia.documentviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class InterstitialDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the custom style
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);

        // Prevent the dialog from being dismissed
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the custom dialog layout
        View view = inflater.inflate(R.layout.bg_dialog_layout, container, false);
        // The inflated view is not attached to the container here, because the dialog fragment
        // attaches whatever view this method returns.
        return view;
    }
}
