/*
 * Wraps the Play Billing library so the app can sell a one-time product and a subscription, and
 * keep track of whether the user is premium. Each constructor reads the premium flag from
 * PremiumUser into the static isPremium. The first instance also builds the shared static
 * BillingClient and connects it. Once setup succeeds, isBillingReady turns true and
 * getOldPurchases restores the premium state, checking in-app purchases first and then
 * subscriptions. purchaseLifetime and purchase look up product details and open the purchase
 * screen. Results reach the shared listener, which hands each purchase to handlePurchase for
 * acknowledgement, a re-check of owned purchases and the onAppPurchaseComplete callback.
 */
package dalrilia.documentviewer.utils;

import dalrilia.documentviewer.Interface.OnAppPurchaseComplete;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BillingUtilsIAP {

    /**
     * Set true only by a successful billing setup and false on disconnect; both purchase methods
     * refuse to open a purchase screen while it is false.
     */
    public static Boolean isBillingReady = false;
    /**
     * Shared by all instances: the first constructor builds it, so later instances reuse its
     * connection and its listener.
     */
    public static BillingClient billingClient;
    private final PremiumUser premiumUser;
    /**
     * Overwritten by every call to purchase or purchaseLifetime, so handlePurchase notifies only
     * the most recent caller.
     */
    public static OnAppPurchaseComplete onAppPurchaseComplete;
    /**
     * Static premium state, reset from premiumUser by every constructor and then updated by the
     * purchase queries.
     */
    public static boolean isPremium=false;
    /**
     * Built once together with billingClient; it calls handlePurchase on the instance that created
     * it, with that instance's context and premiumUser.
     */
    public static PurchasesUpdatedListener purchaseUpdateListener;

    public BillingUtilsIAP(Context context) {

        premiumUser = new PremiumUser(context);
        isPremium = premiumUser.getPremiumUser();

        // The client and listener are built only if no earlier instance built them; otherwise this
        // constructor just refreshes isPremium.
        if (billingClient == null) {

            purchaseUpdateListener = new PurchasesUpdatedListener() {

                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                    Log.i("BillingTag", "getOldPurchases: in Listener");
                    // An OK result with a null list falls through to the last branch and is logged
                    // as another error, like any code other than USER_CANCELED.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                        for (Purchase purchase : list) {
                            // Each purchase is handled on its own; handlePurchase skips any whose
                            // state is not PURCHASED.
                            handlePurchase(context, purchase);
                        }

                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

                        Log.i("BillingTag", "getOldPurchases: User Cancelled");

                    } else {
                        Log.i("BillingTag", "getOldPurchases: Other Error");
                    }

                }
            };
            // enablePendingPurchases lets purchases still awaiting payment reach the listener,
            // where handlePurchase leaves them untouched.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(purchaseUpdateListener)
                    .enablePendingPurchases()
                    .build();



            // The connection is started here once; the purchase methods start it again whenever
            // isBillingReady is false.
            setupConnection();
        }
    }


    /**
     * Connects the shared client; readiness and the old-purchase lookup both hang on the setup
     * callback.
     */
    private void setupConnection() {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // A non-OK setup result leaves isBillingReady as it was and loads no purchases.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    isBillingReady = true;
                    Log.i("BillingTag", "onBillingSetupFinished: Setup Connection");
                    // Old purchases are loaded only after setup succeeds, because the queries need
                    // a connected client.
                    getOldPurchases();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i("BillingTag", "onBillingServiceDisconnected: Setup Connection Failed");
                // Clearing the flag makes the next purchase call reconnect instead of launching a
                // flow.
                isBillingReady = false;
            }
        });

    }

    /**
     * Starts a purchase of a one-time (INAPP) product; the outcome arrives later through
     * purchaseUpdateListener, not through the returned value.
     */
    public boolean purchaseLifetime(Activity activity,String productId, OnAppPurchaseComplete appPurchaseComplete) {
        onAppPurchaseComplete = appPurchaseComplete;
        // The lambda cannot assign a local variable, so it writes through this holder; the method
        // returns whatever value the holder has when it reaches its return.
        AtomicBoolean flag = new AtomicBoolean(false);


        if (isBillingReady) {


            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();


            // The lookup runs asynchronously, and the purchase screen is launched from its
            // callback.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> {


                // Only the size of the list decides; an empty list launches nothing and leaves the
                // flag false.
                if (productDetailsResult.size() > 0) {

                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            new ArrayList<>();

                    // Only the first returned product details are used, with no offer token, since
                    // a one-time product has no subscription offers.
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams
                                    .newBuilder()
                                    .setProductDetails(productDetailsResult.get(0))
                                    .build()
                    );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();


                    // Launch the billing flow
                    BillingResult billingResult1 = billingClient.launchBillingFlow(activity, billingFlowParams);

                    // The launch result only says whether the purchase screen opened; the purchase
                    // itself is reported to purchaseUpdateListener.
                    flag.set(billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK);

                    if (!(billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK)) {
                        Log.i("BillingTag", "getOldPurchases: Please try Again Later1");
                    }


                } else {
                    flag.set(false);
                }
            });
        } else {
            Log.i("BillingTag", "getOldPurchases: Please try Again Later2");
            // Reconnecting here does not retry the purchase; the caller gets false and has to call
            // again once setup has succeeded.
            setupConnection();
            flag.set(false);

        }

        return flag.get();
    }

    /**
     * Starts a subscription purchase; if a purchase token is already recorded, the new
     * subscription is launched as a replacement for that purchase.
     */
    public boolean purchase(Activity activity, String productID, OnAppPurchaseComplete appPurchaseComplete) {
        onAppPurchaseComplete = appPurchaseComplete;
        AtomicBoolean flag = new AtomicBoolean(false);

        if (isBillingReady) {


            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productID)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
            );

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();


            billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> {


                if (productDetailsResult.size() > 0) {


                    // The first offer and its first pricing phase are taken; the price and
                    // duration are only logged. A product with no offers makes get(0) throw inside
                    // the callback.
                    ProductDetails.SubscriptionOfferDetails offerDetails= productDetailsResult.get(0).getSubscriptionOfferDetails().get(0);
                    String price=offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    String duration=offerDetails.getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();

                    Log.d("akjsdklasd","formated "+price  );
                    Log.d("akjsdklasd","duration "+duration  );
                    // The offer token of that same first offer is what ties the purchase to the
                    // offer, and it is attached to the product details below.
                    String token = productDetailsResult.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();

                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            new ArrayList<>();

                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams
                                    .newBuilder()
                                    .setProductDetails(productDetailsResult.get(0))
                                    .setOfferToken(token)
                                    .build()
                    );


                    // An empty recorded token means the last check found no owned purchase, so a
                    // plain purchase flow is launched.
                    if (premiumUser.getPurchasedToken().equals("")) {

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        // Launch the billing flow
                        BillingResult billingResult1 = billingClient.launchBillingFlow(activity, billingFlowParams);

                        flag.set(billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK);

                        if (!(billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK)) {
                            Log.i("BillingTag", "getOldPurchases: Please try Again Later1");
                        }
                    } else {
                        // Same flow, plus update params that name the recorded token as the old
                        // purchase to replace, together with a replacement mode.
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .setSubscriptionUpdateParams(
                                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                .setOldPurchaseToken(premiumUser.getPurchasedToken())
                                                .setSubscriptionReplacementMode(5)
                                                .build())
                                .build();

                        // Launch the billing flow
                        BillingResult billingResult1 = billingClient.launchBillingFlow(activity, billingFlowParams);

                        flag.set(billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK);
                        if (!(billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK)) {
                            Log.i("BillingTag", "getOldPurchases: Please try Again Later1");

                        }

                    }


                } else {
                    flag.set(false);
                }
            });
        } else {
            Log.i("BillingTag", "getOldPurchases: Please try Again Later2");
            setupConnection();
            flag.set(false);

        }

        return flag.get();
    }

    /**
     * Marks premium for a completed purchase and acknowledges it if needed; the acknowledgement
     * callback then re-checks every owned purchase and notifies onAppPurchaseComplete.
     */
    private void handlePurchase(Context context, Purchase purchase) {

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                // Runs once the acknowledge call answers, whatever its result code; owned in-app
                // purchases are checked first.
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build(),
                        ((billingResult1, list) -> {
                            if (list.size() > 0) {
                                isPremium = true;
                                premiumUser.setPremiumUser(true);

                                // Each purchase overwrites the recorded token and product, so with
                                // purchases A then B only B's token and B's first product remain.
                                for (Purchase purchase : list) {
                                    Log.i("BillingTag", "getOldPurchases: premium" + purchase.getProducts() + " " + purchase.getPurchaseToken());
                                    premiumUser.setPurchasedToken(purchase.getPurchaseToken());
                                    premiumUser.setPurchasedProduct(purchase.getProducts().get(0));
                                }
                                if (onAppPurchaseComplete != null)
                                    onAppPurchaseComplete.onPurchaseComplete();

                            } else {

                                // Subscriptions are checked only when no in-app purchase is owned,
                                // so a lifetime purchase takes precedence over a subscription.
                                billingClient.queryPurchasesAsync(
                                        QueryPurchasesParams.newBuilder()
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                .build(),
                                        ((billingResult2, list2) -> {
                                            if (list2.size() > 0) {
                                                isPremium = true;
                                                premiumUser.setPremiumUser(true);

                                                for (Purchase purchase : list2) {
                                                    Log.i("BillingTag", "getOldPurchases: premium" + purchase.getProducts() + " " + purchase.getPurchaseToken());
                                                    premiumUser.setPurchasedToken(purchase.getPurchaseToken());
                                                    premiumUser.setPurchasedProduct(purchase.getProducts().get(0));
                                                }

                                            } else {

                                                // With neither kind owned, the premium flag, token
                                                // and product are all cleared, so the next purchase
                                                // call launches a plain flow.
                                                isPremium = false;
                                                premiumUser.setPremiumUser(false);
                                                premiumUser.setPurchasedToken("");
                                                premiumUser.setPurchasedProduct("");

                                                Log.i("BillingTag", "getOldPurchases: not premium expired");

                                            }

                                            // Fires whether or not a subscription was found, so
                                            // the callback alone does not signal success;
                                            // isPremium holds the outcome.
                                            if (onAppPurchaseComplete != null)
                                                onAppPurchaseComplete.onPurchaseComplete();

                                        }
                                        ));

                                // Runs as soon as the SUBS query is issued, before its result
                                // arrives.
                                Log.i("BillingTag", "getOldPurchases: not premium expired");

                            }

                        })

                );
            }
        };

        // Only the PURCHASED state is acted on; pending purchases change nothing here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.getProducts().isEmpty()) {
                // Premium is granted at once, before acknowledgement, and the later re-query can
                // still clear it.
                isPremium = true;
                premiumUser.setPremiumUser(true);
                Log.i("BillingTag", "handlePurchase: premium");
            }

            // An already-acknowledged purchase skips acknowledgement, and with it the re-query and
            // the onAppPurchaseComplete callback.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

            }
        }
    }

    /**
     * Restores the premium state at connection time in the same order as handlePurchase, in-app
     * purchases first and then subscriptions, but fires no onAppPurchaseComplete callback.
     */
    private void getOldPurchases() {

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult1, list) -> {
                    if (list.size() > 0) {
                        isPremium = true;
                        premiumUser.setPremiumUser(true);

                        // As in handlePurchase, the last purchase in the list leaves its token and
                        // first product recorded.
                        for (Purchase purchase : list) {
                            Log.i("BillingTag", "getOldPurchases: premium" + purchase.getProducts() + " " + purchase.getPurchaseToken());

                            premiumUser.setPurchasedToken(purchase.getPurchaseToken());
                            premiumUser.setPurchasedProduct(purchase.getProducts().get(0));
                        }

                    } else {

                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                (billingResult2, list2) -> {
                                    if (list2.size() > 0) {
                                        isPremium = true;
                                        premiumUser.setPremiumUser(true);

                                        for (Purchase purchase : list2) {
                                            Log.i("BillingTag", "getOldPurchases: premium" + purchase.getProducts() + " " + purchase.getPurchaseToken());

                                            premiumUser.setPurchasedToken(purchase.getPurchaseToken());
                                            premiumUser.setPurchasedProduct(purchase.getProducts().get(0));

                                        }

                                    } else {

                                        // Nothing owned of either kind clears the recorded state,
                                        // overriding whatever the constructor read from
                                        // premiumUser.
                                        isPremium = false;
                                        premiumUser.setPremiumUser(false);
                                        premiumUser.setPurchasedToken("");
                                        premiumUser.setPurchasedProduct("");

                                        Log.i("BillingTag", "getOldPurchases: not premium expired");

                                    }

                                });
                        // Logged right after the SUBS query is issued, before that query's result
                        // is known.
                        Log.i("BillingTag", "getOldPurchases: not premium expired");

                    }

                });

    }


}
