// Stand-in for Play Billing (not served here): hears the end of a purchase flow (always unpaid, null purchases).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
