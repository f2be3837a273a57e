/*
 * Click listener that holds an activity, a text view, a check box, a spinner and a bottom sheet
 * dialog. On each click it hands them, with the clicked view, to a static method of
 * SinglePageEditorActivity.
 */
package dalrilia.documentviewer.activities.annotatesign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SinglePageEditorBottomSheetClickListener implements View.OnClickListener {
    public final SinglePageEditorActivity activity;
    public final BottomSheetDialog dialog;
    public final CheckBox checkBox;
    public final TextView textView;
    public final Spinner spinner;

    public SinglePageEditorBottomSheetClickListener(SinglePageEditorActivity singlePageEditorActivity, TextView textView, CheckBox checkBox, Spinner spinner, BottomSheetDialog bottomSheetDialog) {
        this.activity = singlePageEditorActivity;
        this.textView = textView;
        this.checkBox = checkBox;
        this.spinner = spinner;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // The argument order matches the constructor, with the bottom sheet dialog just before the
        // clicked view.
        SinglePageEditorActivity.$r8$lambda$bAAXKo4sa7V4OkkTHOh28xGeDfI(this.activity, this.textView, this.checkBox, this.spinner, this.dialog, view);
    }
}
