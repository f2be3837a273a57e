/*
 * Shows the image whose Uri arrives in the "imageUri" extra, lets the user place a CropOverlayView
 * rectangle over it, and on the crop button maps that rectangle from view pixels to bitmap pixels.
 * The cropped bitmap is saved as a JPEG in the cache directory, and its absolute path goes back to
 * the caller as the "imagePath" extra with RESULT_OK. The mapping in performCrop assumes the
 * FIT_CENTER scale type set in onCreate, where the image is scaled evenly and centred with
 * letterbox bands.
 */
package dalrilia.documentviewer.activities.pdfscancreate;

import dalrilia.documentviewer.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends AppCompatActivity {
    private Uri imageUri;
    private ImageView imageView;
    private CropOverlayView cropOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // Retrieve Uri from the intent
        imageUri = getIntent().getParcelableExtra("imageUri");

        imageView = findViewById(R.id.imageView);
        cropOverlay = findViewById(R.id.cropOverlay);
        Button btnCrop = findViewById(R.id.btnCrop);

        // Ensure ImageView will fit the image fully
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Load the full image
        try {
            // Decodes the image at full resolution; performCrop later reads this same bitmap back
            // from the ImageView, so crop coordinates are in these pixels.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to load image.", Toast.LENGTH_SHORT).show();
            finish();
        }

        btnCrop.setOnClickListener(v -> {
            performCrop();
        });
    }

    /**
     * Converts the overlay rectangle from ImageView coordinates to bitmap coordinates by undoing
     * the FIT_CENTER scale and centring offset, then cuts that region out.
     */
    private void performCrop() {
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        // Get the dimensions of the ImageView
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();

        // Calculate the scaling factor and displacement
        float scale = Math.min((float) imageViewWidth / bitmap.getWidth(),
                (float) imageViewHeight / bitmap.getHeight());
        // Example: a 1000x800 view showing a 2000x1000 bitmap gives scale min(0.5, 0.8) = 0.5, a
        // 1000x500 displayed image, displacementX 0 and displacementY (800 - 500) / 2 = 150.
        float displacementX = (imageViewWidth - bitmap.getWidth() * scale) / 2;
        float displacementY = (imageViewHeight - bitmap.getHeight() * scale) / 2;

        // Get the crop rectangle
        Rect cropRect = cropOverlay.getCropRect();

        // Map the crop rectangle to the image's coordinate system
        int left = Math.round((cropRect.left - displacementX) / scale);
        // Each edge has the band offset subtracted and is divided by the scale; with the numbers
        // above, a view top of 250 maps to (250 - 150) / 0.5 = 200 bitmap pixels.
        int top = Math.round((cropRect.top - displacementY) / scale);
        int right = Math.round((cropRect.right - displacementX) / scale);
        int bottom = Math.round((cropRect.bottom - displacementY) / scale);

        // Validate crop rectangle
        if (left < 0 || top < 0 || right > bitmap.getWidth() || bottom > bitmap.getHeight()) {
            // A rectangle that reaches into a letterbox band or past the image is rejected rather
            // than clamped, and the activity stays open so the user can adjust it.
            Toast.makeText(this, "Invalid crop area. Please adjust the crop window.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Crop the bitmap
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);

        // Save and return the cropped image
        returnCroppedImage(croppedBitmap);
    }

    private void returnCroppedImage(Bitmap croppedBitmap) {
        // The timestamp in the name gives each crop its own file, so earlier results are not
        // overwritten.
        File file = new File(getCacheDir(), "cropped_image_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG compression loss as low as the encoder allows.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to save cropped image.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Return the file path to the calling activity
        Intent resultIntent = new Intent();
        resultIntent.putExtra("imagePath", file.getAbsolutePath());
        // The result has to be set before finish() for the caller to receive the path.
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
