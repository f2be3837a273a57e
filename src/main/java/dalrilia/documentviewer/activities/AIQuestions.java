/*
 * Screen where the user picks a PDF, sees it rendered and asks questions about its text in a chat
 * panel answered by a Gemini endpoint. Tapping an upload view opens the system picker.
 * onActivityResult starts ExtractTextTask, which uses PDFBox to strip any security, saves an
 * unprotected copy to the cache and extracts its text. onPostExecute then shows that copy in the
 * viewer and stores the text in pdfContent, or opens a password dialog that reruns the task.
 * Tapping ask adds the question to the chat and calls processPdf. It posts a "..." placeholder,
 * sends the question together with pdfContent from a worker thread, then swaps the placeholder for
 * the reply. chatMessages is shared with ChatAdapter and is changed only from the UI thread.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.adapters.ChatAdapter;
import dalrilia.documentviewer.chat.ChatMessage;
import dalrilia.documentviewer.chat.GeminiEndpoint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.rajat.pdfviewer.PdfRendererView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIQuestions extends AppCompatActivity {

    private static final String TAG = "AIQuestions";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the picker's result.
     */
    private static final int PICK_PDF_FILE = 2;

    // UI Elements
    private PdfRendererView pdfView;
    private ProgressBar progressBar;
    private EditText questionEditText;
    private Button uploadButton2;

    // Data
    private String pdfContent = "";

    // New UI Elements for Chat
    private RecyclerView chatRecyclerView;
    /**
     * Backing list handed to ChatAdapter; every add, remove or clear must be followed by the
     * matching notify call on the UI thread or the list view falls out of sync.
     */
    private List<ChatMessage> chatMessages;
    private ChatAdapter chatAdapter;
    LinearLayout uploadButton;
    RelativeLayout uploading;
    private Button summarizeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiquestions);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        EdgeToEdge.enable(this);
        hideSystemUI();

        // PDFBox on Android needs this context-based initialisation before ExtractTextTask loads
        // documents or strips text.
        PDFBoxResourceLoader.init(getApplicationContext());


        // Resize mode shrinks the visible window when the keyboard opens, which is what the layout
        // listener below measures.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        CoordinatorLayout rootLayout = findViewById(R.id.coordinatorLayout);
        View bottomSheet = rootLayout.findViewById(R.id.chat_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

        // Runs on every layout pass and infers the keyboard height as root view height minus the
        // visible frame's bottom; e.g. root 2400 px and r.bottom 1500 gives 900, above the 360 px
        // threshold (15%), so the sheet expands, whereas a 100 px navigation bar stays under it.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootLayout.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) { // Keyboard is open
                // Programmatically expand the bottom sheet when keyboard appears
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Bottom padding equal to the keyboard height lifts the sheet's content, including
                // the input, above the keyboard.
                bottomSheet.setPadding(0, 0, 0, keypadHeight);
            } else { // Keyboard is closed
                bottomSheet.setPadding(0, 0, 0, 0);
            }
        });

        // Initialize views
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.progressBar);
        questionEditText = findViewById(R.id.questionEditText);
        uploadButton = findViewById(R.id.uploadButton);
        uploadButton2 = findViewById(R.id.uploadButton2);
        uploading = findViewById(R.id.uploading);

        uploadButton.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        uploading.setVisibility(View.GONE);


        // Chat UI initialization
        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        chatMessages = new ArrayList<>();
        chatAdapter = new ChatAdapter(chatMessages);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(chatAdapter);

        // When the list's bottom edge moves up (the view got shorter, e.g. the keyboard opened) it
        // waits 100 ms for the resize to settle, then scrolls to the newest message so it stays
        // visible.
        chatRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                chatRecyclerView.postDelayed(() -> {
                    if (chatRecyclerView.getAdapter() != null && chatRecyclerView.getAdapter().getItemCount() > 0) {
                        // scroll to the last message
                        chatRecyclerView.scrollToPosition(chatRecyclerView.getAdapter().getItemCount() - 1);
                    }
                }, 100);
            }
        });

        EditText editText = findViewById(R.id.questionEditText);
        ImageButton askButton = findViewById(R.id.askButton);

        // Keeps the ask button enabled only while the field holds non-whitespace text, so blank
        // questions cannot be sent by tapping.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enable or disable the button based on whether there is non-blank text
                askButton.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        askButton.setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            if (!text.isEmpty()) {
                editText.setText(""); // Clear the text field
            }
        });

        // Greeting is seeded before any document is chosen; choosing a PDF later clears the list,
        // greeting included.
        addBotMessage(getResources().getString(R.string.bot_message1));
        BottomSheetBehavior<View> bottomSheetbehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetbehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Peek height is in pixels: the collapsed sheet shows a 410 px strip of the chat over the
        // PDF viewer.
        bottomSheetbehavior.setPeekHeight(410);

        // Set click listeners
        uploadButton.setOnClickListener(v -> openFilePicker());
        uploadButton2.setOnClickListener(v -> openFilePicker());

        // Hides the keyboard first, then moves the typed text into the chat and sends it. If no
        // PDF has loaded yet, pdfContent is still the empty string and the request carries no
        // document text.
        askButton.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            String question = questionEditText.getText().toString();
            // The text is not trimmed here; whitespace-only input cannot reach this point only
            // because the watcher disables the button for blank text.
            if (question.isEmpty()) {
                Toast.makeText(this, "Please ask a question.", Toast.LENGTH_SHORT).show();
                return;
            }
            addUserMessage(question);
            questionEditText.setText("");
            processPdf(question); // Pass the user's question to the API call method
        });

        updateUIState();
    }


    // Helper method to add a message to the chat list and update the adapter
    private void addBotMessage(String text) {
        runOnUiThread(() -> {
            chatMessages.add(new ChatMessage(text, false));
            chatAdapter.notifyItemInserted(chatMessages.size() - 1);
            chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
        });
    }

    /**
     * Same as addBotMessage but with the true flag, marking the message as the user's.
     */
    private void addUserMessage(String text) {
        runOnUiThread(() -> {
            chatMessages.add(new ChatMessage(text, true));
            chatAdapter.notifyItemInserted(chatMessages.size() - 1);
            chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
        });
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to PDFs that can be opened as
     * a stream; the chosen URI comes back in onActivityResult.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        startActivityForResult(intent, PICK_PDF_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without a URI are ignored. A successful pick clears the
        // previous conversation and starts extraction with no password.
        if (requestCode == PICK_PDF_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri pdfUri = data.getData();
            chatMessages.clear();
            chatAdapter.notifyDataSetChanged();
            addBotMessage(getResources().getString(R.string.bot_message3));
            new ExtractTextTask(this, null).execute(pdfUri);
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must press OK or Cancel. An
     * empty password reopens the dialog, a non-empty one reruns extraction with it, and Cancel
     * only posts a bot message and keeps the current state.
     */
    private void showPasswordDialog(Uri pdfUri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Password Required");
        builder.setMessage("This document is password protected. Please enter the password.");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(input);
        builder.setPositiveButton("OK", (dialog, which) -> {
            String password = input.getText().toString();
            if (password.isEmpty()) {
                Toast.makeText(this, "Password cannot be empty.", Toast.LENGTH_SHORT).show();
                showPasswordDialog(pdfUri);
            } else {
                new ExtractTextTask(this, password).execute(pdfUri);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.cancel();
            addBotMessage(getResources().getString(R.string.bot_message4));
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Returns a two-element array {text, path}. A null path marks failure, with text holding the
     * error message. pdfUri is kept so onPostExecute can ask for a password for the same file.
     */
    private class ExtractTextTask extends AsyncTask<Uri, Void, Object[]> {
        private final String password;
        private final Context context;
        private Uri pdfUri;

        ExtractTextTask(Context context, String password) {
            this.context = context;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both places that create this task pass the activity itself, so the casts below hold.
            if (context instanceof AIQuestions) {
                ((AIQuestions) context).runOnUiThread(() -> ((AIQuestions) context).progressBar.setVisibility(View.VISIBLE));
            }
        }

        @Override
        protected Object[] doInBackground(Uri... uris) {
            pdfUri = uris[0];
            try (InputStream inputStream = context.getContentResolver().openInputStream(pdfUri)) {
                if (inputStream == null) {
                    return new Object[]{"Error: Cannot open file.", null};
                }
                // Loads with the password when one was given. If the file is encrypted, security
                // is stripped so the save writes an unprotected copy that the viewer and the text
                // stripper can open without a password.
                PDDocument document = (password != null) ? PDDocument.load(inputStream, password) : PDDocument.load(inputStream);
                if (document.isEncrypted()) {
                    document.setAllSecurityToBeRemoved(true);
                }
                // Every extraction writes to the same cache file name, so a new pick overwrites
                // the previous copy.
                File decryptedFile = new File(context.getCacheDir(), "temp_decrypted_pdf.pdf");
                try {
                    document.save(decryptedFile);
                } finally {
                    // Closing in finally releases the loaded document even when saving fails.
                    document.close();
                }
                // Text is stripped from the reloaded unprotected copy, and that copy is closed in
                // finally after extraction.
                PDDocument decryptedDoc = PDDocument.load(decryptedFile);
                String text;
                try {
                    PDFTextStripper pdfStripper = new PDFTextStripper();
                    text = pdfStripper.getText(decryptedDoc);
                } finally {
                    decryptedDoc.close();
                }
                return new Object[]{text, decryptedFile.getAbsolutePath()};
            } catch (InvalidPasswordException e) {
                Log.e(TAG, "Password required to access document: " + e.getMessage());
                return new Object[]{"Error: Document is password protected.", null};
            } catch (IOException e) {
                Log.e(TAG, "Failed to extract text from PDF: " + e.getMessage());
                return new Object[]{"Error: Failed to extract text from PDF. " + e.getMessage(), null};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            String text = (String) result[0];
            String decryptedPath = (String) result[1];

            // Exact string comparison against the literal returned from doInBackground decides
            // whether to prompt for a password instead of showing an error.
            if ("Error: Document is password protected.".equals(text)) {
                ((AIQuestions) context).showPasswordDialog(pdfUri);
            } else if (decryptedPath != null) {
                // ---------------- UI changes on success ----------------
                uploadButton.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                uploading.setVisibility(View.VISIBLE);

                // Initialize PDF viewer
                ((AIQuestions) context).pdfView.initWithFile(new File(decryptedPath));

                // Store extracted text
                ((AIQuestions) context).pdfContent = text;

                // Add bot message
                ((AIQuestions) context).addBotMessage(getResources().getString(R.string.bot_message2));
            } else {
                // ---------------- UI for other errors ----------------
                ((AIQuestions) context).addBotMessage(text);
            }

            // Update UI state
            if (context instanceof AIQuestions) {
                ((AIQuestions) context).updateUIState();
                ((AIQuestions) context).progressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stops before any network work when the key resource is empty or still the placeholder text.
     * Otherwise it shows a "..." placeholder and does the request on a new thread. Every reply,
     * API error or exception reaches the chat through addBotMessage.
     */
    public void processPdf(String prompt) {
        String apiKey = getString(R.string.api_key);
        if (apiKey.equals("YOUR_API_KEY_HERE") || apiKey.isEmpty()) {
            Toast.makeText(this, "Please set your API key in strings.xml", Toast.LENGTH_LONG).show();
            addBotMessage("API Key not set. Please update strings.xml with your key.");
            return;
        }
        Log.d("GeminiAPI", "User asked a question \u2192 " + prompt);
        Log.d("GeminiAPI", "Preparing to send request to Gemini API...");

        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        // Display the "..." message right away while the network request is happening.
        addBotMessage("...");

        // Network I/O runs off the main thread because Android rejects it there; UI updates from
        // this thread go through runOnUiThread or addBotMessage.
        new Thread(() -> {
            try {
                URL url = new URL(GeminiEndpoint.url(apiKey));
                // The connection is wrapped by Firebase Performance Monitoring so this request is
                // recorded as a network trace.
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);

                String instruction;
                // The check is case-sensitive: "Summarize page 3" becomes a generic summary
                // request and the rest of the question is dropped, while "summarize" is sent as an
                // ordinary question.
                if (prompt.contains("Summarize")) {
                    instruction = "summarize the document.";
                } else {
                    instruction = "answer the question '" + prompt + "'.";
                }


                // E.g. the question "Who signed it?" yields "Based on the following PDF content,
                // answer the question 'Who signed it?'." followed by a blank line, "Content:" and
                // the full extracted text.
                String fullPrompt = "Based on the following PDF content, " + instruction + "\n\nContent:\n" + pdfContent;

                // Builds the body {"contents":[{"parts":[{"text": fullPrompt}]}]}: one content
                // entry with one text part.
                JSONObject jsonRequest = new JSONObject();
                JSONObject contents = new JSONObject();
                JSONArray contentsArray = new JSONArray();
                JSONObject part = new JSONObject();
                JSONArray parts = new JSONArray();
                part.put("text", fullPrompt);
                parts.put(part);
                contents.put("parts", parts);
                contentsArray.put(contents);
                jsonRequest.put("contents", contentsArray);

                String jsonInput = jsonRequest.toString();
                // The logged size counts characters; the bytes written below can be more when the
                // text has non-ASCII characters.
                Log.d("GeminiAPI", "Sending request to Gemini API with payload size: " + jsonInput.length());

                try (OutputStream os = connection.getOutputStream()) {
                    byte[] input = jsonInput.getBytes("utf-8");
                    os.write(input, 0, input.length);
                }

                // Only HTTP 200 is parsed as a reply; any other status reads the error stream and
                // shows it in the chat.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream is = connection.getInputStream();
                         Scanner scanner = new Scanner(is, "UTF-8")) {
                        // The \A delimiter makes next() return the whole stream as one token.
                        String responseString = scanner.useDelimiter("\\A").next();
                        JSONObject jsonResponse = new JSONObject(responseString);
                        JSONArray candidates = jsonResponse.getJSONArray("candidates");
                        // Only the first candidate's first part is used; if any expected key is
                        // missing, getJSONObject or getString throws a JSONException, which is
                        // reported as an "Exception:" message.
                        JSONObject responseContent = candidates.getJSONObject(0).getJSONObject("content");
                        String botReply = responseContent.getJSONArray("parts").getJSONObject(0).getString("text");

                        runOnUiThread(() -> {
                            // Remove the first loading placeholder still in the chat.
                            for (int i = 0; i < chatMessages.size(); i++) {
                                if (chatMessages.get(i).getMessage().equals("...")) {
                                    chatMessages.remove(i);
                                    chatAdapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                            addBotMessage(botReply);
                        });
                    }
                } else {
                    try (InputStream es = connection.getErrorStream();
                         Scanner errorScanner = new Scanner(es != null ? es : new ByteArrayInputStream(new byte[0]), "UTF-8")) {
                        String errorResponse = errorScanner.useDelimiter("\\A").hasNext() ? errorScanner.next() : "No error message available.";
                        addBotMessage("API Error: " + connection.getResponseCode() + " - " + errorResponse);
                    }
                }
            } catch (IOException | JSONException e) {
                addBotMessage("Exception: " + e.getMessage());
            } finally {
                // Hides the progress bar on every outcome, including when extraction never started
                // a request.
                if (progressBar != null) runOnUiThread(() -> progressBar.setVisibility(View.GONE));
            }
        }).start();
    }

    private void updateUIState() {
    }

    /**
     * API 30 and newer hide only the navigation bars through WindowInsetsController, and a swipe
     * shows them temporarily. Older versions use the hide-navigation and immersive-sticky flags.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final android.view.WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(android.view.WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
