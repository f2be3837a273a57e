/*
 * Lets the user pick an image, runs on-device text recognition on it, shows the recognized text,
 * and saves that text as a PDF. Picking runs openFile, then the mGetContent callback, then
 * setAndReadText, which decodes the bitmap and runs TextRecognizer on an io thread before posting
 * the joined text into binding.readText. Saving runs the save button, then the saveFile name
 * dialog, then GetData, which splits readText into 60-character lines in the shared resultArray;
 * createPdf then lays those lines out on pages, writes the file into the Downloads bucket folder
 * and opens FilesActivity. The progress dialog fields are shared between showProgressDialog(true)
 * in onPreExecute and showProgressDialog(false) at the end of createPdf.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.databinding.ActivityOcractivityBinding;
import dalrilia.documentviewer.utils.FileUtils;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class OCRActivity extends AppCompatActivity {
    ActivityOcractivityBinding binding;
    /**
     * Static visibility flag, read and written only through the two accessors below; nothing in
     * this class sets it itself.
     */
    private static boolean isActivityVisible;

    public static boolean isIsActivityVisible() {
        return isActivityVisible;
    }

    public static void setIsActivityVisible(boolean isActivityVisible) {
        OCRActivity.isActivityVisible = isActivityVisible;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOcractivityBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        setContentView(v);

        binding.linearSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               openFile();
            }
        });
        binding.buttonSavePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes ahead when the device is online, or offline for a premium user;
                // anyone else gets the no-internet dialog instead.
                if (HelperClass.Companion.isInternetConnected(OCRActivity.this)) {
                    saveFile();
                } else {
                    if (new PremiumUser(OCRActivity.this).getPremiumUser()) {
                        saveFile();
                    } else {
                        HelperClass.Companion.showNoInternetDialog( OCRActivity.this,OCRActivity.this);
                    }
                }
            }
        });
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The first back press leaves the result view and returns to the picker view; only
                // a back press while the picker is showing finishes the activity.
                if(binding.constraintAfterSelection.getVisibility()==View.VISIBLE){
                    binding.linearSelectImage.setVisibility(View.VISIBLE);
                    binding.constraintAfterSelection.setVisibility(View.GONE);


                }else {
                    finish();
                }
            }
        });
    }

    AlertDialog.Builder builder;
    View dialogView;
    ViewGroup viewGroup;
    AlertDialog alertDialog = null;

    /**
     * Showing builds a new non-cancelable dialog and stores it in the alertDialog field, replacing
     * any earlier reference; hiding dismisses only the dialog last stored there, so calls must
     * pair true with a later false.
     */
    public void showProgressDialog(boolean status) {
        if (status) {

            viewGroup = findViewById(android.R.id.content);
            dialogView = LayoutInflater.from(this).inflate(R.layout.converting_layout, viewGroup, false);
           builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertDialog.setCancelable(false);
            alertDialog.show();
            FrameLayout frameLayout = dialogView.findViewById(R.id.nativeAdContainer);

        } else {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

        }
    }

    private void saveFile() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.search_bytext_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
         // This local alertDialog shadows the field, so showProgressDialog(false) never dismisses
         // this name dialog; the button handler dismisses it directly.
         AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        Button btnSearch = dialogView.findViewById(R.id.btnSearch);

        EditText editTexttoSearch = dialogView.findViewById(R.id.editTexttoSearch);
        btnSearch.setOnClickListener(v -> {

            // Path separators in the entered name become '_', and ".pdf" is always appended, so an
            // empty entry becomes ".pdf".
            String o = editTexttoSearch.getText().toString().replace(File.separatorChar, '_') + ".pdf";
            // A taken name keeps the dialog open with an error; only a new name dismisses it and
            // starts GetData.
            if (isNameExists(o)) {
                editTexttoSearch.setError(getResources().getString(R.string.nameexistserror));

            } else {
                alertDialog.dismiss();
                GetData getData = new GetData(o);
                getData.execute();
            }


        });

    }
    /**
     * Compares the exact, case-sensitive name with each entry in Downloads/ALL Docs Reader Bucket;
     * if the folder is missing, listFiles returns null and the result is false.
     */
    public Boolean isNameExists(String path) {
        String selectedPathPdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ALL Docs Reader Bucket/";
        File dir = new File(selectedPathPdf);
        File[] files = dir.listFiles();
        boolean value = false;
        if (files != null) {
            for (File file : files) {
                if (file.getName().equals(path)) {
                    value = true;
                    break;
                }
            }
        }
        return value;
    }
    /**
     * Splits the text off the UI thread, placed between showing the progress dialog in
     * onPreExecute and building the PDF on the UI thread in onPostExecute.
     */
    public class GetData extends AsyncTask<Void, Void, Void> {
        String name;
        public GetData(String name) {
            this.name = name;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(true);
            // Clears lines left from an earlier save so they do not repeat in the new PDF.
            resultArray.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String readText = binding.readText.getText().toString();
            if (!readText.equals("")) {
                if (readText.length() > 60) {
                    int end;
                    int i = 0;
                    // Example: 130 characters give size 2; index 0 takes 0 to 60, index 1 takes 60
                    // to 120, and index 2 takes the last 10 from 120. For an exact multiple such
                    // as 120, the last step takes substring(120), so an empty line is added.
                    int size = readText.length() / 60;
                    for (int index = 0; index <= size; index++) {
                        if (index != size) {
                            end = i + 60;
                            resultArray.add(readText.substring(i, end));
                            i = end;
                        } else {
                            end = readText.length();
                            String substring = readText.substring(i);
                            resultArray.add(substring);
                            i = end;
                        }
                    }
                } else {
                    // Text of 60 characters or fewer becomes one line; empty text adds nothing and
                    // leaves resultArray empty.
                    resultArray.add(readText);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            createPdf(name);
        }
    }
    ArrayList<String> resultArray = new ArrayList<>();

    private void createPdf(String name) {
        // The folder name is joined onto the Downloads type string, which resolves to the same
        // folder that isNameExists lists.
        File selectedPathPdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/");

        if (!selectedPathPdf.exists()) {
            // mkdir creates only the last folder level, and its result is ignored.
            selectedPathPdf.mkdir();
        }

        File file = new File(selectedPathPdf, name);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PdfDocument myPdfDocument = new PdfDocument();
        int a = 0;
        // c counts the pages
        int c = 0;
        // A do-while always writes at least one page, so empty text still gives one blank page.
        // Each 400x610 page draws lines at y = 25, 50, and so on up to 600, which is 24 lines; for
        // example, 50 lines fill pages of 24, 24 and 2.
        do {
            c++;
            PdfDocument.Page myPage = myPdfDocument.startPage(new PdfDocument.PageInfo.Builder(400, 610, c).create());
            Canvas canvas = myPage.getCanvas();
            Paint myPaint = new Paint();
            myPaint.setColor(Color.BLACK);
            int k = 25;
            int j2 = a;
            while (k <= 600 && j2 != resultArray.size()) {
                canvas.drawText(resultArray.get(j2), 10f, k, myPaint);
                j2++;
                k = k + 25;
            }
            // a carries the index of the next unwritten line into the following page, and the loop
            // ends once it reaches resultArray.size().
            a = j2;
            myPdfDocument.finishPage(myPage);
        } while (a != resultArray.size());

        // try-with-resources closes the stream. On an IOException the progress dialog is hidden
        // and the document closed, and the method returns before scanning and navigation.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            myPdfDocument.writeTo(outputStream);
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Log.e("main", "error " + e);

            Toast.makeText(this, "Something wrong: " + e, Toast.LENGTH_SHORT).show();
            showProgressDialog(false);
            myPdfDocument.close();
            return;
        }
        showProgressDialog(false);
        myPdfDocument.close();
        FileUtils.scanFile(this, file.getAbsolutePath());

        // After a successful write, two saved flags are cleared through
        // SharedPreferencesHelperClass and FilesActivity opens with status 2.
        Intent intent=new Intent(this,FilesActivity.class);
        new SharedPreferencesHelperClass(this).savePDFStateinShared(false);
        new SharedPreferencesHelperClass(this).saveSignClickStateinShared(false);
        intent.putExtra("status",2);
        startActivity(intent);


    }




    /**
     * Filesystem path resolved from the picked Uri; empty until an image has been picked.
     */
    String selectedFilePath = "";

    private void setAndReadText(String filePath) {

        // A non-empty path switches to the result view before decoding. If decodeFile returns
        // null, no recognition runs and the result view stays without text or progress.
        if (!TextUtils.equals(filePath, "")) {


            binding.linearSelectImage.setVisibility(View.GONE);
            binding.constraintAfterSelection.setVisibility(View.VISIBLE);

            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            if (bitmap != null) {

               Glide.with(this).load(bitmap).into(binding.selectedImage);
                binding.linearProgress.setVisibility(View.VISIBLE);
                binding.scrollText.setVisibility(View.GONE);

                // Recognition runs on an io thread, and the recognizer is released in finally even
                // if detect throws. Each block's text is appended with a trailing space, so "a"
                // and "b" give "a b ". On error the progress view is hidden and readText keeps its
                // earlier text.
                Observable.fromCallable(() -> {
                            TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
                            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                            StringBuilder sb = new StringBuilder();
                            SparseArray<TextBlock> textBlockSparseArray;
                            try {
                                textBlockSparseArray = textRecognizer.detect(frame);
                            } finally {
                                textRecognizer.release();
                            }
                            for (int i = 0; i < textBlockSparseArray.size(); i++) {
                                // keyAt walks the SparseArray keys in ascending order, which sets
                                // the order in which blocks are joined.
                                TextBlock textBlock = textBlockSparseArray.get(textBlockSparseArray.keyAt(i));
                                sb.append(textBlock.getValue()).append(" ");
                            }
                            return sb.toString();
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(text -> {
                            binding.linearProgress.setVisibility(View.GONE);
                                binding.scrollText.setVisibility(View.VISIBLE);
                                binding.readText.setText(text);
                        }, throwable -> {
                            binding.linearProgress.setVisibility(View.GONE);
                            binding.scrollText.setVisibility(View.VISIBLE);
                        });
            }
        } else {
            binding.linearSelectImage.setVisibility(View.VISIBLE);
            binding.constraintAfterSelection.setVisibility(View.GONE);
        }
    }
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled, so a cancelled pick leaves the screen unchanged.
                    // An IOException from resolving the path is only printed, and setAndReadText
                    // is skipped.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        Uri mUri = data.getData();
                        try {
                            selectedFilePath = FileUtils.getFilePathFromUri(mUri, OCRActivity.this);


                            setAndReadText(selectedFilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


    public void openFile() {
        final String[] types = new String[]{"image/*"};
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setType("*/*");
        target.putExtra(Intent.EXTRA_MIME_TYPES, types);
        target.addCategory(Intent.CATEGORY_OPENABLE);
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        intent.putExtra("CONTENT_TYPE", types);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Intent chooserIntent;
        // If some activity handles the PICK_DATA action, it leads the chooser and the generic
        // ACTION_GET_CONTENT picker is offered beside it; otherwise only the generic picker is
        // shown.
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            chooserIntent = Intent.createChooser(intent, "Open file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{target});
        } else {
            chooserIntent = Intent.createChooser(target, "Open file");
        }
        try {

            mGetContent.launch(chooserIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }
}
