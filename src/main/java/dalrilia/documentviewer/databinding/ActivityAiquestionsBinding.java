/*
 * View binding for the activity_aiquestions layout, holding typed references to the root
 * CoordinatorLayout and the child views of the question screen. inflate builds the layout and
 * passes its root to bind. bind resolves each required child by ID and throws NullPointerException
 * naming the first one it cannot find. coordinatorLayout is the root view itself, taken by cast
 * rather than by lookup.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rajat.pdfviewer.PdfRendererView;

public final class ActivityAiquestionsBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as coordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton askButton;

    @NonNull
    public final LinearLayout chatBottomSheet;

    @NonNull
    public final RecyclerView chatRecyclerView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final PdfRendererView pdfView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EditText questionEditText;

    /**
     * The view with this ID is a LinearLayout, not a Button, so callers get container methods
     * only; uploadButton2 is the Button.
     */
    @NonNull
    public final LinearLayout uploadButton;

    @NonNull
    public final Button uploadButton2;

    @NonNull
    public final RelativeLayout uploading;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ActivityAiquestionsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton askButton,
            @NonNull LinearLayout chatBottomSheet, @NonNull RecyclerView chatRecyclerView,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull PdfRendererView pdfView,
            @NonNull ProgressBar progressBar, @NonNull EditText questionEditText,
            @NonNull LinearLayout uploadButton, @NonNull Button uploadButton2, @NonNull RelativeLayout uploading) {
        this.rootView = rootView;
        this.askButton = askButton;
        this.chatBottomSheet = chatBottomSheet;
        this.chatRecyclerView = chatRecyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.questionEditText = questionEditText;
        this.uploadButton = uploadButton;
        this.uploadButton2 = uploadButton2;
        this.uploading = uploading;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout params from XML are not
     * applied.
     */
    @NonNull
    public static ActivityAiquestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiquestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the root by hand when asked, so bind
        // receives the layout root rather than the parent; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_aiquestions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiquestionsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its ID in id before searching, so when a break leaves the block, id
        // names the first missing view. For example, if askButton is found but chat_bottom_sheet
        // is not, the message names chat_bottom_sheet.
        missingId: {
            id = R.id.askButton;
            // Searches the root's descendants for the ID and yields null when it is absent.
            ImageButton askButton = ViewBindings.findChildViewById(rootView, id);
            if (askButton == null) {
                break missingId;
            }

            id = R.id.chat_bottom_sheet;
            LinearLayout chatBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (chatBottomSheet == null) {
                break missingId;
            }

            id = R.id.chatRecyclerView;
            RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatRecyclerView == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of any other class fails here with
            // ClassCastException instead of the missing-view error.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.pdfView;
            PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.questionEditText;
            EditText questionEditText = ViewBindings.findChildViewById(rootView, id);
            if (questionEditText == null) {
                break missingId;
            }

            id = R.id.uploadButton;
            LinearLayout uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) {
                break missingId;
            }

            id = R.id.uploadButton2;
            Button uploadButton2 = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton2 == null) {
                break missingId;
            }

            id = R.id.uploading;
            RelativeLayout uploading = ViewBindings.findChildViewById(rootView, id);
            if (uploading == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views.
            return new ActivityAiquestionsBinding((CoordinatorLayout) rootView, askButton, chatBottomSheet,
                    chatRecyclerView, coordinatorLayout, pdfView, progressBar, questionEditText, uploadButton,
                    uploadButton2, uploading);
        }
        // Turns the numeric ID into its resource name, so the exception names the view rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
