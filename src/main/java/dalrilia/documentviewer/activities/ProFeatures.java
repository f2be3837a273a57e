/*
 * Presents entry points for AI questions, summarizing, OCR, signing and PDF creation, and on each
 * tap decides whether to open the feature directly or gate it first. Most taps pass a numeric code
 * to showPremiumOrFreeAd. Premium users are sent through openFeature, and other users get a dialog
 * that offers a rewarded ad or the premium screen. The rewardedAd field is the shared state:
 * loadRewardedAd fills it asynchronously, showRewardedAd consumes it, and the reward callback
 * calls openFeature with the same code.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.aisummarize.NewActivity;
import dalrilia.documentviewer.activities.pdfscancreate.CreatePdfActivity;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

public class ProFeatures extends AppCompatActivity {

    ConstraintLayout aiquestions;
    ConstraintLayout llSum;
    RelativeLayout ocrReader;
    RelativeLayout signedPdf;
    RelativeLayout btnCreatePdf;

    ImageView iv_sign,iv_ocr,iv_summerize,iv_AI;
    SharedPreferencesHelperClass sharedPreferencesHelperClass;
    /**
     * Holds an ad from the moment loadRewardedAd's callback delivers it until showRewardedAd takes
     * it; null means no ad is ready. It is cleared before each show, so one loaded ad is shown at
     * most once.
     */
    private RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_features);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        EdgeToEdge.enable(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));

        sharedPreferencesHelperClass = new SharedPreferencesHelperClass(this);
        // The flag is cleared before the selector starts, so the redirect happens once each time
        // the flag is set. finish() does not end onCreate, so the listener setup below still runs.
        if (sharedPreferencesHelperClass.getLanguageStatefromShared()) {
            sharedPreferencesHelperClass.saveLanguageStateinShared(false);
            Intent intent = new Intent(this, LanguageSelectorActivity.class);
            startActivity(intent);
            finish();
        }

        aiquestions = findViewById(R.id.aiquestions);
        aiquestions.setOnClickListener(view -> {
            // Code 4 ends at AIQuestions, either directly for premium users or after an earned
            // reward.
            showPremiumOrFreeAd(4);
        });

        ocrReader = findViewById(R.id.ocrButton);
        ocrReader.setOnClickListener(view -> {
            MainMenuClass.isFromActivity = true;
            showPremiumOrFreeAd(2);
        });
        signedPdf = findViewById(R.id.signedPdfs);
        signedPdf.setOnClickListener(view -> {
            MainMenuClass.isFromActivity = true;
            // With ads enabled via SplashActivity.adStatus, the device must be online first, or
            // the no-internet dialog appears. Every path that opens FilesActivity here passes
            // status 21, premium or not.
            if (SplashActivity.adStatus) {
                if (HelperClass.Companion.isInternetConnected(this)) {
                    if (!new PremiumUser(this).getPremiumUser()) {
                            Intent i = new Intent(this, FilesActivity.class);
                            i.putExtra("status", 21);
                            startActivity(i);

                    } else {
                        Intent i = new Intent(this, FilesActivity.class);
                        i.putExtra("status", 21);
                        startActivity(i);
                    }
                }
                else
                {
                    HelperClass.Companion.showNoInternetDialog(this, this);
                }
            } else {
                Intent i = new Intent(this, FilesActivity.class);
                i.putExtra("status", 21);
                startActivity(i);
            }
        });
        btnCreatePdf = findViewById(R.id.btnCreatePdf);
        btnCreatePdf.setOnClickListener(view -> {
            // Non-premium users pass code 181, which openFeature handles as its default case. An
            // earned reward therefore opens FilesActivity with status 2, not CreatePdfActivity;
            // only premium users reach CreatePdfActivity from this button.
            if (!new PremiumUser(getApplicationContext()).getPremiumUser()) {
                showPremiumOrFreeAd(181);

            } else {
                startActivity(new Intent(this, CreatePdfActivity.class));
            }
        });

        llSum = findViewById(R.id.llSum);
        llSum.setOnClickListener(view -> {
            // Code 1 ends at NewActivity through openFeature.
            showPremiumOrFreeAd(1);
        });

        iv_sign=findViewById(R.id.iv_sign);
        iv_ocr=findViewById(R.id.iv_ocr);
        iv_summerize=findViewById(R.id.iv_summerize);
        iv_AI=findViewById(R.id.iv_AI);

        // The four iv_ images are set once here from the premium flag and are not refreshed if the
        // flag changes while this activity stays open.
        if(new PremiumUser(getApplicationContext()).getPremiumUser()){
            iv_summerize.setVisibility(View.GONE);
            iv_sign.setVisibility(View.GONE);
            iv_ocr.setVisibility(View.GONE);
            iv_AI.setVisibility(View.GONE);
        }else{
            iv_summerize.setVisibility(View.VISIBLE);
            iv_sign.setVisibility(View.VISIBLE);
            iv_ocr.setVisibility(View.VISIBLE);
            iv_AI.setVisibility(View.VISIBLE);

        }

    }

    // val: 1 = summarize, 2 = OCR, 4 = AI questions, anything else opens the file list
    public void showPremiumOrFreeAd(int val) {

        // Premium and online goes to openFeature. Premium and offline works per code: 1 shows the
        // coming-soon dialog, 2 and 4 open their screens anyway, and any other code opens
        // FilesActivity with the same extras and stored flags as openFeature, then also shows the
        // coming-soon dialog over this activity.
        if (new PremiumUser(this).getPremiumUser()) {

            if (HelperClass.Companion.isInternetConnected(this)) {
                openFeature(val);
            } else {
                if (new PremiumUser(this).getPremiumUser()) {
                    if (val == 1) {
                        showFeatureNotAvailable();
                    } else if (val == 2) {
                        Intent intent = new Intent(this, OCRActivity.class);
                        startActivity(intent);

                    }else if(val==4)
                    {
                        Intent intent1 = new Intent(this,AIQuestions.class);
                        startActivity(intent1);
                    }
                    else {
                        Intent i = new Intent(this, FilesActivity.class);
                        new SharedPreferencesHelperClass(this).savePDFStateinShared(false);
                        new SharedPreferencesHelperClass(this).saveSignClickStateinShared(true);
                        i.putExtra("rewarded", true);
                        i.putExtra("status", 2);
                        startActivity(i);

                        showFeatureNotAvailable();

                    }

                } else {
                    HelperClass.Companion.showNoInternetDialog(this, this);
                }
            }
        } else {
            // The non-premium path inflates premium_layout into a transparent, cancelable dialog.
            // The buttons are looked up from dialogView, so they work only for this dialog
            // instance.
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_layout, viewGroup, false);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);

            AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(true);
            alertDialog.show();

            LinearLayout cardcancel = dialogView.findViewById(R.id.cardcancel);
            LinearLayout cardRewarded = dialogView.findViewById(R.id.cardRewarded);
            ImageView closeButton = dialogView.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            cardRewarded.setOnClickListener(view -> {
                // The dialog is not dismissed here. If no ad is loaded yet, the user can tap this
                // card again once loading completes.
                showRewardedAd(val);
            });

            cardcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                    // When online, this opens PremiumActivity with a boolean extra and finishes
                    // this screen. When offline, it does the same only if the premium flag is now
                    // true; otherwise it shows the no-internet dialog.
                    if (HelperClass.Companion.isInternetConnected(ProFeatures.this)) {
                        startActivity(new Intent(ProFeatures.this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                        finish();
                    }
                    else if (new PremiumUser(ProFeatures.this).getPremiumUser()) {
                        startActivity(new Intent(ProFeatures.this, PremiumActivity.class).putExtra("skdnjsdnfjksdnfjsdnfksf", true));
                        finish();
                    }else {
                        HelperClass.Companion.showNoInternetDialog(ProFeatures.this, ProFeatures.this);
                    }
                }
            });
        }

    }

    /**
     * Reuses permission_layout as a coming-soon notice by replacing its text and hiding
     * cardcancel. It cannot be cancelled by back or an outside tap, so it closes only through its
     * buttons.
     */
    private void showFeatureNotAvailable() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(ProFeatures.this)
                .inflate(R.layout.permission_layout, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(ProFeatures.this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        // requireNonNull throws a NullPointerException if the dialog has no window, rather than
        // failing later at setBackgroundDrawable.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();

        // DialogLayout UI Interaction
        TextView okButton = dialogView.findViewById(R.id.ok_buttonID);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_buttonID);
        TextView tv = dialogView.findViewById(R.id.permissiondesc1text);
        CardView cardcancel = dialogView.findViewById(R.id.cardcancel);
        okButton.setText(getResources().getString(R.string.ok));
        tv.setText("This Feature is coming soon!");

        cardcancel.setVisibility(View.GONE);
        // Set OnClickListener for OK Button
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Unlike OK, this button also finishes the activity, returning the user to the previous
        // screen.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });

    }

    // Opens the feature val names: 1 = summarize, 2 = OCR, 4 = AI questions, anything else the
    // file list.
    private void openFeature(int val) {
        // Each branch starts a single activity and leaves this one open; none of them finishes
        // ProFeatures.
        if (val == 1) {
            Intent intent1 = new Intent(this,NewActivity.class);
            startActivity(intent1);
        }
        else if(val==2)
        {

            Intent intent = new Intent(this, OCRActivity.class);
            startActivity(intent);


        }
        else if(val==4)
        {
            Intent intent1 = new Intent(this,AIQuestions.class);
            startActivity(intent1);
        }
        else {
            Intent i = new Intent(this, FilesActivity.class);
            // The PDF-state and sign-click preferences are written before startActivity, so they
            // are already stored when FilesActivity starts, along with the rewarded and status
            // extras.
            new SharedPreferencesHelperClass(this).savePDFStateinShared(false);
            new SharedPreferencesHelperClass(this).saveSignClickStateinShared(true);
            i.putExtra("rewarded", true);
            i.putExtra("status", 2);
            startActivity(i);

        }
    }

    /**
     * Shows the loaded rewarded ad; only the earned reward opens the feature val names, once.
     * Without a loaded ad a load starts and the user is asked to tap again.
     */
    public void showRewardedAd(int val) {
        if (rewardedAd != null) {
            // The field is copied to a local and cleared before show. A second tap while the ad is
            // on screen then takes the load branch instead of reusing this ad. The lambda runs
            // only when the reward is earned, so closing the ad early opens nothing.
            RewardedAd ad = rewardedAd;
            rewardedAd = null;
            ad.show(this, rewardItem -> openFeature(val));
        } else {
            Toast.makeText(this, "Loading ad... Please try again in a moment.", Toast.LENGTH_SHORT).show();
            // Within this class, this branch is the only place a load starts. The first tap on the
            // rewarded card therefore always shows this toast and requests an ad instead of
            // showing one.
            loadRewardedAd();
        }
    }

    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from R.string.rewarded. On failure the field is cleared and a toast
        // is shown without retrying, so another load needs another tap on the rewarded card.
        RewardedAd.load(this, getResources().getString(R.string.rewarded),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        rewardedAd = null;
                        Toast.makeText(ProFeatures.this, "No ad is ready. Please try again later.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // Storing the ad is the only effect of a successful load. Nothing is shown
                        // until the user taps the rewarded card again.
                        rewardedAd = ad;
                    }
                });
    }

}
