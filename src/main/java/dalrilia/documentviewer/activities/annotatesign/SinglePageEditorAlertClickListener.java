/*
 * Click listener that holds an activity, a string, an int index, a check box, a spinner, a bottom
 * sheet dialog and an alert dialog. On each click it passes all seven, plus the clicked view, to a
 * static method of SinglePageEditorActivity. The constructor sets the fields once; they are final
 * and public.
 */
package dalrilia.documentviewer.activities.annotatesign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SinglePageEditorAlertClickListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheetDialog;
    public final SinglePageEditorActivity activity;
    public final CheckBox checkBox;
    public final Spinner spinner;
    public final AlertDialog alertDialog;
    public final int index;
    public final String text;

    public SinglePageEditorAlertClickListener(SinglePageEditorActivity singlePageEditorActivity, String str, int i, CheckBox checkBox, Spinner spinner, BottomSheetDialog bottomSheetDialog, AlertDialog alertDialog) {
        this.activity = singlePageEditorActivity;
        this.text = str;
        this.index = i;
        this.checkBox = checkBox;
        this.spinner = spinner;
        this.bottomSheetDialog = bottomSheetDialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in constructor order, with the clicked view last.
        SinglePageEditorActivity.$r8$lambda$2AySUpn6CsOoaYAEWnG1Nb2UksY(this.activity, this.text, this.index, this.checkBox, this.spinner, this.bottomSheetDialog, this.alertDialog, view);
    }
}
