/*
 * Drives the AI and OCR screens through real activities under Robolectric: each test starts a
 * screen from the ProFeatures hub or an intent, feeds it a generated PDF, image or quiz JSON, and
 * waits for the asynchronous result. setUp points the app's requests at a GeminiStandIn server
 * through the gemini.base.url property, marks the user premium and clears FileProvider's root
 * cache, and tearDown removes the property. The Keyed subclasses hand out Resources whose api_key
 * string is TEST_KEY, and waitUntil keeps the main looper running so replies posted back to the UI
 * are seen.
 */
package dalrilia.documentviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import dalrilia.documentviewer.activities.AIQuestions;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.FilesActivity;
import dalrilia.documentviewer.activities.OCRActivity;
import dalrilia.documentviewer.activities.ProFeatures;
import dalrilia.documentviewer.activities.SplashActivity;
import dalrilia.documentviewer.activities.aiquiz.QuizDisplayActivity;
import dalrilia.documentviewer.activities.aisummarize.NewActivity;
import dalrilia.documentviewer.activities.aisummarize.SummaryActivity;
import dalrilia.documentviewer.chat.ChatManager;
import dalrilia.documentviewer.chat.ChatMessage;
import dalrilia.documentviewer.stub.GeminiStandIn;
import dalrilia.documentviewer.utils.PremiumUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * AI questions, chat, summary, quiz and OCR, tried as a user would, with the AI service
 * stood in for by GeminiStandIn on loopback and android.graphics.pdf by PdfToolsTest's pdfbox-android
 * shadows (the host has no native PDF engine).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PdfToolsTest.PdfDocumentOnPdfBox.class, PdfToolsTest.PdfRendererOnPdfBox.class,
        PdfToolsTest.PdfPageOnPdfBox.class})
public class AiAndOcrTest {

    // Returned by the Keyed activities' resources for R.string.api_key, and passed straight to
    // sendQuestionToServer in the viewer test.
    private static final String TEST_KEY = "test-key";
    // Written one line each onto makePdf's page. The asserted answers are exact lines of it:
    // DOC[1] for why Mars is red, DOC[3] for the length of a day.
    private static final String[] DOC = {
            "Mars is the fourth planet from the Sun.",
            "The red colour of Mars comes from iron oxide in its soil.",
            "Olympus Mons on Mars is the tallest volcano in the solar system.",
            "A day on Mars lasts about 24 hours and 37 minutes."};
    // The expected summary: the first three lines joined by single spaces, compared exactly on
    // both summary screens.
    private static final String SUMMARY = DOC[0] + " " + DOC[1] + " " + DOC[2];

    private Context context;
    private String standIn;

    /** AIQuestions as the app builds it, with a key handed in by the test in place of the placeholder. */
    public static class KeyedAIQuestions extends AIQuestions {
        /**
         * Every getResources call on the activity, including the one that reads its key, goes
         * through withKey, which builds one keyed Resources per activity.
         */
        @Override
        public Resources getResources() {
            return withKey(this, super.getResources());
        }
    }

    /** NewActivity with a key handed in by the test, as above. */
    public static class KeyedNewActivity extends NewActivity {
        @Override
        public Resources getResources() {
            return withKey(this, super.getResources());
        }
    }

    // Runs before each test, so each one starts premium, with the property set and pdfbox
    // initialised before makePdf or any screen uses it.
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PDFBoxResourceLoader.init(context);
        // start returns the server's base URL; the error tests append /no-such-api to it and
        // expect a 404 reply.
        standIn = GeminiStandIn.start();
        System.setProperty("gemini.base.url", standIn);
        // Premium is stored before any activity is built, so the viewer's premium chat is
        // available when its screen starts.
        new PremiumUser(context).setPremiumUser(true);
        // FileProvider keeps its roots in a static cache; each test has a new data directory.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // Tests repoint the property mid-run; clearing it keeps one test's URL from reaching the
        // next.
        System.clearProperty("gemini.base.url");
    }

    // The hub's AI questions button opens AIQuestions; a picked PDF is answered from its text.
    @Test
    public void aiQuestionsAnswersFromThePickedPdf() throws Exception {
        // The hub's intent is copied with only its target class changed to the Keyed subclass, so
        // any extras the hub set are kept.
        Intent start = startedFromProFeatures(R.id.aiquestions, AIQuestions.class);
        AIQuestions activity = Robolectric.buildActivity(KeyedAIQuestions.class,
                new Intent(start).setClass(context, KeyedAIQuestions.class)).setup().get();
        pickPdf(activity, R.id.uploadButton, makePdf());
        // The private list is fetched by reference, and the waits below read it as the activity
        // adds messages.
        List<ChatMessage> chat = ReflectionHelpers.getField(activity, "chatMessages");
        // The question is asked only after the picked PDF's text has landed in pdfContent.
        waitUntil(() -> !((String) ReflectionHelpers.getField(activity, "pdfContent")).isEmpty());

        ((EditText) activity.findViewById(R.id.questionEditText)).setText("Why is Mars red?");
        activity.findViewById(R.id.askButton).performClick();
        // The answer must be the last message and the question the one just before it.
        waitUntil(() -> last(chat).equals(DOC[1]));
        assertEquals("Why is Mars red?", chat.get(chat.size() - 2).getText());
    }

    // The PDF viewer's chat (premium) answers about the open PDF.
    @Test
    public void viewerChatAnswersAboutTheOpenPdf() throws Exception {
        CustomPDFViewer viewer = Robolectric.buildActivity(CustomPDFViewer.class,
                new Intent(context, CustomPDFViewer.class).putExtra("filePath", makePdf().getPath())).setup().get();
        // The viewer's ChatManager and its message list are pulled out so the test can send
        // questions directly and watch the replies.
        ChatManager chatManager = ReflectionHelpers.getField(viewer, "chatManager");
        List<ChatMessage> chat = ReflectionHelpers.getField(chatManager, "messages");
        waitUntil(() -> chatManager.getPdfContent() != null);
        int before = chat.size();
        // With no text typed, the click must only raise a toast and leave the message count as it
        // was.
        viewer.findViewById(R.id.askButton).performClick();   // empty question
        assertEquals("Please ask a question.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, chat.size());

        // The ask button reads the key from strings.xml; with a key the same request goes out.
        chatManager.addUserMessage("How long is a day on Mars?");
        chatManager.sendQuestionToServer("How long is a day on Mars?", TEST_KEY);
        waitUntil(() -> last(chat).equals(DOC[3]));
        // The "..." message shown while waiting must be gone once the answer has arrived.
        assertFalse(chat.stream().anyMatch(m -> m.getText().equals("...")));

        // A server error takes the placeholder's place too.
        System.setProperty("gemini.base.url", standIn + "/no-such-api");
        chatManager.sendQuestionToServer("And on Venus?", TEST_KEY);
        waitUntil(() -> last(chat).startsWith("API Error: 404 - "));
        assertFalse(chat.stream().anyMatch(m -> m.getText().equals("...")));

        // A free user's confirmed exit goes back to the list, also when no interstitial loads.
        new PremiumUser(context).setPremiumUser(false);
        // showAdOnExitDialog is static, so it is reset in finally to keep it from leaking into
        // later tests even when an assertion fails.
        SplashActivity.showAdOnExitDialog = true;
        try {
            viewer.getOnBackPressedDispatcher().onBackPressed();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work the positive click posted before the started activity is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            Intent back = shadowOf(viewer).getNextStartedActivity();
            assertEquals(FilesActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(2, back.getIntExtra("status", 0));
        } finally {
            SplashActivity.showAdOnExitDialog = false;
        }
    }

    // The summary screen summarises the picked PDF, shows it and saves it as a PDF.
    @Test
    public void summaryIsShownAndSavedAsPdf() throws Exception {
        Intent start = startedFromProFeatures(R.id.llSum, NewActivity.class);
        NewActivity activity = Robolectric.buildActivity(KeyedNewActivity.class,
                new Intent(start).setClass(context, KeyedNewActivity.class)).setup().get();
        pickPdf(activity, R.id.uploadButton, makePdf());
        TextView inputText = activity.findViewById(R.id.inputText);
        // Waiting for the last line confirms the whole text was extracted, not just its start.
        waitUntil(() -> inputText.getText().toString().contains(DOC[3]));
        View summarizeDoc = activity.findViewById(R.id.summarizeDocButton);
        assertEquals(View.VISIBLE, summarizeDoc.getVisibility());

        summarizeDoc.performClick();
        // The click only records the SummaryActivity intent; the test builds that activity from it
        // itself.
        Intent summaryIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, summaryIntent).setup().get();
        TextView summaryText = summary.findViewById(R.id.summaryEditText);
        waitUntil(() -> summaryText.getText().toString().equals(SUMMARY));
        // The picking screen's result text must end up holding the same summary as the new screen.
        assertEquals(SUMMARY, ((TextView) activity.findViewById(R.id.resultText)).getText().toString());

        // Saved summaries go to the app's external documents folder as Summary_*.pdf, and exactly
        // one must exist after the first save.
        File dir = summary.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        summary.findViewById(R.id.saveAsPdfButton).performClick();
        File[] saved = dir.listFiles((d, name) -> name.startsWith("Summary_") && name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        assertTrue(pdfText(saved[0]).contains(DOC[0]));

        // A long summary wraps at the margin and goes on over a second page.
        StringBuilder longSummary = new StringBuilder();
        // Sixty short lines plus one 40-word line: the assertions below expect a second page and
        // no extracted line of 100 characters or more.
        for (int i = 1; i <= 60; i++) longSummary.append("Point ").append(i).append('\n');
        longSummary.append(String.join(" ", java.util.Collections.nCopies(40, "wrapped"))).append(" end");
        summaryText.setText(longSummary);
        // Deleting the first file makes the listing below find only the new save.
        saved[0].delete();
        summary.findViewById(R.id.saveAsPdfButton).performClick();
        saved = dir.listFiles((d, name) -> name.startsWith("Summary_"));
        try (PDDocument document = PDDocument.load(saved[0])) {
            assertEquals(2, document.getNumberOfPages());
        }
        String text = pdfText(saved[0]);
        assertTrue(text.contains("Point 60") && text.trim().endsWith("end"));
        // Unbroken, the 40-word line with " end" would be 323 characters (40 words of 7, 39
        // spaces, 4 more), so each line staying under 100 proves it wrapped.
        for (String line : text.split("\n")) assertTrue(line, line.length() < 100);
    }

    // A quiz scores a right and a wrong answer; flashcards flip to their answer.
    @Test
    public void quizScoresAnswersAndFlashcardsFlip() {
        // With no MODE extra the screen shows the quiz; the first question offers Venus, Mars and
        // Earth.
        QuizDisplayActivity quiz = Robolectric.buildActivity(QuizDisplayActivity.class, quizIntent(null)).setup().get();
        RadioGroup options = quiz.findViewById(R.id.rgQuizOptions);
        ((RadioButton) options.getChildAt(1)).performClick();   // "Mars": right
        quiz.findViewById(R.id.btnNext).performClick();
        ((RadioButton) options.getChildAt(0)).performClick();   // "Iron": wrong, "Silicon" is right
        quiz.findViewById(R.id.btnNext).performClick();
        // scoreShown cuts the score label's prefix, leaving ": 1 / 2" for one right answer out of
        // two.
        assertEquals(": 1 / 2", scoreShown());

        QuizDisplayActivity cards = Robolectric.buildActivity(QuizDisplayActivity.class, quizIntent("flashcards")).setup().get();
        TextView card = cards.findViewById(R.id.tvFlashcardText);
        assertEquals("Red planet?", card.getText().toString());
        cards.findViewById(R.id.cardViewFlashcard).performClick();
        // The flip is animated; three seconds of looper time let it finish before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Mars", card.getText().toString());
        assertEquals("Answer", ((TextView) cards.findViewById(R.id.tvFlashcardLabel)).getText().toString());

        // A malformed item is reported, not left as a blank screen.
        Robolectric.buildActivity(QuizDisplayActivity.class, new Intent(context, QuizDisplayActivity.class)
                .putExtra("JSON_DATA", "{\"quiz\":[{\"question\":\"Q\",\"options\":\"none\",\"answer\":\"a\"}]}")).setup();
        // The malformed item here gives options as a string where an array is expected.
        assertEquals("Could not load the study items.", ShadowToast.getTextOfLatestToast());
    }

    // OCR reads the text of a picked image and saves it as a PDF in the bucket folder.
    @Test
    public void ocrReadsAnImageAndSavesPdf() throws Exception {
        Intent start = startedFromProFeatures(R.id.ocrButton, OCRActivity.class);
        OCRActivity activity = Robolectric.buildActivity(OCRActivity.class, start).setup().get();
        // The click starts a picker; the test answers it with a file URI to the image it drew.
        activity.findViewById(R.id.linearSelectImage).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(makeImage("HELLO WORLD"))));
        TextView readText = activity.findViewById(R.id.readText);
        waitUntil(() -> readText.getText().length() > 0);
        assertTrue(readText.getText().toString(), readText.getText().toString().contains("HELLO WORLD"));

        // The Downloads folder is made first, since the PDF is written into a bucket folder inside
        // it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        activity.findViewById(R.id.buttonSavePdf).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.editTexttoSearch)).setText("ocr-text");
        // The name typed in the dialog becomes the file name, ocr-text.pdf, checked below.
        nameDialog.findViewById(R.id.btnSearch).performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "ALL Docs Reader Bucket/ocr-text.pdf");
        // Saving finishes off the main thread; the next started activity marks that it is done.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("status", 0));
        assertTrue(pdfText(pdf).contains("HELLO WORLD"));
    }

    // Rule: with the placeholder key from strings.xml the question is refused before any request.
    @Test
    public void placeholderKeyIsRefused() throws Exception {
        // Built without the Keyed subclass, so api_key is read unchanged from the app's resources.
        AIQuestions activity = Robolectric.buildActivity(AIQuestions.class).setup().get();
        List<ChatMessage> chat = ReflectionHelpers.getField(activity, "chatMessages");
        ((EditText) activity.findViewById(R.id.questionEditText)).setText("Why is Mars red?");
        activity.findViewById(R.id.askButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("API Key not set. Please update strings.xml with your key.", last(chat));
    }

    // Rule: an empty question is refused as the code checks: the button goes off, and a click adds nothing.
    @Test
    public void emptyQuestionIsRefused() {
        AIQuestions activity = Robolectric.buildActivity(AIQuestions.class).setup().get();
        List<ChatMessage> chat = ReflectionHelpers.getField(activity, "chatMessages");
        EditText question = activity.findViewById(R.id.questionEditText);
        question.setText("Mars?");
        // Text is set and then replaced by spaces so the text watcher runs and must turn the
        // button off for blank input.
        question.setText("   ");
        assertFalse(activity.findViewById(R.id.askButton).isEnabled());
        question.setText("");
        // The button is clicked despite being off, to check that the click handler refuses the
        // empty question too.
        int before = chat.size();
        activity.findViewById(R.id.askButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please ask a question.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, chat.size());
    }

    // Rule: an error reply from the server is shown with its code and body.
    @Test
    public void serverErrorIsShown() {
        // Set before the activity is built, so its first request goes to the path expected to
        // answer 404 with NOT_FOUND in the body.
        System.setProperty("gemini.base.url", standIn + "/no-such-api");
        AIQuestions activity = Robolectric.buildActivity(KeyedAIQuestions.class).setup().get();
        List<ChatMessage> chat = ReflectionHelpers.getField(activity, "chatMessages");
        ((EditText) activity.findViewById(R.id.questionEditText)).setText("Why is Mars red?");
        activity.findViewById(R.id.askButton).performClick();
        waitUntil(() -> last(chat).startsWith("API Error: 404 - "));
        assertTrue(last(chat).contains("NOT_FOUND"));
    }

    // Rule: a question is answered once; revisited, its options stay locked.
    @Test
    public void answeredQuestionStaysLocked() {
        QuizDisplayActivity quiz = Robolectric.buildActivity(QuizDisplayActivity.class, quizIntent(null)).setup().get();
        RadioGroup options = quiz.findViewById(R.id.rgQuizOptions);
        // Next stays off until the current question is answered.
        assertFalse(quiz.findViewById(R.id.btnNext).isEnabled());
        ((RadioButton) options.getChildAt(0)).performClick();   // wrong
        quiz.findViewById(R.id.btnNext).performClick();
        quiz.findViewById(R.id.btnPrev).performClick();
        // Coming back to the answered first question, all three of its options stay disabled.
        for (int i = 0; i < 3; i++) {
            assertFalse(options.getChildAt(i).isEnabled());
        }
        assertTrue(quiz.findViewById(R.id.btnNext).isEnabled());
    }

    // ---- helpers ----

    private Intent startedFromProFeatures(int buttonId, Class<?> target) {
        // Builds a real hub, clicks the button and scans every intent it started until one targets
        // the wanted class.
        ProFeatures hub = Robolectric.buildActivity(ProFeatures.class).setup().get();
        hub.findViewById(buttonId).performClick();
        Intent next;
        while ((next = shadowOf(hub).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                return next;
            }
        }
        throw new AssertionError(target.getSimpleName() + " was not started");
    }

    // Assumes the click starts one activity for a result and answers it with the file URI, as if
    // the user had picked it.
    private void pickPdf(Activity activity, int buttonId, File pdf) {
        activity.findViewById(buttonId).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));
    }

    private File makePdf() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, "mars.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                stream.beginText();
                stream.setFont(PDType1Font.HELVETICA, 12);
                stream.newLineAtOffset(50, 700);
                for (String line : DOC) {
                    stream.showText(line);
                    stream.newLineAtOffset(0, -20);
                }
                stream.endText();
            }
            document.save(file);
        }
        return file;
    }

    private static String pdfText(File pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    // A 900x200 white image with the text in 72-point black at (40, 130), saved as PNG so the
    // glyphs are not blurred by lossy compression.
    private File makeImage(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(text, 40, 130, paint);
        File file = new File(context.getExternalCacheDir(), "ocr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Two questions with three and two options plus one flashcard; with mode null the MODE extra
    // is left out.
    private Intent quizIntent(String mode) {
        String json = "{\"quiz\":["
                + "{\"question\":\"Which planet is red?\",\"options\":[\"Venus\",\"Mars\",\"Earth\"],\"answer\":\"Mars\",\"explanation\":\"Iron oxide.\"},"
                + "{\"question\":\"What is sand mostly?\",\"options\":[\"Iron\",\"Silicon\"],\"answer\":\"Silicon\"}],"
                + "\"flashcards\":[{\"front\":\"Red planet?\",\"back\":\"Mars\"}]}";
        Intent intent = new Intent(context, QuizDisplayActivity.class).putExtra("JSON_DATA", json);
        return mode == null ? intent : intent.putExtra("MODE", mode);
    }

    private String scoreShown() {
        TextView score = ShadowDialog.getLatestDialog().findViewById(R.id.tvFinalScore);
        String text = score.getText().toString();
        // Removes as many characters as the score label's own string has, so only the part the
        // screen appended stays.
        return text.substring(context.getString(R.string.your_score_3_5).length());
    }

    private static String last(List<ChatMessage> chat) {
        // An empty chat gives "", so waits on equals or startsWith keep failing until a message
        // arrives.
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1).getText();
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Polls every 50 ms for up to 60 seconds, idling the main looper each time so results
        // posted from background threads run; a last check turns a timeout into a failed
        // assertion.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    // Weak keys let each activity's keyed Resources go once the activity itself is collected.
    private static final java.util.Map<Context, Resources> KEYED = new java.util.WeakHashMap<>();

    /** The activity's resources, except that R.string.api_key answers the test's key. */
    private static Resources withKey(Context activity, Resources base) {
        // computeIfAbsent builds the keyed Resources once per activity, so every getResources call
        // returns the same object.
        return KEYED.computeIfAbsent(activity, a -> {
            Resources keyed = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.api_key ? TEST_KEY : super.getString(id);
                }
            };
            // The public constructor takes the system class loader; views and drawables need the app's.
            ReflectionHelpers.setField(Resources.class, keyed, "mClassLoader",
                    ReflectionHelpers.getField(base, "mClassLoader"));
            return keyed;
        });
    }
}
