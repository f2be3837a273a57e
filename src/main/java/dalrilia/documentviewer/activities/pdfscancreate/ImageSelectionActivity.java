/*
 * Keeps the picked images in the images list shown by the horizontal adapter, and lists finished
 * PDFs from a public Documents subfolder in the vertical list. A pick starts in ImagePickerDialog
 * and comes back to onActivityResult with a camera or gallery request code. It then goes to
 * CropActivity, and the crop result adds a decoded bitmap to images. convertToPdf writes a
 * temporary one-page PDF per image into the cache, merges them into a new timestamped file, then
 * empties images and reloads the file list.
 */
package dalrilia.documentviewer.activities.pdfscancreate;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.MainMenuClass;
import dalrilia.documentviewer.activities.SplashActivity;
import dalrilia.documentviewer.adapters.SavedSignatureAdapter;
import dalrilia.documentviewer.adapters.ScannedFilesAdapter;
import dalrilia.documentviewer.admobAds.BannerManager;
import dalrilia.documentviewer.databinding.ActivityImageSelectionBinding;
import dalrilia.documentviewer.modelClasses.SavedSignatureItem;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PremiumUser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scan to PDF: images come from the camera or gallery through ImagePickerDialog and CropActivity,
 * are listed in pick order (tap to preview), and become one PDF with a page per image in
 * Documents/ScannedPDF, which recyclerViewFile lists newest first.
 */
public class ImageSelectionActivity extends AppCompatActivity {
    /**
     * Must differ from ImagePickerDialog's request codes, because onActivityResult tells the three
     * kinds of result apart only by code.
     */
    private static final int REQUEST_CROP = 303;
    private ActivityImageSelectionBinding binding;
    private final List<SavedSignatureItem> images = new ArrayList<>();
    private final List<String> scannedFiles = new ArrayList<>();
    private SavedSignatureAdapter imageAdapter;
    private ScannedFilesAdapter filesAdapter;
    private BannerManager bannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbars.setNavigationOnClickListener(v -> onBackPressed());

        // The banner loads only for users who are not premium while ads are switched on; otherwise
        // its whole area is hidden.
        if (!new PremiumUser(this).getPremiumUser() && SplashActivity.adStatus) {
            bannerManager = new BannerManager();
            bannerManager.loadBanner(this, binding.topBanner, binding.bannerShimmer, getResources().getString(R.string.bannerID_MainActivity));
        } else {
            binding.linearBanner.setVisibility(View.GONE);
        }

        imageAdapter = new SavedSignatureAdapter(images, new SavedSignatureAdapter.Listener() {
            @Override
            public void onNormalClick(SavedSignatureItem item) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Kept small because the bytes travel inside the intent.
                Bitmap preview = item.bitmap;
                // Example: on a 1080 by 2340 screen maxSide is 1080, so a 3000 by 4000 image
                // scales by 0.27 to 810 by 1080; an image no larger than maxSide is sent at its
                // own size.
                int maxSide = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                int longest = Math.max(preview.getWidth(), preview.getHeight());
                if (maxSide > 0 && longest > maxSide) {
                    float scale = (float) maxSide / longest;
                    preview = Bitmap.createScaledBitmap(preview, Math.max(1, Math.round(preview.getWidth() * scale)), Math.max(1, Math.round(preview.getHeight() * scale)), true);
                }
                // JPEG at quality 50 drops any transparency; the preview screen receives the bytes
                // under the key image.
                preview.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                Intent intent = new Intent(ImageSelectionActivity.this, ImagePreviewActivity.class);
                intent.putExtra("image", bytes.toByteArray());
                startActivity(intent);
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(imageAdapter);

        filesAdapter = new ScannedFilesAdapter(this, scannedFiles, null, this);
        binding.recyclerViewFile.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewFile.setAdapter(filesAdapter);
        // Runs after filesAdapter is created, since loadScannedFiles updates that adapter.
        loadScannedFiles();

        binding.btnAddMoreImage.setOnClickListener(v -> new ImagePickerDialog().show(getSupportFragmentManager(), "ImagePickerDialog"));
        binding.btnConvertToPdf.setOnClickListener(v -> convertToPdf());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step ends here and adds nothing.
        if (resultCode != RESULT_OK) return;

        Uri imageUri = null;
        if (requestCode == ImagePickerDialog.REQUEST_CAMERA) {
            // The camera result is read from a fixed cache file named by ImagePickerDialog rather
            // than from the intent, which is not checked for null here.
            imageUri = Uri.fromFile(new File(getCacheDir(), ImagePickerDialog.CAMERA_FILE));
        } else if (requestCode == ImagePickerDialog.REQUEST_GALLERY && data != null) {
            imageUri = data.getData();
        } else if (requestCode == REQUEST_CROP && data != null && data.getStringExtra("imagePath") != null) {
            File file = new File(data.getStringExtra("imagePath"));
            // decodeFile returns null for a missing or unreadable file, and the crop result is
            // then dropped without a message.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                images.add(new SavedSignatureItem(file, bitmap));
                imageAdapter.notifyItemInserted(images.size() - 1);
            }
        }

        // Camera and gallery results both pass through CropActivity; only its result reaches the
        // image list.
        if (imageUri != null) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("imageUri", imageUri);
            startActivityForResult(intent, REQUEST_CROP);
        }
    }

    private File getScannedPdfDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ScannedPDF");
        // Creates the folder on first use; when it already exists mkdirs does nothing.
        dir.mkdirs();
        return dir;
    }

    private void loadScannedFiles() {
        // listFiles returns null when the folder cannot be read, which leaves the list empty.
        File[] files = getScannedPdfDirectory().listFiles((dir, name) -> name.endsWith(".pdf"));
        List<String> paths = new ArrayList<>();
        if (files != null) {
            // Sorted by last-modified time, largest first, so the newest scan comes first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) paths.add(file.getAbsolutePath());
        }
        filesAdapter.updateFiles(paths);
        filesAdapter.notifyDataSetChanged();
    }

    /**
     * Each image is written as a one-page PDF of its own pixel size, then the pages are joined in
     * pick order.
     */
    private void convertToPdf() {
        if (images.isEmpty()) {
            Toast.makeText(this, "Please add images first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The millisecond timestamp in the name gives each conversion its own file, so earlier
        // scans are kept.
        File output = new File(getScannedPdfDirectory(), "Scan_" + System.currentTimeMillis() + ".pdf");
        List<File> pages = new ArrayList<>();
        try {
            PDFMergerUtility merger = new PDFMergerUtility();
            for (int i = 0; i < images.size(); i++) {
                // Page files are named by index and reused by every conversion; the finally block
                // deletes them whether the merge succeeds or fails.
                File page = new File(getCacheDir(), "scan_page_" + i + ".pdf");
                HelperClass.Companion.saveBitmapAsPdf(images.get(i).bitmap, page);
                merger.addSource(page);
                pages.add(page);
            }
            merger.setDestinationFileName(output.getAbsolutePath());
            // Main-memory-only merging keeps the merge buffers in RAM rather than in scratch
            // files.
            merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to create PDF.", Toast.LENGTH_SHORT).show();
            // On failure images is left as it was, so the same picks can be converted again.
            return;
        } finally {
            for (File page : pages) page.delete();
        }

        // Read before images is cleared, so the first page's bitmap can still be shown.
        binding.firstPageView.setImageBitmap(images.get(0).bitmap);
        binding.resultInfo.setText("PDF saved: " + output.getAbsolutePath());
        // The count is taken before clear so the adapter is told how many rows went away.
        int count = images.size();
        images.clear();
        imageAdapter.notifyItemRangeRemoved(0, count);
        loadScannedFiles();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainMenuClass.isFromActivity = true;
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the banner is released while the activity still
        // exists.
        if (bannerManager != null) bannerManager.destroy();
        super.onDestroy();
    }
}
