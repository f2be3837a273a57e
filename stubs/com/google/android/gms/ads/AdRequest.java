// Stand-in for Google Mobile Ads (not served here): an ad request; every load made with it fails as with no fill.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    /** The error code a load reports when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        /** The extras (e.g. a collapsible banner's) would go to the named adapter; no ad is served. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
