/*
 * Binds the quiz completion layout, a LinearLayout holding a final score text view and three
 * buttons named finish, restart and review. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the four children in a fixed order and stops with a NullPointerException for
 * the first one that is missing, so a caller gets either a fully populated binding or an
 * exception.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutQuizCompleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnFinish;

    @NonNull
    public final Button btnRestart;

    @NonNull
    public final Button btnReview;

    @NonNull
    public final TextView tvFinalScore;

    private LayoutQuizCompleteBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
            @NonNull Button btnRestart, @NonNull Button btnReview, @NonNull TextView tvFinalScore) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.btnRestart = btnRestart;
        this.btnReview = btnReview;
        this.tvFinalScore = tvFinalScore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here, and attachment happens through addView
        // below, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.layout_quiz_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizCompleteBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btnFinish;
            // Example: if btnFinish and btnRestart are found but btnReview is not, the break
            // leaves id equal to R.id.btnReview and the message names btnReview. The later
            // tvFinalScore lookup is never tried.
            Button btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.btnRestart;
            Button btnRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnRestart == null) {
                break missingId;
            }

            id = R.id.btnReview;
            Button btnReview = ViewBindings.findChildViewById(rootView, id);
            if (btnReview == null) {
                break missingId;
            }

            id = R.id.tvFinalScore;
            TextView tvFinalScore = ViewBindings.findChildViewById(rootView, id);
            if (tvFinalScore == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, and the cast still throws
            // ClassCastException if the root is not a LinearLayout.
            return new LayoutQuizCompleteBinding((LinearLayout) rootView, btnFinish, btnRestart,
                    btnReview, tvFinalScore);
        }
        // Runs only after a break, never after the return, so id always holds the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
