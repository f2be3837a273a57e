/*
 * Binds the activity_xlsto_pdfconverter layout, a ConstraintLayout root with a toolbar that has a
 * back icon and a title, plus a print icon, a create-file button, a text view for extracted data,
 * nested containers and a banner area with a shimmer placeholder. The inflate overloads inflate
 * the layout without attaching it, add it to the parent only when asked and then call bind. bind
 * resolves all eleven child views in a fixed order and builds the binding only when every lookup
 * succeeds. Otherwise it throws, naming the first view that is missing.
 */
package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityXlstoPdfconverterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * This is a placeholder view from the Facebook Shimmer library, found by R.id.bannerShimmer.
     */
    public final ShimmerFrameLayout bannerShimmer;

    public final ImageView btnPrint;

    public final ConstraintLayout constraintFrame;

    public final Button createFile;

    public final TextView extractedData;

    public final LinearLayout linearBanner;

    public final ConstraintLayout mainContainer;

    /**
     * This is the AppCompat Toolbar, not the framework one, so the layout must declare the
     * androidx type or the cast in bind fails.
     */
    public final Toolbar toolbar;

    public final ImageView toolbarBack;

    public final TextView toolbartitle;

    public final RelativeLayout topBanner;

    /**
     * The constructor is private, so instances come only from bind, which guarantees that every
     * argument is non-null.
     */
    private ActivityXlstoPdfconverterBinding(ConstraintLayout rootView,
            ShimmerFrameLayout bannerShimmer, ImageView btnPrint,
            ConstraintLayout constraintFrame, Button createFile, TextView extractedData,
            LinearLayout linearBanner, ConstraintLayout mainContainer, Toolbar toolbar,
            ImageView toolbarBack, TextView toolbartitle, RelativeLayout topBanner) {
        this.rootView = rootView;
        this.bannerShimmer = bannerShimmer;
        this.btnPrint = btnPrint;
        this.constraintFrame = constraintFrame;
        this.createFile = createFile;
        this.extractedData = extractedData;
        this.linearBanner = linearBanner;
        this.mainContainer = mainContainer;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbartitle = toolbartitle;
        this.topBanner = topBanner;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityXlstoPdfconverterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityXlstoPdfconverterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters from
        // parent while leaving the actual attach to the next step. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_xlsto_pdfconverter, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityXlstoPdfconverterBinding bind(View rootView) {
        // id tracks the lookup in progress, and because of the nesting a later view is searched
        // only if every earlier one was found. So if btnPrint is absent, the checks stop there and
        // the message names btnPrint even when later views are missing too.
        int id = R.id.bannerShimmer;
        ShimmerFrameLayout bannerShimmer = (ShimmerFrameLayout)ViewBindings.findChildViewById(rootView, R.id.bannerShimmer);
        if (bannerShimmer != null) {
            id = R.id.btnPrint;
            ImageView btnPrint = (ImageView)ViewBindings.findChildViewById(rootView, R.id.btnPrint);
            if (btnPrint != null) {
                id = R.id.constraintFrame;
                ConstraintLayout constraintFrame = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.constraintFrame);
                if (constraintFrame != null) {
                    id = R.id.createFile;
                    Button createFile = (Button)ViewBindings.findChildViewById(rootView, R.id.createFile);
                    if (createFile != null) {
                        id = R.id.extractedData;
                        TextView extractedData = (TextView)ViewBindings.findChildViewById(rootView, R.id.extractedData);
                        if (extractedData != null) {
                            id = R.id.linearBanner;
                            LinearLayout linearBanner = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.linearBanner);
                            if (linearBanner != null) {
                                id = R.id.mainContainer;
                                ConstraintLayout mainContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.mainContainer);
                                if (mainContainer != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        id = R.id.toolbarBack;
                                        ImageView toolbarBack = (ImageView)ViewBindings.findChildViewById(rootView, R.id.toolbarBack);
                                        if (toolbarBack != null) {
                                            id = R.id.toolbartitle;
                                            TextView toolbartitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.toolbartitle);
                                            if (toolbartitle != null) {
                                                id = R.id.topBanner;
                                                RelativeLayout topBanner = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.topBanner);
                                                // The binding is built only here, after all eleven
                                                // null checks have passed. The root is cast to
                                                // ConstraintLayout, so a root of a different type
                                                // throws ClassCastException.
                                                if (topBanner != null)
                                                    return new ActivityXlstoPdfconverterBinding((ConstraintLayout)rootView, bannerShimmer, btnPrint, constraintFrame, createFile, extractedData, linearBanner, mainContainer, toolbar, toolbarBack, toolbartitle, topBanner);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached from any failed check. getResourceName turns id into its full
        // package:type/entry name for the message, so a missing toolbar gives a message ending in
        // id/toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
