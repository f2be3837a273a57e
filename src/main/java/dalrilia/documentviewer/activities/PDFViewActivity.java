/*
 * Shows a PDF file page by page in a pager, lets the user replace one page at a time with an
 * edited image, and can write every page, edited or rendered, into a new PDF. onCreate reads a
 * PDFConfig from the intent, opens a read-only descriptor and PdfRenderer through openRenderer,
 * then builds a PDFAdapter that calls back into showPage for each page bitmap. Edited pages come
 * back through onActivityResult and are kept in editedBitmaps by page index, and showPage checks
 * that list before rendering. Saving asks for a name, GetData renders every page off the main
 * thread into resultArray, and createPdf writes them to a folder under Downloads. Banner and
 * interstitial ads sit around this flow, and the back handler may show an exit dialog and an
 * interstitial before opening FilesActivity with a status read from shared preferences.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.CustomDialog;
import dalrilia.documentviewer.InterstitialDialog;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.pdfsign.Edit_bitmap_activity;
import dalrilia.documentviewer.admobAds.Constants;
import dalrilia.documentviewer.modelClasses.EditedBitmapModel;
import dalrilia.documentviewer.utils.FileUtils;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;
import dalrilia.documentviewer.utils.pdfviewer.IShowPage;
import dalrilia.documentviewer.utils.pdfviewer.PDFAdapter;
import dalrilia.documentviewer.utils.pdfviewer.PDFConfig;
import dalrilia.documentviewer.utils.pdfviewer.PDFViewPager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class PDFViewActivity extends AppCompatActivity implements IShowPage {
    /**
     * Taken from the "PDFConfig" intent extra in onCreate; it supplies the file path used for the
     * title, openRenderer and the editor intent, and the pager's swipe orientation.
     */
    private PDFConfig config;
    /**
     * Read-only descriptor opened in openRenderer; it backs mPdfRenderer, so closeRenderer closes
     * it last.
     */
    private ParcelFileDescriptor mFileDescriptor;
    /**
     * The one page currently open on the renderer; showPage closes it before opening another, so
     * at most one page is open at a time.
     */
    private PdfRenderer.Page mCurrentPage;
    private PDFViewPager pdfviewpager;
    private PDFAdapter adapter;
    private static boolean isActivityVisible;
    Button savedPdf;
    ImageView editImage;
    /**
     * Edited page images keyed by page index; onActivityResult removes any earlier entry for the
     * same page before adding, so each index appears at most once.
     */
    ArrayList<EditedBitmapModel> editedBitmaps = new ArrayList<>();
    SharedPreferencesHelperClass sharedPreferencesHelperClass;
    /**
     * Page the pager starts on: 0 for a fresh start, or the index saved in onSaveInstanceState.
     */
    private int mPageIndex;
    /**
     * Tracks the pager's current page through the page-change listener; it is both the page sent
     * to the editor and the key under which the returned edit is stored.
     */
    int selectedPage = 0;
    TextView title;
    private PdfRenderer mPdfRenderer;
    InterstitialAd interstitialAd;

    /**
     * Set when an interstitial request starts and cleared on dismissal or failure, so loadAd
     * ignores a second request while one is pending.
     */
    private boolean adIsLoading;
    String AD_UNIT_ID = "";
    /**
     * Bundle key under which onSaveInstanceState stores the current pager item.
     */
    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
    ShimmerFrameLayout shimmerFrameLayout;
    RelativeLayout topBanner;
    @Override
    protected void onPause() {
        super.onPause();
        if(adview!=null) {
            adview.pause();
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        if(adview!=null) {
            adview.resume();
        }
    }



    @Override
    protected void onDestroy() {
        // Clears the sign-click flag so the next opening of a document hides the edit controls
        // unless the flag is set again.
        if(sharedPreferencesHelperClass!=null){
            sharedPreferencesHelperClass.saveSignClickStateinShared(false);
        }
            // Releases the open page, the renderer and the descriptor; a failure to close is only
            // logged.
            try {
                closeRenderer();
            } catch (IOException e) {
                e.printStackTrace();
            }

        super.onDestroy();
        // The banner is destroyed after super.onDestroy, and only if one was created.
        if(adview!=null) {
            adview.destroy();
        }
    }

    /**
     * Creates an adaptive banner inside the given layout, but only when PremiumUser reports a
     * non-premium user; when the ad loads, the shimmer placeholder stops animating.
     */
    public void loadBanner(Context context,RelativeLayout layout,String adUnitId) {


        PremiumUser premiumUser = new PremiumUser(context);

        if(!premiumUser.getPremiumUser()) {

            adview = new AdView(this);
            adview.setAdUnitId(adUnitId);
            layout.addView(adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(context);
            adview.setAdSize(adSize);
            adview.loadAd(adRequest);

            adview.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.d("adListener", adError.toString());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    shimmerFrameLayout.hideShimmer();
                }


                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }


                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }


            });
        }
    }

    /**
     * Converts the display width from pixels to dp, the unit the adaptive banner size expects:
     * 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    public AdSize getAdSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
    AdView adview;
    /**
     * Builds a banner inside the shimmer container and asks for the collapsible format anchored at
     * the top through the AdMob network extras; each load gets a fresh random request id.
     */
    void LoadCollapsibleBannerAd() {
        // Create a new ad view.

        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.bannerID_MainActivity));



        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adview.setAdSize(adSize);





        // These extras are what make the request collapsible; without them the same view loads an
        // ordinary adaptive banner.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "top");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();


        shimmerFrameLayout.addView(adview);
        // Start loading the ad in the background.
        adview.loadAd(adRequest);




        adview.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d("adListener", adError.toString());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                // Stops the shimmer once an ad fills the container; on a load failure the shimmer
                // keeps running and the error is only logged.
                shimmerFrameLayout.hideShimmer();
                super.onAdLoaded();
            }


            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }


            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }


        });





    }
    /**
     * Sizes the banner from the width of its container, and uses the window bounds when the
     * container has not been laid out yet and reports 0, as it does during onCreate.
     */
    public AdSize getAdSize() {

        WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
        Rect bounds = windowMetrics.getBounds();
     int bannerWidth = 0;
        View adContainerView = findViewById(R.id.bannerShimmer);
        if (adContainerView != null) {
            bannerWidth = adContainerView.getWidth();
        }

        // Fallback to bounds width if container isn't measured yet
        if (bannerWidth == 0) {
            bannerWidth = bounds.width();
        }

        float density = getResources().getDisplayMetrics().density;
        // Pixel width becomes dp: a 1080 px wide window at density 3.0 gives a 360 dp banner
        // width.
        int adWidth = (int) (bannerWidth / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getResources().getColor(R.color.mainPDFColor));
        setContentView(R.layout.activity_pdfview);

        // Read before any interstitial can be requested, since loadAd passes this id to
        // InterstitialAd.load.
        AD_UNIT_ID = getResources().getString(R.string.interstitialID);
        // is there a working PDF?
        final Intent intent = getIntent();

        // With no intent there is nothing to open, so the activity closes before any view setup.
        if (intent == null) {
            finish();
            return;
        }


        if (mFileDescriptor != null) {
            try {
                mPdfRenderer = new PdfRenderer(mFileDescriptor);
            } catch (IOException e) {
                Log.e("PDFViewActivity", "Error initializing PdfRenderer: " + e.getMessage(), e);
                mPdfRenderer = null;
            }
        }

        // get our config from the intent
        config = (PDFConfig) intent.getParcelableExtra("PDFConfig");

        savedPdf = findViewById(R.id.savedEdited);

        sharedPreferencesHelperClass = new SharedPreferencesHelperClass(this);
        title = findViewById(R.id.title);
        topBanner = findViewById(R.id.topBanner);
     shimmerFrameLayout =  findViewById(R.id.bannerShimmer);
     // The shimmer runs as a placeholder until a banner loads, and is hidden altogether for
     // premium users.
     shimmerFrameLayout.startShimmer();
        PremiumUser premiumUser = new PremiumUser(this);
        if(premiumUser.getPremiumUser()){
            shimmerFrameLayout.setVisibility(View.GONE);
        }else{
            shimmerFrameLayout.setVisibility(View.VISIBLE);
        }
        // getAdSize() without arguments uses WindowManager.getCurrentWindowMetrics, which exists
        // only from API 30 (R), so the collapsible banner is used only there and only when
        // SplashActivity.showCBanner is set; otherwise the standard banner goes into topBanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SplashActivity.showCBanner) {
            LoadCollapsibleBannerAd();
        }
        else {
            loadBanner(this,topBanner,getResources().getString(R.string.bannerID_MainActivity));
        }


        // find the pdfViewPager from the layout
        pdfviewpager = findViewById(R.id.pdfviewfpager);
        pdfviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps selectedPage in step with the page shown, for the edit button and for
                // storing the edit result.
                selectedPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        editImage = findViewById(R.id.imageEdit);
        // The sign-click flag in shared preferences decides whether editing is offered; when it is
        // off, both the edit and save buttons are hidden.
        boolean clicked = sharedPreferencesHelperClass.getSignClickStatefromShared();
        if (clicked) {
            editImage.setVisibility(View.VISIBLE);
        } else {
            editImage.setVisibility(View.GONE);
            savedPdf.setVisibility(View.GONE);
        }
        // The title shows only the file name, without its directory.
        File file1 = new File(config.getFilepath());
        title.setText(file1.getName());
        title.setSelected(true);
        // change the orientation
        pdfviewpager.setSwipeOrientation(config.getSwipeorientation());

        // Start at first frame
        mPageIndex = 0;
        // After a configuration change the pager reopens on the page saved in onSaveInstanceState,
        // defaulting to 0.
        if (savedInstanceState != null) {
            mPageIndex = savedInstanceState.getInt(STATE_CURRENT_PAGE_INDEX, 0);
        }

        // openRenderer must run first because setUpViewPager needs mPdfRenderer for the page
        // count; if openRenderer finishes the activity without throwing, setUpViewPager finds a
        // null renderer and also finishes.
        try {

            openRenderer(this);
            setUpViewPager();

        } catch (FileNotFoundException e) {
            Toast.makeText(this , "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this , "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }

        // Renders the current page, or its edited copy, saves it to a temp file on the io
        // scheduler, then on the main thread starts the editor with the temp path, the source path
        // and the page index under request code 1003, which onActivityResult matches. The error
        // callback does nothing, so a failed save leaves the screen unchanged.
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bitmap bitmap = showPage(selectedPage);
                Observable.fromCallable(() -> HelperClass.Companion.savebitmapToTemp(bitmap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                data -> {
                                    Intent intent = new Intent(PDFViewActivity.this, Edit_bitmap_activity.class);
                                    intent.putExtra("ajsndjkasndkjasndakjnsdkajsndajksndakjsndakjsndnn", data.getAbsolutePath());
                                    intent.putExtra("filePath", config.getFilepath());
                                    intent.putExtra("selectedPage", selectedPage);
                                    startActivityForResult(intent, 1003);
                                },
                                error -> {
                                });
            }
        });
        savedPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFile();

            }
        });
        // interceptBackPress always returns true, so back presses take the first branch: with both
        // SplashActivity flags set, the exit dialog is shown; otherwise FilesActivity is opened
        // directly.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (interceptBackPress()) {
                    if(SplashActivity.adStatus && SplashActivity.showAdOnExitDialog) {
                        showDialog();
                    }else{

                        SharedPreferences sp = getSharedPreferences("activity_name", MODE_PRIVATE); // Private mode
                        // Status saved under "a_name" in the "activity_name" preferences,
                        // defaulting to 2; only 2, 12 and 13 open FilesActivity, and any other
                        // value leaves the user on this screen.
                        int status = sp.getInt("a_name", 2);
                        if(status == 2){
                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                            intent1.putExtra("status", 2);
                            PDFViewActivity.this.startActivity(intent1);
                        } else if (status == 12) {
                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                            intent1.putExtra("status", 12);
                            PDFViewActivity.this.startActivity(intent1);
                        }else if(status == 13){
                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                            intent1.putExtra("status", 13);
                            PDFViewActivity.this.startActivity(intent1);
                        }

                    }
                } else {
                    // Back button goes here as normal
                    setEnabled(false);
                    PDFViewActivity.this.onBackPressed();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);



    }

    /**
     * Asks the user to confirm leaving the document; OK either goes through an interstitial or
     * opens FilesActivity at once, and Cancel only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set Alert Dialog Title
        builder.setTitle("Confirmation Dialog.");

        // Set the message shown in the dialog
        builder.setMessage("Are you sure you want to exit the document?");

        // Function to perform when positive button is clicked
        builder.setPositiveButton(
                "OK",
                (dialogInterface, i) -> {

                    int status;
                    SharedPreferences sp = getSharedPreferences("activity_name", MODE_PRIVATE); // Private mode
                    status = sp.getInt("a_name", 2);
                    // Both times are milliseconds from currentTimeMillis: with adInterval 30000
                    // and the last ad shown 45000 ms ago, 45000 >= 30000, so a non-premium user
                    // gets loadAd(status) and navigation waits for the ad to close.
                    if ((System.currentTimeMillis() - SplashActivity.lastAdTime >= SplashActivity.adInterval) && (!new PremiumUser(PDFViewActivity.this).getPremiumUser()))  {
                        loadAd(status);
                    } else {

                        // Same status-to-FilesActivity mapping as the back handler; any value
                        // other than 2, 12 or 13 opens nothing.
                        if(status == 2){
                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                            intent1.putExtra("status", 2);
                            PDFViewActivity.this.startActivity(intent1);
                        } else if (status == 12) {
                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                            intent1.putExtra("status", 12);
                            PDFViewActivity.this.startActivity(intent1);
                        } else if (status == 13) {
                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                            intent1.putExtra("status", 13);
                            PDFViewActivity.this.startActivity(intent1);
                        }
                    }

                });

        // Function to perform when negative button is clicked
        builder.setNegativeButton(
                "Cancel",
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });

        // Show the alert
        builder.create().show();
    }
    /**
     * Loads an interstitial and shows it as soon as it arrives; FilesActivity is opened only after
     * the ad is dismissed. If the ad fails to load or to show, the placeholder dialog is closed
     * and the user stays on the document.
     */
    public void loadAd(int status) {
        // Request a new ad if one isn't already loaded.
        if (adIsLoading || interstitialAd != null) {
            return;
        }
        // A full-screen dialog covers the screen while the ad loads and is dismissed by whichever
        // callback ends the attempt.
        InterstitialDialog fullScreenDialog = new InterstitialDialog();
        PremiumUser premiumUser = new PremiumUser(this);
        if(!premiumUser.getPremiumUser()) {
            fullScreenDialog.show(getSupportFragmentManager(), "InterstitialDialogFragment");
        }
        adIsLoading = true;

        AdRequest adRequest = new AdRequest.Builder().build();




        // Load a new interstitial.
        InterstitialAd.load(
                this,
                AD_UNIT_ID,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The ad is stored before showing so the early-return check in loadAd sees
                        // it while it is on screen.
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                        interstitialAd.show(PDFViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Restarts the interval that showDialog checks before
                                        // offering another interstitial.
                                        SplashActivity.lastAdTime = System.currentTimeMillis();
                                        adIsLoading = false;
                                        // OTHER_AD_DISPLAYED stays true only while this
                                        // interstitial is on screen; every dismissal or failure
                                        // resets it.
                                        Constants.OTHER_AD_DISPLAYED = false;
                                        if(status == 2){
                                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                                            intent1.putExtra("status", 2);
                                            PDFViewActivity.this.startActivity(intent1);
                                        } else if (status == 12) {
                                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                                            intent1.putExtra("status", 12);
                                            PDFViewActivity.this.startActivity(intent1);
                                        } else if (status == 13) {
                                            Intent intent1 = new Intent(PDFViewActivity.this, FilesActivity.class);
                                            intent1.putExtra("status", 13);
                                            PDFViewActivity.this.startActivity(intent1);
                                        }
                                        // The dialog may already be gone, for example after the
                                        // activity state changed, so dismissal is guarded by
                                        // isAdded and any exception is only logged.
                                        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                                            try {
                                                fullScreenDialog.dismiss();
                                            } catch (Exception e) {
                                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                            }
                                        }



                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        interstitialAd = null;
                                        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                                            try {
                                                fullScreenDialog.dismiss();
                                            } catch (Exception e) {
                                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                            }
                                        }
                                        adIsLoading = false;
                                        Constants.OTHER_AD_DISPLAYED = false;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                        Constants.OTHER_AD_DISPLAYED = true;
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Log.i("ContentValues", loadAdError.getMessage());
                        // Resets both guards so the user can try again from the exit dialog.
                        interstitialAd = null;
                        adIsLoading = false;
                        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                            try {
                                fullScreenDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                            }
                        }
                        // Produces a message such as "domain: X, code: 3, message: Y", shown in a
                        // toast.
                        String error =
                                String.format(
                                        Locale.US,
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                        Toast.makeText(
                                PDFViewActivity.this,
                                "onAdFailedToLoad() with error: " + error,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }



    AlertDialog alertDialog = null;
    AlertDialog.Builder builder;
    View dialogView;
    ViewGroup viewGroup;
    public CustomDialog customDialog;
    /**
     * true shows a non-cancelable dialog with the converting layout on a transparent background;
     * false dismisses the dialog last stored in alertDialog, if it is still showing.
     */
    public void showProgressDialog(boolean show) {
        if (show) {
            viewGroup = findViewById(android.R.id.content);
            dialogView = LayoutInflater.from(this).inflate(R.layout.converting_layout, viewGroup, false);
            builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            alertDialog = builder.create();
            // getWindow on a freshly created AlertDialog is expected to be set; requireNonNull
            // makes a missing window fail here with a clear exception.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);
            alertDialog.show();
            FrameLayout frameLayout = dialogView.findViewById(R.id.nativeAdContainer);

        } else {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }
    /**
     * Page bitmaps for the PDF being saved: GetData clears and fills it, and createPdf reads it on
     * the main thread afterwards.
     */
    ArrayList<Bitmap> resultArray = new ArrayList<>();



    /**
     * Asks for a file name in a dialog; a name that already exists keeps the dialog open with an
     * error on the field, and any other name starts GetData.
     */
    private void saveFile() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View view = LayoutInflater.from(this).inflate(R.layout.search_bytext_dialog, viewGroup, false);
        // Set up AlertDialog with the custom layout
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        Button submitBtn = view.findViewById(R.id.btnSearch);
        EditText nameofPdf = view.findViewById(R.id.editTexttoSearch);
        submitBtn.setOnClickListener(view1 -> {
            // Path separators become underscores and ".pdf" is appended, so "a/b" is saved as
            // "a_b.pdf" directly in the target folder.
            String name = nameofPdf.getText().toString().replace(File.separatorChar, '_') + ".pdf";

            if (isNameExists(name)) {
                nameofPdf.setError(getResources().getString(R.string.nameexistserror));
            }
            else {
                alertDialog.dismiss();
                new GetData(name).execute();
            }
        });
    }

    /**
     * Compares the name exactly, case included, against the files in the save folder; when the
     * folder does not exist, listFiles returns null and the answer is false.
     */
    public Boolean isNameExists(String name) {

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" +"ALL Docs Reader Bucket2"+ "/" );

        File[] files = path.listFiles();
        boolean nameExists = false;
        if (files != null) {
            for (File file : files) {
                if (file.getName().equals(name)) {
                    nameExists = true;
                    break;
                }
            }
        }
       return nameExists;
    }

    /**
     * Writes resultArray into a new file in the save folder, one PDF page per bitmap, each page
     * the size of its bitmap in pixels and numbered from 1; if resultArray is empty the loop adds
     * no pages.
     */
    private void createPdf(String name) {

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" +"ALL Docs Reader Bucket2"+ "/" );
        if (!directory.exists()) {
            // mkdir creates only the last folder level, so the Downloads directory itself must
            // already exist.
            directory.mkdir();
        }
        File file = new File(directory, name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        PdfDocument mPdfDocument = new PdfDocument();
        int pageNumber = 0;


        for (Bitmap bmp : resultArray) {
            pageNumber++;
            PdfDocument.PageInfo pi = new PdfDocument.PageInfo.Builder(bmp.getWidth(), bmp.getHeight(), pageNumber).create();
            PdfDocument.Page page = mPdfDocument.startPage(pi);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            canvas.drawBitmap(bmp, 0, 0, paint);
            mPdfDocument.finishPage(page);
        }

        // try-with-resources closes the stream; on a write failure the progress dialog is hidden,
        // the document is closed and the method returns without leaving the screen.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            mPdfDocument.writeTo(outputStream);
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Log.e("main", "error " + e);
            Toast.makeText(this, "Something wrong: " + e, Toast.LENGTH_SHORT).show();
            showProgressDialog(false);
            mPdfDocument.close();
            return;
        }

        showProgressDialog(false);
        // The PdfDocument is closed only after writeTo has finished with it.
        mPdfDocument.close();
        // Scanning the new file makes it visible to other apps through the media store.
        FileUtils.scanFile(this, file.getAbsolutePath());
        Intent intent = new Intent(this, FilesActivity.class);

        SharedPreferencesHelperClass sharedPreferencesHelperClass = new SharedPreferencesHelperClass(this);
        // Clears both preference flags so the next document opens without the editing controls,
        // then opens FilesActivity with status 20.
        sharedPreferencesHelperClass.savePDFStateinShared(false);
        sharedPreferencesHelperClass.saveSignClickStateinShared(false);
        intent.putExtra("status", 20);
        startActivity(intent);

    }

    /**
     * Runs the save: onPreExecute and onPostExecute run on the main thread, doInBackground on a
     * worker thread, so rendering every page does not block the UI.
     */
    public class GetData extends AsyncTask<Void, Void, Void> {
        String fileName;
        public GetData(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(true);
            // Clears bitmaps left from an earlier save so pages are not written twice.
            resultArray.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // With no renderer, no pages are rendered and createPdf still runs on an empty list.
            if (mPdfRenderer == null) {
                Log.e("PDFViewActivity", "PdfRenderer is null! PDF file might not be loaded.");
                return null;  // Agar PdfRenderer null hai to loop me mat jao
            }

            for (int i = 0; i < mPdfRenderer.getPageCount(); i++) {

                // showPage returns the edited bitmap where one exists, so the saved PDF contains
                // the user's edits in place of those pages; it is synchronized because the pager
                // may call it on the main thread at the same time.
                resultArray.add(showPage(i));

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            createPdf(fileName);
        }
    }


    /**
     * Handles the editor result for request 1003: the returned image path is decoded and stored
     * for selectedPage, replacing any earlier edit of that page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1003 && data != null) {
            String bitmapPath = data.getStringExtra("asdansdasjdkanjsdaksjdnakjsndakjsndkjasndjkandknaj");

            if (bitmapPath != null) {
                // Agar pehle se page exist karta hai to use pehle hi remove karo
                if (!editedBitmaps.isEmpty()) {
                    EditedBitmapModel toRemove = null;
                    for (EditedBitmapModel model : editedBitmaps) {
                        // The loop keeps the last match, but because entries are replaced per page
                        // there is at most one.
                        if (model.getPageIndex() == selectedPage) {
                            toRemove = model;
                        }
                    }
                    if (toRemove != null) {
                        editedBitmaps.remove(toRemove);
                    }
                }

                // Naya model add karo
                editedBitmaps.add(new EditedBitmapModel(selectedPage, BitmapFactory.decodeFile(bitmapPath)));

                // Showing the save button and refreshing the adapter happen only once the pager
                // has been set up.
                if (adapter != null) {
                    savedPdf.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Sets up one pager item per PDF page, with this activity as the IShowPage the adapter calls
     * for bitmaps, and opens at mPageIndex; without a renderer the activity is closed.
     */
    private void setUpViewPager() {
        if (mPdfRenderer == null) {
            Log.e("PDFViewActivity", "PdfRenderer is null in setUpViewPager");
            Toast.makeText(this, "Unable to load PDF", Toast.LENGTH_SHORT).show();
            finish();  // Activity close kar do agar PdfRenderer null hai
            return;
        }
        adapter = new PDFAdapter(this, this, mPdfRenderer.getPageCount());
        pdfviewpager.setAdapter(adapter);
        pdfviewpager.setCurrentItem(mPageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is saved only after some page has been rendered (mCurrentPage set); otherwise
        // restoration falls back to page 0.
        if (null != mCurrentPage) {
            outState.putInt(STATE_CURRENT_PAGE_INDEX, pdfviewpager.getCurrentItem());
        }
    }
    /**
     * Opens the configured file read-only and creates the renderer. A missing file or a
     * PdfRenderer failure shows a toast and finishes the activity without throwing, leaving
     * mPdfRenderer null; a FileNotFoundException from ParcelFileDescriptor.open reaches the
     * caller's catch in onCreate.
     */
    private void openRenderer(Context context) throws IOException {
        File file = new File(config.getFilepath());

        if (!file.exists()) {
            Toast.makeText(this, "File not found: " + config.getFilepath(), Toast.LENGTH_LONG).show();
            finish();  // Activity close kar do agar file hi nahi hai
            return;
        }

        mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if (mFileDescriptor != null) {
            try {
                mPdfRenderer = new PdfRenderer(mFileDescriptor);
            } catch (IOException e) {
                Log.e("PDFViewActivity", "Error initializing PdfRenderer: " + e.getMessage());
                Toast.makeText(this, "Failed to open PDF", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            Log.e("PDFViewActivity", "ParcelFileDescriptor is null! Cannot open PDF.");
            Toast.makeText(this, "Failed to open PDF file.", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /**
     * Returns true only when the file opens with the given password and is encrypted; an
     * unencrypted file gives false, and any exception, such as a wrong password or a missing file,
     * is logged and gives false. setAllSecurityToBeRemoved affects only this in-memory copy, which
     * try-with-resources closes.
     */
    public boolean isPdfPasswordValid(String pdfPath, String password) {

        try (PDDocument document = PDDocument.load(new File(pdfPath), password)) {

            if (document.isEncrypted()) {
                document.setAllSecurityToBeRemoved(true);
                // Check if the document can be opened with the provided password
                document.getPage(0);

                return true;
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Closes the open page before its renderer, and the renderer before the descriptor it reads
     * from; each step is skipped when that object was never created.
     */
    private void closeRenderer() throws IOException {
        if (null != mCurrentPage) {
            mCurrentPage.close();
        }
        if (null != mPdfRenderer) {
            mPdfRenderer.close();
        }
        if (null != mFileDescriptor) {
            mFileDescriptor.close();
        }
    }

    /**
     * Returns the bitmap for one page: the edited image if editedBitmaps has one for the index,
     * otherwise a fresh render. It is synchronized because the pager and GetData both call it and
     * share mCurrentPage.
     */
    @Override
    public synchronized Bitmap showPage(int index) {


        // Log to debug PdfRenderer issue
        if (mPdfRenderer == null) {
            // Without a renderer a blank 100 x 100 bitmap is returned, so callers always get a
            // non-null image in this case.
            Log.e("PDFViewActivity", "PdfRenderer is null in showPage! Cannot render page.");
            return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888); // Dummy bitmap return karein
        }

        if (!editedBitmaps.isEmpty()) {
            Bitmap editBitmap = null;
            for (EditedBitmapModel editedBitmapModel : editedBitmaps) {
                if (editedBitmapModel.getPageIndex() == index) {
                    editBitmap = editedBitmapModel.getEditedBitmap();

                    break; // Agar bitmap mil gaya to loop close karein
                }
            }

            if (editBitmap != null) {

                return editBitmap; // Edited bitmap return karein

            } else {
                // An index at or past the page count returns null: with 5 pages, index 5 gives
                // null and index 4 is rendered.
                if (mPdfRenderer.getPageCount() <= index) {
                    return null;
                }

                if (null != mCurrentPage) {
                    mCurrentPage.close();
                }

                // The page stays open after this method returns, until the next call or
                // closeRenderer closes it.
                mCurrentPage = mPdfRenderer.openPage(index);
                // Page sizes are in points and become one pixel per point, so a 595 x 842 point
                // page renders to a 595 x 842 pixel bitmap.
                editBitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
                mCurrentPage.render(editBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                return editBitmap;
            }
        }

        // Page index out of range
        if (mPdfRenderer.getPageCount() <= index) {
            return null;
        }

        if (null != mCurrentPage) {
            mCurrentPage.close();
        }

        mCurrentPage = mPdfRenderer.openPage(index);
        Bitmap renderBitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
        mCurrentPage.render(renderBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

        return renderBitmap;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Always true, so the back callback always uses its own exit flow rather than the default back
     * action.
     */
    private boolean interceptBackPress() {
        return true;
    }

}
