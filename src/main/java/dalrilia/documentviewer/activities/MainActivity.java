/*
 * Hosts a tabbed ViewPager filled by MyPagerAdapter, plus a banner ad in the topBanner container
 * for users that PremiumUser does not report as premium. onCreate loads a collapsible banner on
 * Android R and later when SplashActivity.showCBanner is set, and a standard adaptive banner
 * otherwise. It then calls CreateMyView, which builds the tabs when WRITE_EXTERNAL_STORAGE is not
 * denied and requests that permission when it is. Only the standard banner is kept in the adview
 * field, so onPause, onResume and onDestroy forward lifecycle calls to that banner alone.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.CustomDialog;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.adapters.MyPagerAdapter;
import dalrilia.documentviewer.utils.PremiumUser;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.UUID;

public class MainActivity extends AppCompatActivity {



    TabLayout tabLayout;
    ViewPager viewPager;
    MyPagerAdapter adapterViewPager;
    String[] formats;
    /**
     * Assigned only in loadBanner. It stays null for premium users and on the collapsible path,
     * which is why the lifecycle methods check it for null.
     */
    AdView adview;

    private PremiumUser premiumUser;

    RelativeLayout topBanner;



    private static boolean isActivityVisible;

    /**
     * Request code sent with the storage permission request in CreateMyView.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 1;

    public CustomDialog customDialogFullScreen;

    /**
     * Adds no ad for premium users. Otherwise the view is first attached to adContainer, then
     * sized, loaded and given a listener. The listener's only extra action is logging load
     * failures under the adListener tag.
     */
    public void loadBanner(Context context, RelativeLayout adContainer, String bannerId) {
        PremiumUser premiumUser = new PremiumUser(context);
        if (!premiumUser.getPremiumUser()) {
            adview = new AdView(this);
            adview.setAdUnitId(bannerId);
            adContainer.addView(adview);

            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(context);


            adview.setAdSize(adSize);
            adview.loadAd(adRequest);

            adview.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    Log.d("adListener", loadAdError.toString());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        }
    }

    /**
     * Divides the display's pixel width by its density to get the width in dp. For example, 1080
     * px at density 2.625 gives 411 dp, truncated by the int cast. This overload does not depend
     * on the API 30 window metrics call.
     */
    public AdSize getAdSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();


        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (adWidthPixels / density));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        topBanner = (RelativeLayout) findViewById(R.id.topBanner);

        premiumUser = new PremiumUser(MainActivity.this);
        if (!premiumUser.getPremiumUser()) {
            // The collapsible path uses getAdSize(), which calls getCurrentWindowMetrics,
            // available only from API 30 (R). Older devices and the case where showCBanner is
            // false get the standard banner.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SplashActivity.showCBanner) {
                LoadCollapsibleBannerAd();
            } else {
                loadBanner(MainActivity.this, topBanner, getResources().getString(R.string.bannerID_MainActivity));
            }
        }

        // Runs for premium and non-premium users alike.
        CreateMyView();
    }

    /**
     * Builds its own local AdView, so this banner is not stored in adview and receives no pause,
     * resume or destroy calls from this activity. The extras ask the AdMob adapter for a banner
     * that collapses from the top. A fresh random UUID gives each load its own
     * collapsible_request_id.
     */
    void LoadCollapsibleBannerAd() {

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.bannerID_MainActivity));
        mAdView.setAdSize(getAdSize());
        topBanner.addView(mAdView);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "top");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                Log.d("adListener", loadAdError.toString());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

    }

    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Rect bounds = getWindowManager()
                .getCurrentWindowMetrics()
                .getBounds();

        // A full-width adaptive banner simply matches the layout width.
        View shimmer = findViewById(R.id.bannerShimmer);
        // Falls back to the window bounds width when the shimmer view is missing, or reads 0
        // because it has not been laid out yet. For example, 1080 px at density 3.0 gives 360 dp.
        int adWidth = 0;
        if (shimmer != null) {
            adWidth = shimmer.getWidth();
        }
        //if ad width == zero then assign it display width
        if (adWidth == 0) {
            adWidth = bounds.width();
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This check covers premium users and the collapsible path, where adview is never
        // assigned.
        if (adview != null) {
            adview.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adview != null) {
            adview.resume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adview != null) {
            adview.destroy();

        }
    }


    void CreateMyView() {

        // When the permission is denied, only the request is made and no tabs are built in this
        // call. When it is not denied, the formats array is read, the pager gets a MyPagerAdapter
        // on the support fragment manager, and the TabLayout is linked to the pager.
        if ((ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        } else {
            formats = getResources().getStringArray(R.array.formats);
            adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
            tabLayout = (TabLayout) findViewById(R.id.pager_header);
            viewPager = (ViewPager) findViewById(R.id.slidingViewPager);
            viewPager.setAdapter(adapterViewPager);

            // Must come after setAdapter, because setupWithViewPager builds its tabs from the
            // pager's current adapter.
            tabLayout.setupWithViewPager(viewPager);
        }


    }


    /**
     * Adds nothing beyond the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
