/*
 * Lists the document files of one category on screen, with search, sorting, a clear-history action
 * for the recents view and a banner ad for non-premium users. The integer "status" extra read in
 * onCreate picks the category and drives the status-bar colour, the header image, the stored
 * "a_name" value and the empty-list text. onCreate wires the views and then either runs
 * FilesLoader at once or shows the permission dialog. The permission answer comes back through
 * mGetContent (settings screens) or onRequestPermissionsResult (runtime request), and both start
 * the loader if it is not running. The loader replaces filesList, sorts it newest first and binds
 * a FileAdapterNew; the search, sort and clear actions then work on that list and adapter.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.InterstitialDialog;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.adapters.FileAdapterNew;
import dalrilia.documentviewer.utils.AppPreferences;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPrefHelperRecent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Screen showing the files for the category given by the "status" extra, loaded in the background
 * once storage access is confirmed.
 */
public class FilesActivity extends AppCompatActivity {

    private RecyclerView filesRecyclerview;
    private SearchView fileSearchview;
    /**
     * Replaced as a whole by FilesLoader.doInBackground. The adapter built in onPostExecute
     * receives this same list object, and the sort and clear handlers then change it in place.
     */
    private ArrayList<File> filesList = new ArrayList<>();
    private SharedPreferences preferences;
    private ArrayList<String> favouritesList = new ArrayList<>();
    /**
     * Category code from the "status" intent extra, 0 when absent. It selects colours, the header
     * image, the stored "a_name" value, the files HelperClass returns, and whether the empty text
     * is noFileFound (below 13) or noFilesFound.
     */
    private int status;
    /**
     * Stays null until a load finishes with at least one file, so every use of it is null-checked.
     */
    private FileAdapterNew fileRecyclerAdapter;
    /**
     * Non-cancelable loading dialog shown from FilesLoader.onPreExecute until onPostExecute, and
     * dismissed in onStop and onDestroy if still up.
     */
    private AlertDialog dialog;

    private ImageView noFilesImageView;
    private TextView noFilesTextView;

    boolean isKeyboardShowed = false;
    /**
     * Created once in onCreate. It is started from onCreate, from the mGetContent callback or from
     * onRequestPermissionsResult, and the last two check isLoaderRunning first.
     */
    FilesLoader filesLoader = null;

    /**
     * True from onPreExecute until onPostExecute, so a permission callback that arrives during a
     * load does not start the same task again.
     */
    boolean isLoaderRunning = false;
    private androidx.appcompat.app.AlertDialog permissionAlertDialog;

    ImageView iconImg;
    RelativeLayout shapeBack;
    LinearLayout clearHistory;

    /**
     * Static, so it is shared by every instance. requestForSpecificPermission sets it to true as
     * soon as a request is launched, before the user answers.
     */
    public static Boolean permissionGranted=false;
    public static Boolean fromPermission=false;
    AdView adView;
    /**
     * Holds the banner from either loadBanner or LoadCollapsibleBannerAd; the lifecycle methods
     * pause, resume and destroy it through this field.
     */
    AdView adview;

    LinearLayout linearBanner;
    ShimmerFrameLayout shimmerFrameLayout;
    RelativeLayout topBanner;

    ConstraintLayout parentLayout;



    private androidx.appcompat.app.AlertDialog rationalePermissionAlertDialog;
    private static boolean isActivityVisible;
ImageView sort_Files;
    public InterstitialDialog customDialogFullScreen;
    private boolean isPersonalizedAds =false;

    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED. Both settings screens opened from this class
     * report back here.
     */
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The settings screen returns no usable result, so the permission is checked
                    // again directly instead.
                    if (checkIfAlreadyhavePermission()) {
                        // Permission granted: load the files
                        if (filesLoader != null && !isLoaderRunning) {
                            filesLoader.execute();
                        }
                    } else {
                        Toast.makeText(FilesActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                        // Permission Denied

                        permissionAlertDialog.dismiss();

                    }
                }
            });
    SharedPrefHelperRecent sharedPreferencesHelperClass = new SharedPrefHelperRecent(this);
    boolean rewardedState = false;

    /**
     * Premium users get no banner area. Free users see the shimmer placeholder, and an ad is
     * requested only when SplashActivity.adStatus is set and the activity is still alive. The
     * collapsible banner needs API 30 because its size comes from getCurrentWindowMetrics. It is
     * placed inside the shimmer layout, while the standard banner goes into topBanner.
     */
    void checkPremiumForBanner() {
        if (new PremiumUser(this).getPremiumUser()) {
            // premium User
            shimmerFrameLayout.setVisibility(View.GONE);
            linearBanner.setVisibility(View.GONE);
        } else {
            // free user
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            linearBanner.setVisibility(View.VISIBLE);
            // With ads switched off the placeholder views shown just above are hidden again.
            if (SplashActivity.adStatus) {
                if (!isFinishing() && !isDestroyed()) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SplashActivity.showCBanner) {
                        LoadCollapsibleBannerAd();
                    } else {
                        loadBanner(this, topBanner, getResources().getString(R.string.bannerID_MainActivity));
                    }

                }
            } else {
                shimmerFrameLayout.setVisibility(View.GONE);
                linearBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileslist);
        topBanner = findViewById(R.id.topBanner);
        linearBanner = findViewById(R.id.linearBanner);
        shapeBack = findViewById(R.id.shapeback);
        clearHistory = findViewById(R.id.linearClearHistory);
        noFilesImageView = findViewById(R.id.nofile_imageviewID);
        noFilesTextView = findViewById(R.id.nofile_textviewID);
        shimmerFrameLayout = findViewById(R.id.bannerShimmer);
        // The shimmer runs until an ad loads; loadBanner's listener hides it, while the
        // collapsible listener only stops its animation.
        shimmerFrameLayout.startShimmer();
        Log.d("AppOpen", "permission granted? FAct: " + AppPreferences.getPermissionGranted(getApplicationContext()));


        // Records the open category under "a_name" in the "activity_name" preferences. Statuses 2,
        // 20 and 21 all store 2, and 12 and 17 store 12. Statuses 8, 15 and 16 only set a colour
        // and leave the stored value as it was.
        SharedPreferences.Editor editor = getSharedPreferences("activity_name", MODE_PRIVATE).edit();

        // Installs a VM policy that detects nothing, so no VM-level StrictMode check, such as file
        // URI exposure, fires for the rest of the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        checkPremiumForBanner();
        preferences = this.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        favouritesList = new ArrayList<>();

        parentLayout = findViewById(R.id.parentLayout);

        Intent intent = getIntent();
        status = intent.getIntExtra("status", 0);
        rewardedState = intent.getBooleanExtra("rewarded", false);
        if (status == 1) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainDocColor));
            editor.putInt("a_name", 1);
            editor.apply();
        } else if (status == 2 || status == 20 || status == 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainPDFColor));
            editor.putInt("a_name", 2);
            editor.apply();
        } else if (status == 3) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainXlSColor));
            editor.putInt("a_name", 3);
            editor.apply();
        } else if (status == 4) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainMobiColor));
            editor.putInt("a_name", 4);
            editor.apply();
        } else if (status == 5) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainPPTColor));
            editor.putInt("a_name", 5);
            editor.apply();
        } else if (status == 6) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainHTMLColor));
            editor.putInt("a_name", 6);
            editor.apply();
        } else if (status == 7) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainTextColor));
            editor.putInt("a_name", 7);
            editor.apply();
        } else if (status == 8) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainODTColor));
        } else if (status == 9) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainXMLColor));
            editor.putInt("a_name", 9);
            editor.apply();
        } else if (status == 10) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainRTFColor));
            editor.putInt("a_name", 10);
            editor.apply();
        } else if (status == 11) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainDOTColor));
            editor.putInt("a_name", 11);
            editor.apply();
        } else if (status == 12 || status == 17) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainALLDOCsColor));
            editor.putInt("a_name", 12);
            editor.apply();
        } else if (status == 13) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainALLDOCsColor));
            editor.putInt("a_name", 13);
            editor.apply();
        } else if (status == 14) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainALLDOCsColor));
            editor.putInt("a_name", 14);
            editor.apply();
        } else if (status == 15) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainODTColor));
        } else if (status == 16) {

            // The clear-history action is shown only for status 16; for every other category it
            // keeps its layout visibility.
            clearHistory.setVisibility(View.VISIBLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainRTFColor));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.loading_layout, null);
        builder.setView(customLayout);


        // The builder is given only the loading layout, so the dialog has no buttons and, with
        // cancel disabled, can only be closed from code.
        dialog = builder.create();
        dialog.setCancelable(false);


        fileSearchview = findViewById(R.id.filesearchviewID);
        sort_Files = findViewById(R.id.sort_Files);
        // Each option sorts filesList in place, asks the adapter to redraw and closes the dialog.
        // Before the first successful load the adapter is null, so the list is sorted but nothing
        // redraws.
        sort_Files.setOnClickListener(v -> {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(FilesActivity.this);
            View sortLayout = getLayoutInflater().inflate(R.layout.sorting_options_layout, null);
            builder1.setView(sortLayout); // Set the layout you want to use as a dialog

            AlertDialog dialog = builder1.create();
            dialog.show();  // Show the dialog
            sortLayout.findViewById(R.id.sortByNameAsc).setOnClickListener(v1 -> {
                // Name order ignores case, so "b.pdf" sorts before "C.pdf".
                Collections.sort(filesList, (file1, file2) -> file1.getName().compareToIgnoreCase(file2.getName())); // Sort by Name A-Z
                updateRecyclerView();
                dialog.dismiss();
            });
            sortLayout.findViewById(R.id.sortByNameDesc).setOnClickListener(v1 -> {
                Collections.sort(filesList, (file1, file2) -> file2.getName().compareToIgnoreCase(file1.getName())); // Sort by Name Z-A
                updateRecyclerView();
                dialog.dismiss();
            });

            sortLayout.findViewById(R.id.sortBySizeAsc).setOnClickListener(v1 -> {
                // File.length() is 0 for a file that does not exist, so such entries end up first
                // in ascending order.
                Collections.sort(filesList, (file1, file2) -> Long.compare(file1.length(), file2.length())); // Sort by Size: Small to Large
                updateRecyclerView();
                dialog.dismiss();
            });
            sortLayout.findViewById(R.id.sortBySizeDesc).setOnClickListener(v1 -> {
                Collections.sort(filesList, (file1, file2) -> Long.compare(file2.length(), file1.length())); // Sort by Size: Large to Small
                updateRecyclerView();
                dialog.dismiss();
            });

            sortLayout.findViewById(R.id.sortByModifiedAsc).setOnClickListener(v1 -> {
                Collections.sort(filesList, (file1, file2) -> Long.compare(file1.lastModified(), file2.lastModified())); // Sort by Modification Date: Oldest to Newest
                updateRecyclerView();
                dialog.dismiss();
            });
            sortLayout.findViewById(R.id.sortByModifiedDesc).setOnClickListener(v1 -> {
                Collections.sort(filesList, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified())); // Sort by Modification Date: Newest to Oldest
                updateRecyclerView();
                dialog.dismiss();
            });
        });

        // Reset to an empty list so that sort or search used before the loader finishes works on
        // an empty list rather than on stale data.
        filesRecyclerview = findViewById(R.id.filesrecyclerviewID);
        filesList = new ArrayList<>();
        iconImg = findViewById(R.id.headerImage);
        ChangeHeaderImage();

        // Hides the header image while the search field is expanded; onClose shows it again.
        fileSearchview.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconImg.setVisibility(View.GONE);
            }
        });


        clearHistory.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {


                // Clearing saves an empty recent list, empties filesList and switches to the empty
                // state. Online users can always clear, and their banner is hidden and destroyed
                // as well. Offline, only premium users may clear, without the banner changes, and
                // free users get the no-internet dialog instead. Nothing happens when the list is
                // already empty.
                if (HelperClass.Companion.isInternetConnected(FilesActivity.this)) {



                    if (!filesList.isEmpty()) {

                        sharedPreferencesHelperClass.saveArrayList(new ArrayList<>());
                        filesList.clear();
                        if (fileRecyclerAdapter != null) {
                            fileRecyclerAdapter.notifyDataSetChanged();
                        }
                        noFilesImageView.setVisibility(View.VISIBLE);
                        noFilesTextView.setVisibility(View.VISIBLE);
                        toggleBanner(false);
                        if (adview != null) {
                            adview.destroy();
                        }

                        noFilesTextView.setText(getResources().getString(R.string.noFileFound));

                    }

                } else {
                    if (new PremiumUser(FilesActivity.this).getPremiumUser()) {


                        if (!filesList.isEmpty()) {

                            sharedPreferencesHelperClass.saveArrayList(new ArrayList<>());
                            filesList.clear();
                            if (fileRecyclerAdapter != null) {
                                fileRecyclerAdapter.notifyDataSetChanged();
                            }
                            noFilesImageView.setVisibility(View.VISIBLE);
                            noFilesTextView.setVisibility(View.VISIBLE);
                            noFilesTextView.setText(getResources().getString(R.string.noFileFound));

                        }
                    }
                    else
                    {
                        HelperClass.Companion.showNoInternetDialog(FilesActivity.this, FilesActivity.this);
                    }



                }

            }
        });

        fileSearchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                iconImg.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView carry out its normal collapse.
                return false;
            }
        });

        fileSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (fileRecyclerAdapter != null) {
                    // Filtering goes through the adapter's Filter on every keystroke and submit.
                    // Returning false keeps the SearchView's default handling.
                    fileRecyclerAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (fileRecyclerAdapter != null) {
                    fileRecyclerAdapter.getFilter().filter(newText);
                }

                return false;
            }
        });

        filesRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        filesLoader = new FilesLoader();


        // With access already granted the load starts at once; otherwise the dialog's OK button
        // starts the request flow.
        if (checkIfAlreadyhavePermission()) {
            filesLoader.execute();
        } else {
            // Request Permission
            showPermissionDialog();
        }
    }

    /**
     * Only a false value does anything: it hides the banner and its placeholder. Passing true
     * leaves them unchanged.
     */
    void toggleBanner(Boolean state){
        if (!state){
            linearBanner.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Parses text in the form "dd MMM yyyy HH:mm:ss:SSS Z" and returns epoch milliseconds. It
     * returns 0 when parsing fails. The fixed GMT-05:00 zone applies only when the text carries no
     * zone of its own, since the Z field overrides it.
     */
    public long getMilliseconds(String dateStrting) {
        long retVal = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss:SSS Z");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));

        try {
            retVal = formatter.parse(dateStrting).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    @Override
    protected void onPause() {
        super.onPause();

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
        Log.d("AppOpen", "permission granted? FactonResume: " + AppPreferences.getPermissionGranted(getApplicationContext()));
        // Shows the permission dialog again on every return while access is still missing. The
        // dialog is the one showPermissionDialog created in onCreate.
        if (!checkIfAlreadyhavePermission()) {
            // Ask for the permission again
            permissionAlertDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed here so they are not left attached to a destroyed window.
        if (permissionAlertDialog != null && permissionAlertDialog.isShowing()) {
            permissionAlertDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (rationalePermissionAlertDialog != null && rationalePermissionAlertDialog.isShowing()) {
            rationalePermissionAlertDialog.dismiss();
        }
        if (adview != null) {
            adview.destroy();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dismissing on stop means onResume is the single place that puts the permission dialog
        // back up.
        if (permissionAlertDialog != null && permissionAlertDialog.isShowing()) {
            permissionAlertDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (rationalePermissionAlertDialog != null && rationalePermissionAlertDialog.isShowing()) {
            rationalePermissionAlertDialog.dismiss();
        }

    }

    /**
     * Loads the files in the background while a loading dialog is shown,
     * then sets up the RecyclerView adapter once loading is finished.
     */
    private class FilesLoader extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread: it shows the loading dialog, empties both lists and marks the
         * loader as busy before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();

            filesList.clear();
            favouritesList.clear();

            isLoaderRunning = true;

        }

        /**
         * Runs on a worker thread and swaps in the list returned by HelperClass for the current
         * status. No views are touched here.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            filesList = HelperClass.Companion.getDocumentFiles(FilesActivity.this, status);

            return null;
        }

        /**
         * Back on the UI thread it clears the busy flag and dismisses the dialog only if the
         * window still exists. It then shows either the empty state, which also hides the banner,
         * or a new adapter over the sorted list.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            isLoaderRunning = false;

            //dismiss the loading dialog
            if (!isFinishing() && !isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {


                    dialog.dismiss();
                }
            }

            if (filesList.isEmpty()) {



                noFilesImageView.setVisibility(View.VISIBLE);
                noFilesTextView.setVisibility(View.VISIBLE);
                toggleBanner(false);
                // Categories below 13 use the noFileFound text; 13 and above use noFilesFound.
                if (status < 13) {
                    noFilesTextView.setText(getResources().getString(R.string.noFileFound));

                } else
                    noFilesTextView.setText(getResources().getString(R.string.noFilesFound));

            } else {

                // newest files first
                Collections.sort(filesList, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Comparing f2 before f1 gives newest first: a file modified at 2000 ms
                        // comes before one modified at 1000 ms.
                        try {
                            return Long.compare(f2.lastModified(), f1.lastModified());
                        } catch (NumberFormatException e) {
                            long lastModf1 = getMilliseconds(String.valueOf(f1.lastModified()));
                            long lastModf2 = getMilliseconds(String.valueOf(f2.lastModified()));
                            return Long.compare(lastModf2, lastModf1);
                        }
                    }
                });
                // A new adapter is built on each load, so the search and sort handlers always
                // reach the current list through this field.
                fileRecyclerAdapter = new FileAdapterNew(FilesActivity.this, FilesActivity.this, filesList, status);
                filesRecyclerview.setAdapter(fileRecyclerAdapter);
            }
        }
    }


    /**
     * Sets the header icon and background for the category. Status 13 and any code without a case
     * keep the images and colours from the layout. Status 21 shares 2's status-bar colour in
     * onCreate but gets its own icon here.
     */
    void ChangeHeaderImage() {
        switch (this.status) {
            case 1:
                this.iconImg.setImageResource(R.drawable.word);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainDocColor));
                return;
            case 2:
            case 20:
                this.iconImg.setImageResource(R.drawable.pdf);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainPDFColor));
                return;
            case 3:
                this.iconImg.setImageResource(R.drawable.xls);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainXlSColor));
                return;
            case 4:
                this.iconImg.setImageResource(R.drawable.mobi);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainMobiColor));
                return;
            case 5:
                this.iconImg.setImageResource(R.drawable.ppt);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainPPTColor));
                return;
            case 6:
                this.iconImg.setImageResource(R.drawable.html);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainHTMLColor));
                return;
            case 7:
                this.iconImg.setImageResource(R.drawable.txt);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainTextColor));
                return;
            case 8:
                this.iconImg.setImageResource(R.drawable.odt);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainODTColor));
                return;
            case 9:
                this.iconImg.setImageResource(R.drawable.xml);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainXMLColor));
                return;
            case 10:
                this.iconImg.setImageResource(R.drawable.rtf);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainRTFColor));
                return;
            case 11:
                this.iconImg.setImageResource(R.drawable.dot);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainDOTColor));
                return;
            case 12:
                this.iconImg.setImageResource(R.drawable.all);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainDocColor));
                return;
            case 14:
                this.iconImg.setImageResource(R.drawable.convert);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainALLDOCsColor));
                return;
            case 15:
                this.iconImg.setImageResource(R.drawable.converted);
                this.shapeBack.setBackgroundColor(this.getResources().getColor(R.color.mainODTColor));
                return;
            case 16:
                iconImg.setImageResource(R.drawable.recentfile);
                shapeBack.setBackgroundColor(getResources().getColor(R.color.mainRTFColor));

                return;
            case 17:
                iconImg.setImageResource(R.drawable.summary);
                shapeBack.setBackgroundColor(getResources().getColor(R.color.mainALLDOCsColor));

            return;
            case 21:
                iconImg.setImageResource(R.drawable.signedpdf);
                shapeBack.setBackgroundColor(getResources().getColor(R.color.mainALLDOCsColor));

                return;
        }
    }

    
    /**
     * The superclass call finishes this activity first; the main menu is then started and its
     * static flag is set for it to read.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(FilesActivity.this, MainMenuClass.class);
        startActivity(intent);
        MainMenuClass.isFromActivity = true;
    }

    //----------------------------------------

    private boolean checkIfAlreadyhavePermission() {
        // Android 11 and later (API 30) check all-files access; older versions check the runtime
        // write-storage permission.
        if (Build.VERSION.SDK_INT >= 30) {


            // Android 11 and up uses all-files access
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }


    }

    /**
     * On API 30 and later it opens the all-files access settings for this app, or the general list
     * if that screen is missing, and the answer comes back through mGetContent. If neither screen
     * exists nothing is launched. Older versions use the runtime request with code 101, which
     * onRequestPermissionsResult matches.
     */
    private void requestForSpecificPermission() {

        if (Build.VERSION.SDK_INT >= 30) {

            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                mGetContent.launch(intent);
                permissionGranted = true;
            } catch (ActivityNotFoundException e) {
                // fall back to the general all-files access screen
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    mGetContent.launch(intent);
                } catch (ActivityNotFoundException ex) {
                }
            }


        } else {
            // below Android 11 request the runtime storage permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            permissionGranted = true;

        }


    }


    /**
     * Builds the non-cancelable explanation dialog with a transparent window background. OK starts
     * the request flow and closes the dialog; Cancel closes it and leaves through onBackPressed.
     * onResume reuses this dialog while access is still missing.
     */
    private void showPermissionDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_layout, viewGroup, false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        permissionAlertDialog = builder.create();
        permissionAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        permissionAlertDialog.setCancelable(false);
        permissionAlertDialog.show();
        TextView okBtn = dialogView.findViewById(R.id.ok_buttonID);
        TextView cancelBtn = dialogView.findViewById(R.id.cancel_buttonID);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK pressed: request the permission
                requestForSpecificPermission();

                if (permissionAlertDialog != null && permissionAlertDialog.isShowing()) {
                    permissionAlertDialog.dismiss();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionAlertDialog != null && permissionAlertDialog.isShowing()) {
                    permissionAlertDialog.dismiss();
                }

                onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101, sent by requestForSpecificPermission, is handled here. An empty result
        // array means the request was interrupted, so nothing changes.
        if (requestCode == 101) {
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, the choice is stored and the ad flag is restored from
                // SplashActivity.adStatusSaver before the loader runs.
                AppPreferences.setPermissionGranted(this, true);
                SplashActivity.adStatus = SplashActivity.adStatusSaver;

                if (permissionAlertDialog != null && permissionAlertDialog.isShowing()) {

                    permissionAlertDialog.dismiss();
                }
                permissionGranted = true;

                // Permission granted: load all files
                if(filesLoader!=null && !isLoaderRunning) {
                    filesLoader.execute();
                }

            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Permission denied without rationale: offer the app settings screen
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_layout, viewGroup, false);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setView(dialogView);
                androidx.appcompat.app.AlertDialog rationaleAlertDialog = builder.create();
                rationalePermissionAlertDialog = rationaleAlertDialog;
                Objects.requireNonNull(rationaleAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                rationaleAlertDialog.show();
                TextView okBtn = (TextView) dialogView.findViewById(R.id.ok_buttonID);
                TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel_buttonID);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        mGetContent.launch(intent);
                        if (rationaleAlertDialog != null && rationaleAlertDialog.isShowing()) {
                            rationaleAlertDialog.dismiss();
                        }
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rationaleAlertDialog != null && rationaleAlertDialog.isShowing()) {
                            rationaleAlertDialog.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(this, "Permission Not granted", Toast.LENGTH_SHORT).show();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * The list itself is already reordered by the caller; this only asks the adapter to redraw it.
     */
    private void updateRecyclerView() {
        if (fileRecyclerAdapter != null) {
            // Notify the adapter about the data change
            fileRecyclerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Converts the display width to density-independent pixels for the adaptive banner. For
     * example, 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the adaptive banner size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Free users only: it replaces whatever topBanner holds with a new adaptive banner. The
     * shimmer is hidden once an ad loads; a failure is only logged and leaves the shimmer running.
     */
    public void loadBanner(Context context, RelativeLayout topBanner, String BannerID) {

        if (!new PremiumUser(context).getPremiumUser()) {
            adview = new AdView(this);
            adview.setAdUnitId(BannerID);
            adview.setAdSize(getAdSize((this)));
            topBanner.removeAllViews();
            topBanner.addView(adview);
            AdRequest mAdRequest = new AdRequest.Builder().build();
            adview.loadAd(mAdRequest);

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
                    shimmerFrameLayout.setVisibility(View.GONE);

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
     * Builds a banner whose request carries the "collapsible" extra with value "top". It then
     * replaces the shimmer layout's contents with the banner. When the ad loads, only the shimmer
     * animation stops, because the layout now hosts the ad.
     */
    void LoadCollapsibleBannerAd() {
        adview = new AdView(this);
        adview.setAdUnitId(getResources().getString(R.string.bannerID_MainActivity));
        AdSize adSize = getAdSize();
        adview.setAdSize(adSize);
        shimmerFrameLayout.removeAllViews();
        shimmerFrameLayout.addView(adview);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "top");

        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // Start loading the ad in the background.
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
                shimmerFrameLayout.hideShimmer();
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
    /**
     * Uses the laid-out width of the shimmer container, or the window width when that is still 0,
     * as it is before the first layout pass. For example, 1440 px at density 3.5 gives 411 dp.
     * getCurrentWindowMetrics needs API 30, which checkPremiumForBanner checks before calling
     * this.
     */
    public AdSize getAdSize()
    {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
        Rect bounds = windowMetrics.getBounds();

        float widthPixels = 0;
        float density = 0;

        View view = findViewById(R.id.bannerShimmer);
        if (view != null) {
            widthPixels = view.getWidth();
        }
        density = getResources().getDisplayMetrics().density;
        if (widthPixels==0)
        {
            widthPixels =bounds.width();
        }

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }


}
