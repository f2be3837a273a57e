/*
 * Binds the quiz question layout, giving typed access to the question text, the RadioGroup of
 * answer options and a second text view, tvShowExplanation. The inflate overloads create the
 * LinearLayout-rooted tree and defer to bind. bind finds the three children by id in a fixed order
 * and throws a NullPointerException naming the first one absent, so a returned binding always has
 * all three fields set.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutQuizContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the group is referenced, and no individual option view has a field in this binding.
     */
    @NonNull
    public final RadioGroup rgQuizOptions;

    @NonNull
    public final TextView tvQuizQuestion;

    @NonNull
    public final TextView tvShowExplanation;

    private LayoutQuizContentBinding(@NonNull LinearLayout rootView,
            @NonNull RadioGroup rgQuizOptions, @NonNull TextView tvQuizQuestion,
            @NonNull TextView tvShowExplanation) {
        this.rootView = rootView;
        this.rgQuizOptions = rgQuizOptions;
        this.tvQuizQuestion = tvQuizQuestion;
        this.tvShowExplanation = tvShowExplanation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent's layout params apply. attachToParent is
        // honoured separately by addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_quiz_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizContentBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.rgQuizOptions;
            // Example: with rgQuizOptions present but tvQuizQuestion missing, the break leaves id
            // as R.id.tvQuizQuestion, and tvShowExplanation is not looked up at all.
            RadioGroup rgQuizOptions = ViewBindings.findChildViewById(rootView, id);
            if (rgQuizOptions == null) {
                break missingId;
            }

            id = R.id.tvQuizQuestion;
            TextView tvQuizQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvQuizQuestion == null) {
                break missingId;
            }

            id = R.id.tvShowExplanation;
            TextView tvShowExplanation = ViewBindings.findChildViewById(rootView, id);
            if (tvShowExplanation == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new LayoutQuizContentBinding((LinearLayout) rootView, rgQuizOptions,
                    tvQuizQuestion, tvShowExplanation);
        }
        // Only reached through a break, so id is the first required child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
