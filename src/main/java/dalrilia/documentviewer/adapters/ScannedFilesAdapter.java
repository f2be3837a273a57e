/*
 * Binds a list of file path strings to rows that show each file's name and an icon, and opens a
 * tapped file in CustomPDFViewer, sometimes after a full-screen interstitial ad. A click on an
 * existing file checks the premium flag and the time since SplashActivity.lastAdTime. When an ad
 * is due, the file is parked in pendingFileAfterAd and loadAdv runs; otherwise openFileDirectly
 * starts the viewer at once. The dismissed, failed-to-show and failed-to-load outcomes each reset
 * the loading guard, dismiss the waiting dialog and open the parked file if it still exists. The
 * ad unit ID is read in onCreateViewHolder, so loadAdv depends on at least one row having been
 * created first.
 */
package dalrilia.documentviewer.adapters;

import dalrilia.documentviewer.CustomDialog;
import dalrilia.documentviewer.InterstitialDialog;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.MainMenuClass;
import dalrilia.documentviewer.activities.SplashActivity;
import dalrilia.documentviewer.admobAds.Constants;
import dalrilia.documentviewer.utils.PremiumUser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.List;

public class ScannedFilesAdapter extends RecyclerView.Adapter<ScannedFilesAdapter.FileViewHolder> {

    private Context context;
    private List<String> filePaths;
    private OnFileClickListener listener;
    /**
     * Read from the interstitialID string resource in onCreateViewHolder and passed to the ad load
     * in loadAdv.
     */
    String AD_UNIT_ID = "";
    /**
     * True from the start of a load until an end callback resets it; while it is true, loadAdv
     * does nothing.
     */
    private boolean adIsLoading;
    /**
     * Holds the loaded ad between onAdLoaded and the end callbacks; while it is non-null, loadAdv
     * also does nothing.
     */
    InterstitialAd interstitialAd;
    /**
     * Every bind overwrites this with that row's path, so it only reflects the most recently bound
     * row; the click handlers use their captured File instead.
     */
    String filePath;
     /**
      * File to open once the ad flow ends. Each click that schedules an ad overwrites it, so if A
      * and then B are tapped while a load is running, only B opens.
      */
     private File pendingFileAfterAd = null;
    // Listener interface for file click
    public interface OnFileClickListener {
        void onFileClick(File file);
    }
    public interface OnItemClickListener {
        void onItemClick(Uri uri);
    }
    public CustomDialog customDialogFullScreen;
    /**
     * Hosts the waiting dialog, the ad load and the ad display; the dialog appears only when this
     * is an AppCompatActivity.
     */
    private Activity activity;
    // Constructor
    public ScannedFilesAdapter(Context context, List<String> filePaths, OnItemClickListener listener,Activity activity) {

        // Keeps the passed list object itself, so updateFiles also changes the caller's list.
        this.context = context;
        this.filePaths = filePaths;
        this.activity = activity;
    }

    /**
     * Inflates item_file without attaching it to parent, because RecyclerView attaches rows
     * itself, and refreshes AD_UNIT_ID from resources on each call.
     */
    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        AD_UNIT_ID = view.getResources().getString(R.string.interstitialID);

        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        // Each lambda below captures the local File, so later rebinds that change the shared
        // filePath field do not change what this row opens.
        filePath = filePaths.get(position);
        File file = new File(filePath); // Create a File object

        // Set click listener on each item; replaced below for existing files
        holder.itemView.setOnClickListener(v -> {
            // Missing files keep this handler; it does nothing while listener is null.
            if (listener != null) listener.onFileClick(file); // Notify listener
        });

        // Check if file exists
        if (!file.exists()) {
            // A missing file gets a marked name and the generic icon and returns early, skipping
            // the ad-aware handler below; for example, a report.pdf that no longer exists shows as
            // report.pdf (Missing).
            holder.fileName.setText(file.getName() + " (Missing)");
            holder.fileIcon.setImageResource(R.drawable.file_folder); // Set default icon or indicate missing
            return;
        } else {
            holder.fileName.setText(file.getName());
        }

        // The match is case-sensitive, so a name ending in .PDF gets the folder icon.
        if (file.getName().endsWith(".pdf")) {
            holder.fileIcon.setImageResource(R.drawable.pdfdocnew);
        } else {
            holder.fileIcon.setImageResource(R.drawable.file_folder);
        }

        // Replaces the earlier handler for files that existed at bind time; the file is checked
        // again on click because it can be deleted after binding.
        holder.itemView.setOnClickListener(v -> {
            if (!file.exists()) {
                Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }

            // An ad is due when the gap since the last recorded ad reaches
            // SplashActivity.adInterval. For example, with an interval of 60000 ms, a click 45000
            // ms after the last dismissal opens the file directly.
            long currentTime = System.currentTimeMillis();
            // Premium status is read again on every click, so a change takes effect without
            // rebinding.
            PremiumUser premiumUser = new PremiumUser(context);

            if (!premiumUser.getPremiumUser() &&
                    (currentTime - SplashActivity.lastAdTime) >= SplashActivity.adInterval) {
                // Show ad only if not premium and interval passed

                pendingFileAfterAd = file; // store pending file
                loadAdv();
            } else {
                // Premium user or interval not passed: open without an ad
                openFileDirectly(file);
            }
        });
         
    }

    /**
     * Sets the shared MainMenuClass.isFromActivity flag, then launches the viewer with the
     * absolute path and a fixed integer extra.
     */
    private void openFileDirectly(File file) {
        Intent intent = new Intent(context, CustomPDFViewer.class);
        intent.putExtra("filePath", file.getAbsolutePath());
        intent.putExtra("a_name", 88);
        MainMenuClass.isFromActivity = true;
        context.startActivity(intent);
    }

    // Method to update file list dynamically
    public void updateFiles(List<String> newFilePaths) {
        // Changes the constructor's list object in place; no RecyclerView change notification is
        // sent from here.
        filePaths.clear(); // Clear existing data
        filePaths.addAll(newFilePaths); // Add new data
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return filePaths != null ? filePaths.size() : 0; // Return size of list
    }
    // Load an ad
    public void loadAdv() {


        // When a load is running or an ad is held, a later call returns without doing anything.
        // The caller has already updated pendingFileAfterAd, so the newer file opens when the
        // current flow ends.
        if (!adIsLoading && interstitialAd == null) {
            adIsLoading = true;


            // Show the waiting dialog
            InterstitialDialog fullScreenDialog = new InterstitialDialog();
            // The waiting dialog needs a support fragment manager, so it is shown only for
            // AppCompatActivity hosts; the isAdded checks below cover the case where it never
            // appeared.
            if (activity instanceof AppCompatActivity) {
                fullScreenDialog.show(
                        ((AppCompatActivity) activity).getSupportFragmentManager(),
                        "InterstitialDialogFragment"
                );
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    activity,
                    AD_UNIT_ID,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // Storing the ad keeps loadAdv blocked until an end callback clears
                            // it.
                            ScannedFilesAdapter.this.interstitialAd = interstitialAd;


                            // Show interstitial
                            interstitialAd.show(activity);

                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Only a dismissed ad resets the interval clock. The failure
                                    // paths leave lastAdTime unchanged, so the next click tries an
                                    // ad again.
                                    SplashActivity.lastAdTime = System.currentTimeMillis();
                                    adIsLoading = false;

                                    // Clears the shared flag that onAdShowedFullScreenContent
                                    // raised.
                                    Constants.OTHER_AD_DISPLAYED = false;

                                    // Open pending file if needed
                                    if (pendingFileAfterAd != null && pendingFileAfterAd.exists()) {
                                        openFileDirectly(pendingFileAfterAd);
                                        pendingFileAfterAd = null;
                                    }

                                    ScannedFilesAdapter.this.interstitialAd = null;

                                    // Safely dismiss dialog
                                    if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                                        // Any exception from dismissal is logged rather than
                                        // allowed to end the callback early.
                                        try {
                                            fullScreenDialog.dismiss();
                                        } catch (Exception e) {
                                            Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                        }
                                    }
                                }

                                // Like the dismiss and load-failure paths, this one opens and
                                // clears pendingFileAfterAd.
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Safely clean up
                                    ScannedFilesAdapter.this.interstitialAd = null;

                                    // Safely dismiss dialog
                                    if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                                        try {
                                            fullScreenDialog.dismiss();
                                        } catch (Exception e) {
                                            Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                        }
                                    }

                                    adIsLoading = false;
                                    ScannedFilesAdapter.this.interstitialAd = null;
                                    Constants.OTHER_AD_DISPLAYED = false;

                                    // Open pending file if needed
                                    if (pendingFileAfterAd != null && pendingFileAfterAd.exists()) {
                                        openFileDirectly(pendingFileAfterAd);
                                        pendingFileAfterAd = null;
                                    }
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                    // Stays raised while the ad is on screen; the dismiss and
                                    // failure paths lower it.
                                    Constants.OTHER_AD_DISPLAYED = true;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Safely clean up
                            interstitialAd = null;
                            // Resetting the guard lets a later click retry the load. The parked
                            // file still opens, and the error text is shown in a toast.
                            adIsLoading = false;

                            // Safely dismiss dialog
                            if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                                try {
                                    fullScreenDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                                }
                            }

                            // Open pending file if exists
                            if (pendingFileAfterAd != null && pendingFileAfterAd.exists()) {
                                openFileDirectly(pendingFileAfterAd);
                                pendingFileAfterAd = null;
                            }

                            Log.i("ContentValues", loadAdError.getMessage());
                            Toast.makeText(activity, "onAdFailedToLoad() with error: " + loadAdError.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }




    // ViewHolder pattern
    static class FileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder, so binding does not search the row hierarchy each
         * time.
         */
        ImageView fileIcon;
        TextView fileName;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            fileIcon = itemView.findViewById(R.id.file_icon); // Reference to icon
            fileName = itemView.findViewById(R.id.file_name); // Reference to name
        }
    }
}
