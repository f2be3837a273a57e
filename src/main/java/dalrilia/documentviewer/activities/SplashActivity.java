/*
 * Runs the launch screen, which decides whether an app-open ad is shown before the main menu
 * opens. onCreate reads the premium flag, starts a Firestore listener that keeps the static
 * adStatus current, fetches Remote Config values into static fields, and runs the consent flow.
 * When consent allows ads, ads are enabled and the user is not premium, it initializes the Mobile
 * Ads SDK once and loads an app-open ad. Once loading finishes, showAppOpenAd puts up a
 * full-screen dialog and shows the ad, and its completion callback calls startNextActivity to open
 * MainMenuClass. The public static fields are app-wide state that other ad code reads, and
 * isAdLoadingStart stops the two load paths in onCreate from both running.
 */
package dalrilia.documentviewer.activities;

import static android.content.ContentValues.TAG;

import dalrilia.documentviewer.CustomDialog;
import dalrilia.documentviewer.MyApplication;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.admobAds.AdsExtensionKt;
import dalrilia.documentviewer.admobAds.Constants;
import dalrilia.documentviewer.modelClasses.AdsModel;
import dalrilia.documentviewer.utils.PremiumUser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class SplashActivity extends AppCompatActivity {

    private static final String LOG_TAG = "SplashActivity";
    /**
     * getAndSet in initializeMobileAdsSdk uses this flag so MobileAds.initialize runs at most
     * once, even though both load paths in onCreate call it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    FirebaseFirestore firestore;
    private ListenerRegistration adsStatusRegistration;
    /**
     * The static flags keep their defaults until the Firestore snapshot or the Remote Config fetch
     * overwrites them, so code that reads them early sees these values.
     */
    public static Boolean fromSplash = true;
    public static boolean adStatus = true, adStatusSaver = true, showCBanner = true,
            showOnSplash = true, showOnForeground = true , showAdOnExitDialog = false,
            splashActive = true;
    /**
     * Matches the Remote Config default of 15000 and is replaced by the fetched "adInterval" once
     * a fetch succeeds.
     */
    public static long adInterval = 15000;
    public static long lastAdTime = 0L;
    /**
     * Read by AdManager: "preload_strategy" selects its preloading gate, any other value the
     * on-demand one. isFullScreenAdShowing is true while one of its interstitials is on screen;
     * showLBanner sends the editor's banner through BannerManager.
     */
    public static String currentStrategy = "", activeAdUnitId = "";
    public static boolean isFullScreenAdShowing = false, showLBanner = false;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    public CustomDialog fullScreenDialog;
    boolean isFirstTime;
    Boolean hasShownAd = false;
    Button consentPrivacy;
    FirebaseAnalytics mFirebaseAnalytics;
    ProgressBar progressBar;
    /**
     * Cleared in onDestroy; the second load path checks it so a load that finishes late does not
     * show an ad from a destroyed screen.
     */
    private boolean isSplashScreenActive = true;
    SharedPreferences prefs;
    boolean pressed = false;
    /**
     * Set to true just before an ad load begins. After that, neither the consent callback nor the
     * early check starts a second load, and the consent callback skips its direct
     * startNextActivity branches, leaving navigation to the ad's completion callback.
     */
    boolean isAdLoadingStart = false;
    private FirebaseRemoteConfig remoteConfig; // Declare Remote Config instance
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The androidx splash screen has to be installed before super.onCreate so the launch theme
        // is handed over properly.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        EdgeToEdge.enable(this);



        // Below API 34 the bar colours are set to transparent here, so content drawn edge to edge
        // shows through them.
        if (Build.VERSION.SDK_INT < 34) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

        }
        prefs = getSharedPreferences("isFromSplash", Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written; startNextActivity writes true
        // under the same key for non-premium users.
        isFirstTime = prefs.getBoolean("isFromSplash", true);

        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Light bar appearance draws dark status and navigation icons over the transparent bars.
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        firestore = FirebaseFirestore.getInstance();



        // Google Analytics Call
        Bundle params = new Bundle();
        params.putString("method","splash_start");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN,params);
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this.getApplicationContext());
        // The interstitial unit ID from resources is stored in a static field so other ad code can
        // read it without a Context.
        activeAdUnitId = getResources().getString(R.string.interstitialID);

        SharedPreferences pr = getApplicationContext().getSharedPreferences("PreferencesName", MODE_PRIVATE);
        // Every entry in the "PreferencesName" store is erased on each launch of this screen.
        pr.edit().clear().apply();
        // The premium flag is read once here and copied into Constants for the Kotlin ad code; the
        // consent callback and startNextActivity read it again when they run.
        boolean isPremiumUser =new PremiumUser(SplashActivity.this).getPremiumUser();

       progressBar = findViewById(R.id.progressBar2);
       consentPrivacy = findViewById(R.id.consent_privacy);

        Constants.INSTANCE.setIsProVersionValue(isPremiumUser);


        if (consentPrivacy != null) {
            // Records the tap in pressed and opens the privacy options form; a form error is only
            // logged.
            consentPrivacy.setOnClickListener(v -> {
                pressed = true;
                if (googleMobileAdsConsentManager != null) {
                    googleMobileAdsConsentManager.showPrivacyOptionsForm(
                            this,
                            formError -> Log.e("Consent Form Error", "Consent form could not be loaded"));
                } else {
                    Log.w("Consent Manager", "googleMobileAdsConsentManager is null");

                }
            });
        } else {
            Log.e("Consent", "Consent Privacy: " + consentPrivacy);
        }

        // The listener fires on every change to the document, so adStatus can change after the
        // splash has passed. The registration is removed in onDestroy.
        adsStatusRegistration = firestore.collection("Ads").document("gkXSFxXztq6YlID5DPXW")
                .addSnapshotListener((value, error) -> {
                    // On a listener error a toast is shown and adStatus keeps its previous value.
                    if (error != null) {
                        Toast.makeText(this, "Error : " + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A missing document or a null status leaves adStatus unchanged. Because the
                    // snapshot arrives asynchronously, the consent code may read the default true
                    // before the first snapshot lands.
                    if (value != null && value.exists()) {
                        AdsModel data = value.toObject(AdsModel.class);
                        if (data != null && data.getAdsStatus() != null) {
                            Log.e("AdsStatus", "Status: " + data.getAdsStatus().toString());
                            adStatus = data.getAdsStatus();
                        } else {
                            Log.e("AdsStatus", "Data or AdsStatus is null");
                        }
                    } else {
                        Log.e("AdsStatus", "Snapshot is null or does not exist");
                    }
                });


        // Initialize Firebase Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Set Remote Config settings
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // Set fetch interval to 1 hour (3600 seconds)
                .build();
        // With a one-hour minimum interval, a fetch made within an hour of the last successful one
        // is served from the cached values.
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Call method to fetch and activate remote config parameters
        fetchAndActivateConfig();



// Consent Manager
        if (googleMobileAdsConsentManager != null) {
            // The callback runs once the consent flow ends, whether no form was needed, a form was
            // answered, or an error occurred.
            googleMobileAdsConsentManager.gatherConsent(
                    this,
                    new GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener() {
                        @Override
                        public void consentGatheringComplete(FormError error) {
                            if (error != null) {
                                Log.w(LOG_TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
                            }
                            // Consent gathering is complete; check whether ads can be requested.
                            if (googleMobileAdsConsentManager.canRequestAds() ) {
                                // When ads may be requested, all four Firebase consent types are
                                // marked as granted.
                                Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
                                consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
                                consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
                                consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
                                consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED);
                                mFirebaseAnalytics.setConsent(consentSettings);

                                // Example: a premium user with consent and adStatus true fails the
                                // third check and, if no load has started, goes straight to
                                // startNextActivity without an ad.
                                if (adStatus && !isAdLoadingStart && !new PremiumUser(SplashActivity.this).getPremiumUser()) {

                                    initializeMobileAdsSdk();

                                    isAdLoadingStart = true;
                                    Log.e("Splash", "Load Ad First");

                                    // invoke calls showAppOpenAd whatever Boolean it receives;
                                    // navigation then continues from showAppOpen's completion
                                    // callback.
                                    AdsExtensionKt.loadAppOpen(SplashActivity.this, MyApplication.AD_UNIT_ID, new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            Log.e("Splash", "Show Ad First");
                                            showAppOpenAd();
                                            return null;
                                        }
                                    });


                                } else if (!isAdLoadingStart) {
                                    startNextActivity();
                                }
                            } else if (!isAdLoadingStart) {
                                // Without consent to request ads the app goes on without them.
                                startNextActivity();
                            }

                        }
                    });
            // This check runs right after gatherConsent is started. When consent from an earlier
            // session already allows ads, it lets loading begin without waiting for the callback.
            // Because it sets isAdLoadingStart, the callback afterwards takes neither its load
            // branch nor its startNextActivity branches.
            if (googleMobileAdsConsentManager.canRequestAds() && adStatus && !isAdLoadingStart) {
                initializeMobileAdsSdk();
                Log.e("Splash", "Load Ad Second");

                isAdLoadingStart = true;
                AdsExtensionKt.loadAppOpen(this, MyApplication.AD_UNIT_ID, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        // The ad is shown only if onDestroy has not yet cleared the flag.
                        if (isSplashScreenActive) {
                            Log.e("Splash", "Load Ad 2nd");
                            showAppOpenAd();
                        }
                        return null;
                    }
                });
            }

        } else {
            Log.e(LOG_TAG, "GoogleMobileAdsConsentManager is null.");
        }

        getFirebaseInstallationAuthToken();




    }


    private void getFirebaseInstallationAuthToken() {

        // Passing true forces a fresh token. Only success or failure is logged and nothing else
        // uses the result.
        FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstallationTokenResult> task) {
                        if (task.isSuccessful()) {
                            // The token itself is a credential and is not written to the log.
                            Log.d(TAG, "Installation Auth Token retrieved");
                        } else {
                            Log.e(TAG, "Unable to get Installation Auth Token", task.getException());
                        }
                    }
                });
    }

    // Method to fetch and activate Remote Config parameters
    private void fetchAndActivateConfig() {
        // These defaults apply until a fetch is activated, and also for any key the server does
        // not send.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("adInterval", 15000L);
        defaults.put("appOpen_Splash", true);
        defaults.put("appOpen_FG", true);
        defaults.put("showCBanner", false);
        defaults.put("showExitAd", false);
        remoteConfig.setDefaultsAsync(defaults);

        // Passing the activity scopes the listener to it, so the Tasks API drops the listener when
        // the activity stops.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task2 -> {
                    if (task2.isSuccessful()) {
                        Log.d("Key: ","Fetched successfully");
                        // After fetching and activating, log the actual values that are NOW active
                        logAllRemoteConfigValues();

                        // The active values are copied into the static fields, and adInterval is
                        // also pushed into Constants for the Kotlin ad code.
                        showOnSplash = remoteConfig.getBoolean("appOpen_Splash");
                        showOnForeground = remoteConfig.getBoolean("appOpen_FG");
                        adInterval = remoteConfig.getLong("adInterval");
                        Constants.setAdInterval(adInterval);
                        Log.d("Key: ","Value from getLong(): " + remoteConfig.getLong("ad_Interval"));
                        showCBanner = remoteConfig.getBoolean("showCBanner");
                        showAdOnExitDialog = remoteConfig.getBoolean("showExitAd");

                        FirebaseRemoteConfigInfo configInfo = remoteConfig.getInfo();

                        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = configInfo.getConfigSettings();
                        // getSource reports where the active value came from: static, default or
                        // remote. The lines that follow only log it.
                        FirebaseRemoteConfigValue showCBannerValue = remoteConfig.getValue("showExitAd");

                        Log.e("Key: ", "Ad Interval source: " + showCBannerValue.getSource() + " Inside: " + showAdOnExitDialog);
                        Log.e("Key: ", "AdInterval: " + remoteConfig.getBoolean("showExitAd"));
                        FirebaseRemoteConfigValue configValue = remoteConfig.getValue("showExitAd");
                        int source = configValue.getSource();
                        Log.e("Key: ", "adInterval source: " + source);
                    }
                    else{
                        // When the fetch fails, Constants receives fixed fallbacks plus the
                        // current adInterval, which stays 15000 unless an earlier fetch in the
                        // same process changed it.
                        Constants.setShowCBanner(false);
                        Constants.setShowOpenAdOnSplash(true);
                        Constants.setShowLoadingAdMain(false);
                        Constants.setShowCBanner(true);
                        Constants.setAdInterval(adInterval);
                    }
                });
    }

    private void logAllRemoteConfigValues() {
        Log.d(TAG, "--- Current Remote Config Values (Active) ---");
        // Get all keys that are currently active in Remote Config
        Set<String> allKeys = remoteConfig.getAll().keySet();

        if (allKeys.isEmpty()) {
            Log.d(TAG, "No active Remote Config parameters found.");
        } else {
            for (String key : allKeys) {
                // getString works for every parameter type, so booleans and numbers are logged in
                // their string form.
                String value = remoteConfig.getString(key); // Fetch as string for consistent logging

                // Log the key and its value as a string
                Log.d(TAG, "Key: '" + key + "', Value (String): '" + value + "'");
            }
        }
        Log.d(TAG, "-----------------------------------------------");
    }
    void showAppOpenAd() {
        // The 600 ms delay runs on the looper of the creating thread, which is the main thread, so
        // the activity may have finished by the time the body runs.
        new Handler().postDelayed(() -> {

            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            // The dialog is looked up by tag so that a second call reuses the one already shown
            // instead of stacking another.
            Fragment existingFragment = fm.findFragmentByTag("SplashDialogFullScreen");

            // Do not touch the FragmentManager once the activity is finishing or destroyed
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // Showing a DialogFragment after the state is saved throws IllegalStateException, so
            // the dialog is only created while state is unsaved.
            if (existingFragment == null && !fm.isStateSaved()) {
                fullScreenDialog = new CustomDialog();
                fullScreenDialog.show(fm, "SplashDialogFullScreen");
            } else if (existingFragment instanceof CustomDialog) {
                // If the fragment exists and is of the correct type, reuse it.
                fullScreenDialog = (CustomDialog) existingFragment;
            }


            // The completion callback dismisses the dialog only while it is still attached and
            // unsaved. It then hides the consent button and sets fromSplash and hasShownAd.
            AdsExtensionKt.showAppOpen(this, 4L, false,
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (!isFinishing() && fullScreenDialog != null && !fullScreenDialog.isStateSaved() && fullScreenDialog.isAdded()) {
                                try {
                                    fullScreenDialog.dismiss();
                                } catch (Exception e) {
                                    // Log the exception and continue
                                    Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                }
                                consentPrivacy.setVisibility(View.GONE);
                                fromSplash = true;
                                hasShownAd = true;
                            }
                            // This runs even when the dialog checks fail, so the user always moves
                            // on once the ad flow completes.
                            startNextActivity();
                            return null;
                        }
                    });
        }, 600);
    }
    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and goes on to
        // initialize the SDK.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set the flag to false when Activity is closing
        isSplashScreenActive = false;

        if (adsStatusRegistration != null) {
            // Removing the registration stops Firestore from calling back into this destroyed
            // activity. Nulling the field makes a repeated call harmless.
            adsStatusRegistration.remove();
            adsStatusRegistration = null;
        }

        // Dismiss the full screen dialog if it's visible
        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
            try {
                // Safely dismiss the dialog, using dismissAllowingStateLoss
                // to ensure it doesn't crash if called after onSaveInstanceState()
                fullScreenDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                Log.e("SplashActivity", "Error dismissing fullScreenDialog in onDestroy: " + e.getMessage());
            }
        }
    }

    /**
     * Sets the static MainMenuClass.isFromActivity flag and starts MainMenuClass with the
     * isFromSplash extra; this activity is not finished here.
     */
    public void startNextActivity() {
        MainMenuClass.isFromActivity = true;

        if (!new PremiumUser(this).getPremiumUser()) {
            // Only non-premium users get isFromSplash set to true in the prefs, which is the value
            // onCreate reads into isFirstTime on the next launch.
            SharedPreferences.Editor editor = getSharedPreferences("isFromSplash", MODE_PRIVATE).edit();
            editor.putBoolean("isFromSplash", true);
            editor.apply();
            Intent intent = new Intent(this, MainMenuClass.class);
            intent.putExtra("isFromSplash", true);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(this, MainMenuClass.class);
            intent.putExtra("isFromSplash", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
