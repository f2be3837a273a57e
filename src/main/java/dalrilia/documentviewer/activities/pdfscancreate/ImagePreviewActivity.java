/*
 * Shows an image passed as encoded bytes in the "image" extra, and closes when it is tapped.
 */
package dalrilia.documentviewer.activities.pdfscancreate;

import dalrilia.documentviewer.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ImagePreviewActivity extends AppCompatActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        imageView = findViewById(R.id.imagePreview);

        byte[] imageBytes = getIntent().getByteArrayExtra("image");
        // With no extra the view stays empty, but tapping still closes the screen.
        if (imageBytes != null) {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the view
            // blank.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            imageView.setImageBitmap(bitmap);
        }

        imageView.setOnClickListener(v -> finish());
    }
}
