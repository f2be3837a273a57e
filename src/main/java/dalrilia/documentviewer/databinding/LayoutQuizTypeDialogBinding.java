/*
 * Binds the quiz type dialog layout, exposing two LinearLayout children named btnFlashcards and
 * btnMcqs, typed as layouts rather than Button. The inflate overloads build the view tree and pass
 * its root to bind. bind looks up both children in order and throws a NullPointerException naming
 * the first id that is absent.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutQuizTypeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnFlashcards;

    @NonNull
    public final LinearLayout btnMcqs;

    private LayoutQuizTypeDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnFlashcards, @NonNull LinearLayout btnMcqs) {
        this.rootView = rootView;
        this.btnFlashcards = btnFlashcards;
        this.btnMcqs = btnMcqs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params, and attachment is done by addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_quiz_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizTypeDialogBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btnFlashcards;
            // Example: if btnFlashcards is missing, id stays R.id.btnFlashcards and btnMcqs is
            // never checked, so only one missing view is reported per call.
            LinearLayout btnFlashcards = ViewBindings.findChildViewById(rootView, id);
            if (btnFlashcards == null) {
                break missingId;
            }

            id = R.id.btnMcqs;
            LinearLayout btnMcqs = ViewBindings.findChildViewById(rootView, id);
            if (btnMcqs == null) {
                break missingId;
            }

            // Both lookups succeeded here, and the root cast throws ClassCastException if the root
            // is not a LinearLayout.
            return new LayoutQuizTypeDialogBinding((LinearLayout) rootView, btnFlashcards, btnMcqs);
        }
        // Reached only via a break, with id holding the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
