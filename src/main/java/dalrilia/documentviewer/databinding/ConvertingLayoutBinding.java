/*
 * Binds the converting_layout view, a CardView root with two ImageViews, a loading TextView, a
 * Lottie animation view and a FrameLayout used as an ad container. The inflate overloads inflate
 * the layout unattached, attach it to the parent only on request and pass the root to bind. bind
 * looks up the five children in a fixed order and returns the binding only when all are found;
 * otherwise it throws with the name of the first one missing.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class ConvertingLayoutBinding implements ViewBinding {
    private final CardView rootView;

    public final ImageView generalFile;

    public final TextView loadingTextviewID;

    /**
     * Despite the progress-bar ID, this is a LottieAnimationView from the Lottie library, so the
     * cast in bind fails if the layout declares a different type.
     */
    public final LottieAnimationView loadingprogressbarID;

    public final FrameLayout nativeAdContainer;

    public final ImageView topdf;

    private ConvertingLayoutBinding(CardView rootView, ImageView generalFile,
            TextView loadingTextviewID, LottieAnimationView loadingprogressbarID,
            FrameLayout nativeAdContainer, ImageView topdf) {
        this.rootView = rootView;
        this.generalFile = generalFile;
        this.loadingTextviewID = loadingTextviewID;
        this.loadingprogressbarID = loadingprogressbarID;
        this.nativeAdContainer = nativeAdContainer;
        this.topdf = topdf;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static ConvertingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConvertingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the inflater the parent's layout parameters
        // without attaching the view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.converting_layout, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ConvertingLayoutBinding bind(View rootView) {
        // id mirrors the current lookup. If loading_textviewID is missing, the nested checks exit
        // early and the message built from id names that view.
        int id = R.id.generalFile;
        ImageView generalFile = (ImageView)ViewBindings.findChildViewById(rootView, R.id.generalFile);
        if (generalFile != null) {
            id = R.id.loading_textviewID;
            TextView loadingTextviewID = (TextView)ViewBindings.findChildViewById(rootView, R.id.loading_textviewID);
            if (loadingTextviewID != null) {
                id = R.id.loadingprogressbarID;
                LottieAnimationView loadingprogressbarID = (LottieAnimationView)ViewBindings.findChildViewById(rootView, R.id.loadingprogressbarID);
                if (loadingprogressbarID != null) {
                    id = R.id.nativeAdContainer;
                    FrameLayout nativeAdContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.nativeAdContainer);
                    if (nativeAdContainer != null) {
                        id = R.id.topdf;
                        ImageView topdf = (ImageView)ViewBindings.findChildViewById(rootView, R.id.topdf);
                        if (topdf != null)
                            return new ConvertingLayoutBinding((CardView)rootView, generalFile, loadingTextviewID, loadingprogressbarID, nativeAdContainer, topdf);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
