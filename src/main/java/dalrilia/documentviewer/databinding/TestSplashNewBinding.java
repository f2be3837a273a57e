/*
 * Binds the test_splash_new layout, a ConstraintLayout root containing plain Views, nested
 * layouts, a privacy button, a progress bar and text views, to twenty-three public final fields.
 * inflate builds the tree and hands the root to bind. bind resolves twenty-two of the fields by ID
 * and sets splashRoot to the root itself before it calls the private constructor. Any missing ID
 * aborts bind with a NullPointerException naming that ID, so every field of a returned binding is
 * filled.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TestSplashNewBinding implements ViewBinding {
    /**
     * The same object as splashRoot, because both come from the one rootView argument of bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * backSheetLeft, backSheetRight, bottomWave, the three docLine fields and topSoftGlow are
     * typed as View, so bind accepts a view of any class under their IDs and no ClassCastException
     * can arise for them.
     */
    @NonNull
    public final View backSheetLeft;

    @NonNull
    public final View backSheetRight;

    @NonNull
    public final View bottomWave;

    @NonNull
    public final LinearLayout companionPill;

    @NonNull
    public final Button consentPrivacy;

    @NonNull
    public final View docLine1;

    @NonNull
    public final View docLine2;

    @NonNull
    public final View docLine3;

    @NonNull
    public final LinearLayout featureStrip;

    @NonNull
    public final ConstraintLayout heroDocumentStack;

    @NonNull
    public final LinearLayout leftDoc;

    @NonNull
    public final LinearLayout loadingCard;

    @NonNull
    public final TextView loadingSubText;

    @NonNull
    public final ConstraintLayout mainDoc;

    @NonNull
    public final FrameLayout mainIconBox;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final LinearLayout rightDoc;

    /**
     * Not looked up by ID: bind assigns the root view here, so splashRoot is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout splashRoot;

    @NonNull
    public final TextView splashTitle;

    @NonNull
    public final TextView splashTitleSmall;

    @NonNull
    public final LinearLayout taglineSection;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final View topSoftGlow;

    private TestSplashNewBinding(@NonNull ConstraintLayout rootView, @NonNull View backSheetLeft,
                                 @NonNull View backSheetRight, @NonNull View bottomWave, @NonNull LinearLayout companionPill,
                                 @NonNull Button consentPrivacy, @NonNull View docLine1, @NonNull View docLine2,
                                 @NonNull View docLine3, @NonNull LinearLayout featureStrip,
                                 @NonNull ConstraintLayout heroDocumentStack, @NonNull LinearLayout leftDoc,
                                 @NonNull LinearLayout loadingCard, @NonNull TextView loadingSubText,
                                 @NonNull ConstraintLayout mainDoc, @NonNull FrameLayout mainIconBox,
                                 @NonNull ProgressBar progressBar2, @NonNull LinearLayout rightDoc,
                                 @NonNull ConstraintLayout splashRoot, @NonNull TextView splashTitle,
                                 @NonNull TextView splashTitleSmall, @NonNull LinearLayout taglineSection,
                                 @NonNull TextView textView6, @NonNull View topSoftGlow) {
        this.rootView = rootView;
        this.backSheetLeft = backSheetLeft;
        this.backSheetRight = backSheetRight;
        this.bottomWave = bottomWave;
        this.companionPill = companionPill;
        this.consentPrivacy = consentPrivacy;
        this.docLine1 = docLine1;
        this.docLine2 = docLine2;
        this.docLine3 = docLine3;
        this.featureStrip = featureStrip;
        this.heroDocumentStack = heroDocumentStack;
        this.leftDoc = leftDoc;
        this.loadingCard = loadingCard;
        this.loadingSubText = loadingSubText;
        this.mainDoc = mainDoc;
        this.mainIconBox = mainIconBox;
        this.progressBar2 = progressBar2;
        this.rightDoc = rightDoc;
        this.splashRoot = splashRoot;
        this.splashTitle = splashTitle;
        this.splashTitleSmall = splashTitleSmall;
        this.taglineSection = taglineSection;
        this.textView6 = textView6;
        this.topSoftGlow = topSoftGlow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestSplashNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSplashNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing attach false keeps the return value as the new root rather than parent; parent
        // is passed only so its layout params apply, and addView below does the attach.
        View root = inflater.inflate(R.layout.test_splash_new, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSplashNewBinding bind(@NonNull View rootView) {
        // id is rewritten before each lookup; when a break happens, it still names the view that
        // came back null, which the code after the block reports.
        int id;
        // Lookups run in the order written, alphabetical by field name, and stop at the first
        // null. If loadingCard and topSoftGlow are both absent, only loadingCard is reported.
        missingId: {
            id = R.id.backSheetLeft;
            // ViewBindings.findChildViewById looks among the descendants of rootView and returns
            // null when no view carries the ID; because the method is generic, a view of the wrong
            // class surfaces as a ClassCastException at the typed assignment.
            View backSheetLeft = ViewBindings.findChildViewById(rootView, id);
            if (backSheetLeft == null) {
                break missingId;
            }

            id = R.id.backSheetRight;
            View backSheetRight = ViewBindings.findChildViewById(rootView, id);
            if (backSheetRight == null) {
                break missingId;
            }

            id = R.id.bottomWave;
            View bottomWave = ViewBindings.findChildViewById(rootView, id);
            if (bottomWave == null) {
                break missingId;
            }

            id = R.id.companionPill;
            LinearLayout companionPill = ViewBindings.findChildViewById(rootView, id);
            if (companionPill == null) {
                break missingId;
            }

            id = R.id.consent_privacy;
            Button consentPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (consentPrivacy == null) {
                break missingId;
            }

            id = R.id.docLine1;
            View docLine1 = ViewBindings.findChildViewById(rootView, id);
            if (docLine1 == null) {
                break missingId;
            }

            id = R.id.docLine2;
            View docLine2 = ViewBindings.findChildViewById(rootView, id);
            if (docLine2 == null) {
                break missingId;
            }

            id = R.id.docLine3;
            View docLine3 = ViewBindings.findChildViewById(rootView, id);
            if (docLine3 == null) {
                break missingId;
            }

            id = R.id.featureStrip;
            LinearLayout featureStrip = ViewBindings.findChildViewById(rootView, id);
            if (featureStrip == null) {
                break missingId;
            }

            id = R.id.heroDocumentStack;
            ConstraintLayout heroDocumentStack = ViewBindings.findChildViewById(rootView, id);
            if (heroDocumentStack == null) {
                break missingId;
            }

            id = R.id.leftDoc;
            LinearLayout leftDoc = ViewBindings.findChildViewById(rootView, id);
            if (leftDoc == null) {
                break missingId;
            }

            id = R.id.loadingCard;
            LinearLayout loadingCard = ViewBindings.findChildViewById(rootView, id);
            if (loadingCard == null) {
                break missingId;
            }

            id = R.id.loadingSubText;
            TextView loadingSubText = ViewBindings.findChildViewById(rootView, id);
            if (loadingSubText == null) {
                break missingId;
            }

            id = R.id.mainDoc;
            ConstraintLayout mainDoc = ViewBindings.findChildViewById(rootView, id);
            if (mainDoc == null) {
                break missingId;
            }

            id = R.id.mainIconBox;
            FrameLayout mainIconBox = ViewBindings.findChildViewById(rootView, id);
            if (mainIconBox == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.rightDoc;
            LinearLayout rightDoc = ViewBindings.findChildViewById(rootView, id);
            if (rightDoc == null) {
                break missingId;
            }

            // The root doubles as splashRoot, so it needs no lookup or null check. This cast
            // throws ClassCastException if the root is not a ConstraintLayout, and by then the
            // seventeen lookups above have already run.
            ConstraintLayout splashRoot = (ConstraintLayout) rootView;

            id = R.id.splashTitle;
            TextView splashTitle = ViewBindings.findChildViewById(rootView, id);
            if (splashTitle == null) {
                break missingId;
            }

            id = R.id.splashTitleSmall;
            TextView splashTitleSmall = ViewBindings.findChildViewById(rootView, id);
            if (splashTitleSmall == null) {
                break missingId;
            }

            id = R.id.taglineSection;
            LinearLayout taglineSection = ViewBindings.findChildViewById(rootView, id);
            if (taglineSection == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.topSoftGlow;
            View topSoftGlow = ViewBindings.findChildViewById(rootView, id);
            if (topSoftGlow == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups returned non-null; this root cast matches
            // the splashRoot cast, so the two fields reference the same object.
            return new TestSplashNewBinding((ConstraintLayout) rootView, backSheetLeft, backSheetRight,
                    bottomWave, companionPill, consentPrivacy, docLine1, docLine2, docLine3, featureStrip,
                    heroDocumentStack, leftDoc, loadingCard, loadingSubText, mainDoc, mainIconBox,
                    progressBar2, rightDoc, splashRoot, splashTitle, splashTitleSmall, taglineSection,
                    textView6, topSoftGlow);
        }
        // getResourceName turns the failing int ID into a readable name of the form
        // package:id/entry, for example package:id/mainIconBox, so the exception shows which view
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
