// Stand-in for the old Play Billing SKU API (not served here): SKU query answer (always an empty list).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
