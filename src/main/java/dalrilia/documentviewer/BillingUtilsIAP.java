/*
 * Tracks whether the user owns the one-time premium product through Google Play Billing and
 * mirrors that flag into PremiumUser storage. The first instance builds one static BillingClient
 * with a purchase listener and starts a connection. A successful setup then reads existing
 * purchases to restore or clear premium. purchase looks up the product details and opens the Play
 * purchase screen, and the result arrives in the listener, which grants premium for the lifetime
 * product and acknowledges unacknowledged purchases. isBillingReady gates purchase until setup
 * succeeds, and isPremium is static state shared by all instances.
 */
package dalrilia.documentviewer;

import dalrilia.documentviewer.utils.PremiumUser;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingUtilsIAP {

    private PremiumUser premiumUser;
    /**
     * Shared by every instance. Only the constructor call that finds it null builds it, so the
     * listener, context and PremiumUser of that first instance handle all later purchase updates.
     */
    public static BillingClient billingClient;
    public static PurchasesUpdatedListener purchaseUpdateListener;

    /**
     * Set true only after an OK setup and false on disconnect. purchase will not start a flow
     * while it is false.
     */
    public static Boolean isBillingReady = false;
    public static boolean isPremium = false;

    /**
     * The product id that grants premium in both handlePurchase and getOldPurchases.
     */
    public final static String LIFETIME = "fullpremium";

    public BillingUtilsIAP(final Context context) {
        premiumUser = new PremiumUser(context);
        // Seeds the flag from the stored value so it has an answer before the asynchronous setup
        // and purchase query finish.
        isPremium = premiumUser.getPremiumUser();

        // Later instances skip client creation and only refresh isPremium from storage.
        if (billingClient == null) {

            purchaseUpdateListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                    Log.i("BillingTag", "getOldPurchases: in Listener");
                    // An OK result with a null list falls to the last branch and is only logged.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && list != null) {
                        for (Purchase purchase : list) {
                            handlePurchase(context, purchase);
                        }

                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.i("BillingTag", "getOldPurchases: User Cancelled");
                    } else {
                        Log.i("BillingTag", "getOldPurchases: " + "Other Error");
                    }

                }
            };

            // Pending purchases are allowed and reach handlePurchase, which ignores them until
            // their state is PURCHASED.
            billingClient = BillingClient.newBuilder(context).setListener(purchaseUpdateListener)
                    .enablePendingPurchases().build();

            setupConnection(context);


        }

    }

    /**
     * Connects asynchronously. A non-OK setup result leaves isBillingReady unchanged, and only a
     * later purchase call retries the connection.
     */
    private void setupConnection(final Context context) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isBillingReady = true;
                    Log.i("BillingTag", "onBillingSetupFinished: Setup Connection");

                    // Runs only after an OK setup, because the purchase query needs a connected
                    // client.
                    getOldPurchases(context);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i("BillingTag", "onBillingServiceDisconnected: Setup Connection Failed");
                isBillingReady = false;
            }
        });
    }


    /**
     * Needs a ready client. Otherwise it only restarts the connection, and the caller must call
     * purchase again after setup succeeds.
     */
    public void purchase(final Activity activity, String productString) {
        if (isBillingReady) {

            List<String> skuProductList = new ArrayList<>();
            skuProductList.add(productString);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuProductList).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    // An unknown product id or a failed query yields no details, so no purchase
                    // screen opens and nothing is logged.
                    if (list != null && list.size() > 0) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                        BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);

                        // A failed launch is only logged. The outcome of a launched flow arrives
                        // in purchaseUpdateListener.
                        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {

                            Log.i("BillingTag", "getOldPurchases: Please try Again Later1");
                        }
                    }
                }
            });

        } else {
            Log.i("BillingTag", "getOldPurchases: Please try Again Later2");

            setupConnection(activity);
        }
    }


    /**
     * Called by the purchase listener once for each purchase in an OK update.
     */
    private void handlePurchase(Context context, Purchase purchase) {

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener
                = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.i("BillingTag", "getOldPurchases: Acknowledge");
            }
        };

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Only the lifetime product id grants premium. The static flag and the stored value
            // are updated together.
            if (purchase.getSku().equals(LIFETIME)) {
                isPremium = true;
                premiumUser.setPremiumUser(true);
                Log.i("BillingTag", "handlePurchase: premium");
            }

            // Acknowledges any purchased product that is not yet acknowledged, whatever its id.
            // The response is only logged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }


    /**
     * Uses the synchronous purchase query. A null list leaves both the flag and the stored value
     * as they were.
     */
    private void getOldPurchases(Context context) {

        //if the purchase has already been completed
        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> listPurchases = queryPurchase.getPurchasesList();

        if (listPurchases != null) {
            for (Purchase purchase : listPurchases) {

                // A purchased lifetime entry sets premium. Any other entry or state clears it.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && purchase.getSku().equals(LIFETIME)) {
                    isPremium = true;
                    premiumUser.setPremiumUser(true);
                    Log.i("BillingTag", "getOldPurchases: premium");
                } else {
                    isPremium = false;
                    premiumUser.setPremiumUser(false);
                    Log.i("BillingTag", "getOldPurchases: not premium");
                }


            }
        }

    }

}
