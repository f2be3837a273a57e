package dalrilia.documentviewer.myoffice.system.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour area of the pen settings dialog.
 */
public class ColorPickerView extends View {
    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
