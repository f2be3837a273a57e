/*
 * View binding for activity_create_pdf, holding a title field, a content field and eight
 * formatting or action buttons under a LinearLayout root. inflate creates the layout and hands its
 * root to bind. bind resolves ten children by ID and throws NullPointerException naming the first
 * absent one. Unlike bindings whose root carries an ID, no field here aliases the root; it is
 * reached only through getRoot.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCreatePdfBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is not exposed as a public field.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The button fields, the constructor parameters and the lookups in bind all follow the same
     * alphabetical order of IDs.
     */
    @NonNull
    public final Button btnBold;

    @NonNull
    public final Button btnBullet;

    @NonNull
    public final Button btnDecreaseSize;

    @NonNull
    public final Button btnGeneratePdf;

    @NonNull
    public final Button btnIncreaseSize;

    @NonNull
    public final Button btnInsertImage;

    @NonNull
    public final Button btnItalic;

    @NonNull
    public final Button btnUnderline;

    @NonNull
    public final EditText edtContent;

    @NonNull
    public final EditText edtTitle;

    /**
     * Private, so instances exist only after bind has found every view.
     */
    private ActivityCreatePdfBinding(@NonNull LinearLayout rootView, @NonNull Button btnBold,
            @NonNull Button btnBullet, @NonNull Button btnDecreaseSize, @NonNull Button btnGeneratePdf,
            @NonNull Button btnIncreaseSize, @NonNull Button btnInsertImage, @NonNull Button btnItalic,
            @NonNull Button btnUnderline, @NonNull EditText edtContent, @NonNull EditText edtTitle) {
        this.rootView = rootView;
        this.btnBold = btnBold;
        this.btnBullet = btnBullet;
        this.btnDecreaseSize = btnDecreaseSize;
        this.btnGeneratePdf = btnGeneratePdf;
        this.btnIncreaseSize = btnIncreaseSize;
        this.btnInsertImage = btnInsertImage;
        this.btnItalic = btnItalic;
        this.btnUnderline = btnUnderline;
        this.edtContent = edtContent;
        this.edtTitle = edtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreatePdfBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attachment, so the root's XML layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreatePdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the root by hand, so bind always gets the layout root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_create_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreatePdfBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup writes its ID to id before searching, so a break leaves id naming the first
        // missing view. For example, if the five buttons before btnInsertImage are found but
        // btnInsertImage is not, the exception names btnInsertImage.
        missingId: {
            id = R.id.btnBold;
            // Returns null when no descendant of the root has this ID, which triggers the break.
            Button btnBold = ViewBindings.findChildViewById(rootView, id);
            if (btnBold == null) {
                break missingId;
            }

            id = R.id.btnBullet;
            Button btnBullet = ViewBindings.findChildViewById(rootView, id);
            if (btnBullet == null) {
                break missingId;
            }

            id = R.id.btnDecreaseSize;
            Button btnDecreaseSize = ViewBindings.findChildViewById(rootView, id);
            if (btnDecreaseSize == null) {
                break missingId;
            }

            id = R.id.btnGeneratePdf;
            Button btnGeneratePdf = ViewBindings.findChildViewById(rootView, id);
            if (btnGeneratePdf == null) {
                break missingId;
            }

            id = R.id.btnIncreaseSize;
            Button btnIncreaseSize = ViewBindings.findChildViewById(rootView, id);
            if (btnIncreaseSize == null) {
                break missingId;
            }

            id = R.id.btnInsertImage;
            Button btnInsertImage = ViewBindings.findChildViewById(rootView, id);
            if (btnInsertImage == null) {
                break missingId;
            }

            id = R.id.btnItalic;
            Button btnItalic = ViewBindings.findChildViewById(rootView, id);
            if (btnItalic == null) {
                break missingId;
            }

            id = R.id.btnUnderline;
            Button btnUnderline = ViewBindings.findChildViewById(rootView, id);
            if (btnUnderline == null) {
                break missingId;
            }

            id = R.id.edtContent;
            EditText edtContent = ViewBindings.findChildViewById(rootView, id);
            if (edtContent == null) {
                break missingId;
            }

            id = R.id.edtTitle;
            EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views; the root is cast here, so a root
            // of another class fails with ClassCastException.
            return new ActivityCreatePdfBinding((LinearLayout) rootView, btnBold, btnBullet, btnDecreaseSize,
                    btnGeneratePdf, btnIncreaseSize, btnInsertImage, btnItalic, btnUnderline, edtContent, edtTitle);
        }
        // Converts the numeric ID into its resource name so the exception reads by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
