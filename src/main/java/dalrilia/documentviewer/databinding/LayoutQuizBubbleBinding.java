/*
 * Binds the quiz bubble layout, which is a single ImageView root exposed as fabStudyBuddy, so
 * binding is a null check and a cast with no child lookup.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutQuizBubbleBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    /**
     * Points to the same ImageView as rootView.
     */
    @NonNull
    public final ImageView fabStudyBuddy;

    private LayoutQuizBubbleBinding(@NonNull ImageView rootView, @NonNull ImageView fabStudyBuddy) {
        this.rootView = rootView;
        this.fabStudyBuddy = fabStudyBuddy;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizBubbleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the view is added by addView after inflation, so parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.layout_quiz_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizBubbleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type makes this cast throw ClassCastException.
        ImageView fabStudyBuddy = (ImageView) rootView;

        return new LayoutQuizBubbleBinding((ImageView) rootView, fabStudyBuddy);
    }
}
