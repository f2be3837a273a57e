// Stand-in for Google Mobile Ads (not served here): initialization completes at once; every ad load fails as with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** The listener is called on the main thread, as the SDK does, with a status that holds nothing. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus() {
                }));
    }

    /** Posts a no-fill failure on the main thread; every load of this stand-in ends here. */
    static void postNoFill(Runnable deliver) {
        new Handler(Looper.getMainLooper()).post(deliver);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                "No fill: the Mobile Ads stand-in serves no ads.", "com.google.android.gms.ads");
    }
}
