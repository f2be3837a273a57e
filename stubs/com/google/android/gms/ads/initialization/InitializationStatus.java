// Stand-in for Google Mobile Ads (not served here): the status initialize hands back; it holds no adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
