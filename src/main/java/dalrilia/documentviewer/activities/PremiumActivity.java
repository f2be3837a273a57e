/*
 * Shows a paywall screen that lists weekly, monthly, half-year, yearly and lifetime prices, starts
 * purchases through BillingUtilsIAP and marks the product the user already owns. onCreate first
 * fills the price labels from BillingManager's stored values, then connects the shared billing
 * client and, once setup reports OK, overwrites them with live prices from getPurchaseRates and
 * getPurchaseRateLifetime. onResume reads the stored product from PremiumUser and shows the
 * matching crown icon, and each option's click handler checks its own crown to decide between
 * leaving and buying. Close, free use, back press and every completed purchase all leave through
 * reloadScreen, which branches on fromMain.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.CustomDialog;
import dalrilia.documentviewer.Interface.OnAppPurchaseComplete;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.databinding.ActivityPremiumBinding;
import dalrilia.documentviewer.utils.BillingUtilsIAP;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PremiumActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate before the billing connection starts, because the billing callbacks and
     * onResume write straight into its price and crown views.
     */
    ActivityPremiumBinding binding;
    SharedPreferencesHelperClass sharedPreferencesHelperClass;
    /**
     * Assigned in onCreate. onResume dereferences it, which works because the Android lifecycle
     * runs onCreate before onResume.
     */
    PremiumUser premiumUser = null;

    public CustomDialog customDialogFullScreen;
    private boolean isShowingAd = false;
    private static boolean isActivityVisible;

    /**
     * Single exit path for the screen. The static MainMenuClass.isFromActivity flag is set before
     * the branch, so it is set whichever way the screen is left. When fromMain is true, a new
     * MainMenuClass is started. Otherwise RESULT_OK with an empty Intent is handed back to the
     * activity that started this one for a result. Both branches end in finish().
     */
    private void reloadScreen() {
        MainMenuClass.isFromActivity = true;
        if (fromMain) {
            Intent gtp = new Intent(this, MainMenuClass.class);
            startActivity(gtp);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        finish();
    }

    /**
     * Filled from a boolean launch extra in onCreate, and false when the extra is absent. It
     * selects which branch reloadScreen takes.
     */
    boolean fromMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = ActivityPremiumBinding.inflate(getLayoutInflater());

        // Stored prices are shown at once so the cards are not blank while the asynchronous
        // queries run. The query callbacks later overwrite these labels. The half-year label is
        // not set here and is only filled by getPurchaseRates.
        BillingManager billingManager = BillingManager.getInstance(this);
        binding.weekPrice.setText(billingManager.getPrice("weekly_sub"));
        binding.monthPrice.setText(billingManager.getPrice("monthly_sub"));
        binding.yearPrice.setText(billingManager.getPrice("one_year_sub"));
        binding.lifetimePrice.setText(billingManager.getPrice("lifetime_subs"));

        // The client is kept in the static BillingUtilsIAP.billingClient, which every price query
        // in this class reads. BillingUtilsIAP creates it once, with the listener that handles
        // bought items.
        BillingUtilsIAP billingUtils = new BillingUtilsIAP(this);
        // The setup result arrives on a callback. The rate queries only run when the response code
        // is OK. A disconnect is ignored, so the labels keep whatever prices they already hold.
        BillingUtilsIAP.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Billing client is ready
                    getPurchaseRateLifetime();
                    getPurchaseRates();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


        // Window colours are applied before setContentView. The light-status-bar flag asks for
        // dark status icons over the upperGrad colour.
        getWindow().setStatusBarColor(getResources().getColor(dalrilia.documentviewer.R.color.upperGrad));
        getWindow().setNavigationBarColor(getResources().getColor(dalrilia.documentviewer.R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(binding.getRoot());

        sharedPreferencesHelperClass = new SharedPreferencesHelperClass(this);

        // Both the auto-renew text and the auto-cancel text lead to the same Play subscription
        // management page.
        TextView autoRenew = findViewById(R.id.auto_rc);
        TextView autoCancel = findViewById(R.id.auto_cancel);

        autoCancel.setOnClickListener(view -> {
            openSubscriptionPage();
        });
        autoRenew.setOnClickListener(view -> {
            openSubscriptionPage();
        });

        Intent intent = getIntent();
        // When the extra is missing the default is false, so reloadScreen returns a result to the
        // caller instead of opening the main menu.
        fromMain = intent.getBooleanExtra("skdnjsdnfjksdnfjsdnfksf", false);

        // A TextView with marquee ellipsizing only scrolls while it is selected, so these labels
        // are put in the selected state.
        binding.text1.setSelected(true);
        binding.text3.setSelected(true);
        binding.text5.setSelected(true);
        binding.text7.setSelected(true);
        binding.text9.setSelected(true);


        binding.closeButton.setVisibility(View.VISIBLE);


        premiumUser = new PremiumUser(this);
        // Users that PremiumUser reports as premium do not get the continue section.
        if (premiumUser.getPremiumUser()) {
            binding.linearContinue.setVisibility(View.GONE);
        } else {
            binding.linearContinue.setVisibility(View.VISIBLE);
        }

        binding.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPolicyDialogue();
            }
        });

        binding.freeUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadScreen();
            }
        });

        // These queries also run here, directly after startConnection, not only from
        // onBillingSetupFinished. Results from either call write into the same labels, so
        // whichever callback arrives last decides the text.
        getPurchaseRates();
        getPurchaseRateLifetime();

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadScreen();
            }
        });
        // This option buys "half_year_sub". Its owned marker is crown4, matching the half_year_sub
        // branch in onResume.
        binding.linearUseFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible crown means onResume found this product stored as purchased. The
                // handler then shows a toast and leaves instead of starting a second purchase.
                if (binding.crown4.getVisibility() == (View.VISIBLE)) {
                    Toast.makeText(PremiumActivity.this, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    reloadScreen();
                } else {
                    // The connection is checked before any billing flow starts. Without one, the
                    // no-internet dialog is shown and nothing is bought.
                    if (HelperClass.Companion.isInternetConnected(PremiumActivity.this)) {
                        billingUtils.purchase(PremiumActivity.this, "half_year_sub", new OnAppPurchaseComplete() {
                            @Override
                            public void onPurchaseComplete() {
                                // Runs from BillingUtilsIAP's purchase callback, so the screen
                                // closes only after that class reports completion.
                                reloadScreen();
                            }
                        });
                    } else showNoInternetDialog();
                }
            }
        });

        // Lifetime purchase, marked by crown5. If the stored product is "lifetime_subs", crown5 is
        // visible and the screen just closes.
        binding.linearLifetimeSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.crown5.getVisibility() == (View.VISIBLE)) {
                    Toast.makeText(PremiumActivity.this, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    reloadScreen();
                } else {
                    if (HelperClass.Companion.isInternetConnected(PremiumActivity.this)) {
                        // The lifetime purchase starts only when getPurchasedProduct returns the
                        // empty string. Any other value, null included, fails Objects.equals and
                        // opens alreadySub, which asks the user to cancel the running subscription
                        // first. For example, a stored "monthly_sub" hides crown5, reaches this
                        // test, and shows the dialog.
                        if (!Objects.equals(premiumUser.getPurchasedProduct(), "")) {
                            alreadySub();
                        } else {
                            // Uses purchaseLifetime rather than purchase because "lifetime_subs"
                            // is queried as an INAPP product, not SUBS.
                            billingUtils.purchaseLifetime(PremiumActivity.this, "lifetime_subs", () -> reloadScreen());
                        }
                    } else showNoInternetDialog();
                }
            }
        });
        // Set click listeners for each subscription option
        binding.linearWeeklySub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.crown1.getVisibility() == (View.VISIBLE)) {
                    Toast.makeText(PremiumActivity.this, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    reloadScreen();
                } else {
                    if (HelperClass.Companion.isInternetConnected(PremiumActivity.this)) {
                        billingUtils.purchase(PremiumActivity.this, "weekly_sub", new OnAppPurchaseComplete() {
                            @Override
                            public void onPurchaseComplete() {
                                reloadScreen();
                            }
                        });
                    } else showNoInternetDialog();
                }
            }
        });

        // Monthly option, marked by crown2. A completed purchase closes the screen through
        // reloadScreen.
        binding.linearMonthlySub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.crown2.getVisibility() == (View.VISIBLE)) {
                    Toast.makeText(PremiumActivity.this, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    reloadScreen();
                } else {
                    if (HelperClass.Companion.isInternetConnected(PremiumActivity.this)) {
                        billingUtils.purchase(PremiumActivity.this, "monthly_sub", new OnAppPurchaseComplete() {
                            @Override
                            public void onPurchaseComplete() {
                                reloadScreen();
                            }
                        });
                    } else showNoInternetDialog();
                }
            }
        });

        // Yearly option, bought as "one_year_sub" and marked by crown3, which onResume sets for
        // that id.
        binding.linearYearlySub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.crown3.getVisibility() == (View.VISIBLE)) {
                    Toast.makeText(PremiumActivity.this, "Already a Premium User", Toast.LENGTH_SHORT).show();
                    reloadScreen();
                } else {
                    if (HelperClass.Companion.isInternetConnected(PremiumActivity.this)) {
                        billingUtils.purchase(PremiumActivity.this, "one_year_sub", new OnAppPurchaseComplete() {
                            @Override
                            public void onPurchaseComplete() {
                                reloadScreen();
                            }
                        });
                    } else showNoInternetDialog();
                }
            }
        });


        // Back presses go through reloadScreen, so the caller still gets RESULT_OK, or the main
        // menu is started when fromMain is set.
        getOnBackPressedDispatcher().addCallback(
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        reloadScreen();
                    }
                }
        );


    }

    /**
     * Requests all four products in one query. On an OK result with a non-null list, each
     * product's price is written to its label and to the "billing_cache" preferences. The cache
     * keys are not uniform: three use a "_price" suffix, while the lifetime entry is stored under
     * the product id alone.
     */
    private void queryProductDetails() {
        // Step 1: Define the products to fetch
        List<QueryProductDetailsParams.Product> productList = Arrays.asList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("weekly_sub")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("monthly_sub")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("one_year_sub")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("lifetime_subs")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );

        // Step 2: Build the query parameters
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // Step 3: Fetch product details from Google Play
        BillingUtilsIAP.billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            // Requires both an OK response and a non-null list before touching the views or the
            // cache. Otherwise nothing is written and the labels keep their earlier text.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                SharedPreferences.Editor editor = getSharedPreferences("billing_cache", MODE_PRIVATE).edit();

                for (ProductDetails productDetails : productDetailsList) {
                    String productId = productDetails.getProductId();
                    // Takes the first pricing phase of the first offer. Pricing phases are ordered
                    // in time, so when an offer starts with a trial or introductory phase, this is
                    // that phase's price rather than the recurring one.
                    String formattedPrice = productDetails.getSubscriptionOfferDetails()
                            .get(0)
                            .getPricingPhases()
                            .getPricingPhaseList()
                            .get(0)
                            .getFormattedPrice();

                    switch (productId) {
                        case "weekly_sub":
                            binding.weekPrice.setText(formattedPrice);
                            editor.putString("weekly_sub_price", formattedPrice);
                            break;
                        case "monthly_sub":
                            binding.monthPrice.setText(formattedPrice);
                            editor.putString("monthly_sub_price", formattedPrice);
                            break;
                        case "one_year_sub":
                            binding.yearPrice.setText(formattedPrice);
                            editor.putString("one_year_sub_price", formattedPrice);
                            break;
                        case "lifetime_subs":
                            binding.yearPrice.setText(formattedPrice);
                            editor.putString("lifetime_subs", formattedPrice);
                            break;
                    }
                }
                // apply() is called once after the loop, so every price from this response is
                // committed together and the disk write happens in the background.
                editor.apply();
            }
        });
    }

    /**
     * Builds the Play Store subscription page address from this app's package name.
     * resolveActivity checks that some installed app can handle the Intent before starting it. If
     * none can, a toast is shown instead.
     */
    private void openSubscriptionPage() {
        // Construct the URL to manage subscriptions
        String url = "https://play.google.com/store/account/subscriptions?package=" + getPackageName();

        // Create an intent to open the Google Play Store subscription management page
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the store open in its own task instead of being stacked on this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Check if there's an app that can handle this intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Start the intent
            startActivity(intent);
        } else {
            // Handle the case where Google Play is not available
            Toast.makeText(this, "Google Play Store not found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown whenever a purchase is attempted without a connection. Because it is not cancelable,
     * the user must choose a button. "Connect" opens the top-level system Settings screen rather
     * than a specific network page.
     */
    private void showNoInternetDialog() {
        // Create an alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this);
        builder.setTitle(R.string.noInternettitle);
        builder.setMessage(R.string.noInternet);
        builder.setCancelable(false);

        builder.setIcon(android.R.drawable.ic_dialog_alert);

        // Set the positive (connect) button
        builder.setPositiveButton(R.string.connect, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Open system settings
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        // Set the negative (cancel) button
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
                dialog.dismiss();
            }
        });

        // Create the dialog
        AlertDialog alertDialog = builder.create();

        // Show the dialog
        alertDialog.show();
    }

    /**
     * Shows the privacy and licence dialog full screen. It is not cancelable, so only the allow or
     * deny buttons close it. Both buttons only dismiss the dialog and record no choice. The two
     * text links open their pages with ACTION_VIEW in whatever app handles web addresses.
     */
    public void showPolicyDialogue() {

        Dialog dialog = new Dialog(this, dalrilia.documentviewer.R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        dialog.setContentView(dalrilia.documentviewer.R.layout.privacydialog);

        // A ColorDrawable with colour 0 has zero alpha, which makes the window background fully
        // transparent behind the layout's own drawing.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.getWindow().setStatusBarColor(getResources().getColor(dalrilia.documentviewer.R.color.white));
        dialog.getWindow().setNavigationBarColor(getResources().getColor(dalrilia.documentviewer.R.color.apphighlight));
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        dialog.setCancelable(false);
        dialog.show();

        // The views are looked up after setContentView, so findViewById on the dialog finds them
        // even though show() has already been called.
        LinearLayout btnallow = dialog.findViewById(dalrilia.documentviewer.R.id.btnallow);
        LinearLayout btndeny = dialog.findViewById(dalrilia.documentviewer.R.id.btndeny);
        TextView link = dialog.findViewById(dalrilia.documentviewer.R.id.link);
        TextView LicenceAgreement = dialog.findViewById(dalrilia.documentviewer.R.id.LicenceAgreement);

        LicenceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://eula.app-maker.example"));
                startActivity(intent);

            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.app-maker.example"));
                startActivity(intent);

            }
        });

        btnallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btndeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when a lifetime purchase is attempted while another product is stored. The message
     * names that product. The positive button opens the Play subscription page with the stored
     * product as sku and this package name, where the user can cancel it. The negative button only
     * dismisses the dialog, so no lifetime purchase starts.
     */
    private void alreadySub() {
        // Create an alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this);
        builder.setTitle(R.string.AlreadySub);
        builder.setMessage("You have already subscribed to " + premiumUser.getPurchasedProduct() + " .Kindly cancel this subscription to move to lifetime purchase to use ads free app for lifetime.");
        builder.setCancelable(false);

        builder.setIcon(android.R.drawable.ic_dialog_alert);

        // Set the positive button: opens the subscription management page
        builder.setPositiveButton(R.string.cancelSub, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + premiumUser.getPurchasedProduct() + "&package=" + getPackageName()));
                startActivity(intent);
            }
        });

        // Set the negative (continue) button
        builder.setNegativeButton(R.string.continueto, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
                dialog.dismiss();
            }
        });

        // Create the dialog
        AlertDialog alertDialog = builder.create();

        // Show the dialog
        alertDialog.show();

    }

    /**
     * Queries only "lifetime_subs" as an INAPP product and writes the one-time offer's formatted
     * price into the lifetime label. The list size is checked, but the response code is not, so
     * any non-empty list from the callback updates the label.
     */
    public void getPurchaseRateLifetime() {
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        skuList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("lifetime_subs")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(skuList)
                        .build();
        BillingUtilsIAP.billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {

                    // Only one product is requested, so at most one entry is expected. If several
                    // arrive, the last one's price stays on the label.
                    if (productDetailsList.size() > 0) {
                        for (ProductDetails productDetail : productDetailsList) {

                            String formattedPrice = productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            binding.lifetimePrice.setText(formattedPrice);

                        }
                    }
                }
        );
    }

    /**
     * Queries the four subscription ids in one request and fills the weekly, monthly, half-year
     * and yearly labels. The lifetime price is not part of this query and comes from
     * getPurchaseRateLifetime.
     */
    public void getPurchaseRates() {
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();

        skuList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("half_year_sub")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        skuList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("weekly_sub")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        skuList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("monthly_sub")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());


        skuList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("one_year_sub")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(skuList)
                        .build();
        BillingUtilsIAP.billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    // Nothing is updated for an empty list. Both passes below only run when at
                    // least one product came back.
                    if (!productDetailsList.isEmpty()) {
                        // The first pass runs only on an OK response. It walks every offer of each
                        // subscription, so with several offers each label ends on the last offer's
                        // first-phase price. The yearly id is not handled in this pass.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (ProductDetails productDetail : productDetailsList) {
                                // Check the product type
                                if (productDetail.getProductType().equals("subs")) {
                                    // Handle subscription product
                                    for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetail.getSubscriptionOfferDetails()) {
                                        // Extract details from the offer
                                        String productId = productDetail.getProductId();

                                        // Like queryProductDetails, this reads the first pricing
                                        // phase, which is a trial or introductory price when the
                                        // offer begins with one.
                                        String formattedPrice = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();

                                        if (productId.equals("weekly_sub")) {
                                            binding.weekPrice.setText(formattedPrice);
                                        } else if (productId.equals("monthly_sub")) {
                                            binding.monthPrice.setText(formattedPrice);
                                        } else if (productId.equals("half_year_sub")) {
                                            binding.halfYearPrice.setText(formattedPrice);
                                        }
                                    }
                                } else if (productDetail.getProductType().equals("inapp")) {
                                    if (productDetail.getProductId().equals("lifetime_subs")) {
                                        // Handle in-app product
                                        String formattedPrice = Objects.requireNonNull(productDetail.getOneTimePurchaseOfferDetails()).getFormattedPrice();
                                        binding.lifetimePrice.setText(formattedPrice);
                                    }
                                }
                            }
                        }

                        // The second pass does not check the response code. It reruns after the
                        // first pass using only the first offer of each product, and it also sets
                        // the yearly label. Example: weekly_sub with offers A then B. The first
                        // pass writes A's price, then B's. This pass writes A's again, so A's
                        // first-phase price is what stays.
                        for (ProductDetails productDetail : productDetailsList) {
                            // Use the first offer of each product
                            ProductDetails.SubscriptionOfferDetails offerDetails = productDetail.getSubscriptionOfferDetails().get(0);

                            String formattedPrice = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                            String productId = productDetail.getProductId();

                            if (productId.equals("weekly_sub")) {
                                binding.weekPrice.setText(formattedPrice);
                            } else if (productId.equals("monthly_sub")) {
                                binding.monthPrice.setText(formattedPrice);
                            } else if (productId.equals("half_year_sub")) {
                                binding.halfYearPrice.setText(formattedPrice);
                            } else if (productId.equals("one_year_sub")) {
                                binding.yearPrice.setText(formattedPrice);
                            }

                        }


                    }
                }
        );
    }


    /**
     * Maps the stored product to exactly one visible crown: crown1 weekly, crown2 monthly, crown3
     * one_year, crown4 half_year, crown5 lifetime. Any other value shows none. TextUtils.equals
     * accepts null, so a null product falls into the last branch. The click handlers read these
     * crowns to detect ownership, so the mapping here and the crown each handler checks must
     * change together.
     */
    @Override
    protected void onResume() {
        String product = premiumUser.getPurchasedProduct();
        if (TextUtils.equals(product, "weekly_sub")) {
            binding.crown1.setVisibility(View.VISIBLE);
            binding.crown2.setVisibility(View.GONE);
            binding.crown3.setVisibility(View.GONE);
            binding.crown4.setVisibility(View.GONE);
            binding.crown5.setVisibility(View.GONE);
        } else if (TextUtils.equals(product, "monthly_sub")) {
            binding.crown1.setVisibility(View.GONE);
            binding.crown2.setVisibility(View.VISIBLE);
            binding.crown3.setVisibility(View.GONE);
            binding.crown4.setVisibility(View.GONE);
            binding.crown5.setVisibility(View.GONE);
        } else if (TextUtils.equals(product, "one_year_sub")) {
            binding.crown1.setVisibility(View.GONE);
            binding.crown2.setVisibility(View.GONE);
            binding.crown3.setVisibility(View.VISIBLE);
            binding.crown4.setVisibility(View.GONE);
            binding.crown5.setVisibility(View.GONE);
        } else if (TextUtils.equals(product, "half_year_sub")) {
            binding.crown1.setVisibility(View.GONE);
            binding.crown2.setVisibility(View.GONE);
            binding.crown3.setVisibility(View.GONE);
            binding.crown4.setVisibility(View.VISIBLE);
            binding.crown5.setVisibility(View.GONE);
        } else if (TextUtils.equals(product, "lifetime_subs")) {
            binding.crown1.setVisibility(View.GONE);
            binding.crown2.setVisibility(View.GONE);
            binding.crown3.setVisibility(View.GONE);
            binding.crown4.setVisibility(View.GONE);
            binding.crown5.setVisibility(View.VISIBLE);
        } else {
            binding.crown1.setVisibility(View.GONE);
            binding.crown2.setVisibility(View.GONE);
            binding.crown3.setVisibility(View.GONE);
            binding.crown4.setVisibility(View.GONE);
            binding.crown5.setVisibility(View.GONE);
        }
        // Called after the crowns are set. Running it first or last makes no difference to these
        // visibility changes.
        super.onResume();
    }

}
