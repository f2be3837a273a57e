// Stand-in for the old Play Billing SKU API (not served here): SKU details; queries return none, so none is ever made.
package com.android.billingclient.api;

public final class SkuDetails {

    private SkuDetails() {
    }
}
