package dalrilia.documentviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import dalrilia.documentviewer.activities.AIQuestions;
import dalrilia.documentviewer.activities.FilesActivity;
import dalrilia.documentviewer.activities.LanguageSelectorActivity;
import dalrilia.documentviewer.activities.MainMenuClass;
import dalrilia.documentviewer.activities.PremiumActivity;
import dalrilia.documentviewer.activities.ProFeatures;
import dalrilia.documentviewer.activities.SplashActivity;
import dalrilia.documentviewer.activities.pdfscancreate.ImageSelectionActivity;
import dalrilia.documentviewer.admobAds.AdsExtensionKt;
import dalrilia.documentviewer.admobAds.Constants;
import dalrilia.documentviewer.utils.AdManager;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// The start, language, paywall, pro-features, ads and main-menu jobs, run from the screen a user
// starts each from, over the ads, consent and billing stand-ins.
@RunWith(RobolectricTestRunner.class)
public class StartAndMonetisationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetLocale() {
        Locale.setDefault(Locale.US);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The main menu as after the first run: the language has been picked already. */
    private MainMenuClass laterMenu() {
        new SharedPreferencesHelperClass(app).saveLanguageStateinShared(false);
        MainMenuClass menu = Robolectric.buildActivity(MainMenuClass.class).setup().get();
        idle();
        return menu;
    }

    // The splash runs consent and the app-open ad stand-in to their end and opens the main
    // menu, which on the first run hands on to the language picker.
    @Test
    public void splashHandsOnToMainMenuAndLanguagePickerOnFirstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent toMenu = next(splash);
        assertEquals(MainMenuClass.class.getName(), toMenu.getComponent().getClassName());
        assertTrue(toMenu.getBooleanExtra("isFromSplash", false));
        assertNull("the splash cover is gone", splash.getSupportFragmentManager().findFragmentByTag("SplashDialogFullScreen"));

        MainMenuClass menu = Robolectric.buildActivity(MainMenuClass.class, toMenu).setup().get();
        assertEquals(LanguageSelectorActivity.class.getName(), next(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    // Picking a language saves its code, applies its locale and opens the main menu in it.
    @Test
    public void pickingALanguageSavesAndAppliesIt() {
        LanguageSelectorActivity picker = Robolectric.buildActivity(LanguageSelectorActivity.class).setup().visible().get();
        idle();
        RecyclerView list = picker.findViewById(R.id.recyclerLanguages);
        assertEquals(20, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder french = list.findViewHolderForAdapterPosition(4);
        assertEquals("France", ((TextView) french.itemView.findViewById(R.id.countryName)).getText().toString());
        french.itemView.findViewById(R.id.mainConst).performClick();

        assertEquals("fr", new SharedPreferencesHelperClass(app).getLanguageCodefromShared("en"));
        assertEquals("fr", Locale.getDefault().getLanguage());
        Intent toMenu = next(picker);
        assertTrue(toMenu.getBooleanExtra("splashclick", false));
        assertTrue(picker.isFinishing());

        new SharedPreferencesHelperClass(app).saveLanguageStateinShared(false);
        MainMenuClass menu = Robolectric.buildActivity(MainMenuClass.class, toMenu).setup().get();
        assertEquals("fr", menu.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // The paywall opens from the main menu's premium badge; with the billing stand-in a
    // purchase attempt leaves the user unpaid and on the paywall.
    @Test
    public void paywallShowsAndAPurchaseAttemptLeavesTheUserUnpaid() {
        MainMenuClass menu = laterMenu();
        menu.findViewById(R.id.GifImageView).performClick();
        Intent toPaywall = next(menu);
        assertEquals(PremiumActivity.class.getName(), toPaywall.getComponent().getClassName());

        PremiumActivity paywall = Robolectric.buildActivity(PremiumActivity.class, toPaywall).setup().get();
        idle();
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.linearContinue).getVisibility());
        paywall.findViewById(R.id.linearWeeklySub).performClick();
        idle();
        paywall.findViewById(R.id.linearLifetimeSub).performClick();
        idle();
        assertFalse(new PremiumUser(app).getPremiumUser());
        assertEquals("", new PremiumUser(app).getPurchasedProduct());
        assertFalse(paywall.isFinishing());
    }

    // The pro-features hub opens from the main menu; a free user tapping a pro feature gets
    // the upsell dialog: its ad card finds no ad and opens nothing, its upgrade card the paywall.
    @Test
    public void proFeaturesUpsellLeadsFreeUserToThePaywall() {
        MainMenuClass menu = laterMenu();
        menu.findViewById(R.id.pro_feat).performClick();
        Intent toHub = next(menu);
        assertEquals(ProFeatures.class.getName(), toHub.getComponent().getClassName());

        ProFeatures hub = Robolectric.buildActivity(ProFeatures.class, toHub).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_AI).getVisibility());
        hub.findViewById(R.id.aiquestions).performClick();
        Dialog upsell = ShadowDialog.getLatestDialog();
        assertTrue(upsell.isShowing());
        assertNull(next(hub));
        upsell.findViewById(R.id.cardRewarded).performClick();
        idle();
        assertEquals("No ad is ready. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull("no reward, no feature", next(hub));
        upsell.findViewById(R.id.cardcancel).performClick();
        assertEquals(PremiumActivity.class.getName(), next(hub).getComponent().getClassName());
    }

    // A free user's main menu requests its banner; app-open on return to the foreground: the
    // cover goes up over the current screen and comes down when the ad stand-in has nothing to
    // show; a gated interstitial also goes on.
    @Test
    public void bannerAppOpenCoverAndInterstitialGateEndWithoutAnAd() throws InterruptedException {
        MainMenuClass menu = laterMenu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linearBanner).getVisibility());
        assertTrue(((ViewGroup) menu.findViewById(R.id.bannerShimmer)).getChildAt(0) instanceof AdView);
        AppObserver observer = new AppObserver(Constants.INSTANCE.getAppOpen());
        observer.onActivityStarted(menu);
        observer.onStateChanged(menu, Lifecycle.Event.ON_STOP);
        observer.onStateChanged(menu, Lifecycle.Event.ON_START);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("CustomDialogFullScreen"));
        idle();
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("CustomDialogFullScreen"));

        // Back from a list opens a menu whose tiles go through the interstitial gate; with no fill
        // each tap still opens what it asked for.
        menu.findViewById(R.id.pdfBtn).performClick();
        ShadowEnvironment.addExternalDir("emulated");
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, next(menu)).setup().get();
        files.onBackPressed();
        MainMenuClass gated = Robolectric.buildActivity(MainMenuClass.class, next(files)).setup().get();
        for (int i = 0; i < 100 && (Boolean) ReflectionHelpers.getField(gated, "isFromSplash"); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(ReflectionHelpers.<Boolean>getField(gated, "isFromSplash"));
        SplashActivity.lastAdTime = 0L;
        gated.findViewById(R.id.pdfBtn).performClick();
        idle();
        assertEquals(2, next(gated).getIntExtra("status", 0));
        gated.findViewById(R.id.recentBtn).performClick();
        idle();
        assertEquals(16, next(gated).getIntExtra("status", 0));
        gated.findViewById(R.id.scanDocs).performClick();
        idle();
        assertEquals(ImageSelectionActivity.class.getName(), next(gated).getComponent().getClassName());

        AtomicInteger done = new AtomicInteger();
        SplashActivity.lastAdTime = 0L;
        AdManager.getInstance().executeAdRoute(menu, false, false, done::incrementAndGet);
        idle();
        assertEquals(1, done.get());
    }

    // The drawer's items and the back press open what they name.
    @Test
    public void drawerItemsAndExitDialog() {
        MainMenuClass menu = laterMenu();
        NavigationView drawer = menu.findViewById(R.id.navigation_view);

        drawer.getMenu().performIdentifierAction(R.id.menu_feedback, 0);
        Intent mail = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        drawer.getMenu().performIdentifierAction(R.id.menu_privacy_policy, 0);
        assertEquals(Intent.ACTION_VIEW, next(menu).getAction());

        drawer.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next(menu).getData());

        drawer.getMenu().performIdentifierAction(R.id.nav_language, 0);
        assertEquals(LanguageSelectorActivity.class.getName(), next(menu).getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.menu_gdpr, 0);
        idle();
        drawer.getMenu().performIdentifierAction(R.id.menu_open_documents, 0);
        AlertDialog licences = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(licences).getMessage().toString().contains("Apache PDFBox"));
        assertTrue(drawer.getMenu().findItem(R.id.menu_app_info).getTitle().toString().startsWith("Version "));

        menu.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.exit_title), shadowOf(exit).getTitle().toString());
        exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Intent.ACTION_CHOOSER, next(menu).getAction());
    }

    // Rule: the language picker is forced and the what's-new dialog shown on the first run only;
    // a later run shows the policy dialog until it is accepted.
    @Test
    public void firstRunOnlyForcesThePickerAndLaterRunsShowThePolicy() {
        MainMenuClass first = Robolectric.buildActivity(MainMenuClass.class).setup().get();
        assertEquals(LanguageSelectorActivity.class.getName(), next(first).getComponent().getClassName());
        MainMenuClass later = Robolectric.buildActivity(MainMenuClass.class).setup().get();
        assertNull(next(later));
        assertFalse(later.isFinishing());
        Dialog policy = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.btnallow) != null).findFirst().get();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btn_check) != null).count());
        policy.findViewById(R.id.btnallow).performClick();
        assertFalse(policy.isShowing());
        assertFalse(new SharedPreferencesHelperClass(app).getPolicyfromShared());
    }

    // Rule: ProFeatures' gate lets a premium user straight through to the feature.
    @Test
    public void premiumUserPassesProFeaturesGate() {
        new SharedPreferencesHelperClass(app).saveLanguageStateinShared(false);
        new PremiumUser(app).setPremiumUser(true);
        ProFeatures hub = Robolectric.buildActivity(ProFeatures.class).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.iv_AI).getVisibility());
        hub.findViewById(R.id.aiquestions).performClick();
        assertEquals(AIQuestions.class.getName(), next(hub).getComponent().getClassName());
    }

    // Rule: the ad wrappers end every request in its callback when no ad fills: the app-open load
    // reports false and its show completes; the interstitial falls back once, then reports failure.
    @Test
    public void adWrappersCallBackWhenNoAdFills() {
        MainMenuClass menu = laterMenu();
        AtomicInteger loaded = new AtomicInteger(-1);
        AtomicInteger completed = new AtomicInteger();
        AdsExtensionKt.loadAppOpen(menu, "app-open-unit", ok -> { loaded.set(ok ? 1 : 0); return null; });
        idle();
        assertEquals(0, loaded.get());
        AdsExtensionKt.showAppOpen(menu, 0L, false, () -> { completed.incrementAndGet(); return null; });
        idle();
        assertEquals(1, completed.get());

        AtomicInteger failed = new AtomicInteger();
        Constants.setLastAdShowTime(0L);
        AdsExtensionKt.checkAndShowInterstitial(menu, false, "interstitial-unit", false, 0L,
                () -> { completed.incrementAndGet(); return null; },
                isFail -> { if (isFail) failed.incrementAndGet(); return null; });
        idle();
        assertEquals(1, failed.get());
        assertEquals(1, completed.get());

        // Inside the ad interval no ad is asked for, and the caller still hears back.
        AtomicInteger gated = new AtomicInteger();
        Constants.setAdInterval(60_000L);
        Constants.setLastAdShowTime(System.currentTimeMillis());
        try {
            AdsExtensionKt.checkAndShowInterstitial(menu, false, "interstitial-unit", false, 0L,
                    () -> { completed.incrementAndGet(); return null; },
                    isFail -> { if (!isFail) gated.incrementAndGet(); return null; });
            idle();
            assertEquals(1, gated.get());
        } finally {
            Constants.setAdInterval(0L);
            Constants.setLastAdShowTime(0L);
        }
    }
}
