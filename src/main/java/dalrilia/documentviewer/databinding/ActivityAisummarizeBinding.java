/*
 * View binding for activity_aisummarize, giving typed access to the summarize screen's input
 * field, result text, buttons, progress bar and toolbar under a LinearLayout root. inflate creates
 * the layout and passes its root to bind. bind looks up seven children by ID and throws
 * NullPointerException naming the first one not found. firstLayout is the root view itself,
 * obtained by cast.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAisummarizeBinding implements ViewBinding {
    /**
     * Returned by getRoot and the same object as firstLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final Button savePdfButton;

    @NonNull
    public final Button summarizeButton;

    /**
     * This is the AppCompat Toolbar type; a different view class at this ID fails the cast inside
     * bind.
     */
    @NonNull
    public final Toolbar toolbars;

    @NonNull
    public final Button uploadButton;

    /**
     * Private, so bind is the only way to get an instance, after all lookups succeed.
     */
    private ActivityAisummarizeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
            @NonNull EditText inputText, @NonNull ProgressBar progress, @NonNull TextView resultText,
            @NonNull Button savePdfButton, @NonNull Button summarizeButton, @NonNull Toolbar toolbars,
            @NonNull Button uploadButton) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.inputText = inputText;
        this.progress = progress;
        this.resultText = resultText;
        this.savePdfButton = savePdfButton;
        this.summarizeButton = summarizeButton;
        this.toolbars = toolbars;
        this.uploadButton = uploadButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAisummarizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's XML layout params are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAisummarizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the root by hand, so bind always gets the layout root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_aisummarize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAisummarizeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup so that a break leaves it naming the failing view. For
        // example, if inputText and progress are found but resultText is not, the exception names
        // resultText.
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any ID is checked.
            LinearLayout firstLayout = (LinearLayout) rootView;

            id = R.id.inputText;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.resultText;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.savePdfButton;
            Button savePdfButton = ViewBindings.findChildViewById(rootView, id);
            if (savePdfButton == null) {
                break missingId;
            }

            id = R.id.summarizeButton;
            Button summarizeButton = ViewBindings.findChildViewById(rootView, id);
            if (summarizeButton == null) {
                break missingId;
            }

            id = R.id.toolbars;
            Toolbar toolbars = ViewBindings.findChildViewById(rootView, id);
            if (toolbars == null) {
                break missingId;
            }

            id = R.id.uploadButton;
            Button uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views.
            return new ActivityAisummarizeBinding((LinearLayout) rootView, firstLayout, inputText, progress,
                    resultText, savePdfButton, summarizeButton, toolbars, uploadButton);
        }
        // Resolves the recorded ID to its resource name for a readable error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
