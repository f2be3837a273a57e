/*
 * Shows a PDF in a PdfRendererView and, when hosted by NewActivity, turns a button tap into a
 * summary request. The tap opens SummaryActivity with placeholder text and starts NewActivity's
 * processing on its stored PDF content. It then installs a QAListener that forwards a non-empty
 * result as a local "SUMMARY_RESULT" broadcast, which SummaryActivity receives only while resumed.
 */
package dalrilia.documentviewer.activities.aisummarize;

import dalrilia.documentviewer.R;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rajat.pdfviewer.PdfRendererView;

import java.io.File;

public class PDFViewFragment extends Fragment {
    /**
     * Set in onCreateView and null before it, which is why displayPdf checks this field.
     */
    public PdfRendererView pdfRendererView;
    public Button summarizeDocButton;
    public TextView uploadText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdf_fragment, container, false);
        pdfRendererView = view.findViewById(R.id.pdfView);
        summarizeDocButton = view.findViewById(R.id.summarizeDocButton);
        uploadText = view.findViewById(R.id.uploadText);

        // If the host is not NewActivity the tap does nothing: no screen opens and no request
        // starts.
        summarizeDocButton.setOnClickListener(v -> {
            if (getActivity() instanceof NewActivity) {
                NewActivity newActivity = (NewActivity) getActivity();

                // Open Summary Activity
                Intent intent = new Intent(getActivity(), SummaryActivity.class);
                intent.putExtra("summaryText", "Summarizing document..."); // Placeholder text
                startActivity(intent);

                // Start summary process
                newActivity.processWithGemini(NewActivity.getPdfContent(), true);

                // Set listener to receive the actual summary
                NewActivity.setQAListener(new NewActivity.QAListener() {
                    @Override
                    public void onProcessStarted() {
                        // Not needed here
                    }


                    @Override
                    public void onProcessComplete(String result) {
                        // A null or empty result sends no broadcast, so SummaryActivity keeps
                        // showing its placeholder text.
                        if (result != null && !result.isEmpty()) {
                            // Send the summary to SummaryActivity
                            Intent broadcastIntent = new Intent("SUMMARY_RESULT");
                            broadcastIntent.putExtra("summaryText", result);
                            // requireContext throws IllegalStateException if the fragment has been
                            // detached when the result arrives.
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(broadcastIntent);
                        }
                    }

                    @Override
                    public void onUpdateUI(String result) {
                        // Log progress updates
                        Log.d("PDFViewFragment", "Update: " + result);
                    }
                });
            }
        });

        return view;
    }

    /**
     * Calls made before onCreateView are ignored; the button is assumed set because both views are
     * found together.
     */
    public void displayPdf(String filePath) {
        if (pdfRendererView != null) {
            pdfRendererView.initWithFile(new File(filePath));
            summarizeDocButton.setVisibility(View.VISIBLE);
        }
    }
}
