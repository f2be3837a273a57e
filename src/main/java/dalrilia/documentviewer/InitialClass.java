/*
 * Runs the app's home screen, where format tiles, a favourites entry and a files entry each check
 * storage permissions, may show an interstitial ad, then open FilesActivity with a numeric
 * "status" extra, or open MainActivity. onCreate binds the views, shows the first-launch policy
 * dialog, queries Play in-app updates and wires every listener through NewButtons. When a
 * permission is missing, an explanation dialog leads to requestPermissions with a per-tile code,
 * and onRequestPermissionsResult repeats that tile's ad-then-navigate path on grant. All handlers
 * share the adCount field and the statically imported interstitialAd. The banner loads only after
 * an update query reports no update.
 */
package dalrilia.documentviewer;

import static dalrilia.documentviewer.InterstitialAdLoader.interstitialAd;

import dalrilia.documentviewer.activities.FilesActivity;
import dalrilia.documentviewer.activities.MainActivity;
import dalrilia.documentviewer.utils.PremiumUser;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

/**
 * Activity whose handlers all share mutable fields. Each ad attempt overwrites adDialog and
 * adDialogBuilder, adCount sets the ad rhythm of the parity-gated tiles, and premiumUser is
 * checked before any ad is requested or shown. The navigation paths never call finish(), so this
 * activity stays beneath whatever they open. The app is left only through finishAffinity plus
 * System.exit(0), in the exit, policy-decline and declined-update paths.
 */
public class InitialClass extends AppCompatActivity {

    public static final int PERMISSIONS_REQUEST_CODE = 1;
    CardView file;
    /**
     * Tile whose handler opens status 6, requests permissions under PERMISSION_CODE_HTML and tries
     * an ad only when adCount is even.
     */
    RelativeLayout mhtml;
    /**
     * Format tiles wired in NewButtons, each opening FilesActivity with its own status value: all
     * 12, dot 11, ott 8, mobi 4, doc 1, pdf 2, ppt 5, rtf 10, txt 7. Each value equals the numeric
     * value of the permission code that tile requests under, so the grant branch can reuse it.
     */
    RelativeLayout all, dot, ott, mobi, doc, pdf, ppt, rtf, txt;
    /**
     * Favourites entry, which opens FilesActivity with status 13 and requests permissions under
     * PERMISSION_CODE_FAVOURITES.
     */
    ConstraintLayout favoriteLayout;
    /**
     * Files entry, the only handler that opens MainActivity, with no status extra. Its permission
     * code is PERMISSION_CODE_FILES.
     */
    ConstraintLayout filesLayout;
    /**
     * Banner view at R.id.main_banner. bannerAd loads it and sets its visibility from the load
     * outcome, and only a non-premium user whose update query reports no update reaches that call.
     */
    AdView adView;
    /**
     * Created in NewButtons. The GIF tap passes this activity and productID to its purchase call.
     */
    private BillingUtilsIAP billingUtils;
    /**
     * Product identifier handed to billingUtils.purchase on every GIF tap.
     */
    String productID = "dalrilia.documentviewer";
    /**
     * Premium flag source. When getPremiumUser() is true, no interstitial is attempted, the update
     * callbacks hide gifLayout instead of loading the banner, and each delayed ad check re-reads
     * it before showing.
     */
    private PremiumUser premiumUser;

    /**
     * Animated promotional image loaded by ShowGif. Tapping it starts the purchase flow.
     */
    ImageView GIFImageView;
    /**
     * xml opens status 9 under PERMISSION_CODE_XML and xls opens status 3 under
     * PERMISSION_CODE_XLSX. Only xml's ad gate tests adCount parity.
     */
    RelativeLayout xml, xls;
    /**
     * Click counter for the parity-gated handlers, which try an interstitial only when adCount % 2
     * == 0 and increment it on every navigation. Starting at 1, the first gated click skips the ad
     * (1 is odd, then becomes 2), and the second tries one (2 is even, then becomes 3 after
     * navigating).
     */
    private int adCount = 1;
    /**
     * Top container holding the GIF. Premium users have it set to GONE once an update query
     * reports no update or the update flow returns RESULT_OK.
     */
    private View gifLayout;

    /**
     * Policy dialog built by showPolicyDialogue. It is kept in a field so that its button
     * listeners can dismiss it.
     */
    AlertDialog dialog;

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult to
     * repeat the right tile's navigation. Codes 1 to 13 equal the status extra of the matching
     * tile, and 14 belongs to the files entry.
     */
    private static final int PERMISSION_CODE_DOCX = 1;
    private static final int PERMISSION_CODE_PDF = 2;
    private static final int PERMISSION_CODE_XLSX = 3;
    private static final int PERMISSION_CODE_MOBI = 4;
    private static final int PERMISSION_CODE_PPTX = 5;
    private static final int PERMISSION_CODE_HTML = 6;
    private static final int PERMISSION_CODE_TXT = 7;
    private static final int PERMISSION_CODE_ODT = 8;
    private static final int PERMISSION_CODE_XML = 9;
    private static final int PERMISSION_CODE_RTF = 10;
    private static final int PERMISSION_CODE_DOT = 11;
    private static final int PERMISSION_CODE_ALL = 12;
    private static final int PERMISSION_CODE_FAVOURITES = 13;
    /**
     * Used only by the files entry, whose grant path opens MainActivity instead of FilesActivity.
     */
    private static final int PERMISSION_CODE_FILES = 14;

    /**
     * The process's InterstitialAdLoader. The handlers call interstitialSetup on
     * it before checking the statically imported interstitialAd again.
     */
    private InterstitialAdLoader loader;
    /**
     * Rebuilt on every ad attempt and used only to create adDialog.
     */
    private AlertDialog.Builder adDialogBuilder;
    /**
     * Non-cancelable loading dialog for the current ad attempt. Each attempt overwrites it, and
     * the ad callbacks, the immediate-show path and the 4-second runnable all dismiss whichever
     * dialog the field holds when they run.
     */
    private AlertDialog adDialog;
    /**
     * Progress bar that onCreate hides right after lookup.
     */
    ProgressBar pBar;

    /**
     * Static copy of the app's package name, set on each onCreate so that other code can read it
     * without a Context.
     */
    public static String pkgName;
    /**
     * Play Core update manager created in onCreate. onResume reuses it, so it must be assigned
     * before the first onResume.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Request code for startUpdateFlowForResult. onActivityResult compares against it to pick out
     * the update flow's result.
     */
    private int IN_APP_UPDATE_REQUEST_CODE = 1;

    /**
     * Binds the views, then runs the first-launch check, the GIF load, the fullscreen setup and
     * the update query before wiring listeners. The banner is not loaded directly here. It waits
     * for the asynchronous update query to report no update, so a failed or inconclusive query
     * leaves the banner unloaded.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.activity_initial_class);
        // Created here and later replaced by a new instance in NewButtons. The update callbacks
        // read whichever instance the field holds when they fire.
        premiumUser = new PremiumUser(InitialClass.this);

        // The manifest names MyApplication, so the loader is the one made over the application.
        loader = InterstitialAdLoader.get(this);

        // Looked up before the update query starts, because the query's success callback can call
        // bannerAd, which uses adView.
        adView = findViewById(R.id.main_banner);
        gifLayout = findViewById(R.id.topBanner);
        // The GIF view is found inside gifLayout here. ShowGif looks it up again from the activity
        // root and reassigns the field.
        GIFImageView = gifLayout.findViewById(R.id.GifImageView);
        favoriteLayout = findViewById(R.id.llfav);
        filesLayout = findViewById(R.id.ll_files);
        // Set again on every creation of the activity. Being static, it outlives the instance.
        pkgName = getPackageName();

        doc = findViewById(R.id.docBtn);
        all = findViewById(R.id.AllBtn);
        pdf = findViewById(R.id.pdfBtn);
        ppt = findViewById(R.id.pptBtn);
        rtf = findViewById(R.id.rtfBtn);
        txt = findViewById(R.id.txtBtn);
        mhtml = findViewById(R.id.mhtmlBtn);
        dot = findViewById(R.id.dotBtn);
        ott = findViewById(R.id.ottBtn);
        mobi = findViewById(R.id.mobiBtn);
        file = findViewById(R.id.fileBtn);


        pBar = findViewById(R.id.pBar);
        xml = findViewById(R.id.xmlBtn);
        xls = findViewById(R.id.xlsBtn);

        // INVISIBLE keeps the bar's layout space while hiding it.
        pBar.setVisibility(View.INVISIBLE);

        // Shows the policy dialog only while the "launch" preference is still true.
        AliWork();

        // Starts the Glide load into GIFImageView.
        ShowGif();

        // Applies the fullscreen window flags after setContentView.
        HideStatusBar();

        // Must come before onResume, which queries this same manager again.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Asynchronous query. Only a success listener is attached, so a failed query causes no
        // update, no banner and no hiding.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // The callback chooses between starting an immediate update and settling the banner area
        // for a user with no pending update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

            @Override

            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Both conditions must hold: an available update that also permits the IMMEDIATE
                // type. An update allowing only FLEXIBLE falls to the else branch, which then does
                // nothing, because availability is not UPDATE_NOT_AVAILABLE.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // Launches the blocking update UI. Its outcome returns to onActivityResult
                        // under IN_APP_UPDATE_REQUEST_CODE, which ends the process unless the
                        // result is RESULT_OK.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, InitialClass.this, IN_APP_UPDATE_REQUEST_CODE);
                    } catch (Exception exception) {
                        // If starting the flow throws, the trace is printed, and neither the
                        // update nor the banner follows from this query.
                        exception.printStackTrace();
                    }
                } else {
                    // Only a definite no-update answer reaches the banner choice, so states such
                    // as UNKNOWN leave both the ad banner and the GIF layout as they are.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                        // Non-premium users get the banner request. Premium users have the top GIF
                        // layout set to GONE, so it takes no space.
                        if (!premiumUser.getPremiumUser()) {
                            bannerAd(R.id.banner);
                        } else {
                            gifLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Wired last, after every view field is bound, because the listeners dereference those
        // fields when clicked.
        NewButtons();


    }

    /**
     * Handles the result of the immediate update flow. Any result other than RESULT_OK, such as a
     * cancel or failure, closes every activity in the task and ends the process, so the app stays
     * unusable until the update is accepted. RESULT_OK makes the same banner-or-hide choice as the
     * no-update path.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes pass through untouched after the super call.
        if (requestCode == IN_APP_UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                // finishAffinity closes the task's activities before System.exit(0) stops the
                // whole process.
                finishAffinity();
                System.exit(0);
            } else {
                // After an accepted update, non-premium users load the banner and premium users
                // lose the GIF layout.
                if (!premiumUser.getPremiumUser()) {
                    bannerAd(R.id.banner);
                } else {
                    gifLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Re-queries the update state each time the activity returns to the foreground. An immediate
     * update that was started and interrupted reports DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS and
     * is resumed here. A no-update answer repeats the banner-or-hide choice, and because onResume
     * also follows onCreate, both queries can reach bannerAd on a fresh start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        new OnSuccessListener<AppUpdateInfo>() {
                            @Override
                            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                // Only an interrupted update that this app itself started is
                                // resumed here. A newly available update is left to the query in
                                // onCreate.
                                if (appUpdateInfo.updateAvailability()
                                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    try {
                                        // Resumes the IMMEDIATE flow under the same request code,
                                        // so onActivityResult handles its result exactly like the
                                        // first attempt.
                                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, InitialClass.this, IN_APP_UPDATE_REQUEST_CODE);
                                    } catch (Exception e) {
                                        // A failure to resume is only printed, and the screen
                                        // stays usable.
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Each resume with no update available issues a new banner
                                    // request for non-premium users.
                                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                                        if (!premiumUser.getPremiumUser()) {
                                            bannerAd(R.id.banner);
                                        } else {
                                            gifLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
    }

    /**
     * Attaches click listeners to every tile, the GIF, the favourites entry and the files entry.
     * All storage handlers share one shape: check READ then WRITE storage permission, show an
     * explanation dialog that leads to requestPermissions if either is missing, and otherwise
     * attempt an ad, gated on connectivity and premium status (plus adCount parity for most),
     * before navigating.
     */
    void NewButtons() {

        // Billing helper used only by the GIF tap listener below.
        billingUtils = new BillingUtilsIAP(this);
        // Replaces the instance onCreate created. All listeners below, and any later update
        // callbacks, read this one.
        premiumUser = new PremiumUser(InitialClass.this);

        // doc tile, which opens FilesActivity with status 1. Its gate has no adCount test, so
        // every online non-premium click attempts an interstitial, and none of its paths change
        // adCount.
        doc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // READ is checked first. If it is missing, the outer else shows the explanation
                // dialog without looking at WRITE.
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    // Navigation needs both READ and WRITE to be granted.
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Offline or premium users skip the ad and navigate at once.
                        // checkConnectivity only reports whether a cellular, Wi-Fi or Ethernet
                        // network is active.
                        if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                            // Builds a new loading dialog on each click and stores it in the
                            // shared adDialog field, where the callbacks below find it.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated with a null parent. setView then attaches the view to the
                            // dialog.
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            // Not cancelable, so back and outside taps cannot close it. Only the
                            // ad callbacks, the immediate-show path or the delayed runnable
                            // dismiss it.
                            adDialog.setCancelable(false);
                            // A transparent window background leaves only the loading layout
                            // visible. requireNonNull throws if the dialog has no window.
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Sets the listener on the shared static interstitialAd before any
                            // show, replacing the one from any earlier click, so closing the ad
                            // leads to this tile's target.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Runs the loader's setup again before the next click checks
                                    // interstitialAd, then clears the loading dialog and opens
                                    // status 1.
                                    loader.interstitialSetup();
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 1);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    // Opening the ad also dismisses the loading dialog. This
                                    // covers the delayed-show path, and dismissing an
                                    // already-dismissed dialog has no effect.
                                    adDialog.dismiss();
                                }
                            });

                            // If an ad is already loaded, it is shown now, and navigation waits
                            // for onAdClosed.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // With no loaded ad, the loader is set up and the check runs again
                                // after 4000 ms. The no-argument Handler posts to this thread's
                                // Looper, here the main thread.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Second try after the 4-second wait. Premium status is
                                        // read again in case it changed in the meantime.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // If there is still no ad after 4 s, the loading
                                            // dialog is dismissed and the user navigates without
                                            // an ad.
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 1);
                                            startActivity(intent);
                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // Offline or premium path: FilesActivity opens at once with status 1.
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE is missing while READ is granted, so the permission explanation
                        // layout is shown.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        // The dialog keeps the default cancelable behaviour. Closing it any way
                        // other than the button sends no permission request.
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Requests WRITE then READ under PERMISSION_CODE_DOCX, so
                                // grantResults[0] in onRequestPermissionsResult is the WRITE
                                // result.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_DOCX
                                );

                            }
                        });

                    }

                } else {
                    // READ is missing, so the same explanation dialog and the same DOCX request
                    // are shown as in the WRITE-missing branch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_DOCX
                            );

                        }
                    });

                }

            }
        });

        // ppt tile. It follows the same ad-on-every-online-click flow as doc, but navigates with
        // status 5 and requests permissions under PERMISSION_CODE_PPTX.
        ppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // No parity test here either, so adCount is neither read nor written on
                        // any ppt path.
                        if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                            // New loading dialog for this click. The shared adDialog field now
                            // points to it.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Replaces whatever listener an earlier click left on the shared
                            // interstitialAd, so only the ppt target follows this ad.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Reruns the loader's setup after the ad closes, so a later
                                    // click checks interstitialAd only after that setup.
                                    loader.interstitialSetup();
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    // Status 5 is what FilesActivity receives from the ppt tile on
                                    // every path.
                                    intent.putExtra("status", 5);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Loaded, online and non-premium: show now. The listener above handles
                            // what happens after the ad.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Not loaded yet: set up the loader and give it 4000 ms before
                                // deciding.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After 4 s the same three conditions are tested again,
                                        // and the ad is shown if they now hold.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Timeout path: the loading dialog closes and status 5
                                            // opens without an ad.
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 5);
                                            startActivity(intent);
                                        }
                                    }
                                }, 4000);

                            }
                        } else {
                            // Offline or premium: navigate immediately, with no loading dialog.
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 5);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: show the explanation dialog before any system prompt.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_PPTX, which
                                // onRequestPermissionsResult maps back to status 5.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_PPTX
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: the same dialog and request code as the WRITE-missing branch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_PPTX
                            );

                        }
                    });

                }
            }
        });

        // xls tile, which opens status 3. Its own gate has no parity test, yet its 4-second
        // fallback increments adCount, which shifts the parity the gated tiles see next.
        xls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Only connectivity and premium status decide whether an xls click
                        // attempts an ad.
                        if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                            // New loading dialog, stored in the shared field for the callbacks.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // The listener's close path does not touch adCount. Only the timeout
                            // fallback below does.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // The loader's setup runs again after the ad is dismissed, and
                                    // the navigation follows.
                                    loader.interstitialSetup();
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    // Status 3 opens after the ad closes.
                                    intent.putExtra("status", 3);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Immediate show when an ad is ready. The loading dialog is dismissed
                            // right after.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // No ad yet: set up the loader and recheck after 4000 ms.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The recheck ignores parity, so a ready ad is shown
                                        // regardless of adCount.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // The fallback counts the click. For example, with
                                            // adCount 2 and no ad after the wait, adCount becomes
                                            // 3, so the next click on a gated tile skips its ad.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 3);
                                            startActivity(intent);
                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // Offline or premium xls click: navigate at once, without changing
                            // adCount.
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 3);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: explanation dialog first.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Requests both permissions under PERMISSION_CODE_XLSX. Its grant
                                // branch opens status 3.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_XLSX
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same handling as the WRITE-missing branch above.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_XLSX
                            );

                        }
                    });

                }
            }
        });

        // pdf tile, which opens status 2 and requests permissions under PERMISSION_CODE_PDF. Like
        // doc and ppt, it tries an ad on every online non-premium click and leaves adCount
        // unchanged.
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Gate without a parity test. A premium user or an offline device goes
                        // straight to FilesActivity.
                        if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                            // Fresh non-cancelable loading dialog for this attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // The listener is bound before show, so even the immediate-show path
                            // below navigates on close.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    // Status 2 reaches FilesActivity after the ad closes.
                                    intent.putExtra("status", 2);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Ready ad: show it now.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Otherwise set up the loader and wait 4000 ms on the main
                                // thread's queue.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Delayed recheck of load state and premium status.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Still nothing after 4 s: dismiss the dialog and open
                                            // status 2 without an ad.
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 2);
                                            startActivity(intent);
                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // No ad attempted: navigate immediately.
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 2);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: show the permission explanation.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_PDF. The grant branch repeats this
                                // tile's flow.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_PDF
                                );

                            }
                        });

                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    // Uses the inherited LAYOUT_INFLATER_SERVICE constant, which is the same value
                    // as Context.LAYOUT_INFLATER_SERVICE used elsewhere.
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            // READ missing: same PERMISSION_CODE_PDF request after the dialog
                            // button.
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_PDF
                            );

                        }
                    });

                }
            }
        });

        // txt tile, status 7, the first parity-gated tile. It attempts an ad only when adCount is
        // even, and every navigation path increments adCount, so ads alternate across clicks of
        // any gated tile.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Worked example: with adCount 1 the gate fails and the else path
                        // increments it to 2, so the next click on any gated tile passes with 2.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {


                            // Reached only on an even count, online, for a non-premium user.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // The close handler below also counts the click, keeping the
                            // alternation.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // Counting on close keeps the rhythm: adCount 2 becomes 3, so
                                    // the following gated click skips its ad.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 7);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Shows at once when loaded. Parity and premium status are tested
                            // again as part of the show condition.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Not loaded: set up the loader and recheck after 4000 ms.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After the wait, the load state, adCount parity and
                                        // premium status are all read again.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // The fallback also counts, so a failed ad still uses
                                            // up the even turn: 2 becomes 3.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 7);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // Skipping the ad (offline, premium or an odd count) also increments
                            // adCount. For a premium user, each click only flips the parity.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 7);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: the explanation dialog comes before the system prompt.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_TXT. The grant branch uses the
                                // same parity gate.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_TXT
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same request and code as the WRITE-missing branch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_TXT
                            );

                        }
                    });

                }


            }
        });

        // mobi tile, which opens status 4 under PERMISSION_CODE_MOBI, with the same adCount parity
        // rhythm as txt.
        mobi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {

                        // Even count, online and non-premium: attempt an ad. Otherwise the else
                        // path navigates and increments adCount.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for this attempt, replacing the shared field's
                            // earlier dialog.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Replaces the shared interstitial listener so that its close path
                            // opens status 4.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // Counting after the ad keeps the next gated click ad-free.
                                    // For example, 4 becomes 5.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    // FilesActivity receives status 4 after the ad closes.
                                    intent.putExtra("status", 4);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Immediate show when the ad is ready and the count is still even.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Set up the loader and allow it 4000 ms.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Delayed recheck, including parity.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Timeout fallback: count the click, dismiss the
                                            // dialog and open status 4.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 4);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // No ad path: adCount still advances, so the next gated click may try
                            // an ad.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 4);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: explanation dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_MOBI, answered in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_MOBI
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same dialog and request code.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_MOBI
                            );

                        }
                    });

                }


            }
        });

        // mhtml tile, which opens status 6 under PERMISSION_CODE_HTML, gated on adCount parity
        // like txt.
        mhtml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Parity gate. For example, after an xls timeout has moved adCount from 2
                        // to 3, this click skips the ad and sets 4.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for the even-turn ad attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // The shared interstitial's listener now belongs to the mhtml target.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // After the ad, adCount moves to odd, so the next gated click
                                    // skips its ad.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    // Status 6 opens once the ad has closed.
                                    intent.putExtra("status", 6);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Show at once when a loaded ad is available on this even turn.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Not loaded: loader setup, then a 4000 ms wait.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Recheck of readiness, parity and premium status after
                                        // the wait.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Give up on the ad: count the click and open status
                                            // 6.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 6);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // No attempt this time: increment and navigate.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 6);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: show the explanation.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_HTML, which maps back to status 6
                                // on grant.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_HTML
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same dialog and request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_HTML
                            );

                        }
                    });

                }
            }
        });

        // ott tile, which opens status 8 and requests under PERMISSION_CODE_ODT, whose value is
        // also 8. It is gated on adCount parity.
        ott.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // An even adCount online for a non-premium user starts the ad attempt. Any
                        // other case goes to the immediate else path.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog, stored in the shared field.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Close handler for this attempt: loader setup, count, dismiss, then
                            // open status 8.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // adCount advances after the ad, so the next gated click finds
                                    // it odd.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 8);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // A ready ad is shown straight away.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Otherwise the loader is set up and checked again 4000 ms later.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Conditions re-read after the wait, including adCount
                                        // parity.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Fallback: count, close the loading dialog, open
                                            // status 8.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 8);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // Ad skipped: adCount still goes up by one before navigation.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 8);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: explanation dialog before the request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_ODT. Its grant branch opens status
                                // 8.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_ODT
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: identical handling.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_ODT
                            );

                        }
                    });

                }

            }
        });

        // xml tile, which opens status 9 under PERMISSION_CODE_XML, with the parity-gated ad
        // rhythm.
        xml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Even count, connectivity and non-premium status are all required to
                        // attempt an ad.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for this attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // The shared interstitial listener now routes the close to status 9.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // Counting on close: adCount 6 becomes 7, for example.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 9);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Show immediately if the ad is loaded.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Set up the loader and wait 4000 ms.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Recheck after the wait.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Fallback without an ad: increment, dismiss, open
                                            // status 9.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 9);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // Direct navigation also increments adCount.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 9);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: show the explanation layout.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_XML.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_XML
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same request under PERMISSION_CODE_XML.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_XML
                            );

                        }
                    });

                }


            }
        });

        // rtf tile, which opens status 10 under PERMISSION_CODE_RTF and is gated on adCount
        // parity.
        rtf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Parity gate, shared in effect with every other gated tile because they
                        // all read and write the same adCount.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for the ad attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Listener for this attempt, ending in status 10.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // adCount is incremented once per completed gated navigation,
                                    // including this ad-close path.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 10);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Immediate show when ready.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Loader setup and 4000 ms delay otherwise.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Delayed recheck of all show conditions.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // No ad after the wait: count and open status 10.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 10);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // No attempt: count and open status 10.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 10);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: explanation dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_RTF.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_RTF
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same handling.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_RTF
                            );

                        }
                    });

                }


            }
        });

        // dot tile, which opens status 11 under PERMISSION_CODE_DOT and is gated on adCount
        // parity.
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // An ad is attempted only on an even count while online and non-premium.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for the attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Close path leads to status 11.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // Advances adCount after the ad, keeping the alternation.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 11);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Show now if loaded.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Set up the loader, then wait 4000 ms.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Recheck after the delay.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Timeout: count, dismiss, open status 11.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 11);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // Skipped ad: count and navigate.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 11);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: explanation dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_DOT.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_DOT
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_DOT
                            );

                        }
                    });

                }

            }
        });

        // all tile, which opens status 12 under PERMISSION_CODE_ALL, with the parity-gated ad
        // rhythm.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Even-count gate combined with the connectivity and premium checks.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for the attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Listener whose close path opens status 12.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // adCount becomes odd after the ad, so the next gated click
                                    // navigates directly.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 12);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Immediate show when loaded.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Otherwise loader setup and a 4000 ms wait.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Delayed recheck.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Fallback: count and open status 12 without an ad.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 12);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // No attempt: count and navigate.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 12);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: explanation dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_ALL.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_ALL
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_ALL
                            );

                        }
                    });

                }

            }
        });

        // Tapping the GIF starts a purchase of productID through billingUtils. No permission,
        // connectivity or premium check comes first.
        GIFImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                billingUtils.purchase(InitialClass.this, productID);
            }
        });

        // Favourites entry, which opens FilesActivity with status 13 under
        // PERMISSION_CODE_FAVOURITES and is gated on adCount parity.
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        // Even count, online and non-premium: attempt an ad. Otherwise navigate
                        // immediately and count.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for the attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Listener whose close path opens status 13.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // Counting after the ad keeps favourites in the same
                                    // alternation as the format tiles.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 13);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Show immediately if ready.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Loader setup and 4000 ms wait.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Recheck after the delay.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Fallback: count and open status 13.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                            intent.putExtra("status", 13);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // No attempt: count and open status 13.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 13);
                            startActivity(intent);
                        }
                    } else {
                        // WRITE missing: explanation dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.permission_layout, null);
                        TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                        builder.setView(dialogView);
                        final AlertDialog socialAlert = builder.create();
                        socialAlert.show();
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                socialAlert.dismiss();
                                // Request under PERMISSION_CODE_FAVOURITES.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_FAVOURITES
                                );

                            }
                        });

                    }

                } else {
                    // READ missing: same request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.permission_layout, null);
                    TextView cancelBtn = dialogView.findViewById(R.id.ok_buttonID);
                    builder.setView(dialogView);
                    final AlertDialog socialAlert = builder.create();
                    socialAlert.show();
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            socialAlert.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_FAVOURITES
                            );

                        }
                    });

                }

            }
        });

        // Files entry. It uses the same permission checks and parity-gated ad as the tiles, but
        // every path opens MainActivity with no status extra.
        filesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    if ((ActivityCompat.checkSelfPermission(InitialClass.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {

                        // Parity gate shared with the other gated handlers.
                        if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                            // Loading dialog for the attempt.
                            adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                            LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.loading_layout, null);
                            TextView wait_Textview = dialogView.findViewById(R.id.wait);
                            wait_Textview.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(dialogView);
                            adDialog = adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // Listener whose close path opens MainActivity.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    // Counting on close, as in the tiles.
                                    adCount++;
                                    adDialog.dismiss();
                                    // MainActivity is started without extras.
                                    Intent intent = new Intent(InitialClass.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    adDialog.dismiss();
                                }
                            });

                            // Immediate show when ready.
                            if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                interstitialAd.show();
                                adDialog.dismiss();

                            } else {
                                // Loader setup, then a 4000 ms wait.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Delayed recheck.
                                        if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                            interstitialAd.show();
                                            adDialog.dismiss();

                                        } else {
                                            // Fallback: count and open MainActivity.
                                            adCount++;
                                            adDialog.dismiss();
                                            Intent intent = new Intent(InitialClass.this, MainActivity.class);
                                            startActivity(intent);

                                        }
                                    }
                                }, 4000);
                            }

                        } else {
                            // No ad attempted: count and open MainActivity.
                            adCount++;
                            Intent intent = new Intent(InitialClass.this, MainActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                        LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View permissionView = inflater.inflate(R.layout.permission_layout, null);
                        TextView ok_btn = permissionView.findViewById(R.id.ok_buttonID);
                        builder.setView(permissionView);
                        // This local dialog shadows the policy-dialog field inside this branch
                        // only.
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Request under PERMISSION_CODE_FILES. The grant branch opens
                                // MainActivity.
                                ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSION_CODE_FILES
                                );
                            }
                        });
                    }
                } else {
                    // READ missing: same dialog and request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View permissionView = inflater.inflate(R.layout.permission_layout, null);
                    TextView ok_btn = permissionView.findViewById(R.id.ok_buttonID);
                    builder.setView(permissionView);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    ok_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(InitialClass.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_CODE_FILES
                            );
                        }
                    });
                }
            }
        });

    }

    /**
     * Loads the proversion drawable through Glide into GIFImageView, replacing the field's earlier
     * reference with a lookup from the activity root.
     */
    public void ShowGif() {
        GIFImageView = findViewById(R.id.GifImageView);
        Glide.with(this).load(R.drawable.proversion).into(GIFImageView);
    }

    /**
     * Makes the window fullscreen. API 19 and above also receive system UI flags on the decor
     * view, and older releases request a window feature instead.
     */
    @SuppressWarnings("deprecation")
    void HideStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            // setFlags changes only the bits inside the FLAG_FULLSCREEN mask, leaving other window
            // flags untouched.
            getWindow().setFlags(1024,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The layout flags let content extend under the status bar while keeping insets stable
            // as the bars show and hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            // Older releases request a window feature, then apply the same fullscreen flag as the
            // newer branch.
            requestWindowFeature(1);
            getWindow().setFlags(1024,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Shows the first-launch privacy dialog, using anim as the window animation style. The dialog
     * cannot be cancelled. Accepting stores launch=false so that AliWork skips it later, and
     * declining ends the process, so the app cannot be used without accepting. The two text views
     * open external pages in a browser.
     */
    public void showPolicyDialogue(final int anim) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = layoutInflater.inflate(R.layout.privacy_dialogue, null);
        // button3 accepts, button2 declines.
        Button button = dialogLayout.findViewById(R.id.button3);
        Button button2 = dialogLayout.findViewById(R.id.button2);

        // textView3 opens the terms page and textView4 the privacy page.
        TextView textView1 = dialogLayout.findViewById(R.id.textView3);

        TextView textView2 = dialogLayout.findViewById(R.id.textView4);

        builder.setView(dialogLayout);
        // Stored in the field so that the listeners below can dismiss it.
        dialog = builder.create();
        // Non-cancelable: back and outside taps are ignored, so one of the two buttons must be
        // chosen.
        dialog.setCancelable(false);
        dialog.show();
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy page through an ACTION_VIEW intent, handled by the
                // device's browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.privacy-policy.example"));
                InitialClass.this.startActivity(browserIntent);
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the terms page the same way.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.terms-of-use.example"));
                InitialClass.this.startActivity(browserIntent);
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Accept writes "launch" = false to the default preferences. apply() writes
                // asynchronously, and AliWork reads the same key on later launches.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferences.edit().putBoolean("launch", false).apply();
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Decline writes nothing, so the dialog returns on the next launch. The task and
                // the process are then ended.
                dialog.dismiss();
                finishAffinity();
                System.exit(0);
            }
        });
        // Sets the dialog window's animation style from anim. requireNonNull throws if the dialog
        // has no window.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = anim;
        dialog.show();
    }

    /**
     * Issues a new banner request on adView and attaches a listener that shows the view on load or
     * removes it on failure. The update callbacks can call this more than once, and each call
     * starts another request.
     */
    public void bannerAd(int bannerId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A loaded banner becomes visible.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // GONE frees the banner's space when no ad is filled.
                adView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each branch matches one request code and, on grant, repeats that tile's ad-then-navigate
        // flow with the same status value, or MainActivity for files. Denial shows a "Permission
        // Denied" toast. Only grantResults[0], the WRITE result, is checked, and an empty array,
        // as from an interrupted request, counts as denied. Codes DOCX, PPTX, PDF and XLSX try an
        // ad on every grant, and the rest use the adCount parity gate.
        if (requestCode == PERMISSION_CODE_DOCX) {

            // The length check guards against an empty result array before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same gate as the doc click: no parity test, only connectivity and premium
                // status.
                if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                    // Builds the loading dialog as the doc click does.
                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    // Transparent background. It throws if the dialog has no window.
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    // The shared interstitial listener now opens status 1 on close.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Runs the loader's setup again before the dialog is dismissed and
                            // navigation follows.
                            loader.interstitialSetup();
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            // Status 1, the doc tile's value.
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            // The loading dialog closes as soon as the ad is on screen.
                            adDialog.dismiss();
                        }
                    });

                    // Show now if loaded.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Not loaded: set up the loader and recheck after 4000 ms.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Delayed recheck of load state and premium status.
                                if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: close the dialog and open status 1 without an ad.
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 1);
                                    startActivity(intent);
                                }
                            }
                        }, 4000);
                    }

                } else {
                    // Offline or premium: open status 1 at once.
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 1);
                    startActivity(intent);
                }
            } else {
                // Denied, or an empty result: only a toast, and the user can tap the tile again to
                // be asked again.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_PPTX) {

            // Grant handling for the ppt tile, which opens status 5 and tries an ad on every
            // online non-premium grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // No parity gate, matching the ppt click handler.
                if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    // Listener bound before any show, so close always leads to status 5.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            // Status 5 after the ad.
                            intent.putExtra("status", 5);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and a 4000 ms wait otherwise.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Recheck after the delay.
                                if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // No ad after 4 s: open status 5 directly.
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 5);
                                    startActivity(intent);
                                }
                            }
                        }, 4000);
                    }

                } else {
                    // Offline or premium: open status 5 at once.
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 5);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_PDF) {

            // Grant handling for the pdf tile, status 2, with no parity gate.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Connectivity and premium status decide the ad attempt.
                if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    // Close path opens status 2.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            // Status 2 after the ad.
                            intent.putExtra("status", 2);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show if loaded.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Delayed recheck.
                                if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout fallback opens status 2.
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 2);
                                    startActivity(intent);
                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No ad attempted: open status 2.
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 2);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_XLSX) {

            // Grant handling for the xls tile, status 3. Unlike the xls click handler's fallback,
            // no path here changes adCount.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Gate without parity.
                if (checkConnectivity() && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    // Close path opens status 3.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            // Status 3 after the ad.
                            intent.putExtra("status", 3);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show if loaded.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: dismiss and open status 3, with adCount left
                                    // unchanged.
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 3);
                                    startActivity(intent);
                                }
                            }
                        }, 4000);
                    }

                } else {
                    // Offline or premium: open status 3 at once.
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 3);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_TXT) {

            // Grant handling for the txt tile, status 7, using the adCount parity gate and
            // incrementing on every navigation.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Parity still applies after a grant. For example, with adCount 1, granting opens
                // status 7 without an ad and sets adCount to 2.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Counting on close keeps the alternation shared with the click
                            // handlers.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 7);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show on an even turn when loaded.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count, dismiss, open status 7.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 7);
                                    startActivity(intent);
                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 7.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 7);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only, and adCount is unchanged.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_HTML) {

            // Grant handling for the mhtml tile, status 6, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even count, online and non-premium are required to attempt an ad.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // adCount advances after the ad.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 6);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and a 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout fallback: count and open status 6.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 6);
                                    startActivity(intent);
                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 6.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 6);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_XML) {

            // Grant handling for the xml tile, status 9, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same gate as the xml click.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 9);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open status 9.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 9);
                                    startActivity(intent);
                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 9.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 9);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_MOBI) {

            // Grant handling for the mobi tile, status 4, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even-count gate.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 4);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open status 4.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 4);
                                    startActivity(intent);

                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 4.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 4);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_ODT) {

            // Grant handling for the ott tile (PERMISSION_CODE_ODT), status 8, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even-count gate.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 8);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open status 8.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 8);
                                    startActivity(intent);

                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 8.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 8);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_RTF) {

            // Grant handling for the rtf tile, status 10, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even-count gate.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {


                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 10);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open status 10.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 10);
                                    startActivity(intent);

                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 10.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 10);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_DOT) {

            // Grant handling for the dot tile, status 11, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even-count gate.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 11);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open status 11.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 11);
                                    startActivity(intent);

                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 11.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 11);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_ALL) {

            // Grant handling for the all tile, status 12, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even-count gate.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 12);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open status 12.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 12);
                                    startActivity(intent);

                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 12.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 12);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_FAVOURITES) {

            // Grant handling for favourites, status 13, parity-gated.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even-count gate.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                            intent.putExtra("status", 13);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open status 13.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                                    intent.putExtra("status", 13);
                                    startActivity(intent);

                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open status 13.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, FilesActivity.class);
                    intent.putExtra("status", 13);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == PERMISSION_CODE_FILES) {

            // Grant handling for the files entry. Every path opens MainActivity without a status
            // extra.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even-count gate, as in the files click handler.
                if (checkConnectivity() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {

                    adDialogBuilder = new AlertDialog.Builder(InitialClass.this);
                    LayoutInflater inflater = (LayoutInflater) InitialClass.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.loading_layout, null);
                    TextView wait_Textview = dialogView.findViewById(R.id.wait);
                    wait_Textview.setText(getString(R.string.ad_loading));
                    adDialogBuilder.setView(dialogView);
                    adDialog = adDialogBuilder.create();
                    adDialog.setCancelable(false);
                    Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adDialog.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loader.interstitialSetup();
                            // Count on close, then MainActivity opens.
                            adCount++;
                            adDialog.dismiss();
                            Intent intent = new Intent(InitialClass.this, MainActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adDialog.dismiss();
                        }
                    });

                    // Immediate show when ready.
                    if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                        interstitialAd.show();
                        adDialog.dismiss();

                    } else {
                        // Loader setup and 4000 ms wait.
                        loader.interstitialSetup();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isLoaded() && (adCount % 2 == 0) && (!premiumUser.getPremiumUser())) {
                                    interstitialAd.show();
                                    adDialog.dismiss();

                                } else {
                                    // Timeout: count and open MainActivity.
                                    adCount++;
                                    adDialog.dismiss();
                                    Intent intent = new Intent(InitialClass.this, MainActivity.class);
                                    startActivity(intent);

                                }
                            }
                        }, 4000);
                    }

                } else {
                    // No attempt: count and open MainActivity.
                    adCount++;
                    Intent intent = new Intent(InitialClass.this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                // Denied: toast only.
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Shows the policy dialog while the "launch" preference is true. The key defaults to true, so
     * a fresh install shows the dialog, and only its accept button turns the key off.
     */
    void AliWork() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean firsttime = preferences.getBoolean("launch", true);
        if (firsttime) {
            // Passes R.style.DialogTheme as the dialog window's animation style.
            showPolicyDialogue(R.style.DialogTheme);
        }
    }


    /**
     * Replaces the default back navigation with a non-cancelable exit dialog. Yes ends the task
     * and the process, cancel just dismisses the dialog, and the neutral button opens the feedback
     * email chooser.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.exit_title))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.feedback_request))
                .setPositiveButton(getResources().getString(R.string.exit_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // finishAffinity closes this task's activities, then System.exit(0) stops
                        // the process.
                        finishAffinity();
                        System.exit(0);
                    }
                }).setNegativeButton(getResources().getString(R.string.exit_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setNeutralButton(getResources().getString(R.string.exit_feedback), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Builds and launches the email chooser. The exit dialog closes on the button
                // press.
                Feedback();

            }
        }).show();
    }

    /**
     * Opens a chooser of email apps. ACTION_SENDTO with a mailto URI limits the handlers to mail
     * clients, and the subject is "Feedback for " followed by the app_name string.
     */
    void Feedback() {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@apps.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getResources().getString(R.string.app_name));
        // The chooser is titled "Send email..." and lets the user pick the mail client each time.
        InitialClass.this.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }


    /**
     * Reports true when the active network uses a cellular, Wi-Fi or Ethernet transport (API 23+),
     * or when the active NetworkInfo is connected (older releases). It does not test actual
     * internet reachability. A null ConnectivityManager, null capabilities or a caught exception
     * all give false. For example, on API 23+ with Wi-Fi active, the second transport test returns
     * true.
     */
    public boolean checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // API 23 and above use getActiveNetwork and NetworkCapabilities, and older releases
            // use NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // With no active network, the capabilities lookup yields null, which falls through
                // to the final false.
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                if (capabilities != null) {

                    // Transports are tried in order: cellular, then Wi-Fi, then Ethernet. The
                    // first match returns true, and any other transport returns false.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;

                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;

                    } else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                try {
                    // Older releases count a network only if the active NetworkInfo exists and
                    // reports isConnected().
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return true;
                    }
                } catch (Exception e) {
                    // A thrown exception is printed and treated as offline.
                    e.printStackTrace();
                }
            }
        }
        // Reached when no check above proved an active network, so ad attempts are skipped as for
        // an offline device.
        return false;
    }

}
