package dalrilia.documentviewer.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the store prices once per process and keeps them in the "billing_cache" preferences
 * under "<product id>_price", so the paywall can show them before its own queries answer.
 */
public class BillingManager {

    private static final String TAG = "BillingManager";
    private static BillingManager instance;

    private final SharedPreferences billingCache;
    private final BillingClient billingClient;

    private BillingManager(Context context) {
        billingCache = context.getSharedPreferences("billing_cache", Context.MODE_PRIVATE);
        // This client only reads prices. Purchases are launched on BillingUtilsIAP's client, whose
        // listener handles them, so no purchase update is delivered here.
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, list) -> {
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The store takes one product type per query.
                    cachePrices(BillingClient.ProductType.SUBS, "weekly_sub", "monthly_sub", "one_year_sub");
                    cachePrices(BillingClient.ProductType.INAPP, "lifetime_subs");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "Billing service disconnected; cached prices stay as they are");
            }
        });
    }

    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cached price of the product, or "" when none has been fetched yet.
     */
    public String getPrice(String productId) {
        return billingCache.getString(productId + "_price", "");
    }

    private void cachePrices(String productType, String... productIds) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                (billingResult, productDetailsList) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
                        return;
                    }
                    SharedPreferences.Editor editor = billingCache.edit();
                    for (ProductDetails productDetails : productDetailsList) {
                        // Subscriptions show the first pricing phase of their first offer, as the
                        // paywall does; the lifetime product its one-time price.
                        String formattedPrice = BillingClient.ProductType.INAPP.equals(productType)
                                ? productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()
                                : productDetails.getSubscriptionOfferDetails().get(0)
                                        .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        editor.putString(productDetails.getProductId() + "_price", formattedPrice);
                    }
                    editor.apply();
                });
    }
}
