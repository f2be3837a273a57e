/*
 * Turns a document path or a shared document into a PDF and passes it to the viewer. onCreate
 * checks the storage permissions and then calls openFile, either at once or from
 * onRequestPermissionsResult once the user answers the request. openFile sets filePath, and
 * sometimes type and fromOutside, from one of three intent shapes, then starts ReadTextAsync.
 * ReadTextAsync runs convertDocument on a worker thread and then closes the activity. The back and
 * up buttons both lead to goBack, which asks for confirmation and may show an interstitial ad
 * before leaving, depending on connectivity, premium status and fromOutside.
 */
package dalrilia.documentviewer.Word;

import dalrilia.documentviewer.InterstitialAdLoader;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.utils.PremiumUser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.aspose.words.Document;
import com.aspose.words.SaveFormat;
import com.google.android.gms.ads.AdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Opens a document, converts it to PDF on a background task, hands the PDF to CustomPDFViewer and
 * then finishes itself. The permission, loading and exit dialogs are all shown from here.
 */
public class Word_Activity extends AppCompatActivity {
    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private int PERMISSION_CODE_DOCS = 1;
    /**
     * Set only when both storage permissions were already granted at creation; otherwise openFile
     * waits for the permission callback.
     */
    private boolean permissionAllowed;
    private AlertDialog permissionDialog;
    /**
     * Set by openFile before the task starts, then read on the worker thread by convertDocument.
     */
    private String filePath;
    private AlertDialog adDialog;
    private AlertDialog.Builder adDialogBuilder;
    private AlertDialog documentExitDialog;
    /**
     * True when the document was copied in from a view intent; goBack then skips the ad.
     */
    private boolean fromOutside = false;
    /**
     * Cache copy of an external document; the fixed names mean each new external open overwrites
     * the last copy of the same kind.
     */
    private File file;
    private PremiumUser premiumUser;
    private InterstitialAdLoader loader;
    /**
     * Suffix for the temporary output file in convertDocument, taken from the "type" extra or set
     * to "doc".
     */
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        premiumUser=new PremiumUser(this);
        loader=InterstitialAdLoader.get(this);
        if (ActivityCompat.checkSelfPermission(Word_Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(Word_Activity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionAllowed = true;
        }
        else {
            // The dialog only explains the request; the system request itself is made from its OK
            // button.
            AlertDialog.Builder builder=new AlertDialog.Builder(Word_Activity.this, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View view=inflater.inflate(R.layout.permission_layout,null);
            TextView okButton=view.findViewById(R.id.ok_buttonID);
            builder.setView(view);
            permissionDialog=builder.create();
            // The transparent window background lets the shape of the inflated layout show;
            // requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(permissionDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the only way forward is the OK button and the system request
            // behind it.
            permissionDialog.setCancelable(false);
            permissionDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    // Write is listed first, so grantResults[0] in onRequestPermissionsResult is
                    // the write result.
                    ActivityCompat.requestPermissions(Word_Activity.this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE_DOCS);
                }
            });
        }
        if (permissionAllowed)
            openFile();
    }

    private void openFile() {
        // A view intent for ODT, RTF or MOBI content, or for any content Uri, is copied into the
        // cache so that the converter gets a real file path rather than a content Uri. An intent
        // without a MIME type counts as one with an empty type.
        String viewType = getIntent().getType() != null ? getIntent().getType() : "";
        // A content Uri matches even with an unlisted or empty type; for example a content Uri
        // typed as plain text reaches the else branch below and is copied to a file named
        // "document". A type such as "application/rtf" ends with "rtf" and becomes document.rtf.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && (viewType.endsWith("vnd.oasis.opendocument.text") ||
                viewType.endsWith("rtf") ||
                viewType.endsWith("x-mobipocket-ebook") ||
                getIntent().getData() != null && ContentResolver.SCHEME_CONTENT.equals(getIntent().getData().getScheme()))) {
            fromOutside = true;
            Intent intent = getIntent();
            String type = viewType;
            Uri externalFileUri = intent.getData();
            Log.d("ExternalFile", "External Uri : " + externalFileUri);
            if (externalFileUri != null) {
                if (type.endsWith("vnd.oasis.opendocument.text")) {
                    file = new File(getCacheDir(), "document" + ".odt");
                } else if (type.endsWith("rtf")) {
                    file = new File(getCacheDir(), "document" + ".rtf");
                } else if (type.endsWith("x-mobipocket-ebook")) {
                    file = new File(getCacheDir(), "document" + ".mobi");
                } else {
                    // Any other type is copied without a suffix; the converter tells the format
                    // from the content.
                    file = new File(getCacheDir(), "document");
                }
                // The stream is opened before the output file, so a Uri that cannot be opened
                // leaves the old cache copy untouched.
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(externalFileUri);
                } catch (FileNotFoundException e) {
                    // A document that cannot be opened closes the screen, as a failed
                    // conversion does.
                    e.printStackTrace();
                    finish();
                    return;
                }
                OutputStream out;
                try {
                    out = new FileOutputStream(file);
                    try {
                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } finally {
                        // Closing in the inner finally releases the output even when a read or
                        // write throws; the outer catches only log, so filePath is still set
                        // below.
                        out.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The log reads the whole copy back through getFileFromPath, but string
                        // concatenation prints only the array's type and hash, not its bytes.
                        in.close();
                        Log.d("ExternalFile", "External Bytes : " + getFileFromPath(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                filePath = file.getAbsolutePath();
                Log.d("ExternalFile", "External Path : " + filePath);
            }
        }
        else if (getIntent().hasExtra("path")) {
            // Launches from inside the app pass the path and the output suffix as extras.
            filePath = getIntent().getStringExtra("path");
            type=getIntent().getStringExtra("type");
        } else {
            // Last case: the data Uri's path is used as a file path, and requireNonNull throws
            // NullPointerException if the intent has no data.
            filePath = Objects.requireNonNull(getIntent().getData()).getPath();
            type="doc";
        }
        // Conversion starts only after filePath is set; every branch above that does not finish
        // the activity reaches this line.
        new ReadTextAsync().execute();
    }

    /**
     * Reads the whole file into an array sized by its length cast to int; on an open or read error
     * the error is logged and the array is returned zero-filled.
     */
    private byte[] getFileFromPath(File file) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE_DOCS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant continues with the same openFile call that onCreate makes when the
                // permissions are already present.
                openFile();
            } else {
                // Denial closes every activity in the task and then ends the process with
                // System.exit(0).
                finishAffinity();
                System.exit(0);
            }
        }
    }

    /**
     * Inner class, so it uses the activity's filePath and type; onPreExecute and onPostExecute run
     * on the UI thread and doInBackground on a worker thread.
     */
    private class ReadTextAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        AlertDialog dialog;

        @Override
        protected Void doInBackground(Void... objects) {
            convertDocument(filePath);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(Word_Activity.this);
            @SuppressLint("InflateParams") View dialogView = Word_Activity.this.getLayoutInflater().inflate(R.layout.loading_layout, null, false);
            TextView textView = dialogView.findViewById(R.id.wait);
            textView.setText("Loading...");
            builder.setView(dialogView);
            dialog = builder.create();
            // Not cancelable, so the user cannot dismiss it while the conversion is still running.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The activity closes whether or not conversion succeeded, because convertDocument
            // catches its own exceptions; on success the viewer has already been started.
            finish();
        }
    }

    /**
     * Loads the file with Aspose Words, which detects the format from the content, saves it as
     * PDF, and starts the viewer with the PDF's path and the source file's name. Any exception is
     * only logged, so the caller cannot tell failure from success.
     */
    private void convertDocument(String filepath) {
        try {
            Document doc = new Document(String.valueOf(filepath));
            final Document new1 = doc;

            // CustomPDFViewer opens no file inside the app's private data folder, so the PDF goes
            // to the external cache.
            File outputDir = getApplicationContext().getExternalCacheDir();
            // createTempFile puts random digits between the prefix and the suffix, so each
            // conversion gets a new file; with type "doc" a name looks like TemporaryFile12345.doc
            // although the content is PDF.
            File outputFile = File.createTempFile("TemporaryFile",
                    "." + type, outputDir);
            new1.save(String.valueOf(outputFile), SaveFormat.PDF);

            Intent intent = new Intent(Word_Activity.this, CustomPDFViewer.class);
            intent.putExtra("filePath", outputFile.getAbsolutePath());
            // The name extra comes from the source, for example "document.rtf" for an external
            // copy.
            intent.putExtra("pdf_file", new File(filePath).getName());
            startActivity(intent);

        } catch (Exception exp) {

            Log.e("Error",""+exp);
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up button goes through the same confirmation as back, and the superclass handler
        // still runs afterwards.
        if(item.getItemId()==android.R.id.home)
        {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back action; the activity closes only through the Yes path in
        // goBack.
        goBack();
    }
    /**
     * Shows the exit confirmation. Yes either leaves at once or first tries an interstitial ad; No
     * just closes the dialog.
     */
    private void goBack() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Exit").setMessage("Do you want to exit from document")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ad path needs all three: an active network, a non-premium user, and
                        // a document opened from inside the app.
                        if(checkConnectivity() && !premiumUser.getPremiumUser() && !fromOutside)
                        {
                            adDialogBuilder=new AlertDialog.Builder(Word_Activity.this);
                            LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                            View view=inflater.inflate(R.layout.loading_layout,null);
                            TextView waitText=view.findViewById(R.id.wait);
                            waitText.setText(getString(R.string.ad_loading));
                            adDialogBuilder.setView(view);
                            adDialog=adDialogBuilder.create();
                            adDialog.setCancelable(false);
                            Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            adDialog.show();

                            // The listener is attached before any show call, so closing the ad
                            // always reloads the next ad, clears both dialogs and leaves.
                            InterstitialAdLoader.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed()
                                {
                                    super.onAdClosed();
                                    loader.interstitialSetup();
                                    adDialog.dismiss();
                                    documentExitDialog.dismiss();
                                    // Word_Activity.super calls AppCompatActivity's back handling
                                    // directly; calling onBackPressed here would reopen the
                                    // confirmation dialog.
                                    Word_Activity.super.onBackPressed();
                                }
                                @Override
                                public void onAdOpened()
                                {
                                    super.onAdOpened();
                                    // The loading dialog is dropped once the ad covers the screen.
                                    adDialog.dismiss();
                                }
                            });
                            // An ad that is already loaded is shown at once.
                            if (InterstitialAdLoader.interstitialAd!=null && InterstitialAdLoader.interstitialAd.isLoaded() && !premiumUser.getPremiumUser()) {
                                InterstitialAdLoader.interstitialAd.show();
                                adDialog.dismiss();
                            }
                            else
                            {
                                // Otherwise a load is requested and checked once more after 4000
                                // ms; if still not loaded, the activity leaves without an ad.
                                loader.interstitialSetup();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (InterstitialAdLoader.interstitialAd!=null && InterstitialAdLoader.interstitialAd.isLoaded() && !premiumUser.getPremiumUser()) {
                                            InterstitialAdLoader.interstitialAd.show();
                                            adDialog.dismiss();
                                        }
                                        else
                                        {
                                            adDialog.dismiss();
                                            documentExitDialog.dismiss();
                                            Word_Activity.super.onBackPressed();
                                        }
                                    }
                                },4000);
                            }
                        }
                        else
                        {
                            // Offline, premium or external documents leave straight away.
                            documentExitDialog.dismiss();
                            Word_Activity.super.onBackPressed();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        documentExitDialog.dismiss();
                    }
                });
        documentExitDialog=builder.create();
        documentExitDialog.show();
    }
    /**
     * Returns true on API 23 and above when the active network uses a cellular, Wi-Fi or Ethernet
     * transport. Below that it uses NetworkInfo.isConnected. Any other case returns false,
     * including a missing ConnectivityManager.
     */
    public boolean checkConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network networkCapabilities = manager.getActiveNetwork();
                // With no active network, getNetworkCapabilities gets null and returns null, which
                // the next check maps to false.
                NetworkCapabilities nc = manager.getNetworkCapabilities(networkCapabilities);


                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        return true;

                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                        return true;

                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        return true;
                    else
                        return false;
                } else
                    return false;

            } else {
                try {
                    // Wrapped in try because this older API path logs and falls through to false
                    // on any exception.
                    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
