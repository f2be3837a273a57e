/*
 * Runs the app's main menu screen. onCreate inflates the layout, starts a Play update check, reads
 * a saved from-splash flag on a worker thread, shows the what's-new, language, policy or
 * notification prompts, loads a banner for non-premium users and wires the menu tiles. Tiles open
 * FilesActivity or another screen with an integer "status" extra. For a non-premium user whose
 * last interstitial is at least SplashActivity.adInterval old, and while the from-splash flag is
 * false, a tap first loads an interstitial through loadAd or loadAdv. The target screen then opens
 * from the ad's dismiss or failure callbacks, with docType or the passed status carrying the
 * choice. adIsLoading and interstitialAd together block overlapping loads.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.InterstitialDialog;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.aisummarize.NewActivity;
import dalrilia.documentviewer.activities.pdfscancreate.ImageSelectionActivity;
import dalrilia.documentviewer.admobAds.Constants;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.LocaleManager;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.color.DynamicColors;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One activity serves as the click listener for the file-type tiles and the premium image, and as
 * the drawer's item listener, so onClick and onNavigationItemSelected tell callers apart only by
 * view or menu id.
 */
public class MainMenuClass extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    public static boolean isActivityVisible;
    /**
     * Set in onCreate from getPackageName. Being static, it keeps the value of the most recently
     * created instance, and reads before any onCreate see null.
     */
    public static String pkgName;
    String filePath;
    /**
     * Holds the current banner AdView. Both loadBanner and LoadCollapsibleBannerAd replace it with
     * a new view, and onPause, onResume and onDestroy act only on the latest one, guarded against
     * null.
     */
    AdView adview;
    /**
     * Non-null from onAdLoaded until the ad is dismissed or fails to show. While set, loadAd and
     * loadAdv return at once, so a second tap during a visible ad starts nothing.
     */
    InterstitialAd interstitialAd;
    /**
     * Set true before InterstitialAd.load and cleared in each terminal callback: dismissed, failed
     * to show and failed to load. It stays true while a loaded ad is on screen, so it covers the
     * gap before interstitialAd is assigned.
     */
    private boolean adIsLoading;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Empty until onCreate reads R.string.interstitialID into it. loadAd and loadAdv pass it to
     * InterstitialAd.load, so they must not run before that point in onCreate.
     */
    String AD_UNIT_ID = "";
    public InterstitialDialog customDialogFullScreen;
    /**
     * Obtained in onCreate and used only by changeGdprConsent to show the privacy options form.
     */
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * Boxed flag that gates the interstitials: while it is true, every tap handler opens its
     * target directly. It starts false and is overwritten on the UI thread once
     * startBackgroundTask has read the stored value, so taps made before that read finishes are
     * treated as not from splash.
     */
    Boolean isFromSplash = false;
    /**
     * Written on the executor thread in startBackgroundTask and then copied into isFromSplash
     * inside runOnUiThread. Its default of true matches the default passed to getBoolean.
     */
    boolean isFromSplashValue = true;
    private static final int PICK_FILE_REQUEST_CODE = 100;
    /**
     * Set in onCreate. The tile handlers log one event per press, named after the button, for
     * example "PDF_Btn" with a "pressed_Btn" parameter.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    RelativeLayout topBanner, rtf,dot, ott, mobi,recent,converted,convert, all, pdf, doc, ppt, xls, mhtml, txt, xml,signedPdf,signPdf,scanDocs;
    LinearLayout linearBanner,pro_feat;
    /**
     * Log tag used by the rewarded ad methods. The update and interstitial code log under literal
     * tags instead.
     */
    private final String TAG = "MainActivity";
    /**
     * True only between a rewarded ad's onAdLoaded and its dismissal or show failure.
     * showRewardedAd shows an ad only when this is true and rewardedAd is non-null.
     */
    private boolean isAdLoaded = false;
    private RewardedAd rewardedAd;
    /**
     * Created in onCreate and read there and in onClick. Several other handlers build a fresh
     * PremiumUser per check instead of using this field.
     */
    private PremiumUser premiumUser;
    /**
     * Created and registered in onCreate. It is removed either when an install reaches INSTALLED
     * or in onDestroy, so the update manager does not keep calling into a destroyed activity.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Request code for IMMEDIATE update flows, whether started by checkUpdate or resumed in
     * onResume. onActivityResult uses it to tell these results apart from the flexible code 1002.
     */
    private static final int IMMEDIATE_UPDATE_REQUEST_CODE = 1001;
    public static long lastAdTime;
    /**
     * Banner placeholder. checkPremiumForBanner shows or hides it, the anchored banner's
     * onAdLoaded hides it, and LoadCollapsibleBannerAd places the AdView inside it.
     */
    ShimmerFrameLayout shimmerFrameLayout;
    RelativeLayout ocrReader;

    ImageView gem_gif, GIFImageView,gif_new,iv_sign,iv_ocr,iv_summerize;
    private View gifLayout;

    ProgressBar pBar;
    /**
     * Type key set by onClick and read by openFilesForDocType after an interstitial. It stays null
     * until the first file-type tap that sets it.
     */
    public String docType;
    /**
     * Static flag set true before most navigations away from this screen. This class never sets it
     * back to false.
     */
    public static boolean isFromActivity = false;
    /**
     * Handle to the "isFromSplash" preferences file. initializeSharedPreferences opens it,
     * startBackgroundTask reads it, and the direct-open paths in onClick write false into it.
     */
    SharedPreferences sharedPreferences;
    ConstraintLayout favoriteLayout,filesLayout,llSum;
    /**
     * Launcher for the app-settings screen. The callback only re-checks the notification
     * permission on return and ignores the result code.
     */
    ActivityResultLauncher<Intent> mGetContent;

    /**
     * Copied in onCreate from the "splashclick" boolean extra of the launching intent. It defaults
     * to false when the extra is absent.
     */
    public boolean splashclick = false;


    /**
     * The POST_NOTIFICATIONS runtime permission exists only from API 33. The version test
     * therefore reports the permission as held on older devices, so callers there never prompt.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private boolean checkIfHaveNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return true;
        else
            return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS));
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void requestForSpecificPermission() {
        // Request code 101 must match the case in onRequestPermissionsResult. Otherwise a denial
        // falls through to the default branch and no follow-up dialog is shown.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
    }


    {
        // The instance initializer runs during construction. That satisfies the rule that
        // registerForActivityResult is called before the activity reaches STARTED, which a later
        // registration would break with an exception.
        mGetContent = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // On return from the settings screen the live permission state decides the
                        // toast. Whatever the user changed there is what gets reported.
                        if (checkIfHaveNotificationPermission()) {
                            Toast.makeText(MainMenuClass.this, "Notification Permission Granted", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainMenuClass.this, "Notification Permission Denied", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The rationale flag picks the path: true sends the user to the app's settings page, false
     * asks the system directly. The dialog cannot be cancelled, so only its two buttons close it.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void showPermissionDialog(Boolean rationale) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_layout, viewGroup, false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // create() has already built the window, so getWindow is non-null here. The transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
        TextView okButton = dialogView.findViewById(R.id.ok_buttonID);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_buttonID);
        TextView title = dialogView.findViewById(R.id.permissiondesc1text);
        if (rationale) {
            okButton.setText("Open Setting");
            title.setText("Post notification permission is must to show notifications of the app. Kindly allow it from setting.");
        } else {
            okButton.setText("Allow");
            title.setText("Post notification permission is used to show notifications of the app. Kindly allow it.");
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
            @Override
            public void onClick(View view) {
                // After a permanent denial the system request dialog no longer appears, so the
                // settings page is the only remaining place to grant the permission.
                if (rationale) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Launching through mGetContent, rather than startActivity, is what makes the
                    // permission check and toast run when the user comes back.
                    mGetContent.launch(intent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestForSpecificPermission();
                }
                alertDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Declining closes the dialog and finishes this activity as well, so the user
                // leaves the main menu.
                finish();
            }
        });

    }


    /**
     * Handles only request 101. A grant needs no action; only a denial leads to a dialog or a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 101: {

                // grantResults is empty when the request is interrupted, so the length test keeps
                // an interrupted request from being read as a denial.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    // A false result right after a denial means the system will no longer show its
                    // own prompt, so the settings variant of the dialog is used.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        // user clicks deny and don't want to be asked again
                        showPermissionDialog(true);
                    } else {
                        Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A premium user gets neither placeholder nor banner. Otherwise the container and shimmer are
     * shown, and the banner kind depends on SplashActivity.adStatus, the API level and
     * SplashActivity.showCBanner. It must run after topBanner, shimmerFrameLayout and linearBanner
     * are found in onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void checkPremiumForBanner() {
        // The premium state is read afresh here from the application context rather than from the
        // premiumUser field.
        PremiumUser pUser = new PremiumUser(getApplicationContext());
        if (pUser.getPremiumUser()) {
            shimmerFrameLayout.setVisibility(View.GONE);
            linearBanner.setVisibility(View.GONE);

        } else {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            linearBanner.setVisibility(View.VISIBLE);
            if (SplashActivity.adStatus) {
                // The collapsible banner sizes itself with the no-argument getAdSize, which calls
                // getCurrentWindowMetrics. That call exists only from API 30, so older devices
                // take the anchored banner, whose size comes from the older Display metrics.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (SplashActivity.showCBanner) {
                        LoadCollapsibleBannerAd();
                    } else {
                        loadBanner(MainMenuClass.this, topBanner, getResources().getString(R.string.bannerID_MainActivity));
                    }
                } else {
                    // Below Android 11, do not use collapsible banners
                    loadBanner(MainMenuClass.this, topBanner, getResources().getString(R.string.bannerID_MainActivity));
                }

            } else {
                // With ads switched off, only the banner container is hidden.
                linearBanner.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Hides only the navigation bar. A swipe brings it back for a moment before it hides again.
     */
    private void hideSystemUI() {
        // API 30 and later use WindowInsetsController. Older versions fall back to the system UI
        // visibility flags, where IMMERSIVE_STICKY gives the same swipe-to-reveal behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }

    }
    /**
     * Created in onCreate before any click listener can fire. onClick, the tile lambdas, the
     * policy dialog and both open helpers use it to save flags such as the PDF and policy states.
     */
    SharedPreferencesHelperClass sharedPreferencesHelperClass;


    /**
     * The order of steps matters. Views used by checkPremiumForBanner are found before it runs,
     * sharedPreferences is opened before the background read, and both launchers are registered
     * before the activity starts. Calling finish after the language redirect does not end this
     * method; the rest of onCreate still runs on this instance.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Colours the status bar before the layout is set. hideSystemUI further down hides only
        // the navigation bar, so the status bar stays visible.
        getWindow().setStatusBarColor(getResources().getColor(R.color.mainScreenColor));
        setContentView(R.layout.activity_initial_class);
        BillingManager.getInstance(this);
        scanDocs=findViewById(R.id.scanDocs);
        // Gates the scan screen behind an interstitial when all three conditions hold. With
        // lastAdTime at 10 000 ms and an interval of 30 000 ms, a tap at 35 000 opens directly (25
        // 000 < 30 000), while a tap at 40 000 loads an ad (30 000 ≥ 30 000).
        scanDocs.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();

            // The 0 passed below becomes the "status" extra that openNextActivity sends to the
            // scan screen after the ad.
            if (!new PremiumUser(this).getPremiumUser() && (currentTimeMillis - SplashActivity.lastAdTime >= SplashActivity.adInterval) && !isFromSplash) {

                loadAdv(ImageSelectionActivity.class, 0);

            } else {
                // The direct path sends no "status" extra and leaves the PDF state untouched.
                startActivity(new Intent(this, ImageSelectionActivity.class));
            }
        });


        // Runs right after the content view is set, so the window's decor view and insets
        // controller already exist.
        hideSystemUI();
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
        }
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Listens for flexible update progress. DOWNLOADED triggers the restart prompt and
        // INSTALLED removes the listener; every state, including these two, is also logged.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(@NonNull InstallState state) {
                // DOWNLOADED can be reported more than once, for example after onResume runs its
                // own check, so the prompt may appear repeatedly for one download.
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    Log.d("MainActivity", "Flexible update downloaded. Prompting install.");
                    // Flexible update has downloaded, prompt user to complete installation
                    popupSnackbarForCompleteUpdate();
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    Log.d("MainActivity", "Flexible update installed. Unregistering listener.");
                    // Update installed, unregister listener
                    appUpdateManager.unregisterListener(installStateUpdatedListener);
                }
                Log.d("MainActivity", "Flexible update state: " + state.installStatus());
            }
        };

        // Registered before checkUpdate, so a flexible download started by that check already has
        // a listener when progress arrives.
        appUpdateManager.registerListener(installStateUpdatedListener);

        // Runs asynchronously. The available-update callbacks fire later on the main thread, after
        // the rest of onCreate has finished.
        checkUpdate();
        topBanner = findViewById(R.id.topBanner);
        shimmerFrameLayout = findViewById(R.id.bannerShimmer);
        premiumUser = new PremiumUser(MainMenuClass.this);
        linearBanner = findViewById(R.id.linearBanner);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // First, initialize sharedPreferences on the main thread
        initializeSharedPreferences();
        // Depends on the sharedPreferences field set by the call just before it. Swapping the two
        // calls would make the worker read null and only log an error.
        startBackgroundTask();
        pro_feat = findViewById(R.id.pro_feat);
        // Opens the pro features screen directly, with no ad and no premium check.
        pro_feat.setOnClickListener(v -> {
            startActivity(new Intent(this, ProFeatures.class));
        });
        // Initialize the launcher
        documentPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a successful pick that returned an intent is handled. A cancelled
                    // picker does nothing.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Uri selectedFileUri = result.getData().getData();
                        if (selectedFileUri != null) {
                            // Makes access to the picked document persist across restarts. The
                            // grant is only possible because the picker is started with
                            // ACTION_OPEN_DOCUMENT.
                            getContentResolver().takePersistableUriPermission(
                                    selectedFileUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            );
                            // The type comes from the content provider and may be null. A null
                            // type fails the PDF test below and is routed to AppActivity.
                            String mimeType = getContentResolver().getType(selectedFileUri);
                            // Stays "unknown" when the query returns no cursor, the cursor has no
                            // first row, or the DISPLAY_NAME column is missing.
                            String fileName = "unknown";
                            // try-with-resources closes the cursor even when getString throws.
                            try (Cursor cursor = getContentResolver().query(selectedFileUri, null, null, null, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                    if (nameIndex != -1) {
                                        fileName = cursor.getString(nameIndex);
                                    }
                                }
                            }
                            Intent intent;
                            // The exact string "application/pdf" selects the built-in PDF viewer.
                            // Any other type, such as "text/plain" or a null type, goes to
                            // AppActivity with the same extras.
                            if ("application/pdf".equals(mimeType)) {
                                intent = new Intent(MainMenuClass.this, CustomPDFViewer.class);
                            } else {
                                intent = new Intent(MainMenuClass.this, AppActivity.class);
                            }
                            // The target gets the content Uri itself, not a file path, along with
                            // the display name and the type, so it must read the document through
                            // the content resolver.
                            intent.setData(selectedFileUri);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("mimeType", mimeType);
                            // Passes on read access to the Uri for the receiving activity.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);

                        }
                    }
                }
        );

        // Runs after both launchers are registered, so a what's-new dialog shown here does not
        // come before the launcher setup.
        checkFirstRunOrUpdate();
        // Must be set before any tile tap can reach loadAd or loadAdv, which read this field.
        AD_UNIT_ID = getResources().getString(R.string.interstitialID);

        DynamicColors.applyToActivitiesIfAvailable(this.getApplication());


        // Uses the application context, so the consent manager instance does not hold on to this
        // activity.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(
                this.getApplicationContext());


        // The toolbar becomes the action bar before the drawer toggle below is built around it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.testLayout);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Needs topBanner, shimmerFrameLayout and linearBanner, all of which are found earlier in
        // this method.
        checkPremiumForBanner();
        // The drawer's info item shows "Version " plus versionName. If the package lookup fails,
        // the item keeps its title from the menu resource.
        MenuItem versionItem = navigationView.getMenu().findItem(R.id.menu_app_info);

        try {

            // Set the version name in the MenuItem title
            versionItem.setTitle("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }


        // The toggle puts the drawer button on the toolbar and swaps between the open and close
        // descriptions.
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // syncState matches the toolbar icon to the drawer's current open or closed state. Without
        // it the icon may not appear until the drawer is first moved.
        actionBarDrawerToggle.syncState();


        // From here on, handlers may use sharedPreferencesHelperClass. Taps cannot arrive before
        // onCreate returns, so placing it this late is allowed.
        sharedPreferencesHelperClass = new SharedPreferencesHelperClass(this);

        // The flag is cleared before redirecting, so the language screen is forced only once.
        if (sharedPreferencesHelperClass.getLanguageStatefromShared()) {
            sharedPreferencesHelperClass.saveLanguageStateinShared(false);
            Intent intent = new Intent(this, LanguageSelectorActivity.class);
            startActivity(intent);
            // finish does not return from onCreate. The policy or permission prompt, the banner
            // and the listeners below are still set up on this finishing instance.
            finish();
        }

        // When the policy still needs acceptance, the notification prompt is left to the dialog's
        // allow button. The two dialogs therefore never open together from this method.
        if (sharedPreferencesHelperClass.getPolicyfromShared()) {
            showPolicyDialogue();
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!checkIfHaveNotificationPermission()) {
                    showPermissionDialog(false);
                }
            }

        }
        pkgName = getPackageName();
        // Read here but not used elsewhere in this class.
        splashclick = getIntent().getBooleanExtra("splashclick", false);
        GIFImageView = findViewById(R.id.GifImageView);

        // The premium badge animation loads only for premium users. Non-premium users keep
        // whatever the layout draws for GIFImageView.
        if (premiumUser.getPremiumUser()) {
            Glide.with(this)
                    .load(R.drawable.proversion) // Resource ID of the GIF (stored in res/drawable)
                    .into(GIFImageView);
        }


        // Glide loads the animated drawable into the view; a plain setImageResource would not play
        // the animation.
        gem_gif = findViewById(R.id.gem_gif);
        Glide.with(this).load(R.drawable.gem_gif).into(gem_gif);

        favoriteLayout = findViewById(R.id.llfav);
        filesLayout = findViewById(R.id.ll_files);
        doc = findViewById(R.id.docBtn);
        all = findViewById(R.id.AllBtn);
        pdf = findViewById(R.id.pdfBtn);
        ppt = findViewById(R.id.pptBtn);
        rtf =  findViewById(R.id.rtfBtn);
        txt = findViewById(R.id.txtBtn);
        mhtml = findViewById(R.id.mhtmlBtn);
        dot = findViewById(R.id.dotBtn);
        ott = findViewById(R.id.ottBtn);
        mobi = findViewById(R.id.mobiBtn);
        xml = findViewById(R.id.xmlBtn);
        xls = findViewById(R.id.xlsBtn);
        convert = findViewById(R.id.convertBtn);
        converted = findViewById(R.id.convertedBtn);
        recent = findViewById(R.id.recentBtn);
        llSum = findViewById(R.id.llSum);
        ocrReader = findViewById(R.id.ocrButton);
        signedPdf = findViewById(R.id.signedPdfs);

        // These views all route to onClick, which tells them apart by id. filesLayout is not in
        // this list because it gets its own lambda further down.
        GIFImageView.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        doc.setOnClickListener(this);
        all.setOnClickListener(this);
        pdf.setOnClickListener(this);
        ppt.setOnClickListener(this);
        rtf.setOnClickListener(this);
        txt.setOnClickListener(this);
        mhtml.setOnClickListener(this);
        dot.setOnClickListener(this);
        ott.setOnClickListener(this);
        mobi.setOnClickListener(this);
        xml.setOnClickListener(this);
        xls.setOnClickListener(this);


        // A lifetime purchase hides the premium entry point. getPurchasedProduct must return a
        // non-null string here, because equals is called on its result.
        if (premiumUser.getPurchasedProduct().equals("lifetime_subs")) {
            GIFImageView.setVisibility(View.GONE);
        } else {
            GIFImageView.setVisibility(View.VISIBLE);
        }
        // Conversion list, status 14. The direct paths save the PDF state as true, as
        // openNextActivity does after an ad. With ads on, a missing connection shows the
        // no-internet dialog instead.
        convert.setOnClickListener(v -> {
            // With ads off, the connection is never checked and the list opens at once.
            if (SplashActivity.adStatus) {
                isFromActivity = true;
                if (HelperClass.Companion.isInternetConnected(this)) {
                    long currentTimeMillis = System.currentTimeMillis();

                    if (!new PremiumUser(this).getPremiumUser() && (currentTimeMillis - SplashActivity.lastAdTime >= SplashActivity.adInterval) && !isFromSplash) {

                        loadAdv(FilesActivity.class, 14);

                    } else {
                        Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                        intent.putExtra("status", 14);
                        sharedPreferencesHelperClass.savePDFStateinShared(true);
                        startActivity(intent);
                    }
                } else {
                    HelperClass.Companion.showNoInternetDialog(this, MainMenuClass.this);
                }
            } else {
                Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                intent.putExtra("status", 14);
                sharedPreferencesHelperClass.savePDFStateinShared(true);
                startActivity(intent);
            }
        });
        // Converted files, status 15. Same gating as convert, but the direct paths do not touch
        // the PDF state.
        converted.setOnClickListener(v -> {

            isFromActivity = true;
            if (SplashActivity.adStatus) {
                if (HelperClass.Companion.isInternetConnected(this)) {
                    long currentTimeMillis = System.currentTimeMillis();

                    if (!new PremiumUser(this).getPremiumUser() && (currentTimeMillis - SplashActivity.lastAdTime >= SplashActivity.adInterval) && !isFromSplash) {

                        loadAdv(FilesActivity.class, 15);

                    } else {
                        Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                        intent.putExtra("status", 15);
                        startActivity(intent);
                    }
                } else {
                    HelperClass.Companion.showNoInternetDialog(this, MainMenuClass.this);
                }
            } else {
                Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                intent.putExtra("status", 15);
                startActivity(intent);
            }
        });

        // Recent files, status 16. Same gating as the two tiles above; the direct paths save the
        // PDF state as false.
        recent.setOnClickListener(v -> {

            isFromActivity = true;
            if (SplashActivity.adStatus) {
                if (HelperClass.Companion.isInternetConnected(this)) {
                    long currentTimeMillis = System.currentTimeMillis();

                    if (!new PremiumUser(this).getPremiumUser() && (currentTimeMillis - SplashActivity.lastAdTime >= SplashActivity.adInterval) && !isFromSplash) {

                        loadAdv(FilesActivity.class, 16);

                    } else {
                        Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                        intent.putExtra("status", 16);

                        sharedPreferencesHelperClass.savePDFStateinShared(false);

                        startActivity(intent);
                    }
                } else {
                    HelperClass.Companion.showNoInternetDialog(this, MainMenuClass.this);
                }
            } else {
                Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                intent.putExtra("status", 16);

                sharedPreferencesHelperClass.savePDFStateinShared(false);

                startActivity(intent);
            }
        });
        // Opens the language selector without an ad.
        filesLayout.setOnClickListener(v -> {
            Intent intent = new Intent(MainMenuClass.this, LanguageSelectorActivity.class);
            startActivity(intent);
        });
        pBar = findViewById(R.id.pBar);
        // INVISIBLE rather than GONE keeps the space the progress bar takes in the layout.
        pBar.setVisibility(View.INVISIBLE);
        if (premiumUser.getPurchasedProduct().equals("lifetime_subs")) {
            GIFImageView.setVisibility(View.GONE);
        } else {
            GIFImageView.setVisibility(View.VISIBLE);
        }


        // Registered with the back dispatcher and enabled from the start. It closes an open drawer
        // first, and otherwise asks whether to exit.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    // Not cancellable, so only the three buttons close the exit dialog.
                    new AlertDialog.Builder(MainMenuClass.this)
                            .setTitle(getResources().getString(R.string.exit_title))
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.feedback_request))
                            .setPositiveButton(getResources().getString(R.string.exit_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // finishAffinity closes every activity of this task before the
                                    // process is ended on the next line.
                                    finishAffinity();
                                    // Ends the process, so nothing in memory survives, including
                                    // the static flags and the last ad time in SplashActivity.
                                    System.exit(0);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.exit_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton(getResources().getString(R.string.exit_feedback), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The neutral button opens the feedback email, the same as the
                                    // drawer's feedback item.
                                    Feedback();
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Not cancellable, so back and outside taps are ignored and only the two buttons close it. The
     * check button also opens the pro features screen.
     */
    private void showWhatsNewDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_whats_new);

        // Set the dialog properties
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's rounded shape show instead of
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent); // Ensure transparent background for rounding
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // Adjust dialog width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // Adjust dialog height
            window.setAttributes(layoutParams);
        }

        // Find the close button and check button
        Button closeButton = dialog.findViewById(R.id.btn_ok);
        Button checkButton = dialog.findViewById(R.id.btn_check);

        // Set button click listeners
        closeButton.setOnClickListener(view -> {
            dialog.dismiss(); // Close the dialog
        });

        // The dialog closes before the next screen opens, so it is not left showing behind it.
        checkButton.setOnClickListener(view -> {
            dialog.dismiss(); // Close the dialog
            Intent intent = new Intent(MainMenuClass.this, ProFeatures.class);
            startActivity(intent);
        });
        // Shown last, after the buttons are wired.
        dialog.show(); // Show the dialog
    }

    /**
     * Shows the what's-new dialog once per version increase. On a first install the stored -1 is
     * below, say, 42, so the dialog shows and 42 is saved; the next launch compares 42 < 42 and
     * skips it.
     */
    private void checkFirstRunOrUpdate() {
        // Get saved version from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // -1 is the default when "last_version" has never been saved.
        int lastVersionCode = sharedPreferences.getInt("last_version", -1);

        // Get current version code of the app
        int currentVersionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionCode is the int form. If the lookup failed, -1 remains, the comparison -1 <
            // -1 is false, and nothing is shown.
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If this is the first run or the app was updated, show the dialog
        if (lastVersionCode < currentVersionCode) {
            // The new version is saved right after the dialog opens, so dismissing it is not
            // needed for the next launch to skip it.
            showWhatsNewDialog();

            // Save the current version to SharedPreferences
            sharedPreferences.edit().putInt("last_version", currentVersionCode).apply();
        }
    }

    /**
     * Opens the file named "isFromSplash". The direct-open paths in onClick write the same key
     * into this file.
     */
    private void initializeSharedPreferences() {
        // Must run on the main thread before startBackgroundTask, which only reads this field.
        sharedPreferences = getSharedPreferences("isFromSplash", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("MainMenuClass", "Failed to initialize SharedPreferences");
        }
    }

    /**
     * Moves the preferences read off the main thread. The value is then handed back through
     * runOnUiThread, so isFromSplash is only written on the UI thread, where the tap handlers read
     * it.
     */
    private void startBackgroundTask() {
        // Read the isFromSplash flag off the main thread
        Executors.newSingleThreadExecutor().execute(() -> {
            if (sharedPreferences != null) {
                // A missing key reads as true, which suppresses the interstitials in the tap
                // handlers. The direct-open paths in onClick store false, and the next time this
                // runs it picks that up.
                isFromSplashValue = sharedPreferences.getBoolean("isFromSplash", true);

                // Posting to the UI thread puts the update after any clicks already queued there,
                // so those clicks still see the earlier value.
                runOnUiThread(() -> {
                    isFromSplash = isFromSplashValue;
                });
            } else {
                Log.e("MainMenuClass", "SharedPreferences is null");
            }
        });
    }

    /**
     * Ids not matched below do nothing but close the drawer.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_language) {
            // Handle Language selection
            Intent intent = new Intent(this, LanguageSelectorActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_open_documents) {
            // Show third-party licenses
            showLicenseDialog();
        } else if (id == R.id.menu_feedback) {
            // Handle feedback action
            Feedback();
        } else if (id == R.id.menu_privacy_policy) {
            // Handle privacy policy action
            openPrivacyPolicy();
        } else if (id == R.id.menu_gdpr) {
            // Handle GDPR consent action
            changeGdprConsent();
        } else if (id == R.id.menu_rate) {
            // Handle rate application action
            rateApplication();
        }

        // The drawer closes after any selection, including ids that nothing above handles.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    /**
     * A fixed text dialog listing open-source notices, with one OK button that has no action.
     */
    private void showLicenseDialog() {
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                .setTitle("Third-Party Licenses")
                .setMessage(
                        "This application uses the following open-source software:\n\n" +
                                "- Apache PDFBox\n" +
                                "  Copyright 2018 The Apache Software Foundation.\n" +
                                "  Licensed under the Apache License, Version 2.0.\n" +
                                "  A copy of the license is available at:\n" +
                                "  https://www.apache.org/licenses/LICENSE-2.0\n\n" +
                                "- PdfBox-Android (by Robin Hale)\n" +
                                "  Copyright 2018 Robin Hale\n" +
                                "  Licensed under the Apache License, Version 2.0.\n" +
                                "  A copy of the license is available at:\n" +
                                "  https://pdfbox-android.example/LICENSE.txt"
                )
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void openFilePicker() {
        // ACTION_OPEN_DOCUMENT returns a Uri that can be made persistent, which the picker handler
        // registered in onCreate relies on.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*"); // Allow all file types

        String[] mimeTypes = {
                "application/pdf",                  // PDF
                "application/msword",              // DOC
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // DOCX
                "application/vnd.ms-powerpoint",   // PPT
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", // PPTX
                "application/vnd.ms-excel",        // XLS
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // XLSX
                "text/plain",                      // TXT
                "text/xml",                        // XML
                "text/html",                       // HTML
                "application/vnd.oasis.opendocument.text", // ODT
                "application/msword"               // Optional: DOC alternative
        };

        // A type left out of this array, such as an e-book or RTF file, cannot be chosen here even
        // though the menu offers tiles for those types.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        // documentPickerLauncher is assigned in onCreate, so calling this before onCreate would
        // throw a NullPointerException.
        documentPickerLauncher.launch(intent); // Ensure documentPickerLauncher is registered
    }


    /**
     * Assigned in onCreate and used by checkUpdate, both start methods and onResume, so none of
     * those may run before onCreate.
     */
    private AppUpdateManager appUpdateManager;
    private static final int FLEXIBLE_UPDATE_REQUEST_CODE = 1002;

    /**
     * When both flexible and immediate updates are allowed, flexible wins because it is tested
     * first. Other availability states, such as an update already in progress, start nothing here;
     * onResume handles that case.
     */
    public void checkUpdate() {
        // Check for app updates
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            // Both values are logged before any branch, so every successful check leaves a log
            // line even when it starts nothing.
            Log.d("MainActivity", "Update availability: " + appUpdateInfo.updateAvailability());
            Log.d("MainActivity", "Available version code: " + appUpdateInfo.availableVersionCode());

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                // Flexible update
                startFlexibleUpdate(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                // Immediate update
                startImmediateUpdate(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                Log.d("MainActivity", "No update available.");
            }
        }).addOnFailureListener(e -> Log.e("MainActivity", "Failed to get app update info", e));
    }

    /**
     * The flow's result comes back through onActivityResult with request code 1001. Any code other
     * than RESULT_OK there shows a toast.
     */
    private void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // Starting the flow can fail with SendIntentException. The catch turns that into a
            // short toast, so the user can carry on with the current version.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    IMMEDIATE_UPDATE_REQUEST_CODE);
            Log.d("MainActivity", "Immediate update flow started.");
        } catch (IntentSender.SendIntentException e) {
            Log.e("MainActivity", "Failed to start immediate update flow", e);
            Toast.makeText(this, "Could not start update flow.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Download progress arrives through installStateUpdatedListener, not here. onActivityResult
     * with code 1002 only logs the outcome.
     */
    private void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // This flow lets the app stay usable while the download runs.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    FLEXIBLE_UPDATE_REQUEST_CODE);
            Log.d("MainActivity", "Flexible update flow started.");
        } catch (IntentSender.SendIntentException e) {
            Log.e("MainActivity", "Failed to start flexible update flow", e);
            Toast.makeText(this, "Could not start update flow.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only shows a long toast; it does not start the install itself. It is called from the
     * listener on DOWNLOADED and from onResume.
     */
    private void popupSnackbarForCompleteUpdate() {
        Toast.makeText(this, "New update downloaded! Restart to install.", Toast.LENGTH_LONG).show();
    }


    /**
     * For premium users, online: 1 opens NewActivity, 2 opens OCRActivity, and any other value
     * opens the PDF list for signing. Offline, only 2 still opens OCRActivity and the others show
     * the coming-soon dialog. Non-premium users get the premium prompt instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showPremiumOrFreeAd(int nextActivity) {
        // A fresh PremiumUser is read here rather than the premiumUser field.
        if (new PremiumUser(this).getPremiumUser()) {
            // If Premium, allow direct access
            if (HelperClass.Companion.isInternetConnected(this)) {

                // Requires a connection: 1 and the default branch need one, and offline they fall
                // to the dialog below.
                if (nextActivity == 1) {
                    Intent intent = new Intent(this, NewActivity.class);
                    startActivity(intent);
                } else if (nextActivity == 2) {
                    Intent intent = new Intent(this, OCRActivity.class);
                    startActivity(intent);
                } else {
                    // The default branch opens FilesActivity with status 2 plus a "rewarded"
                    // extra. Before that it saves the PDF state as false and the sign-click state
                    // as true, so the list opens in sign mode.
                    Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                    new SharedPreferencesHelperClass(this).savePDFStateinShared(false);
                    new SharedPreferencesHelperClass(this).saveSignClickStateinShared(true);
                    intent.putExtra("rewarded", true);
                    intent.putExtra("status", 2);
                    startActivity(intent);
                }
            } else {
                // OCR stays reachable offline; the other two features show a dialog instead.
                if (new PremiumUser(this).getPremiumUser()) {
                    if (nextActivity == 1) {
                        showFeatureNotAvailable();
                    } else if (nextActivity == 2) {
                        Intent intent = new Intent(this, OCRActivity.class);
                        startActivity(intent);
                    } else {
                        showFeatureNotAvailable();
                    }

                } else {
                    HelperClass.Companion.showNoInternetDialog(this, MainMenuClass.this);
                }

            }

        } else {
            // Show the premium prompt
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // Inflated into the content view's parent for layout params, but not attached (false),
            // because the AlertDialog owns the view.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_layout, viewGroup, false);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setView(dialogView);
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            // create() has built the window, so getWindow is non-null. The transparent background
            // lets the layout's shape show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancellable, unlike the permission dialog, so back and outside taps close it.
            alertDialog.setCancelable(true);
            alertDialog.show();

            LinearLayout cardcancel = dialogView.findViewById(R.id.cardcancel);
            LinearLayout rewardedCard = dialogView.findViewById(R.id.cardRewarded);
            ImageView cancel = dialogView.findViewById(R.id.closeButton);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            // Shows a rewarded ad only if one is ready. Otherwise it toasts and starts a load, so
            // unless loadRewardedAd ran earlier, the first tap only starts loading.
            rewardedCard.setOnClickListener(v -> {
                showRewardedAd(1); // Offer a rewarded ad instead of premium
            });

            // This card goes to the premium screen and finishes this activity, once the connection
            // check passes.
            cardcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // Offline, a premium user still reaches the premium screen; a non-premium user
                    // gets the no-internet dialog.
                    if (HelperClass.Companion.isInternetConnected(MainMenuClass.this)) {
                        startActivity(new Intent(MainMenuClass.this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                        finish();
                    } else if (new PremiumUser(MainMenuClass.this).getPremiumUser()) {
                        startActivity(new Intent(MainMenuClass.this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                        finish();
                    } else {
                        HelperClass.Companion.showNoInternetDialog(MainMenuClass.this, MainMenuClass.this);
                    }
                }
            });

        }
    }


    private AlertDialog.Builder adDialogBuilder;

    /**
     * Opens the privacy policy in whatever app handles ACTION_VIEW for web links.
     */
    private void openPrivacyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.privacy-policy.example"));
        startActivity(browserIntent);
    }

    /**
     * Shows the consent privacy options form. An error is only logged; the consent state is left
     * as the form left it.
     */
    private void changeGdprConsent() {
        // The callback runs when the form closes or fails to show. formError is null on success.
        googleMobileAdsConsentManager.showPrivacyOptionsForm(this, formError -> {
            if (formError != null) {
                // Handle form error
                Log.e("GDPR", "Consent Form Error: " + formError.getMessage());
            }
        });
    }

    /**
     * Tries the store app's "market" scheme first and falls back to the web store page. The
     * package name is taken from this activity, so the link follows the installed package.
     */
    private void rateApplication() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack. MULTIPLE_TASK together with
        // NEW_DOCUMENT opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // startActivity throws ActivityNotFoundException when no app handles the "market" scheme,
        // which is what triggers the web fallback.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Handle the case where the Google Play app is not installed
            Uri playstore = Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName());
            // The fallback uses ACTION_VIEW on an https store link.
            Intent intent = new Intent(Intent.ACTION_VIEW, playstore);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }


    /**
     * Reuses the permission dialog layout with the cancel card hidden, so only OK is visible. The
     * dialog cannot be cancelled, so that button is the only way to close it.
     */
    private void showFeatureNotAvailable() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_layout, viewGroup, false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // requireNonNull turns a missing window into an immediate NullPointerException at this
        // line.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
        TextView okButton = dialogView.findViewById(R.id.ok_buttonID);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_buttonID);
        TextView title = dialogView.findViewById(R.id.permissiondesc1text);
        CardView cancelCard = dialogView.findViewById(R.id.cardcancel);

        // cardcancel must exist in permission_layout as a CardView, or the cast or the visibility
        // call fails.
        cancelCard.setVisibility(View.GONE);

        okButton.setText(getResources().getString(R.string.ok));
        title.setText("This Feature is coming soon!");
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });

    }


    /**
     * Pausing the banner on onPause stops its refresh while the screen is hidden; onResume
     * restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // adview is null until a banner has been created, for example for a premium user or when
        // ads are off.
        if (adview != null) {
            adview.pause();
        }
    }

    /**
     * Releases the banner, drops the interstitial reference and removes the install listener. A
     * listener left registered would keep calling into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adview != null) {

            adview.destroy();
        }
        // Only the reference is dropped. A show already in progress is not cancelled.
        if (interstitialAd != null) {

            interstitialAd = null;
        }
        // Both are non-null after a normal onCreate. The checks guard a destroy that comes before
        // onCreate reached the registration.
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Runs on every return to this screen, including after an interstitial, a picker or the
     * settings page. Each time it checks for a finished download or an interrupted immediate
     * update.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The query is asynchronous, so the banner is resumed below before this result arrives.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    // A download finished while the app was in the background shows the restart
                    // toast when the screen comes back.
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        // Prompt the user to restart and install the downloaded update.
                        popupSnackbarForCompleteUpdate();
                    } else if (info.updateAvailability() ==
                            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // Resume the update if it was in progress and interrupted.
                        try {
                            // An immediate update interrupted mid-flow is restarted in the same
                            // IMMEDIATE mode. Its result goes to onActivityResult with code 1001.
                            appUpdateManager.startUpdateFlowForResult(
                                    info,  // Pass the AppUpdateInfo object
                                    AppUpdateType.IMMEDIATE,
                                    this,  // The activity that will receive the result
                                    IMMEDIATE_UPDATE_REQUEST_CODE  // Request code for launching the update flow
                            );
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("MainActivity", "Failed to resume immediate update", e);
                        }
                    }
                });

        if (adview != null) {
            adview.resume();
        }
    }

    /**
     * Wraps the base context with the chosen locale before super is called. Resources inflated
     * from the first setContentView on then come out in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // SetLocale returns a new context rather than changing newBase, so the returned value is
        // the one passed to super.
        Context context = new LocaleManager(newBase).SetLocale();
        super.attachBaseContext(context);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs SetLocale again after each configuration change, such as a rotation or a system
        // language change.
        new LocaleManager(this).SetLocale();
    }

    /**
     * Shares the value 100 with PICK_FILE_REQUEST_CODE. onActivityResult matches request code 100
     * against this constant.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 100;
    /**
     * Assigned in onCreate. Both openFilePicker and openFolderPicker launch it, so results from
     * either go to the handler defined there.
     */
    private ActivityResultLauncher<Intent> documentPickerLauncher;

    /**
     * From API 29 the picker is used; below that, a public folder is opened in an external app.
     * When the Documents folder is missing, a second fixed folder under external storage is tried.
     */
    private void openDocumentsOrWhatsAppFolder() {
        // From API 29 the shared storage paths below are not reliably readable, so the picker is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Launch document picker
            openFolderPicker();
        } else {
            // Try opening Documents folder, fallback to WhatsApp folder
            if (!openDocumentsFolder()) {
                openWhatsAppDocumentsFolder();
            }
        }
    }


    /**
     * Despite its name, this opens the document picker for files with the same type list as
     * openFilePicker, not a folder chooser.
     */
    private void openFolderPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*"); // Allow all file types

        // Keep this list in step with openFilePicker if either changes, because both feed the same
        // result handler.
        String[] mimeTypes = {
                "application/pdf",                  // PDF
                "application/msword",              // DOC
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // DOCX
                "application/vnd.ms-powerpoint",   // PPT
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", // PPTX
                "application/vnd.ms-excel",        // XLS
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // XLSX
                "text/plain",                      // TXT
                "text/xml",                        // XML
                "text/html",                       // HTML
                "application/vnd.oasis.opendocument.text", // ODT
                "application/msword"              // Optional: DOC alternative
        };

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes); // Restrict to document types
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true); // Prevent cloud access issues
        documentPickerLauncher.launch(intent);
    }



    /**
     * Returns true once a chooser has been started for the Documents folder, and false when the
     * folder does not exist. That result decides whether the fallback folder is tried.
     */
    private boolean openDocumentsFolder() {
        File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        if (documentsDir.exists()) {
            // Uri.parse on a plain path gives a Uri with no scheme. Whether an app opens it
            // depends on the apps installed.
            Uri folderUri = Uri.parse(documentsDir.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(folderUri, "*/*");
            // NEW_TASK starts the viewer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser lets the user pick an app even when several handle the intent.
            startActivity(Intent.createChooser(intent, "Open Documents Folder"));
            return true;
        }
        return false;
    }

    /**
     * Shows a toast when the folder is missing, so the user learns why nothing opened.
     */
    private void openWhatsAppDocumentsFolder() {
        File whatsappDocsDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Documents");
        if (whatsappDocsDir.exists()) {
            Uri folderUri = Uri.parse(whatsappDocsDir.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(folderUri, "*/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "Open WhatsApp Documents Folder"));
        } else {
            Toast.makeText(this, "WhatsApp Documents folder not found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles results from flows started with request codes rather than launchers: code 100 opens
     * the viewer, 1001 is the immediate update and 1002 the flexible one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle the file picker result
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            Uri selectedFileUri = data.getData();
            if (selectedFileUri != null) {
                openDocument(filePath);
                // Output the path of the picked file
                Log.e("FILEPATH", "Path: " + filePath);
            } else {
                Toast.makeText(this, "Failed to retrieve file", Toast.LENGTH_SHORT).show();
            }
        }
        // The update checks are separate from the picker check above, so any request code reaches
        // them.
        if (requestCode == IMMEDIATE_UPDATE_REQUEST_CODE) {
            // A result other than RESULT_OK, whether the user cancelled or the flow failed, shows
            // a long toast for the immediate flow. For the flexible flow below, only a log entry
            // is written.
            if (resultCode != RESULT_OK) {
                Log.w("MainActivity", "Immediate update flow failed! Result code: " + resultCode);
                Toast.makeText(this, "Update cancelled or failed.", Toast.LENGTH_LONG).show();
            } else {
                Log.d("MainActivity", "Immediate update flow successful.");
            }
        } else if (requestCode == FLEXIBLE_UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.w("MainActivity", "Flexible update flow failed! Result code: " + resultCode);
            } else {
                Log.d("MainActivity", "Flexible update flow successful.");
            }
        }
    }

    // Define a method to open the document
    private void openDocument(String filePath) {
        // Use an Intent to open the custom document viewer
        Intent intent = new Intent(MainMenuClass.this, CustomPDFViewer.class);
        Log.e("FILEPATH", "Path: " + filePath);
        // The viewer receives a path in the "filePath" extra here. The picker handler in onCreate
        // instead passes a content Uri as the intent's data.
        intent.putExtra("filePath", filePath);
        startActivity(intent);
    }


    /**
     * Holds the policy dialog, so the allow and deny handlers can test whether it is showing and
     * dismiss it.
     */
    private Dialog dialog;

    /**
     * Shows the full-screen policy dialog, which cannot be cancelled. Allow clears the pending
     * flag and goes on to the notification prompt. Deny saves the flag as still pending and closes
     * the whole task, so the dialog appears again on the next start.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showPolicyDialogue() {
        // Showing a dialog for a finishing or destroyed activity throws BadTokenException, so the
        // method returns first.
        if (isFinishing() || isDestroyed()) {
            return; // Activity is not in a proper state to show the dialog
        }
        // A full-screen no-action-bar theme makes the dialog cover the whole screen.
        dialog = new Dialog(MainMenuClass.this, R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        dialog.setContentView(R.layout.privacydialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.apphighlight));
        // The light status bar flag draws dark icons, which stay readable on the white status bar
        // set above.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Set the dialog to not be cancelable (i.e., not dismissible by outside touches)
        dialog.setCancelable(false);

        // The state is checked again right before show, in case it changed while the dialog was
        // being built.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show(); // Your logic to show the dialog
        }

        // These views are looked up after show, and findViewById on a Dialog needs the content
        // view set above.
        LinearLayout allow = dialog.findViewById(R.id.btnallow);
        LinearLayout deny = dialog.findViewById(R.id.btndeny);
        TextView link = dialog.findViewById(R.id.link);
        TextView LicenceAgreement = dialog.findViewById(R.id.LicenceAgreement);
        LicenceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.licence-terms.example"));
                startActivity(browserIntent);
            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.privacy-policy.example"));
                startActivity(browserIntent);
            }
        });

        // Accepting saves the policy state as false, so onCreate skips this dialog from then on.
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences settings = getSharedPreferences("sharedPrefName", 0);
                Boolean first = settings.getBoolean("first_open", false);
                sharedPreferencesHelperClass.savePolicyStateinShared(false);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss(); // Or dialog.hide();
                }
                // The notification prompt comes after the policy dialog closes, so the two never
                // show at the same time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!checkIfHaveNotificationPermission()) {
                        showPermissionDialog(false);
                    }
                }

                // Sets the static flag in SplashActivity that onClick's direct paths set back to
                // false.
                SplashActivity.fromSplash = true;
            }
        });

        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving true keeps the dialog pending for the next launch.
                sharedPreferencesHelperClass.savePolicyStateinShared(true);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss(); // Or dialog.hide();
                }
                // Closes every activity in this task, not just this one.
                finishAffinity();
            }
        });
    }

    void Feedback() {
        // ACTION_SENDTO with a mailto Uri limits the choice to email apps. The chooser titled
        // "Send email..." opens even when only one such app is installed.
        Intent MailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@docreader.example", null));

        // The subject is built from the app_name string, so it follows the app's language setting.
        MailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getResources().getString(R.string.app_name));
        startActivity(Intent.createChooser(MailIntent, "Send email..."));
    }

    /**
     * Takes one of two paths depending on SplashActivity.adStatus. With ads on, file tiles need a
     * connection and may first show an interstitial for non-premium users. With ads off, they open
     * FilesActivity directly. The status codes are the same on every path: pdfBtn gives 2 and
     * AllBtn gives 12.
     */
    @SuppressLint("NonConstantResourceId")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // With ads on, a file tile tapped without a connection does nothing, because the internet
        // test further down has no else branch.
        if (SplashActivity.adStatus) {
            // The premium image opens PremiumActivity and finishes this screen. Offline, only a
            // premium user gets through, and without the extra.
            if (view.getId() == R.id.GifImageView) {
                if (HelperClass.Companion.isInternetConnected(this)) {
                    isFromActivity = true;
                    startActivity(new Intent(this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                    finish();
                } else {
                    // Offline, the premium screen opens only for a user who is already premium.
                    if (premiumUser.getPremiumUser()) {
                        isFromActivity = true;
                        startActivity(new Intent(this, PremiumActivity.class));
                        finish();
                    } else {
                        HelperClass.Companion.showNoInternetDialog(this, MainMenuClass.this);
                    }
                }
            } else if (view.getId() == R.id.ll_files) {
                // Opens the language selector and finishes this screen, logging the event under
                // "FAV_Btn".
                isFromActivity = true;
                Bundle bundle = new Bundle();
                bundle.putString("key", "ll_Files");
                mFirebaseAnalytics.logEvent("FAV_Btn", bundle);
                startActivity(new Intent(MainMenuClass.this, LanguageSelectorActivity.class));
                finish();
            } else {
                // All file tiles land here. The timestamp is taken before the premium test, so the
                // interval check below uses the time of the tap.
                if (HelperClass.Companion.isInternetConnected(this)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Premium users always open directly. Their PDF state is set to false, which
                    // the list reads as the normal, non-sign mode.
                    if (new PremiumUser(getApplicationContext()).getPremiumUser()) {
                        Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                        // The direct paths save the PDF state as false, matching
                        // openFilesForDocType, so an ad in between does not change how the list
                        // opens.
                        sharedPreferencesHelperClass.savePDFStateinShared(false);
                        isFromActivity = true;
                        // Each id sets both docType and the status extra, so this chain and
                        // openFilesForDocType must keep the same pairs.
                        if (view.getId() == R.id.docBtn) {
                            docType = "doc";
                            intent.putExtra("status", 1);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "DOC_Btn");
                            mFirebaseAnalytics.logEvent("DOC_Btn", bundle);

                        } else if (view.getId() == R.id.pdfBtn) {
                            docType = "pdf";
                            intent.putExtra("status", 2);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "PDF_Btn");
                            mFirebaseAnalytics.logEvent("PDF_Btn", bundle);
                        } else if (view.getId() == R.id.xlsBtn) {
                            docType = "xls";
                            intent.putExtra("status", 3);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "XLS_Btn");
                            mFirebaseAnalytics.logEvent("XLS_Btn", bundle);
                        } else if (view.getId() == R.id.mobiBtn) {
                            docType = "mobi";
                            intent.putExtra("status", 4);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "MOBI_Btn");
                            mFirebaseAnalytics.logEvent("MOBI_Btn", bundle);
                        } else if (view.getId() == R.id.pptBtn) {
                            docType = "ppt";
                            intent.putExtra("status", 5);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "PPT_Btn");
                            mFirebaseAnalytics.logEvent("PPT_Btn", bundle);
                        } else if (view.getId() == R.id.mhtmlBtn) {
                            docType = "mhtml";
                            intent.putExtra("status", 6);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "MHTML_Btn");
                            mFirebaseAnalytics.logEvent("MHTML_Btn", bundle);
                        } else if (view.getId() == R.id.txtBtn) {
                            docType = "txt";
                            intent.putExtra("status", 7);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "TXT_Btn");
                            mFirebaseAnalytics.logEvent("TXT_Btn", bundle);
                        } else if (view.getId() == R.id.ottBtn) {
                            docType = "ott";
                            intent.putExtra("status", 8);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "OTT_Btn");
                            mFirebaseAnalytics.logEvent("OTT_Btn", bundle);
                        } else if (view.getId() == R.id.xmlBtn) {
                            docType = "xml";
                            intent.putExtra("status", 9);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "XML_Btn");
                            mFirebaseAnalytics.logEvent("XML_Btn", bundle);
                        } else if (view.getId() == R.id.rtfBtn) {
                            docType = "rtf";
                            intent.putExtra("status", 10);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "RTF_Btn");
                            mFirebaseAnalytics.logEvent("RTF_Btn", bundle);
                        } else if (view.getId() == R.id.dotBtn) {
                            docType = "dot";
                            intent.putExtra("status", 11);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "DOT_Btn");
                            mFirebaseAnalytics.logEvent("DOT_Btn", bundle);
                        } else if (view.getId() == R.id.AllBtn) {
                            docType = "AllBtn";
                            intent.putExtra("status", 12);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "ALL_Btn");
                            mFirebaseAnalytics.logEvent("ALL_Btn", bundle);
                        } else if (view.getId() == R.id.llfav) {
                            docType = "llfav";
                            intent.putExtra("status", 13);
                            Bundle bundle = new Bundle();
                            bundle.putString("pressed_Btn", "FAV_Btn");
                            mFirebaseAnalytics.logEvent("FAV_Btn", bundle);
                        }
                        // The intent is started before the preferences write below. The order is
                        // harmless because apply saves in the background.
                        startActivity(intent);
                        // The static fromSplash flag in SplashActivity is cleared for every direct
                        // open from this screen.
                        SplashActivity.fromSplash = false;
                        // Writing false means the next read in startBackgroundTask, when this
                        // screen is created again, allows interstitials once the interval has
                        // passed.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isFromSplash", false);
                        editor.apply();
                    } else {
                        // Within this branch adStatus is already true; this inner test decides
                        // between the interval check and the direct open below.
                        if (SplashActivity.adStatus) {
                            // Both conditions must hold: the interval has passed since
                            // SplashActivity.lastAdTime, and the from-splash flag read in the
                            // background is false.
                            if (currentTimeMillis - SplashActivity.lastAdTime >= SplashActivity.adInterval && !isFromSplash) {
                                isFromActivity = true;
                                // The ad loads asynchronously, and docType is read only in the
                                // load's callbacks, which run after this handler returns. So
                                // setting docType below this call still takes effect. If an ad is
                                // already loading, loadAd returns at once but docType is still
                                // overwritten, so the pending ad opens the type of the latest
                                // click.
                                loadAd(FilesActivity.class);
                                if (view.getId() == R.id.docBtn) {
                                    docType = "doc";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "DOC_Btn");
                                    mFirebaseAnalytics.logEvent("DOC_Btn", bundle);
                                } else if (view.getId() == R.id.pdfBtn) {
                                    docType = "pdf";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "PDF_Btn");
                                    mFirebaseAnalytics.logEvent("PDF_Btn", bundle);
                                } else if (view.getId() == R.id.xlsBtn) {
                                    docType = "xls";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "XLS_Btn");
                                    mFirebaseAnalytics.logEvent("XLS_Btn", bundle);
                                } else if (view.getId() == R.id.mobiBtn) {
                                    docType = "mobi";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "MOBI_Btn");
                                    mFirebaseAnalytics.logEvent("MOBI_Btn", bundle);
                                } else if (view.getId() == R.id.pptBtn) {
                                    docType = "ppt";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "PPT_Btn");
                                    mFirebaseAnalytics.logEvent("PPT_Btn", bundle);
                                } else if (view.getId() == R.id.mhtmlBtn) {
                                    docType = "mhtml";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "MHTML_Btn");
                                    mFirebaseAnalytics.logEvent("MHTML_Btn", bundle);
                                } else if (view.getId() == R.id.txtBtn) {
                                    docType = "txt";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "TXT_Btn");
                                    mFirebaseAnalytics.logEvent("TXT_Btn", bundle);
                                } else if (view.getId() == R.id.ottBtn) {
                                    docType = "ott";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "OTT_Btn");
                                    mFirebaseAnalytics.logEvent("OTT_Btn", bundle);
                                } else if (view.getId() == R.id.xmlBtn) {
                                    docType = "xml";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "XML_Btn");
                                    mFirebaseAnalytics.logEvent("XML_Btn", bundle);
                                } else if (view.getId() == R.id.rtfBtn) {
                                    docType = "rtf";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "RTF_Btn");
                                    mFirebaseAnalytics.logEvent("RTF_Btn", bundle);
                                } else if (view.getId() == R.id.dotBtn) {
                                    docType = "dot";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "DOT_Btn");
                                    mFirebaseAnalytics.logEvent("DOT_Btn", bundle);
                                } else if (view.getId() == R.id.AllBtn) {
                                    docType = "AllBtn";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "ALL_Btn");
                                    mFirebaseAnalytics.logEvent("ALL_Btn", bundle);
                                } else if (view.getId() == R.id.llfav) {
                                    docType = "llfav";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "FAV_Btn");
                                    mFirebaseAnalytics.logEvent("FAV_Btn", bundle);
                                }
                            } else {

                                // The interval has not passed or the screen came from splash, so
                                // the list opens directly with the same status codes and the same
                                // preference writes as the premium path.
                                Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                                sharedPreferencesHelperClass.savePDFStateinShared(false);
                                isFromActivity = true;
                                if (view.getId() == R.id.docBtn) {
                                    docType = "doc";
                                    intent.putExtra("status", 1);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "DOC_Btn");
                                    mFirebaseAnalytics.logEvent("DOC_Btn", bundle);
                                } else if (view.getId() == R.id.pdfBtn) {
                                    docType = "pdf";
                                    intent.putExtra("status", 2);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "PDF_Btn");
                                    mFirebaseAnalytics.logEvent("PDF_Btn", bundle);
                                } else if (view.getId() == R.id.xlsBtn) {
                                    docType = "xls";
                                    intent.putExtra("status", 3);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "XLS_Btn");
                                    mFirebaseAnalytics.logEvent("XLS_Btn", bundle);
                                } else if (view.getId() == R.id.mobiBtn) {
                                    docType = "mobi";
                                    intent.putExtra("status", 4);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "MOBI_Btn");
                                    mFirebaseAnalytics.logEvent("MOBI_Btn", bundle);
                                } else if (view.getId() == R.id.pptBtn) {
                                    docType = "ppt";
                                    intent.putExtra("status", 5);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "PPT_Btn");
                                    mFirebaseAnalytics.logEvent("PPT_Btn", bundle);
                                } else if (view.getId() == R.id.mhtmlBtn) {
                                    docType = "mhtml";
                                    intent.putExtra("status", 6);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "MHTML_Btn");
                                    mFirebaseAnalytics.logEvent("MHTML_Btn", bundle);
                                } else if (view.getId() == R.id.txtBtn) {
                                    docType = "txt";
                                    intent.putExtra("status", 7);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "TXT_Btn");
                                    mFirebaseAnalytics.logEvent("TXT_Btn", bundle);
                                } else if (view.getId() == R.id.ottBtn) {
                                    docType = "ott";
                                    intent.putExtra("status", 8);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "OTT_Btn");
                                    mFirebaseAnalytics.logEvent("OTT_Btn", bundle);
                                } else if (view.getId() == R.id.xmlBtn) {
                                    docType = "xml";
                                    intent.putExtra("status", 9);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "XML_Btn");
                                    mFirebaseAnalytics.logEvent("XML_Btn", bundle);
                                } else if (view.getId() == R.id.rtfBtn) {
                                    docType = "rtf";
                                    intent.putExtra("status", 10);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "RTF_Btn");
                                    mFirebaseAnalytics.logEvent("RTF_Btn", bundle);
                                } else if (view.getId() == R.id.dotBtn) {
                                    docType = "dot";
                                    intent.putExtra("status", 11);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "DOT_Btn");
                                    mFirebaseAnalytics.logEvent("DOT_Btn", bundle);
                                } else if (view.getId() == R.id.AllBtn) {
                                    docType = "AllBtn";
                                    intent.putExtra("status", 12);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "ALL_Btn");
                                    mFirebaseAnalytics.logEvent("ALL_Btn", bundle);
                                } else if (view.getId() == R.id.llfav) {
                                    docType = "llfav";
                                    intent.putExtra("status", 13);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pressed_Btn", "FAV_Btn");
                                    mFirebaseAnalytics.logEvent("FAV_Btn", bundle);
                                }
                                // startActivity comes before apply here. As in the premium path,
                                // the write is asynchronous and its order does not affect the
                                // intent.
                                SplashActivity.fromSplash = false;
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                startActivity(intent);
                                editor.putBoolean("isFromSplash", false);
                                editor.apply();
                            }
                        } else {
                            // Non-premium users take this branch when ads are switched off in the
                            // nested test above; it opens directly like the other direct paths.
                            Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
                            sharedPreferencesHelperClass.savePDFStateinShared(false);

                            isFromActivity = true;
                            if (view.getId() == R.id.docBtn) {
                                docType = "doc";
                                intent.putExtra("status", 1);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "DOC_Btn");
                                mFirebaseAnalytics.logEvent("DOC_Btn", bundle);
                            } else if (view.getId() == R.id.pdfBtn) {
                                docType = "pdf";
                                intent.putExtra("status", 2);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "PDF_Btn");
                                mFirebaseAnalytics.logEvent("PDF_Btn", bundle);
                            } else if (view.getId() == R.id.xlsBtn) {
                                docType = "xls";
                                intent.putExtra("status", 3);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "XLS_Btn");
                                mFirebaseAnalytics.logEvent("XLS_Btn", bundle);
                            } else if (view.getId() == R.id.mobiBtn) {
                                docType = "mobi";
                                intent.putExtra("status", 4);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "MOBI_Btn");
                                mFirebaseAnalytics.logEvent("MOBI_Btn", bundle);
                            } else if (view.getId() == R.id.pptBtn) {
                                docType = "ppt";
                                intent.putExtra("status", 5);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "PPT_Btn");
                                mFirebaseAnalytics.logEvent("PPT_Btn", bundle);
                            } else if (view.getId() == R.id.mhtmlBtn) {
                                docType = "mhtml";
                                intent.putExtra("status", 6);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "MHTML_Btn");
                                mFirebaseAnalytics.logEvent("MHTML_Btn", bundle);
                            } else if (view.getId() == R.id.txtBtn) {
                                docType = "txt";
                                intent.putExtra("status", 7);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "TXT_Btn");
                                mFirebaseAnalytics.logEvent("TXT_Btn", bundle);
                            } else if (view.getId() == R.id.ottBtn) {
                                docType = "ott";
                                intent.putExtra("status", 8);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "OTT_Btn");
                                mFirebaseAnalytics.logEvent("OTT_Btn", bundle);
                            } else if (view.getId() == R.id.xmlBtn) {
                                docType = "xml";
                                intent.putExtra("status", 9);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "XML_Btn");
                                mFirebaseAnalytics.logEvent("XML_Btn", bundle);
                            } else if (view.getId() == R.id.rtfBtn) {
                                docType = "rtf";
                                intent.putExtra("status", 10);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "RTF_Btn");
                                mFirebaseAnalytics.logEvent("RTF_Btn", bundle);
                            } else if (view.getId() == R.id.dotBtn) {
                                docType = "dot";
                                intent.putExtra("status", 11);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "DOT_Btn");
                                mFirebaseAnalytics.logEvent("DOT_Btn", bundle);
                            } else if (view.getId() == R.id.AllBtn) {
                                docType = "AllBtn";
                                intent.putExtra("status", 12);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "ALL_Btn");
                                mFirebaseAnalytics.logEvent("ALL_Btn", bundle);
                            } else if (view.getId() == R.id.llfav) {
                                docType = "llfav";
                                intent.putExtra("status", 13);
                                Bundle bundle = new Bundle();
                                bundle.putString("pressed_Btn", "FAV_Btn");
                                mFirebaseAnalytics.logEvent("FAV_Btn", bundle);
                            }
                            SplashActivity.fromSplash = false;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            startActivity(intent);
                            editor.putBoolean("isFromSplash", false);
                            editor.apply();
                        }
                    }
                }
            }
        } else {
            // The ads-off path. The premium image and the ll_files view start their own screens
            // first, then the code below still runs for them.
            if (view.getId() == R.id.GifImageView) {
                if (HelperClass.Companion.isInternetConnected(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pressed_Btn", "PREMIUM_Btn");
                    mFirebaseAnalytics.logEvent("PREMIUM_Btn", bundle);
                    startActivity(new Intent(this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                    finish();
                } else {
                    // Offline, a premium user reaches the premium screen without the extra.
                    if (premiumUser.getPremiumUser()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("pressed_Btn", "PREMIUM_Btn");
                        mFirebaseAnalytics.logEvent("PREMIUM_Btn", bundle);
                        startActivity(new Intent(this, PremiumActivity.class));
                        finish();
                    } else {
                        HelperClass.Companion.showNoInternetDialog(this, MainMenuClass.this);
                    }
                }
            } else if (view.getId() == R.id.ll_files) {
                // Opens the language selector and finishes this screen.
                isFromActivity = true;
                Bundle bundle = new Bundle();
                bundle.putString("pressed_Btn", "FAV_Btn");
                mFirebaseAnalytics.logEvent("FAV_Btn", bundle);
                startActivity(new Intent(MainMenuClass.this, LanguageSelectorActivity.class));
                finish();
            }
            // With ads off, file tiles skip the connection check, the analytics events and the
            // docType update. Only the status extra is set before the start.
            Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
            sharedPreferencesHelperClass.savePDFStateinShared(false);

            if (view.getId() == R.id.docBtn) {
                intent.putExtra("status", 1);
            } else if (view.getId() == R.id.pdfBtn) {
                intent.putExtra("status", 2);
            } else if (view.getId() == R.id.xlsBtn) {
                intent.putExtra("status", 3);
            } else if (view.getId() == R.id.mobiBtn) {
                intent.putExtra("status", 4);
            } else if (view.getId() == R.id.pptBtn) {
                intent.putExtra("status", 5);
            } else if (view.getId() == R.id.mhtmlBtn) {
                intent.putExtra("status", 6);
            } else if (view.getId() == R.id.txtBtn) {
                intent.putExtra("status", 7);
            } else if (view.getId() == R.id.ottBtn) {
                intent.putExtra("status", 8);
            } else if (view.getId() == R.id.xmlBtn) {
                intent.putExtra("status", 9);
            } else if (view.getId() == R.id.rtfBtn) {
                intent.putExtra("status", 10);
            } else if (view.getId() == R.id.dotBtn) {
                intent.putExtra("status", 11);
            } else if (view.getId() == R.id.AllBtn) {
                intent.putExtra("status", 12);
            } else if (view.getId() == R.id.llfav) {
                intent.putExtra("status", 13);
            }
            // The intent is started for any view that reaches this line. An id not in the chain
            // above gets no "status" extra.
            startActivity(intent);
        }
    }

    private boolean isPersonalizedAds = false;

    /**
     * Found in onCreate. The back callback and onNavigationItemSelected both use it to close the
     * drawer.
     */
    DrawerLayout drawerLayout;
    /**
     * Found in onCreate, where this activity is set as its item listener and the version item's
     * title is filled in.
     */
    NavigationView navigationView;

    /**
     * Loads an interstitial and shows it as soon as it arrives. After dismissal, or when none
     * loads, it opens FilesActivity with the status that matches docType.
     */
    public void loadAd(Class<?> nextActivityClass) {
        // Check if an ad is already being loaded or if interstitialAd is already loaded
        if (adIsLoading || interstitialAd != null) {
            // While an ad is loading or showing, this tap is ignored. The docType it set in
            // onClick still replaces the earlier one.
            return; // Exit the method, don't load another ad
        }

        // Show the dialog fragment
        final InterstitialDialog fullScreenDialog = new InterstitialDialog();
        // The loading dialog appears before the request starts. Each terminal callback below
        // dismisses it, but only if it is still added.
        fullScreenDialog.show(getSupportFragmentManager(), "InterstitialDialogFragment");

        // Set after the dialog is shown and before the load starts, so a tap arriving later finds
        // the flag set.
        adIsLoading = true;

        // A plain request with no extras. The collapsible banner, by contrast, adds its own
        // network extras.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous and its callbacks arrive on the main thread, where this
        // activity's fields are read.
        InterstitialAd.load(this, AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Storing the ad keeps the guard at the top closed until it is dismissed
                        // or fails to show.
                        MainMenuClass.this.interstitialAd = interstitialAd;
                        Log.i("MainActivity", "onAdLoaded");
                        // The ad is shown as soon as it arrives. The content callback attached
                        // right after it is what ends the flow.
                        interstitialAd.show(MainMenuClass.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MainMenuClass.this.interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // The ad clock restarts only after a dismissal. A load or show
                                // failure leaves it unchanged, so the next qualifying tap tries an
                                // ad again at once.
                                SplashActivity.lastAdTime = System.currentTimeMillis();

                                adIsLoading = false;
                                // Dismiss the dialog fragment after the ad is dismissed
                                if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                                    try {
                                        fullScreenDialog.dismiss();
                                    } catch (Exception e) {
                                        Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                    }
                                }
                                // OTHER_AD_DISPLAYED is true only between
                                // onAdShowedFullScreenContent and the dismissal or show failure.
                                Constants.OTHER_AD_DISPLAYED = false;
                                // Uses docType, which may have been changed by taps made while the
                                // ad was loading.
                                openFilesForDocType();


                            }

                            // A show failure also opens the screen. It clears the pending ad so
                            // the guard at the top of loadAd lets the next tap try again.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Clearing the reference first reopens the guard at the top of
                                // loadAd for later taps.
                                MainMenuClass.this.interstitialAd = null;

                                // Dismiss the dialog fragment if the ad fails to show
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
                                openFilesForDocType();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                                // Marks a full-screen ad as on screen, so other code reading
                                // Constants.OTHER_AD_DISPLAYED can tell.
                                Constants.OTHER_AD_DISPLAYED = true;
                            }
                        });
                    }

                    // A failed load closes the loading dialog, shows the error in a toast and opens
                    // the list the tap asked for, as a dismissal does.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The message is logged and also shown in the toast below.
                        Log.i("MainActivity", loadAdError.getMessage());
                        MainMenuClass.this.interstitialAd = null;
                        adIsLoading = false;

                        // Dismiss the dialog fragment if the ad fails to load
                        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                            try {
                                fullScreenDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                            }
                        }

                        // Locale.US keeps %d in ASCII digits, whatever language the app's locale
                        // sets.
                        String error =
                                String.format(
                                        Locale.US,
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                        // The raw error is shown to the user before the list opens.
                        Toast.makeText(
                                        MainMenuClass.this, "onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT)
                                .show();
                        // A load failure never blocks navigation; the list still opens with the
                        // last docType.
                        openFilesForDocType();
                    }
                });
    }

    /**
     * Opens FilesActivity with the status that matches docType, after the interstitial is
     * dismissed or when none loads.
     */
    private void openFilesForDocType() {
        // Mirrors the direct paths in onClick, which also save the PDF state as false.
        Intent intent = new Intent(MainMenuClass.this, FilesActivity.class);
        // Saved before the switch, so even a docType with no match leaves the PDF state at false.
        sharedPreferencesHelperClass.savePDFStateinShared(false);

        // This runs only after the ad is dismissed or fails to load, so it uses whatever docType
        // the most recent click left. docType must be non-null by then, because a switch on a
        // null String throws NullPointerException. A value not listed here starts FilesActivity
        // with no "status" extra. The cases must match the codes set directly in onClick: doc 1,
        // pdf 2, xls 3, mobi 4, ppt 5, mhtml 6, txt 7, ott 8, xml 9, rtf 10, dot 11, AllBtn 12,
        // llfav 13.
        switch (docType) {
            case "doc":
                intent.putExtra("status", 1);
                isFromActivity = true;
                break;
            case "pdf":
                intent.putExtra("status", 2);
                isFromActivity = true;
                break;
            case "xls":
                intent.putExtra("status", 3);
                isFromActivity = true;
                break;
            case "mobi":
                intent.putExtra("status", 4);
                isFromActivity = true;
                break;
            case "ppt":
                intent.putExtra("status", 5);
                isFromActivity = true;
                break;
            case "mhtml":
                intent.putExtra("status", 6);
                isFromActivity = true;
                break;
            case "txt":
                intent.putExtra("status", 7);
                isFromActivity = true;
                break;
            case "ott":
                intent.putExtra("status", 8);
                isFromActivity = true;
                break;
            case "xml":
                intent.putExtra("status", 9);
                isFromActivity = true;
                break;
            case "rtf":
                intent.putExtra("status", 10);
                isFromActivity = true;
                break;
            case "dot":
                intent.putExtra("status", 11);
                isFromActivity = true;
                break;
            case "AllBtn":
                intent.putExtra("status", 12);
                isFromActivity = true;
                break;
            case "llfav":
                intent.putExtra("status", 13);
                isFromActivity = true;
                break;
        }
        // Started with or without a "status" extra, depending on whether docType matched a case
        // above.
        startActivity(intent);
    }

    /**
     * Works like loadAd, but the target class and status come from the caller rather than docType,
     * and openNextActivity saves the PDF state as true. The scan, convert, converted and recent
     * tiles use it.
     */
    public void loadAdv(Class<?> nextActivityClass, int status) {
        // The same guard as loadAd. Because the two methods share adIsLoading and interstitialAd,
        // a load started by either one blocks the other.
        if (adIsLoading || interstitialAd != null) {
            return;
        }
        // Unlike loadAd, the flag is set before the dialog appears. Either order closes the guard
        // before the load starts.
        adIsLoading = true;
        final InterstitialDialog fullScreenDialog = new InterstitialDialog();
        fullScreenDialog.show(getSupportFragmentManager(), "InterstitialDialogFragment");
        AdRequest adRequest = new AdRequest.Builder().build();
        // nextActivityClass and status are captured by the callbacks, so a later tap cannot change
        // where this ad leads.
        InterstitialAd.load(this, AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Keeps the guard closed until the ad is dismissed or fails to show.
                        MainMenuClass.this.interstitialAd = interstitialAd;
                        Log.i("MainActivity", "onAdLoaded");
                        interstitialAd.show(MainMenuClass.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The reference is cleared before the next screen starts, so
                                // returning to this screen allows a new load.
                                MainMenuClass.this.interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                                    try {
                                        fullScreenDialog.dismiss();
                                    } catch (Exception e) {
                                        Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                    }
                                }

                                // Cleared only after the dialog is dismissed. Both steps finish
                                // before the next activity starts.
                                adIsLoading = false;
                                Constants.OTHER_AD_DISPLAYED = false;

                                // As in loadAd, only a dismissal restarts the interval; the
                                // failure callbacks below leave SplashActivity.lastAdTime as it
                                // was.
                                SplashActivity.lastAdTime = System.currentTimeMillis();
                                // The screen opens only after the ad is gone, not when it is
                                // shown.
                                openNextActivity(nextActivityClass, status);
                            }

                            // A show failure opens the screen too, and clears the state that
                            // blocks the next load.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                MainMenuClass.this.interstitialAd = null;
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
                                openNextActivity(nextActivityClass, status);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                                // Set when the ad takes the screen, and cleared by the dismiss and
                                // show-failure callbacks.
                                Constants.OTHER_AD_DISPLAYED = true;

                            }
                        });
                    }

                    // As in loadAd, a failed load closes the dialog, shows a toast and opens
                    // nextActivityClass as a dismissal does.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The error is logged and then shown in a toast, as in loadAd.
                        Log.i("MainActivity", loadAdError.getMessage());
                        MainMenuClass.this.interstitialAd = null;
                        adIsLoading = false;
                        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                            try {
                                fullScreenDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                            }
                        }
                        String error =
                                String.format(
                                        Locale.US,
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                        Toast.makeText(
                                        MainMenuClass.this, "onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT)
                                .show();
                        // A failed load still opens the requested screen with the same status.
                        openNextActivity(nextActivityClass, status);
                    }
                });
    }

    /** Opens what a loadAdv tap asked for, after the interstitial is dismissed or when none loads. */
    private void openNextActivity(Class<?> nextActivityClass, int status) {
        // The status is always attached. The scan screen therefore gets 0 through this path, but
        // no extra when it is opened directly.
        Intent intent = new Intent(MainMenuClass.this, nextActivityClass);
        intent.putExtra("status", status);
        // Saves the PDF state as true, unlike openFilesForDocType, which saves false.
        sharedPreferencesHelperClass.savePDFStateinShared(true);
        startActivity(intent);
    }

    /**
     * Converts the display width to dp for an anchored adaptive banner. For 1080 px at density
     * 2.75, 1080 / 2.75 = 392.7, and the cast truncates that to 392 dp.
     */
    private AdSize getAdSize(Context context) {

        // getDefaultDisplay works on every API level, which is why loadBanner can use this size on
        // devices below API 30.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The int cast rounds down, so the banner is never wider than the screen in dp.
        int adWidth = (int) (widthPixels / density);
        // we are using getCurrentOrientationAnchoredAdaptiveBannerAdSize
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Builds the anchored banner in the given container. It re-checks premium status on its own,
     * so a premium user gets nothing even if the caller did not check.
     */
    public void loadBanner(Context context, RelativeLayout adContainerView, String BannerID) {
        PremiumUser premiumUser = new PremiumUser(context);
        // The check uses the passed context, not this activity's premiumUser field.
        if (!premiumUser.getPremiumUser()) {
            adview = new AdView(this);
            adview.setAdUnitId(BannerID);
            adview.setAdSize(getAdSize(this));
            // Clearing the container first means repeated calls replace the banner instead of
            // stacking a second one.
            adContainerView.removeAllViews();
            adContainerView.addView(adview);
            AdRequest adRequest;
            adRequest = new AdRequest.Builder().build();
            // The listener is attached right after loadAd. Its onAdLoaded is what hides the
            // shimmer placeholder.
            adview.loadAd(adRequest);
            // Only onAdLoaded and onAdFailedToLoad do anything beyond calling super. A failure
            // only logs, so the shimmer stays visible.
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    // The error goes to the log under "adListener"; nothing is shown to the user.
                    Log.d("adListener", adError.toString());
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    // Hides the whole shimmer view, because the anchored banner lives in
                    // topBanner, not inside the shimmer.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when the impression of an ad has been recorded.
                    super.onAdImpression();
                }
            });
        }
    }


    /**
     * Puts the AdView inside shimmerFrameLayout, replacing the placeholder's children, and
     * requests a banner that collapses toward the top. It reaches this point only from API 30,
     * because getAdSize() needs it.
     */
    void LoadCollapsibleBannerAd() {
        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.bannerID_MainActivity));
        AdSize adSize = getAdSize();
        adview.setAdSize(adSize);
        // Placing the ad inside the shimmer is why onAdLoaded only stops the animation instead of
        // hiding the view.
        shimmerFrameLayout.removeAllViews();
        shimmerFrameLayout.addView(adview);
        Bundle extras = new Bundle();
        // The "collapsible" key with value "top" is passed to the AdMob adapter as network extras,
        // asking for the collapsible format anchored at the top.
        extras.putString("collapsible", "top");
        AdRequest adRequest = null;
        // The extras bundle must be attached through AdMobAdapter.class for the adapter to read
        // it.
        adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        // Unlike loadBanner, this method does not check premium status; checkPremiumForBanner does
        // that before calling it.
        adview.loadAd(adRequest);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.d("adListener", adError.toString());
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // hideShimmer stops the animation but keeps the view visible, so the loaded ad
                // inside it stays on screen.
                shimmerFrameLayout.hideShimmer();
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when the impression of an ad has been recorded.
                super.onAdImpression();
            }
        });
    }

    /**
     * Sizes the banner to the measured width of bannerShimmer when it has one, and to the window
     * width otherwise. getCurrentWindowMetrics requires API 30.
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
        // The bounds cover the whole window, including areas under system bars, and serve only as
        // the fallback width.
        Rect bounds = windowMetrics.getBounds();

        // Try to get the width of the FrameLayout
        View bannerShimmer = findViewById(R.id.bannerShimmer);
        // getWidth returns 0 before the first layout pass. That is the case when this runs from
        // onCreate, so the fallback below is used then.
        int adWidthPixels = 0;
        if (bannerShimmer != null) {
            adWidthPixels = bannerShimmer.getWidth();
        }
        // If FrameLayout width is 0, fallback to full width
        if (adWidthPixels == 0) {
            // With a 1080 px window at density 3, the width here is 1080 and the ad width becomes
            // 360 dp.
            adWidthPixels = bounds.width();
        }
        // Converts pixels to dp, because the adaptive size API takes a width in dp.
        float density = getResources().getDisplayMetrics().density;
        // The int cast rounds down, so the banner never exceeds the container.
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Starts a rewarded ad load. The ad is stored on success and cleared on failure. After a
     * dismissal a new load starts, but a show failure only clears the state. Overlapping calls may
     * each finish, and the last onAdLoaded to arrive wins.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous. Until onAdLoaded runs, showRewardedAd reports the ad as not
        // ready.
        RewardedAd.load(this, getResources().getString(R.string.rewarded),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        Log.d(TAG, "Ad failed to load: " + adError.toString());
                        rewardedAd = null;
                        isAdLoaded = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // The new ad replaces any earlier one still held.
                        rewardedAd = ad;
                        isAdLoaded = true;
                        Log.d(TAG, "Ad was loaded.");
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                // A rewarded ad can be shown only once, so the reference is
                                // cleared before reloading.
                                rewardedAd = null;
                                isAdLoaded = false;
                                // Reloading right after a dismissal means the next tap usually
                                // finds an ad ready.
                                loadRewardedAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                // A show failure does not reload; the next showRewardedAd call
                                // starts the load.
                                rewardedAd = null;
                                isAdLoaded = false;
                            }
                        });
                    }
                });
    }

    /**
     * Shows the ad only when both isAdLoaded and rewardedAd agree it is ready. Otherwise it toasts
     * and starts a load.
     */
    public void showRewardedAd(int i) {
        if (isAdLoaded && rewardedAd != null) {
            // The reward callback only logs. Nothing is unlocked here when the user earns the
            // reward.
            rewardedAd.show(this, rewardItem -> Log.d(TAG, "The user earned the reward."));
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            // The toast asks for another tap, because this call only starts the load and never
            // shows the ad itself.
            Toast.makeText(this, "Loading ad... Please try again in a moment.", Toast.LENGTH_SHORT).show();
            loadRewardedAd();
        }
    }

}
