/*
 * Lists document files from shared storage, or the user's favourites, for one category chosen by
 * the launching intent's status extra. onCreate wires the views, the search box and an optional
 * banner, then starts FilesLoader. Behind a blocking dialog, FilesLoader walks external storage
 * for matching files and reads saved favourite paths off the main thread. It then hands both lists
 * and the status to a FileRecyclerAdapter. Search text goes to the adapter's filter, and the
 * adapter is asked to save favourites when the screen pauses, stops or is destroyed.
 */
package dalrilia.documentviewer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

public class FilesActivity extends AppCompatActivity {
    private RecyclerView filesRecyclerview;
    private List<File> filesList;
    private List<File> favouritesList;
    private FileRecyclerAdapter fileRecyclerAdapter;
    private TextView noFilesTextView;
    ImageView iconImg;
    private ImageView noFilesImageView;
    private SearchView fileSearchview;
    private AlertDialog dialog;
    ConstraintLayout parentLayout;
    private SharedPreferences preferences;
    /**
     * Category from the intent: 1 to 12 pick the file types to scan, and 13 and above use the
     * favourites empty message. An absent extra gives 0, which matches no file type.
     */
    private int status;
    boolean isKeyboardShowed = false;
    AdView adView;
    private PremiumUser premiumUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileslist);
        premiumUser=new PremiumUser(this);
        noFilesImageView = (ImageView) findViewById(R.id.nofile_imageviewID);
        noFilesTextView = (TextView) findViewById(R.id.nofile_textviewID);

        // Premium users never request a banner.
        if (!premiumUser.getPremiumUser())
        BannerAd(R.id.banner);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Favourite paths are kept as a string set in this private preferences file and read back
        // by getFavouriteFiles.
        preferences = getSharedPreferences("favourites", MODE_PRIVATE);
        favouritesList = new ArrayList<>();

        parentLayout = (ConstraintLayout) findViewById(R.id.parentLayout);
        status = getIntent().getIntExtra("status", 0);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(getLayoutInflater().inflate(R.layout.loading_layout, null));
        dialog = builder1.create();
        // Not cancelable, so the user cannot close the loading dialog before the scan ends.
        // FilesLoader dismisses it.
        dialog.setCancelable(false);
        fileSearchview = (SearchView) findViewById(R.id.filesearchviewID);
        filesRecyclerview = (RecyclerView) findViewById(R.id.filesrecyclerviewID);
        filesList = new ArrayList<>();

        iconImg = findViewById(R.id.headerImage);
        // Must run after status is read, because the header image depends on it.
        ChangeHeaderImage();
        fileSearchview.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the header icon while the search field is expanded. The close listener
                // below shows it again.
                iconImg.setVisibility(View.GONE);
            }
        });
        fileSearchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps the SearchView's own close handling.
                iconImg.setVisibility(View.VISIBLE);
                return false;
            }
        });

        fileSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and each text change both run the adapter's filter. Returning false
                // leaves the default SearchView handling in place.
                fileRecyclerAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                fileRecyclerAdapter.getFilter().filter(newText);
                return false;
            }
        });


        filesRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Loading runs asynchronously. filesList and favouritesList are filled before
        // onPostExecute reads them.
        new FilesLoader().execute();


    }

    /**
     * Loads in three steps: show the dialog on the UI thread, scan on a worker thread, then build
     * the adapter back on the UI thread.
     */
    private class FilesLoader extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Files and favourites are both loaded whatever the status, so the adapter always
            // receives both lists.
            getDocumentFiles();
            getFavouriteFiles();
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The adapter is created only here, so fileRecyclerAdapter stays null until loading
            // finishes.
            fileRecyclerAdapter = new FileRecyclerAdapter(FilesActivity.this, filesList, favouritesList, status);
            filesRecyclerview.setAdapter(fileRecyclerAdapter);
            dialog.dismiss();

            // Below 13 the screen shows scanned files, so the empty message depends on filesList;
            // otherwise it depends on favouritesList. The empty views stay hidden when the chosen
            // list has items.
            if (status < 13) {
                if (filesList.isEmpty()) {
                    noFilesImageView.setVisibility(View.VISIBLE);
                    noFilesTextView.setVisibility(View.VISIBLE);
                    noFilesTextView.setText("Files not found");
                }
            } else {
                if (favouritesList.isEmpty()) {
                    noFilesImageView.setVisibility(View.VISIBLE);
                    noFilesTextView.setVisibility(View.VISIBLE);
                    noFilesTextView.setText("No favourite files added");
                }
            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Walks external storage breadth first: each directory's entries go to the back of the queue,
     * so all top-level files are checked before deeper ones. Matching uses a case-sensitive
     * suffix, so report.PDF is skipped for status 2, and zero-length files are never added. A
     * status with no branch, such as 0 or 13 and above, only drains the top level and adds
     * nothing.
     */
    private void getDocumentFiles() {
        try {
            File externalStorage = Environment.getExternalStorageDirectory();
            externalStorage = externalStorage.getAbsoluteFile();
            // A null listing for an unreadable directory makes requireNonNull throw. The catch
            // below then ends the walk and keeps the files already found.
            Queue<File> queue = new LinkedList<>(Arrays.asList(Objects.requireNonNull(externalStorage.listFiles())));


            while (!queue.isEmpty()) {

                File currentFile = queue.remove();
                if (status == 1) {
                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        // Suffix matching lets both .doc and .docx files pass for status 1.
                        if (currentFile.getName().endsWith(".docx") || currentFile.getName().endsWith(".doc")) {
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                        }
                    }
                } else if (status == 2) {

                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".pdf")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }
                } else if (status == 3) {
                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if (currentFile.getName().endsWith(".xlsx") || currentFile.getName().endsWith(".xls")) {
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                        }
                    }
                } else if (status == 4) {

                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".mobi")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }
                } else if (status == 5) {
                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if (currentFile.getName().endsWith(".pptx") || currentFile.getName().endsWith(".ppt")) {
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                        }
                    }
                } else if (status == 6) {

                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".html") || (currentFile.getName().endsWith(".mht"))))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }
                } else if (status == 7) {
                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".txt")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }

                } else if (status == 8) {

                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".odt")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }
                } else if (status == 9) {

                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".xml")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }
                } else if (status == 10) {
                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".rtf")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }

                } else if (status == 11) {

                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        if ((currentFile.getName().endsWith(".dot")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }
                } else if (status == 12) {

                    if (currentFile.isDirectory()) {
                        queue.addAll(Arrays.asList(Objects.requireNonNull(currentFile.listFiles())));
                    } else {
                        // Status 12 accepts the union of the single-type suffixes except .dot.
                        if ((currentFile.getName().endsWith(".docx") || currentFile.getName().endsWith(".doc")
                                || currentFile.getName().endsWith(".pdf") || currentFile.getName().endsWith(".xls")
                                || currentFile.getName().endsWith(".xlsx")
                                || currentFile.getName().endsWith(".mobi")
                                || currentFile.getName().endsWith(".ppt") || currentFile.getName().endsWith(".pptx")
                                || currentFile.getName().endsWith(".html") || currentFile.getName().endsWith(".mht")
                                || currentFile.getName().endsWith(".txt") || currentFile.getName().endsWith(".odt")
                                || currentFile.getName().endsWith(".xml")
                                || currentFile.getName().endsWith(".rtf") || currentFile.getName().endsWith(".odt")))
                            if (currentFile.length() > 0) {
                                filesList.add(currentFile);
                            }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, including the null-listing case, is only printed. onPostExecute still
            // runs with whatever was collected.
            e.printStackTrace();
        }


    }


    /**
     * Turns stored paths into File objects without checking that they still exist. A missing key
     * adds nothing.
     */
    private void getFavouriteFiles() {
        Set<String> favouriteSet = preferences.getStringSet("favourites", null);

        if (favouriteSet != null) {
            for (String filePath : favouriteSet) {
                favouritesList.add(new File(filePath));
            }
        }

    }


    @Override
    protected void onPause() {

        super.onPause();
        // the adapter exists only after the files have been loaded
        if (fileRecyclerAdapter != null) {
            fileRecyclerAdapter.insertFavourites();
        }

    }

    /**
     * Saving is repeated on stop and destroy, each guarded the same way as in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (fileRecyclerAdapter != null) {
            fileRecyclerAdapter.insertFavourites();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileRecyclerAdapter != null) {
            fileRecyclerAdapter.insertFavourites();
        }
    }

    /**
     * Formats a byte count in 1024-based units, with digitgroups = floor(log1024 bytes). For
     * example, 1536 gives 1, and 1536/1024 = 1.5 gives "Size : 1.5 KB"; 2,500,000 gives 2 and
     * "Size : 2.4 MB". Zero or a negative value returns a plain "0" with no prefix.
     */
    private String getSize(Long bytes) {

        if (bytes <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB"};

        int digitgroups = (int) (Math.log10(bytes) / Math.log10(1024));

        return "Size : " + new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitgroups)) + " " + units[digitgroups];
    }

    /**
     * Sets the header background for status 1 to 12. Any other status leaves the background as the
     * layout set it.
     */
    void ChangeHeaderImage() {
        switch (status) {
            case 1:
                iconImg.setBackgroundResource(R.drawable.docbg);
                break;
            case 2:
                iconImg.setBackgroundResource(R.drawable.pdfbg);
                break;
            case 3:
                iconImg.setBackgroundResource(R.drawable.xlsbg);
                break;
            case 4:
                iconImg.setBackgroundResource(R.drawable.mobibg);
                break;
            case 5:
                iconImg.setBackgroundResource(R.drawable.pptbg);
                break;
            case 6:
                iconImg.setBackgroundResource(R.drawable.htmlbg);
                break;
            case 7:
                iconImg.setBackgroundResource(R.drawable.txtbg);
                break;
            case 8:
                iconImg.setBackgroundResource(R.drawable.odtbg);
                break;
            case 9:
                iconImg.setBackgroundResource(R.drawable.xmlbg);
                break;
            case 10:
                iconImg.setBackgroundResource(R.drawable.rtfbg);
                break;
            case 11:
                iconImg.setBackgroundResource(R.drawable.dotbg);
                break;
            case 12:
                iconImg.setBackgroundResource(R.drawable.allbg);
                break;
        }
    }
    /**
     * Loads a banner into the view with the given id. The listener shows the view once an ad has
     * loaded.
     */
    public void BannerAd(int adIds)
    {
        adView=findViewById(adIds);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
            //hide the ad view when loading fails
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });
    }

}
