/*
 * Binds the test_splash layout: a ConstraintLayout root holding a privacy button, seven
 * Guidelines, two progress bars, a RelativeLayout and two text views, each kept in a public final
 * field. inflate builds the view tree with the LayoutInflater and passes its root to bind. bind
 * looks up every child by ID and calls the private constructor only after all of them are found,
 * so every looked-up field of a returned binding is non-null. The instance holds no other state.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TestSplashBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot(), which returns the same ConstraintLayout that
     * bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button consentPrivacy;

    @NonNull
    public final Guideline guide;

    @NonNull
    public final Guideline guide1;

    @NonNull
    public final Guideline guide2;

    @NonNull
    public final Guideline guide3;

    @NonNull
    public final Guideline guide4;

    @NonNull
    public final Guideline guide5;

    @NonNull
    public final Guideline guide6;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final ProgressBar splashProgress;

    @NonNull
    public final RelativeLayout splashStart;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    private TestSplashBinding(@NonNull ConstraintLayout rootView, @NonNull Button consentPrivacy,
                              @NonNull Guideline guide, @NonNull Guideline guide1, @NonNull Guideline guide2,
                              @NonNull Guideline guide3, @NonNull Guideline guide4, @NonNull Guideline guide5,
                              @NonNull Guideline guide6, @NonNull ProgressBar progressBar2,
                              @NonNull ProgressBar splashProgress, @NonNull RelativeLayout splashStart,
                              @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = rootView;
        this.consentPrivacy = consentPrivacy;
        this.guide = guide;
        this.guide1 = guide1;
        this.guide2 = guide2;
        this.guide3 = guide3;
        this.guide4 = guide4;
        this.guide5 = guide5;
        this.guide6 = guide6;
        this.progressBar2 = progressBar2;
        this.splashProgress = splashProgress;
        this.splashStart = splashStart;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestSplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToParent is not forwarded, because inflating with true would return the parent
        // instead of the new root; the view is added by hand below, and parent is still passed so
        // that its LayoutParams apply to the root.
        View root = inflater.inflate(R.layout.test_splash, parent, false);
        // With attachToParent true, a null parent makes this call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSplashBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the ID being searched for, so after a break it names
        // the view that was not found.
        int id;
        // Any failed lookup jumps past the return to the throw below. Lookups run in the order
        // written and the first absent view stops the rest: if guide3 is missing, guide4 onward
        // are never searched.
        missingId: {
            id = R.id.consent_privacy;
            // findChildViewById searches the views below rootView and returns null when none has
            // this ID; the result takes the type of the local variable, so a view of another class
            // with this ID throws ClassCastException here.
            Button consentPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (consentPrivacy == null) {
                break missingId;
            }

            id = R.id.guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.guide1;
            Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
            if (guide1 == null) {
                break missingId;
            }

            id = R.id.guide2;
            Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
            if (guide2 == null) {
                break missingId;
            }

            id = R.id.guide3;
            Guideline guide3 = ViewBindings.findChildViewById(rootView, id);
            if (guide3 == null) {
                break missingId;
            }

            id = R.id.guide4;
            Guideline guide4 = ViewBindings.findChildViewById(rootView, id);
            if (guide4 == null) {
                break missingId;
            }

            id = R.id.guide5;
            Guideline guide5 = ViewBindings.findChildViewById(rootView, id);
            if (guide5 == null) {
                break missingId;
            }

            id = R.id.guide6;
            Guideline guide6 = ViewBindings.findChildViewById(rootView, id);
            if (guide6 == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.splashProgress;
            ProgressBar splashProgress = ViewBindings.findChildViewById(rootView, id);
            if (splashProgress == null) {
                break missingId;
            }

            id = R.id.splashStart;
            RelativeLayout splashStart = ViewBindings.findChildViewById(rootView, id);
            if (splashStart == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new TestSplashBinding((ConstraintLayout) rootView, consentPrivacy, guide, guide1,
                    guide2, guide3, guide4, guide5, guide6, progressBar2, splashProgress, splashStart,
                    textView5, textView6);
        }
        // Converts the int ID into its resource name for the message, so a missing guide3 gives a
        // name of the form package:id/guide3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
