package dalrilia.documentviewer.activities.aisummarize;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.chat.GeminiEndpoint;
import dalrilia.documentviewer.databinding.ActivityAisummarizeBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.InputStream;

/**
 * Summarises a picked PDF: its text is extracted into inputText, sent to Gemini, and the reply is
 * shown in resultText. The hosted PDFViewFragment shows the PDF and can send its text too; either
 * summary is saved as a PDF by SummaryActivity.
 */
public class NewActivity extends AppCompatActivity {

    private static final String TAG = "NewActivity";
    private static final int PICK_PDF_FILE = 2;

    /**
     * Static, so PDFViewFragment can read the text and register its listener without a reference
     * to this activity.
     */
    private static String pdfContent = "";
    private static QAListener qaListener;

    private ActivityAisummarizeBinding binding;
    private PDFViewFragment pdfViewFragment;

    public interface QAListener {
        void onProcessStarted();

        void onProcessComplete(String result);

        void onUpdateUI(String result);
    }

    public static String getPdfContent() {
        return pdfContent;
    }

    public static void setQAListener(QAListener listener) {
        qaListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAisummarizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before PDFBox loads or strips any document.
        PDFBoxResourceLoader.init(getApplicationContext());
        pdfContent = "";
        binding.progress.setVisibility(View.GONE);

        if (savedInstanceState == null) {
            pdfViewFragment = new PDFViewFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.firstLayout, pdfViewFragment).commitNow();
        } else {
            pdfViewFragment = (PDFViewFragment) getSupportFragmentManager().findFragmentById(R.id.firstLayout);
        }

        binding.uploadButton.setOnClickListener(v -> openFilePicker());

        binding.summarizeButton.setOnClickListener(v -> {
            String text = binding.inputText.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "Please upload a PDF first.", Toast.LENGTH_SHORT).show();
                return;
            }
            processWithGemini(text, true);
        });

        binding.savePdfButton.setOnClickListener(v -> {
            String summary = binding.resultText.getText().toString().trim();
            if (summary.isEmpty()) {
                Toast.makeText(this, "No summary to save", Toast.LENGTH_SHORT).show();
                return;
            }
            // SummaryActivity lets the user edit the summary and writes the PDF.
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("summaryText", summary);
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qaListener = null;
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        startActivityForResult(intent, PICK_PDF_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PDF_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            extractText(data.getData());
        }
    }

    /**
     * Copies the PDF into the cache (the viewer needs a file) and strips its text off the main
     * thread.
     */
    private void extractText(Uri pdfUri) {
        binding.progress.setVisibility(View.VISIBLE);
        new Thread(() -> {
            String text = null;
            String error = null;
            File pdfFile = new File(getCacheDir(), "summary_source.pdf");
            try (InputStream inputStream = getContentResolver().openInputStream(pdfUri)) {
                PDDocument document = PDDocument.load(inputStream);
                try {
                    text = new PDFTextStripper().getText(document);
                    document.save(pdfFile);
                } finally {
                    document.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to extract text from PDF: " + e.getMessage());
                error = "Error: Failed to extract text from PDF. " + e.getMessage();
            }
            String extracted = text;
            String message = error;
            runOnUiThread(() -> {
                binding.progress.setVisibility(View.GONE);
                if (extracted != null) {
                    pdfContent = extracted;
                    binding.inputText.setText(extracted);
                    if (pdfViewFragment != null) {
                        pdfViewFragment.displayPdf(pdfFile.getAbsolutePath());
                    }
                } else {
                    binding.resultText.setText(message);
                }
            });
        }).start();
    }

    /**
     * Sends the text to Gemini on a worker thread: summarised when isSummary is true, otherwise
     * taken as a question about the picked PDF. The reply goes to resultText and the listener.
     */
    public void processWithGemini(String input, boolean isSummary) {
        String apiKey = getString(R.string.api_key);
        // Both the placeholder text and an empty key stop the request before any network call.
        if (apiKey.equals("YOUR_API_KEY_HERE") || apiKey.isEmpty()) {
            Toast.makeText(this, "Please set your API key in strings.xml", Toast.LENGTH_LONG).show();
            binding.resultText.setText("API Key not set. Please update strings.xml with your key.");
            return;
        }
        String instruction = isSummary ? "summarize the document." : "answer the question '" + input + "'.";
        String prompt = "Based on the following PDF content, " + instruction + "\n\nContent:\n"
                + (isSummary ? input : pdfContent);

        binding.progress.setVisibility(View.VISIBLE);
        if (qaListener != null) qaListener.onProcessStarted();

        new Thread(() -> {
            String result;
            try {
                result = GeminiEndpoint.generateContent(prompt, apiKey);
            } catch (Exception e) {
                result = "Exception: " + e.getMessage();
            }
            String reply = result;
            runOnUiThread(() -> {
                binding.progress.setVisibility(View.GONE);
                binding.resultText.setText(reply);
                // Read at completion, so a listener set right after this call still gets the reply.
                if (qaListener != null) {
                    qaListener.onUpdateUI(reply);
                    qaListener.onProcessComplete(reply);
                }
            });
        }).start();
    }
}
