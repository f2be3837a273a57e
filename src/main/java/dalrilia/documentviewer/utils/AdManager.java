/*
 * Decides, for each navigation or save action, whether to show a full-screen interstitial ad, and
 * calls the caller's listener back once the decision or the ad has finished. When the strategy is
 * "preload_strategy", ads are loaded in the background ahead of the next allowed slot, cached for
 * up to 55 minutes and shown from that cache; if nothing is cached, the on-demand path is used
 * instead. Under any other strategy, each eligible action loads an ad behind a blocking progress
 * dialog with a 4-second timeout. Gating reads and writes shared static fields on SplashActivity,
 * such as lastAdTime and isFullScreenAdShowing. Pending preload and retry tasks share one
 * main-looper Handler and can be cancelled with cleanUpTimers. Each decision is logged to Firebase
 * Analytics.
 */
package dalrilia.documentviewer.utils;

import dalrilia.documentviewer.activities.SplashActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton, so the single cached ad, the loading flag and the pending timers are
 * shared by every screen that asks for an ad.
 */
public class AdManager {

    private static final String TAG = "AB_Test";
    /**
     * The background preload is scheduled this far before the interval ends, so a fresh ad is
     * usually cached by the time showing is allowed again.
     */
    private static final long PRELOAD_LEAD_TIME_MS = 20_000L;
    /**
     * Cached ads older than this (55 × 60 × 1000 = 3,300,000 ms) are discarded by
     * hasFreshPreloadedAd rather than shown.
     */
    private static final long AD_TTL_MS = 55L * 60L * 1000L;

    /**
     * Created lazily by getInstance; it is never reset, so its state lives as long as the process.
     */
    private static AdManager instance;
    /**
     * At most one cached ad. It is taken out (set to null) before it is shown, so a cached ad is
     * shown only once. Late loads from the on-demand paths only fill it when it is empty.
     */
    private InterstitialAd mPreloadedAd = null;

    /**
     * Set only by the background preload path, to stop a second background request while one is in
     * flight. The on-demand loads in the old gate and the save path do not touch it.
     */
    private boolean isLoading = false;
    /**
     * Load time of mPreloadedAd, used for the TTL check; it is 0 whenever the cache is empty.
     */
    private long adLoadedAtMs = 0L;

    /**
     * Current backoff for background retries. It doubles after each scheduled retry and resets to
     * 5 after a successful background load.
     */
    private long retryDelaySeconds = 5;
    private final long maxRetryDelaySeconds = 60;
    /**
     * Posts to the main thread. It runs both the scheduled preload and the retry runnable, so the
     * fields it touches are changed on the main looper.
     */
    private final Handler backoffHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending retry task, or null. The runnable clears this itself before it loads, so
     * loadPreloadAdBackground's cancelRetry does not remove a task that is already running.
     */
    private Runnable adLoadRunnable = null;
    /**
     * Pending preload task from schedulePreloadNearNextOpportunity, or null; it is cleared the
     * same way when it fires.
     */
    private Runnable scheduledPreloadRunnable = null;

    private AdManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. The instance fields
     * themselves are not synchronized.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Starts one background interstitial load into the cache. It does nothing under a non-preload
     * strategy, when ads are disabled, while a load is in flight, or when a fresh ad is already
     * cached. On failure it hands off to schedulePreloadRetry for exponential backoff.
     */
    public void loadPreloadAdBackground(Context context) {
        if (context == null) return;
        if (!"preload_strategy".equals(SplashActivity.currentStrategy)) return;

        if (!SplashActivity.adStatus) {
            logEvent(context, "interstitial_skipped_ads_disabled", null);
            return;
        }

        // hasFreshPreloadedAd may clear an expired ad here, in which case the load goes ahead and
        // replaces it.
        if (isLoading || hasFreshPreloadedAd(context)) {
            return;
        }

        // Any pending retry or scheduled preload is dropped because this request supersedes them;
        // otherwise one would fire later and start a redundant load.
        cancelRetry();
        cancelScheduledPreload();

        isLoading = true;
        logEvent(context, "interstitial_request_started", null);

        Log.d(TAG, "Requesting background ad with Unit ID: " + SplashActivity.activeAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The application context is used for the load, so the request does not hold on to an
        // activity.
        InterstitialAd.load(
                context.getApplicationContext(),
                SplashActivity.activeAdUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Clearing the flag on both the success and failure callbacks is what
                        // allows the next request. If neither callback arrived, background loading
                        // would stay blocked.
                        isLoading = false;
                        mPreloadedAd = interstitialAd;
                        adLoadedAtMs = System.currentTimeMillis();
                        // A success resets the backoff, so the next failure waits 5 s again rather
                        // than continuing from, say, 40 s.
                        retryDelaySeconds = 5;
                        logEvent(context, "interstitial_loaded", null);
                        Log.d(TAG, "SUCCESS: Background Interstitial cached via AdManager.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoading = false;

                        Bundle bundle = new Bundle();
                        bundle.putString("error", loadAdError.getMessage());
                        logEvent(context, "interstitial_load_failed", bundle);

                        Log.e(TAG, "FAILED: Background Interstitial failed to load: " + loadAdError.getMessage());
                        // Retries use backoff delays of 5, 10, 20, 40, 60, 60… seconds until a
                        // load succeeds.
                        schedulePreloadRetry(context.getApplicationContext());
                    }
                }
        );
    }

    /**
     * Starts the cooldown now, so the first interstitial waits a full adInterval. The preload is
     * then scheduled 20 s before that interval ends; for example, adInterval 60000 gives a delay
     * of 40000 ms.
     */
    public void onFirstProtectedFlowCompleted(Context context, boolean isPremium) {
        SplashActivity.lastAdTime = System.currentTimeMillis();
        schedulePreloadNearNextOpportunity(context, isPremium, false);
    }

    /**
     * Posts a delayed background load so that an ad is cached about PRELOAD_LEAD_TIME_MS before
     * the cooldown runs out. Nothing is scheduled for premium users, for splash-origin calls, when
     * ads are disabled, or when a load or fresh cache already exists. Under a non-preload strategy
     * the method returns at once, so the calls from the old gate have no effect there.
     */
    public void schedulePreloadNearNextOpportunity(Context context, boolean isPremium, boolean fromSplash) {
        if (context == null) return;
        if (!"preload_strategy".equals(SplashActivity.currentStrategy)) return;

        if (isPremium) {
            logEvent(context, "interstitial_skipped_premium", null);
            return;
        }

        if (fromSplash) {
            logEvent(context, "interstitial_skipped_from_splash", null);
            return;
        }

        if (!SplashActivity.adStatus) {
            logEvent(context, "interstitial_skipped_ads_disabled", null);
            return;
        }

        if (isLoading || hasFreshPreloadedAd(context)) {
            return;
        }

        // Worked example: adInterval 60000 and elapsed 10000 give remainingInterval 50000 and
        // delay 30000. With elapsed 50000, the remainder is 10000 and the lead time clamps the
        // delay to 0, so the load is posted to run as soon as possible.
        long elapsed = System.currentTimeMillis() - SplashActivity.lastAdTime;
        long remainingInterval = Math.max(0L, SplashActivity.adInterval - elapsed);
        long delay = Math.max(0L, remainingInterval - PRELOAD_LEAD_TIME_MS);

        // Only one scheduled preload is kept; a new call replaces the earlier timing instead of
        // stacking a second load.
        cancelScheduledPreload();

        final Context appContext = context.getApplicationContext();
        // The runnable clears its own reference first, so a later cancelScheduledPreload does not
        // try to remove a task that has already run.
        scheduledPreloadRunnable = () -> {
            scheduledPreloadRunnable = null;
            loadPreloadAdBackground(appContext);
        };
        backoffHandler.postDelayed(scheduledPreloadRunnable, delay);

        Bundle bundle = new Bundle();
        bundle.putLong("delay_ms", delay);
        logEvent(context, "interstitial_preload_scheduled", bundle);
        Log.d(TAG, "Interstitial preload scheduled in " + delay + "ms.");
    }

    /**
     * Backoff retry for a failed background load. It re-checks the enable flag and the strategy
     * because these may have changed since the failed request.
     */
    private void schedulePreloadRetry(Context context) {
        if (context == null) return;
        if (!SplashActivity.adStatus) return;
        if (!"preload_strategy".equals(SplashActivity.currentStrategy)) return;

        // Both pending tasks are dropped, so only this retry remains queued and no
        // near-opportunity preload races it.
        cancelRetry();
        cancelScheduledPreload();

        Context appContext = context.getApplicationContext();
        adLoadRunnable = () -> {
            adLoadRunnable = null;
            loadPreloadAdBackground(appContext);
        };

        backoffHandler.postDelayed(adLoadRunnable, retryDelaySeconds * 1000L);
        Log.d(TAG, "Preload retry scheduled in " + retryDelaySeconds + " seconds.");

        // Doubles the delay for the next failure, capped at 60 s: 5 → 10 → 20 → 40 → 60 → 60.
        retryDelaySeconds = Math.min(retryDelaySeconds * 2, maxRetryDelaySeconds);
    }

    /**
     * Entry point for navigation-time ads. It dispatches on the current strategy, and in every
     * branch the listener is eventually called so the caller can continue.
     */
    public void executeAdRoute(Activity activity, boolean isPremium, boolean isFromSplashScreen, OnAdCompleteListener listener) {
        if ("preload_strategy".equals(SplashActivity.currentStrategy)) {
            runNewStrategyGate(activity, isPremium, isFromSplashScreen, listener);
        } else {
            runOldStrategyGate(activity, isPremium, isFromSplashScreen, listener);
        }
    }

    /**
     * Cache-based gate. Its checks run in a fixed order, and the first one that fails logs its own
     * skip reason. Only a fresh cached ad is shown here; without one the call falls through to the
     * on-demand gate.
     */
    private void runNewStrategyGate(Activity activity, boolean isPremium, boolean isFromSplashScreen, OnAdCompleteListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            complete(listener);
            return;
        }

        // Prevents a second interstitial from being stacked over one already on screen, including
        // one started by the save-button path.
        if (SplashActivity.isFullScreenAdShowing) {
            logEvent(activity, "interstitial_skipped_fullscreen_showing", null);
            complete(listener);
            return;
        }

        // Example: lastAdTime 100000, adInterval 60000 and now 150000 give 50000 < 60000, so the
        // ad is on cooldown; at now 160000 it is allowed.
        boolean canShowByFrequency = (System.currentTimeMillis() - SplashActivity.lastAdTime) >= SplashActivity.adInterval;

        if (isPremium) {
            logEvent(activity, "interstitial_skipped_premium", null);
            complete(listener);
            return;
        }

        if (!SplashActivity.adStatus) {
            logEvent(activity, "interstitial_skipped_ads_disabled", null);
            complete(listener);
            return;
        }

        if (isFromSplashScreen) {
            logEvent(activity, "interstitial_skipped_from_splash", null);
            complete(listener);
            return;
        }

        // On cooldown, the preload is (re)scheduled relative to the remaining interval so a fresh
        // ad is cached for the next allowed slot.
        if (!canShowByFrequency) {
            logEvent(activity, "interstitial_skipped_cooldown", null);
            schedulePreloadNearNextOpportunity(activity.getApplicationContext(), false, false);
            complete(listener);
            return;
        }

        if (!hasFreshPreloadedAd(activity)) {
            logEvent(activity, "interstitial_skipped_not_ready", null);
            logEvent(activity, "interstitial_fallback_started", null);
            // Passing false is safe here because the splash case has already returned above. The
            // old gate repeats the remaining checks and then loads on demand.
            runOldStrategyGate(activity, isPremium, false, listener);
            return;
        }

        // completeOnce uses this flag, so the listener fires once even if show() throws and a
        // failure callback also arrives.
        final AtomicBoolean completed = new AtomicBoolean(false);
        final InterstitialAd interstitialAdToShow = mPreloadedAd;
        // The ad is taken out of the cache before showing, so a re-entrant call cannot show the
        // same ad object twice.
        mPreloadedAd = null;
        adLoadedAtMs = 0L;

        interstitialAdToShow.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                SplashActivity.isFullScreenAdShowing = true;
                logEvent(activity, "interstitial_shown", null);
                Log.d(TAG, "Interstitial shown.");
            }

            @Override
            public void onAdImpression() {
                logEvent(activity, "interstitial_impression", null);
                Log.d(TAG, "Interstitial impression recorded.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                logEvent(activity, "interstitial_dismissed", null);
                // The cooldown starts from dismissal, not from when the ad was shown. The preload
                // scheduled right after therefore targets adInterval minus 20 s from now.
                SplashActivity.lastAdTime = System.currentTimeMillis();
                SplashActivity.isFullScreenAdShowing = false;
                completeOnce(completed, listener);
                schedulePreloadNearNextOpportunity(activity.getApplicationContext(), false, false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show leaves lastAdTime unchanged in this path, so the next eligible
                // action may try again without waiting a full interval.
                SplashActivity.isFullScreenAdShowing = false;
                Bundle bundle = new Bundle();
                bundle.putString("error", adError.getMessage());
                logEvent(activity, "interstitial_failed_to_show", bundle);
                completeOnce(completed, listener);
                schedulePreloadNearNextOpportunity(activity.getApplicationContext(), false, false);
            }
        });

        logEvent(activity, "interstitial_show_attempt", null);
        try {
            // The flag is raised before show() rather than waiting for
            // onAdShowedFullScreenContent, so calls arriving in between are already turned away by
            // the full-screen check.
            SplashActivity.isFullScreenAdShowing = true;
            interstitialAdToShow.show(activity);
        } catch (Exception e) {
            SplashActivity.isFullScreenAdShowing = false;
            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());
            logEvent(activity, "interstitial_failed_to_show_exception", bundle);
            completeOnce(completed, listener);
            schedulePreloadNearNextOpportunity(activity.getApplicationContext(), false, false);
        }
    }

    /**
     * On-demand gate: it loads an ad while a non-cancelable progress dialog blocks the screen. If
     * no result arrives within 4000 ms the caller is released anyway, and a load that finishes
     * late is kept in the cache instead of being shown.
     */
    private void runOldStrategyGate(Activity activity, boolean isPremium, boolean isFromSplashScreen, OnAdCompleteListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            complete(listener);
            return;
        }

        if (SplashActivity.isFullScreenAdShowing) {
            logEvent(activity, "interstitial_skipped_fullscreen_showing", null);
            complete(listener);
            return;
        }

        boolean canShowByFrequency = (System.currentTimeMillis() - SplashActivity.lastAdTime) >= SplashActivity.adInterval;
        // All skip conditions are tested together, and the nested branches log only the first
        // reason in priority order: premium, disabled, splash, cooldown.
        if (isPremium || !SplashActivity.adStatus || isFromSplashScreen || !canShowByFrequency) {
            if (isPremium) {
                logEvent(activity, "interstitial_skipped_premium", null);
            } else if (!SplashActivity.adStatus) {
                logEvent(activity, "interstitial_skipped_ads_disabled", null);
            } else if (isFromSplashScreen) {
                logEvent(activity, "interstitial_skipped_from_splash", null);
            } else {
                logEvent(activity, "interstitial_skipped_cooldown", null);
            }
            complete(listener);
            return;
        }

        // The same flag is shared by the timeout, the load callbacks and the show callbacks, so
        // whichever finishes first releases the listener and the others see it as already done.
        final AtomicBoolean completed = new AtomicBoolean(false);
        final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading Ad...");
        progressDialog.setCancelable(false);

        try {
            // This is rechecked just before show(), because showing a dialog on a finishing or
            // destroyed activity can throw.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());
            logEvent(activity, "interstitial_loading_dialog_failed", bundle);
            // If the dialog cannot be shown, no ad is loaded and the caller continues at once.
            schedulePreloadNearNextOpportunity(activity.getApplicationContext(), isPremium, false);
            complete(listener);
            return;
        }

        // Fires only if no load result has taken the flag first. It counts as an ad slot by
        // setting lastAdTime, so a slow network does not trigger another blocking attempt on the
        // next action.
        final Runnable timeoutRunnable = () -> {
            if (completed.compareAndSet(false, true)) {
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed() && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }

                logEvent(activity, "interstitial_fallback_timeout", null);
                SplashActivity.lastAdTime = System.currentTimeMillis();
                complete(listener);
            }
        };

        // A 4-second cap on how long the user is blocked behind the dialog. Both load callbacks
        // remove this runnable so it cannot fire after a result.
        timeoutHandler.postDelayed(timeoutRunnable, 4000);
        logEvent(activity, "interstitial_request_started", null);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                activity.getApplicationContext(),
                SplashActivity.activeAdUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Removing the timeout does not undo it if it has already run, so the
                        // completed check below decides whether this ad is still wanted.
                        timeoutHandler.removeCallbacks(timeoutRunnable);

                        try {
                            if (!activity.isFinishing() && !activity.isDestroyed() && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ignored) {
                        }

                        logEvent(activity, "interstitial_loaded", null);

                        // The timeout has already released the caller, so the ad is kept for later
                        // use by the cached path or the save path. It is only kept if the cache
                        // slot is empty.
                        if (completed.get()) {
                            if (mPreloadedAd == null) {
                                mPreloadedAd = interstitialAd;
                                adLoadedAtMs = System.currentTimeMillis();
                                logEvent(activity, "interstitial_fallback_late_cached", null);
                            }
                            return;
                        }

                        // If the screen closed during the load, the ad is cached instead of shown,
                        // and the listener is still called once.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            if (completed.compareAndSet(false, true)) {
                                if (mPreloadedAd == null) {
                                    mPreloadedAd = interstitialAd;
                                    adLoadedAtMs = System.currentTimeMillis();
                                    logEvent(activity, "interstitial_loaded_activity_gone_cached", null);
                                }
                                schedulePreloadNearNextOpportunity(activity.getApplicationContext(), isPremium, false);
                                complete(listener);
                            }
                            return;
                        }

                        // Unlike the cached path, a failure to show here also sets lastAdTime, so
                        // each outcome of the on-demand path starts the cooldown.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                SplashActivity.isFullScreenAdShowing = true;
                                logEvent(activity, "interstitial_shown", null);
                                Log.d(TAG, "Old strategy interstitial shown.");
                            }

                            @Override
                            public void onAdImpression() {
                                logEvent(activity, "interstitial_impression", null);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                logEvent(activity, "interstitial_dismissed", null);
                                SplashActivity.lastAdTime = System.currentTimeMillis();
                                SplashActivity.isFullScreenAdShowing = false;
                                completeOnce(completed, listener);
                                schedulePreloadNearNextOpportunity(activity.getApplicationContext(), isPremium, false);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                SplashActivity.isFullScreenAdShowing = false;
                                Bundle bundle = new Bundle();
                                bundle.putString("error", adError.getMessage());
                                logEvent(activity, "interstitial_failed_to_show", bundle);
                                SplashActivity.lastAdTime = System.currentTimeMillis();
                                completeOnce(completed, listener);
                                schedulePreloadNearNextOpportunity(activity.getApplicationContext(), isPremium, false);
                            }
                        });

                        // The full-screen flag is raised before show() for the same reason as in
                        // the cached path.
                        logEvent(activity, "interstitial_show_attempt", null);
                        try {
                            SplashActivity.isFullScreenAdShowing = true;
                            interstitialAd.show(activity);
                        } catch (Exception e) {
                            SplashActivity.isFullScreenAdShowing = false;
                            Bundle bundle = new Bundle();
                            bundle.putString("error", e.getMessage());
                            logEvent(activity, "interstitial_failed_to_show_exception", bundle);
                            SplashActivity.lastAdTime = System.currentTimeMillis();
                            completeOnce(completed, listener);
                            schedulePreloadNearNextOpportunity(activity.getApplicationContext(), isPremium, false);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The timeout is removed first so it cannot also run the completion logic
                        // for this request.
                        timeoutHandler.removeCallbacks(timeoutRunnable);

                        try {
                            if (!activity.isFinishing() && !activity.isDestroyed() && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ignored) {
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("error", loadAdError.getMessage());
                        logEvent(activity, "interstitial_load_failed", bundle);

                        // A failed load still counts as an ad slot and starts the cooldown, so the
                        // next action is not blocked by another load attempt straight away.
                        SplashActivity.lastAdTime = System.currentTimeMillis();
                        schedulePreloadNearNextOpportunity(activity.getApplicationContext(), isPremium, false);

                        // Guarded so that the listener is called at most once if this result races
                        // the timeout.
                        if (completed.compareAndSet(false, true)) {
                            complete(listener);
                        }
                    }
                }
        );
    }

    /**
     * Reports whether a usable cached ad exists. It also evicts an expired ad as a side effect, so
     * callers that find it false can safely start a new load. Example: loaded at 0 ms, the ad is
     * still usable at 3,299,999 ms and is evicted at 3,300,000 ms.
     */
    private boolean hasFreshPreloadedAd(Context context) {
        if (mPreloadedAd == null) {
            return false;
        }
        if ((System.currentTimeMillis() - adLoadedAtMs) >= AD_TTL_MS) {
            mPreloadedAd = null;
            adLoadedAtMs = 0L;
            logEvent(context, "interstitial_cache_expired", null);
            Log.d(TAG, "Cached interstitial expired. Clearing.");
            return false;
        }
        return true;
    }

    /**
     * A null listener is allowed; the caller then just receives no callback.
     */
    private void complete(OnAdCompleteListener listener) {
        if (listener != null) {
            listener.onAdComplete();
        }
    }

    /**
     * Calls the listener only for the first caller that changes the flag from false to true. Later
     * show callbacks, exceptions or timeouts become no-ops.
     */
    private void completeOnce(AtomicBoolean completed, OnAdCompleteListener listener) {
        if (completed.compareAndSet(false, true)) {
            complete(listener);
        }
    }

    /**
     * Clearing the field after removal lets the next retry be posted without leaving a dangling
     * reference.
     */
    private void cancelRetry() {
        if (adLoadRunnable != null) {
            backoffHandler.removeCallbacks(adLoadRunnable);
            adLoadRunnable = null;
        }
    }

    private void cancelScheduledPreload() {
        if (scheduledPreloadRunnable != null) {
            backoffHandler.removeCallbacks(scheduledPreloadRunnable);
            scheduledPreloadRunnable = null;
        }
    }

    /**
     * Cancels only the queued background tasks. A load request already in flight still completes
     * and its callback still runs.
     */
    public void cleanUpTimers() {
        cancelRetry();
        cancelScheduledPreload();
    }

    /**
     * Each event gets the current strategy, ad unit and interval attached for comparing the
     * strategies. The caller's bundle is modified in place, and nothing is logged when the context
     * is null.
     */
    private void logEvent(Context context, String eventName, Bundle params) {
        if (context == null) return;
        if (params == null) {
            params = new Bundle();
        }

        params.putString("strategy", SplashActivity.currentStrategy);
        params.putString("ad_unit", SplashActivity.activeAdUnitId);
        params.putLong("ad_interval_ms", SplashActivity.adInterval);

        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(eventName, params);
    }

    // For the save button
    public void showInterstitialForSaveButton(Activity activity, boolean isPremium, OnAdCompleteListener listener) {
        // Save-button ad: it ignores both the cooldown and the splash flag and does not check the
        // strategy, so any non-premium user with ads enabled sees an ad on save whenever one can
        // be shown or loaded in time.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            complete(listener);
            return;
        }

        // Uses its own event names with the save_ prefix, so save-triggered skips can be told
        // apart from navigation skips in analytics.
        if (SplashActivity.isFullScreenAdShowing) {
            logEvent(activity, "save_interstitial_skipped_fullscreen_showing", null);
            complete(listener);
            return;
        }

        if (isPremium) {
            logEvent(activity, "save_interstitial_skipped_premium", null);
            complete(listener);
            return;
        }

        if (!SplashActivity.adStatus) {
            logEvent(activity, "save_interstitial_skipped_ads_disabled", null);
            complete(listener);
            return;
        }

        // This specific call bypasses the AdInterval check so it always shows on Save
        if (hasFreshPreloadedAd(activity)) {
            showFreshPreloadedAdForSave(activity, listener);
        } else {
            // No preloaded ad available. Load and show immediately.
            loadAndShowAdForSave(activity, listener);
        }
    }

    /**
     * Shows the cached ad for a save. The caller has just confirmed it is fresh, so mPreloadedAd
     * is non-null here.
     */
    private void showFreshPreloadedAdForSave(Activity activity, OnAdCompleteListener listener) {
        final AtomicBoolean completed = new AtomicBoolean(false);
        final InterstitialAd interstitialAdToShow = mPreloadedAd;
        // Taken out of the cache before showing, as in the navigation path, so a concurrent route
        // cannot reuse it.
        mPreloadedAd = null;
        adLoadedAtMs = 0L;

        interstitialAdToShow.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                SplashActivity.isFullScreenAdShowing = true;
                logEvent(activity, "save_interstitial_shown", null);
                Log.d(TAG, "Save interstitial shown from preloaded cache.");
            }

            @Override
            public void onAdImpression() {
                logEvent(activity, "save_interstitial_impression", null);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The flag is lowered before the listener runs, so the flow that the listener
                // continues can show another ad.
                SplashActivity.isFullScreenAdShowing = false;
                // Update global ad time so normal frequency logic resets
                SplashActivity.lastAdTime = System.currentTimeMillis();
                logEvent(activity, "save_interstitial_dismissed", null);
                completeOnce(completed, listener);
                // Pre-load the next ad
                loadPreloadAdBackground(activity.getApplicationContext());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                SplashActivity.isFullScreenAdShowing = false;
                Bundle bundle = new Bundle();
                bundle.putString("error", adError.getMessage());
                logEvent(activity, "save_interstitial_failed_to_show", bundle);
                completeOnce(completed, listener);
                loadPreloadAdBackground(activity.getApplicationContext());
            }
        });

        // The flag is raised before show() so the full-screen checks in the other entry points
        // skip while the ad opens.
        try {
            SplashActivity.isFullScreenAdShowing = true;
            logEvent(activity, "save_interstitial_show_attempt", null);
            interstitialAdToShow.show(activity);
        } catch (Exception e) {
            SplashActivity.isFullScreenAdShowing = false;
            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());
            logEvent(activity, "save_interstitial_failed_exception", bundle);
            completeOnce(completed, listener);
            loadPreloadAdBackground(activity.getApplicationContext());
        }
    }

    /**
     * On-demand load for a save, blocked by a progress dialog with the same 4-second cap as the
     * old gate. The differences: a timeout does not set lastAdTime, and an ad that arrives after
     * the activity has gone is not cached.
     */
    private void loadAndShowAdForSave(Activity activity, OnAdCompleteListener listener) {
        final AtomicBoolean completed = new AtomicBoolean(false);
        final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading Ad...");
        progressDialog.setCancelable(false);

        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());
            logEvent(activity, "save_interstitial_loading_dialog_failed", bundle);
            complete(listener);
            return;
        }

        // On timeout the save continues without an ad. lastAdTime is left unchanged, so the
        // navigation cooldown is not affected.
        final Runnable timeoutRunnable = () -> {
            if (completed.compareAndSet(false, true)) {
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed() && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {}
                logEvent(activity, "save_interstitial_timeout", null);
                complete(listener);
            }
        };

        // If neither load callback removes this runnable within 4000 ms, the timeout releases the
        // caller.
        timeoutHandler.postDelayed(timeoutRunnable, 4000);
        logEvent(activity, "save_interstitial_request_started", null);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                activity.getApplicationContext(),
                SplashActivity.activeAdUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                        try {
                            if (!activity.isFinishing() && !activity.isDestroyed() && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ignored) {}

                        logEvent(activity, "save_interstitial_loaded", null);

                        // A load that arrives after the timeout is cached for the next route, but
                        // only if the cache slot is still empty.
                        if (completed.get()) {
                            if (mPreloadedAd == null) {
                                mPreloadedAd = interstitialAd;
                                adLoadedAtMs = System.currentTimeMillis();
                                logEvent(activity, "save_interstitial_late_cached", null);
                            }
                            return;
                        }

                        // The activity is gone, so the listener is released and this freshly
                        // loaded ad is not kept.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            if (completed.compareAndSet(false, true)) {
                                complete(listener);
                            }
                            return;
                        }

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                SplashActivity.isFullScreenAdShowing = true;
                                logEvent(activity, "save_interstitial_shown", null);
                            }
                            @Override
                            public void onAdImpression() {
                                logEvent(activity, "save_interstitial_impression", null);
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                SplashActivity.isFullScreenAdShowing = false;
                                SplashActivity.lastAdTime = System.currentTimeMillis();
                                logEvent(activity, "save_interstitial_dismissed", null);
                                completeOnce(completed, listener);
                                loadPreloadAdBackground(activity.getApplicationContext());
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                SplashActivity.isFullScreenAdShowing = false;
                                Bundle bundle = new Bundle();
                                bundle.putString("error", adError.getMessage());
                                logEvent(activity, "save_interstitial_failed_to_show", bundle);
                                completeOnce(completed, listener);
                                loadPreloadAdBackground(activity.getApplicationContext());
                            }
                        });

                        // As elsewhere, the flag is raised before show(), and the exception branch
                        // lowers it again and still releases the caller.
                        try {
                            SplashActivity.isFullScreenAdShowing = true;
                            logEvent(activity, "save_interstitial_show_attempt", null);
                            interstitialAd.show(activity);
                        } catch (Exception e) {
                            SplashActivity.isFullScreenAdShowing = false;
                            Bundle bundle = new Bundle();
                            bundle.putString("error", e.getMessage());
                            logEvent(activity, "save_interstitial_failed_exception", bundle);
                            completeOnce(completed, listener);
                            loadPreloadAdBackground(activity.getApplicationContext());
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                        try {
                            if (!activity.isFinishing() && !activity.isDestroyed() && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ignored) {}

                        Bundle bundle = new Bundle();
                        bundle.putString("error", loadAdError.getMessage());
                        logEvent(activity, "save_interstitial_load_failed", bundle);

                        // Completion comes before the background reload, so the save continues
                        // even if the reload returns early, which it does under non-preload
                        // strategies.
                        if (completed.compareAndSet(false, true)) {
                            complete(listener);
                        }
                        // Try to load for next time automatically
                        loadPreloadAdBackground(activity.getApplicationContext());
                    }
                }
        );
    }

    /**
     * Callback used by every route to resume the caller's flow. Within one call path it fires
     * once, whether the ad is shown, skipped, times out or fails.
     */
    public interface OnAdCompleteListener {
        void onAdComplete();
    }
}
