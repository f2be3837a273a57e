package dalrilia.documentviewer.activities.aisummarize;

import dalrilia.documentviewer.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows an editable summary and saves it as an A4 PDF in the app's external Documents folder.
 */
public class SummaryActivity extends AppCompatActivity {
    private EditText summaryEditText;
    private Button saveAsPdfButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        summaryEditText = findViewById(R.id.summaryEditText);
        saveAsPdfButton = findViewById(R.id.saveAsPdfButton);

        // Get the summary text passed in the intent
        String summaryText = getIntent().getStringExtra("summaryText");
        // Without the extra, the editor keeps the layout's text.
        if (summaryText != null) {
            summaryEditText.setText(summaryText);
        }

        saveAsPdfButton.setOnClickListener(v -> {
            // Get the text from EditText
            String textToSave = summaryEditText.getText().toString().trim();
            // The text is trimmed before the check, so whitespace-only text counts as empty. Saved
            // text is trimmed too.
            if (!textToSave.isEmpty()) {
                saveTextAsPdf(textToSave);
            } else {
                Toast.makeText(this, "No summary to save", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveTextAsPdf(String text) {
        try {
            // Create a new PDF document
            PdfDocument pdfDocument = new PdfDocument();
            // The page is 595 x 842 points at 72 points per inch, which is about 210 x 297 mm.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create(); // A4 size
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);

            // Paint for text
            Paint paint = new Paint();
            paint.setTextSize(12f); // Adjust text size
            paint.setColor(Color.BLACK); // Black text

            // Calculate line height
            float lineHeight = paint.descent() - paint.ascent() + 5; // Extra spacing for readability

            // This is the baseline of the first line, 50 points below the top edge.
            float startY = 50; // Initial Y position with some margin
            // Lines break at "\n" and wrap at a space before the 40-point right margin. A line
            // that would pass the 50-point bottom margin starts a new page.
            String[] lines = text.split("\n"); // Split text into lines
            int pageNumber = 1;

            // Draw the text line by line
            for (String line : lines) {
                do {
                    if (startY > 842 - 50) {
                        pdfDocument.finishPage(page);
                        page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, ++pageNumber).create());
                        startY = 50;
                    }
                    int end = paint.breakText(line, true, 595 - 2 * 40, null);
                    if (end < line.length() && line.lastIndexOf(' ', end) > 0) {
                        end = line.lastIndexOf(' ', end) + 1;
                    }
                    page.getCanvas().drawText(line.substring(0, end), 40, startY, paint); // X position with margin
                    line = line.substring(end);
                    startY += lineHeight; // Move to the next line
                } while (!line.isEmpty());
            }

            pdfDocument.finishPage(page);

            // Save the PDF file
            File pdfFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Summary_" + System.currentTimeMillis() + ".pdf");
            // The file name uses the current time in milliseconds, so each save creates a new
            // file.
            try (FileOutputStream fileOutputStream = new FileOutputStream(pdfFile)) {
                pdfDocument.writeTo(fileOutputStream);
            } finally {
                pdfDocument.close();
            }

            Toast.makeText(this, "Saved as PDF: " + pdfFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            // Any failure, including a write error, is reported only by this toast.
            Toast.makeText(this, "Error saving PDF: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the editor text with the summary sent by PDFViewFragment, discarding any edits. A
     * null extra is ignored.
     */
    private final BroadcastReceiver summaryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String summaryText = intent.getStringExtra("summaryText");
            if (summaryText != null) {
                summaryEditText.setText(summaryText);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while resumed. A broadcast sent while paused is not
        // delivered.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                summaryReceiver, new IntentFilter("SUMMARY_RESULT"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(summaryReceiver);
    }
}
