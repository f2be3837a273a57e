/*
 * Shows the bg_dialog_layout view as a dialog fragment styled with R.style.CustomDialog. Because
 * it is not cancelable, back presses and outside touches do not close it, so the code that shows
 * it must dismiss it.
 */
package dalrilia.documentviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class CustomDialog extends DialogFragment {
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
        // The view is inflated without being attached to the container, because the fragment
        // framework attaches the view this method returns.
        return view;
    }
}
