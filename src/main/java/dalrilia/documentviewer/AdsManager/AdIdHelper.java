/*
 * Looks up the device advertising ID and its limit-tracking flag off the main thread, then reports
 * the result through an AdIdCallback on the main thread. Each call to getAdvertisingId queues one
 * job on a single background thread, so overlapping calls run one after another in the order they
 * were submitted. For every outcome the code handles, the job posts exactly one callback:
 * onAdIdReceived with an AdInfo on success, or onAdIdError with a short message otherwise.
 */
package dalrilia.documentviewer.AdsManager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdIdHelper {
    private static final String TAG = "AdIdHelper";
    /**
     * One worker thread shared by all calls on this instance, because the lookup blocks and must
     * not run on the main thread.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Every callback is posted through this handler, so callers may update views directly from it.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public interface AdIdCallback {
        void onAdIdReceived(AdInfo adInfo);
        void onAdIdError(String errorMessage);
    }

    /**
     * Holds the two values read from the Play services result; both fields are final and set once
     * in the constructor.
     */
    public static class AdInfo {
        public final String id;
        public final boolean isLimitedTracking;

        public AdInfo(String id, boolean isLimitedTracking) {
            this.id = id;
            this.isLimitedTracking = isLimitedTracking;
        }
    }

    public void getAdvertisingId(Context context, AdIdCallback callback) {
        executorService.execute(() -> {
            try {
                // Explicitly check API level
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Log.w(TAG, "Skipping Ad ID fetch on API < 26");
                    // Returns right after posting, so the generic failure callback at the end is
                    // not sent as well.
                    mainThreadHandler.post(() -> callback.onAdIdError("Unsupported Android version"));
                    return;
                }

                // Blocking call into Google Play services that can throw the IO and Play services
                // exceptions caught below.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null) {
                    AdInfo result = new AdInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                    mainThreadHandler.post(() -> callback.onAdIdReceived(result));
                    return;
                }
            } catch (NoClassDefFoundError e) {
                // Catch issues when Java 8 dependencies are unavailable
                Log.e(TAG, "Ad ID retrieval failed: Java 8 dependency missing");
                mainThreadHandler.post(() -> callback.onAdIdError("Ad ID unavailable on this device"));
                // Returning here stops this specific message from being followed by the generic
                // failure message.
                return;
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                Log.e(TAG, "Error retrieving Ad ID: " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Unexpected Error: " + e.getMessage());
            }
            // Reached on every path that did not return above, including a null info and every
            // caught exception except a missing class.
            mainThreadHandler.post(() -> callback.onAdIdError("Failed to retrieve Ad ID"));
        });
    }

}
