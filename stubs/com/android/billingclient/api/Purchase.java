// Stand-in for Play Billing (not served here): a purchase; the stand-in answers unpaid, so none is ever made.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    private final int purchaseState;
    private final List<String> products;
    private final String purchaseToken;
    private final boolean acknowledged;

    private Purchase(int purchaseState, List<String> products, String purchaseToken,
                     boolean acknowledged) {
        this.purchaseState = purchaseState;
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    /** Old API: the single product id. */
    public String getSku() {
        return products.isEmpty() ? "" : products.get(0);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    /** Old API: the answer of BillingClient.queryPurchases. */
    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
