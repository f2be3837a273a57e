/*
 * Wraps the flashcard layout, whose root is a LinearLayout, as a ViewBinding with typed references
 * to its card and its text view. Either inflate overload builds the view tree and hands the root
 * to bind. bind looks up each required child by id and fails fast with a NullPointerException that
 * names the first child it cannot find.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutFlashcardContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewFlashcard;

    @NonNull
    public final TextView tvFlashcardText;

    private LayoutFlashcardContentBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cardViewFlashcard, @NonNull TextView tvFlashcardText) {
        this.rootView = rootView;
        this.cardViewFlashcard = cardViewFlashcard;
        this.tvFlashcardText = tvFlashcardText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFlashcardContentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes get no parent to resolve against,
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFlashcardContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply to the root, and attachment is left
        // to addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_flashcard_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFlashcardContentBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.cardViewFlashcard;
            // Lookups run in a fixed order, so a missing card is reported as cardViewFlashcard
            // even if the text view is missing too.
            CardView cardViewFlashcard = ViewBindings.findChildViewById(rootView, id);
            if (cardViewFlashcard == null) {
                break missingId;
            }

            id = R.id.tvFlashcardText;
            TextView tvFlashcardText = ViewBindings.findChildViewById(rootView, id);
            if (tvFlashcardText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a root that is not a
            // LinearLayout.
            return new LayoutFlashcardContentBinding((LinearLayout) rootView, cardViewFlashcard,
                    tvFlashcardText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
