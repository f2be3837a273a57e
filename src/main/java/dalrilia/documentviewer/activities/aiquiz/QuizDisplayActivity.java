/*
 * Shows study material, passed in as JSON through the launching Intent, either as flip-through
 * flashcards or as a multiple-choice quiz, over a PDF rendered behind a dim layer. onCreate reads
 * the JSON, mode and PDF path extras and parses the JSON into two StudyItem lists. It then wires
 * navigation and picks which layout to show. displayCurrentItem is the one redraw routine that
 * every navigation, flip, answer and restart leads back into. The state it reads is a current
 * index per mode, the front/back flag, the running score, and answeredQuestions, which locks a
 * question's options once it has been answered.
 */
package dalrilia.documentviewer.activities.aiquiz;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.modelClasses.StudyItem;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rajat.pdfviewer.PdfRendererView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizDisplayActivity extends AppCompatActivity {

    private View layoutFlashcards, layoutQuiz;
    private View viewDimBackground;
    private PdfRendererView pdfViewBackground;
    private TextView tvFlashcardText, tvQuizQuestion, tvProgress, tvProgress1, tvQuizTitle, tvShowExplanation;
    private Button btnPrev, btnNext,btnNext1,btnPrev1;
    private TextView tvFlashcardLabel ;
    private RadioGroup rgQuizOptions;

    private List<StudyItem> quizList = new ArrayList<>();
    private List<StudyItem> flashcardList = new ArrayList<>();

    /**
     * Each mode keeps its own index, and only the one matching activeMode is read or moved, so
     * switching layouts never disturbs the other list's position.
     */
    private int currentQuizIndex = 0, currentFlashIndex = 0;
    /**
     * Tells displayCurrentItem which side of the current flashcard to show; navigation resets it
     * to true so each newly reached card opens on its question.
     */
    private boolean isShowingFront = true;
    /**
     * Every check compares against "flashcards", so any other value, including null when the MODE
     * extra is absent, runs the quiz branch.
     */
    private String activeMode;
    /**
     * Incremented in the checking listener when the picked option matches the answer; the options
     * are disabled right after a pick, and restartQuiz sets it back to zero.
     */
    private int score = 0;
    /**
     * One flag per quiz question, allocated in parseJson with the size of quizList; it stays null
     * when no quiz items were parsed and is set to null on a parse failure.
     */
    private boolean[] answeredQuestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_display);

        // initViews comes first because setupNavigation, updateModeVisibility and the redraw path
        // all dereference the view fields it fills.
        initViews();

        // Data Retrieve karein
        String jsonData = getIntent().getStringExtra("JSON_DATA");
        activeMode = getIntent().getStringExtra("MODE");
        String filePath = getIntent().getStringExtra("PDF_PATH");

        // Without JSON_DATA both lists stay empty, and displayCurrentItem then returns early, so
        // the layout keeps its default text.
        if (jsonData != null) parseJson(jsonData);

        // PDF Loading
        if (filePath != null && pdfViewBackground != null && filePath != null) {
            safeInitPdfWithFile(pdfViewBackground, new File(filePath));
        }
        if (!"flashcards".equals(activeMode) && filePath != null) {
            if (filePath != null && pdfViewBackground != null) {
                safeInitPdfWithFile(pdfViewBackground, new File(filePath));
            }
        }
        setupNavigation();
        // This makes the first displayCurrentItem call, so it has to come after parseJson has
        // filled the lists and answeredQuestions.
        updateModeVisibility();
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Agar Flashcards hain toh seedha back
                if ("flashcards".equals(activeMode)) {
                    // Disabling the callback before re-dispatching lets the press reach the
                    // dispatcher's default handling, which finishes the activity, instead of
                    // coming straight back into this callback.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                } else {
                    // Agar MCQ quiz hai toh confirmation dikhayein
                    new AlertDialog.Builder(QuizDisplayActivity.this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                            .setTitle("Exit Quiz?")
                            .setMessage("Your current progress will be lost. Are you sure you want to go back to the document?")
                            .setPositiveButton("Exit", (dialog, which) -> {
                                // Same hand-off as in flashcard mode, but it runs only after the
                                // user confirms Exit; Continue just closes the dialog and leaves
                                // the callback enabled.
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                            })
                            .setNegativeButton("Continue", null)
                            .show();
                }
            }
        });
    }

    private void initViews() {
        layoutFlashcards = findViewById(R.id.layoutFlashcards);
        layoutQuiz = findViewById(R.id.layoutQuiz);
        viewDimBackground = findViewById(R.id.viewDimBackground);
        pdfViewBackground = findViewById(R.id.pdfViewBackground);

        tvFlashcardText = findViewById(R.id.tvFlashcardText);
        tvQuizQuestion = findViewById(R.id.tvQuizQuestion);
        tvProgress = findViewById(R.id.tvProgress);
        tvProgress1 = findViewById(R.id.tvProgress1);
        tvQuizTitle = findViewById(R.id.tvQuizTitle);
        tvShowExplanation = findViewById(R.id.tvShowExplanation);
        tvFlashcardLabel = findViewById(R.id.tvFlashcardLabel);
        rgQuizOptions = findViewById(R.id.rgQuizOptions);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        btnNext1 = findViewById(R.id.btnNext1);
        btnPrev1 = findViewById(R.id.btnPrev1);

        View card = findViewById(R.id.cardViewFlashcard);
        if (card != null) {
            // Scaling by density keeps the 3D flip perspective similar across screens; for
            // example, at density 2.0 the camera distance is 16000.
            float scale = getResources().getDisplayMetrics().density * 8000;
            card.setCameraDistance(scale);
            card.setOnClickListener(v -> flipCard());
        }
    }

    private void updateModeVisibility() {
        // Both branches show the PDF and dim layer; the mode only decides which content layout is
        // visible and what the title says, and then the current item is drawn.
        if ("flashcards".equals(activeMode)) {
            layoutFlashcards.setVisibility(View.VISIBLE);
            layoutQuiz.setVisibility(View.GONE);
            if (pdfViewBackground != null) pdfViewBackground.setVisibility(View.VISIBLE);
            if (viewDimBackground != null) viewDimBackground.setVisibility(View.VISIBLE);
            tvQuizTitle.setText("FLASHCARDS");
        } else {
            layoutFlashcards.setVisibility(View.GONE);
            layoutQuiz.setVisibility(View.VISIBLE);
            if (pdfViewBackground != null) pdfViewBackground.setVisibility(View.VISIBLE);
            if (viewDimBackground != null) viewDimBackground.setVisibility(View.VISIBLE);
            tvQuizTitle.setText("MCQS");
        }
        displayCurrentItem();
    }

    private void displayCurrentItem() {
        try {
            if ("flashcards".equals(activeMode)) {
                // Returning here avoids calling get(0) on an empty list; the catch below would
                // only log it.
                if (flashcardList.isEmpty()) return;
                StudyItem item = flashcardList.get(currentFlashIndex);
                if (isShowingFront) {
                    tvFlashcardText.setText(item.question);

                    if (tvFlashcardLabel != null) {
                        tvFlashcardLabel.setText("Question");
                        tvFlashcardLabel.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    }
                } else {
                    tvFlashcardText.setText(item.answer);

                    if (tvFlashcardLabel != null) {
                        tvFlashcardLabel.setText("Answer");
                        tvFlashcardLabel.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    }
                }
                tvFlashcardText.setText(isShowingFront ? item.question : item.answer);
                tvProgress1.setText((currentFlashIndex + 1) + " / " + flashcardList.size());
                updateNavigationButtons(currentFlashIndex, flashcardList.size());
            } else {
                if (quizList.isEmpty()) return;
                StudyItem item = quizList.get(currentQuizIndex);
                tvQuizQuestion.setText(item.question);
                tvProgress.setText((currentQuizIndex + 1) + " / " + quizList.size());

                // The listener is removed before clearCheck so that clearing the previous
                // question's selection doesn't fire the checking listener and mark this question
                // answered or change the score.
                rgQuizOptions.setOnCheckedChangeListener(null);
                rgQuizOptions.clearCheck();
                // Backgrounds are restored to the default before the answered-state colouring
                // below repaints any of them.
                resetOptionColors();

                boolean isAnswered = answeredQuestions[currentQuizIndex];
                // Radio buttons come from the layout, not from the data; children beyond the
                // item's option count are hidden, so four buttons and three options hide the
                // fourth.
                for (int i = 0; i < rgQuizOptions.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rgQuizOptions.getChildAt(i);
                    if (item.options != null && i < item.options.size()) {
                        rb.setText(item.options.get(i));
                        rb.setVisibility(View.VISIBLE);

                        // UI Lock: Agar answered hai toh enabled na rahe
                        rb.setEnabled(!isAnswered);
                        if (tvShowExplanation != null) tvShowExplanation.setVisibility(View.GONE);
                        // Color Persistence: Agar answered hai toh Green dikhayein
                        if (isAnswered) {
                            if (rb.getText().toString().trim().equalsIgnoreCase(item.answer.trim())) {
                                rb.setBackgroundResource(R.drawable.rounded_rectangle_correct);
                            }
                        }
                    } else {
                        rb.setVisibility(View.GONE);
                    }
                }
                // Reattached after the reset above, capturing this item so that the answer check
                // compares against the question now on screen.
                setupQuizChecking(item);
                updateNavigationButtons(currentQuizIndex, quizList.size());
            }
        } catch (Exception e) {
            Log.e("QuizDisplay", "Display UI Error: " + e.getMessage());
        }
    }

    /**
     * Writes the same progress text to both progress views; for example, index 2 of 15 shows "3 /
     * 15" on each.
     */
    private void updateNavigationButtons(int currentIndex, int totalSize) {
        // 1. Progress Tracking (1 / 15 et)
        String progressText = (currentIndex + 1) + " / " + totalSize;
        tvProgress.setText(progressText);
        tvProgress1.setText(progressText); // Flashcard ki progress TextView bhi update karein

        // 2. Previous Button Logic
        boolean canGoPrev = currentIndex > 0;
        // Both previous buttons are disabled on the first item and dimmed to 40% alpha, whichever
        // mode is active.
        btnPrev.setEnabled(canGoPrev);
        btnPrev1.setEnabled(canGoPrev);
        btnPrev.setAlpha(canGoPrev ? 1.0f : 0.4f);
        btnPrev1.setAlpha(canGoPrev ? 1.0f : 0.4f);

        // 3. Next Button Logic based on Mode
        if ("flashcards".equals(activeMode)) {
            // Flashcards mein user bina quiz approve kiye jitna marzi aage-peeche jaa sakta hai
            btnNext1.setEnabled(true);
            // Only the label changes here; the next listener itself decides to finish by comparing
            // the index with the list size.
            btnNext1.setText(currentIndex == totalSize - 1 ? "Finish" : "Next");
        } else {
            // MCQ Mode Logic: 2 Steps (Check Answer -> Next)

            // Hamare dono system (Click aur Restore) se status fetch karein
            boolean isCurrentQuestionAnswered = (answeredQuestions != null &&
                    currentIndex < answeredQuestions.length &&
                    answeredQuestions[currentIndex]);

            // "Next" tabhi enable hoga jab question answered ho
            btnNext.setEnabled(isCurrentQuestionAnswered);
            btnNext.setText(currentIndex == totalSize - 1 ? "Results" : "Next");
            btnNext.setAlpha(isCurrentQuestionAnswered ? 1.0f : 0.4f);
        }
    }
    private void parseJson(String json) {
        try {
            // Expects an object with optional "quiz" and "flashcards" arrays; a missing key just
            // leaves that list empty.
            JSONObject obj = new JSONObject(json);
            // If parsing fails partway, both lists are cleared again and a message is shown.
            quizList.clear(); // Pehle purani list saaf karein
            flashcardList.clear();

            // 1. Quiz Formation: MCQs parse karein
            if (obj.has("quiz")) {
                // getJSONArray and getJSONObject throw when a key or element has the wrong type,
                // which sends control to the catch below.
                JSONArray qArray = obj.getJSONArray("quiz");
                for (int i = 0; i < qArray.length(); i++) {
                    quizList.add(parseSingleItem(qArray.getJSONObject(i)));
                }
                // MCQs ke hisaab se progress array re-initialize karein
                if (!quizList.isEmpty()) {
                    // A fresh all-false array per parse, sized to match quizList so that indexes
                    // line up one to one.
                    answeredQuestions = new boolean[quizList.size()];
                }
            }

            // 2. Flashcard Formation: Flashcards parse karein
            if (obj.has("flashcards")) {
                JSONArray fArray = obj.getJSONArray("flashcards");
                for (int i = 0; i < fArray.length(); i++) {
                    flashcardList.add(parseSingleItem(fArray.getJSONObject(i)));
                }
            }

        } catch (Exception e) {
            Log.e("QuizDisplay", "Parse Error: " + e.getMessage());
            quizList.clear();
            flashcardList.clear();
            answeredQuestions = null;
            Toast.makeText(this, "Could not load the study items.", Toast.LENGTH_LONG).show();
        }
    }

    // Yeh helper ensure karega ki dono types sahi parse hon
    private StudyItem parseSingleItem(JSONObject o) throws Exception {
        // Alternate key names let both quiz and flashcard shapes map onto one StudyItem; the
        // nested optString defaults are all evaluated, and the first key present wins.
        StudyItem item = new StudyItem();
        // Question text comes from "question", else "front", else the literal "No Question".
        item.question = o.optString("question", o.optString("front", "No Question"));
        // Answer key check karein: 'answer', phir 'back', phir 'correct_answer'
        item.answer = o.optString("answer", o.optString("back", o.optString("correct_answer", "")));

        // Explanation optional hai
        item.explanation = o.optString("explanation", "No explanation available.");

        // Without "options", item.options stays null, and displayCurrentItem then hides every
        // radio button for that item.
        if (o.has("options")) {
            JSONArray opts = o.getJSONArray("options");
            item.options = new ArrayList<>();
            for (int j = 0; j < opts.length(); j++) {
                item.options.add(opts.getString(j));
            }
        }
        return item;
    }

    private void setupQuizChecking(StudyItem item) {
        TextView tvShowExplanation = findViewById(R.id.tvShowExplanation);

        // Fires when a radio becomes checked: it records the question as answered, locks every
        // option, colours the result and then refreshes navigation.
        rgQuizOptions.setOnCheckedChangeListener((group, checkedId) -> {
            if (answeredQuestions != null) {
                answeredQuestions[currentQuizIndex] = true;
            }

            for (int i = 0; i < rgQuizOptions.getChildCount(); i++) {
                // Disabling all children stops a second pick, so each question is scored at most
                // once per pass.
                rgQuizOptions.getChildAt(i).setEnabled(false);
            }

            RadioButton selectedRb = findViewById(checkedId);
            if (selectedRb == null) return;

            String selectedAnswer = selectedRb.getText().toString().trim();
            String correctAnswer = item.answer.trim();

            // Matching uses trimmed text and ignores case. A wrong pick turns red, and the first
            // option whose text equals the answer turns green; the break keeps duplicate matches
            // from also turning green.
            if (!selectedAnswer.equalsIgnoreCase(correctAnswer)) {
                selectedRb.setBackgroundResource(R.drawable.rounded_rectangle_wrong);

                // Loop through options to find and highlight the correct one
                for (int i = 0; i < rgQuizOptions.getChildCount(); i++) {
                    RadioButton option = (RadioButton) rgQuizOptions.getChildAt(i);
                    if (option.getText().toString().trim().equalsIgnoreCase(correctAnswer)) {
                        option.setBackgroundResource(R.drawable.rounded_rectangle_correct);
                        break;
                    }
                }
            } else {
                selectedRb.setBackgroundResource(R.drawable.rounded_rectangle_correct);
                score++;
            }

            if (tvShowExplanation != null) {
                tvShowExplanation.setVisibility(View.VISIBLE);
                tvShowExplanation.setOnClickListener(v -> {
                    showExplanationDialog(item.explanation);
                });
            }
            // Refreshing here enables Next at once, since answeredQuestions now reads true for
            // this index.
            updateNavigationButtons(currentQuizIndex, quizList.size());
        });
    }

    private void showExplanationDialog(String text) {
        // Naya AlertDialog banayein jo Light Theme use kare
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                .setTitle("Explanation")
                .setMessage(text)
                .setPositiveButton("Got it", null)
                .create();

        // The dialog must be shown before its message view can be looked up, because show creates
        // the content views; only then can the text colour be forced.
        dialog.show();

        // Message TextView ka color force karein black karne ke liye
        TextView msgView = dialog.findViewById(android.R.id.message);
        if (msgView != null) {
            msgView.setTextColor(Color.BLACK);
        }
    }

    private void resetOptionColors() {
        // Every child is reset, including the hidden ones, so stale colours can't carry over when
        // an option count changes between questions.
        for (int i = 0; i < rgQuizOptions.getChildCount(); i++) {
            View child = rgQuizOptions.getChildAt(i);
            // Default rounder rectangle wapas set karein
            child.setBackgroundResource(R.drawable.rounded_rectangle);
        }
    }

    private void setupNavigation() {
        // One listener per direction serves both the quiz pair and the flashcard pair of buttons;
        // activeMode picks which index moves.
        View.OnClickListener nextListener = v -> {
            if ("flashcards".equals(activeMode)) {
                // On the last card Next finishes the activity with a toast instead of advancing;
                // with 5 cards, pressing Next at index 4 closes the screen.
                if (currentFlashIndex < flashcardList.size() - 1) {
                    currentFlashIndex++;
                    isShowingFront = true;
                    displayCurrentItem();
                } else {
                    // Last card par message dikha kar activity band karein
                    Toast.makeText(this, "You've reviewed all cards!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // At the last question Next opens the results dialog rather than advancing, so the
                // index stays where it is and Review leaves the user on that question.
                if (currentQuizIndex < quizList.size() - 1) {
                    currentQuizIndex++;
                    displayCurrentItem();
                } else {
                    showResultsDialog();
                }
            }
        };

        View.OnClickListener prevListener = v -> {
            if ("flashcards".equals(activeMode)) {
                if (currentFlashIndex > 0) {
                    currentFlashIndex--;
                    isShowingFront = true;
                    displayCurrentItem();
                }
            } else {
                if (currentQuizIndex > 0) {
                    currentQuizIndex--;
                    displayCurrentItem();
                }
            }
        };

        // Dono set ki listeners assign karein
        List.of(btnNext, btnNext1).forEach(b -> b.setOnClickListener(nextListener));
        List.of(btnPrev, btnPrev1).forEach(b -> b.setOnClickListener(prevListener));
    }
    private void showResultsDialog() {
        // 1. Layout Inflate karein
        View dialogView = getLayoutInflater().inflate(R.layout.layout_quiz_complete, null);

        // 2. Builder Setup
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Not cancelable, so the back key or an outside tap can't close it and the user has to
        // pick one of the three buttons.
        builder.setCancelable(false);

        // 3. Dialog ko variable mein rakhein taaki buttons control kar sakein
        AlertDialog dialog = builder.create();

        // 4. Data set karein (Score)
        TextView tvScore = dialogView.findViewById(R.id.tvFinalScore);
        // Score is shown against the total question count; 3 correct of 5 reads as the label
        // followed by ": 3 / 5".
        tvScore.setText(getString(R.string.your_score_3_5) + ": " + score + " / " + quizList.size());

        // 5. Buttons Logic
        // Restart Button
        dialogView.findViewById(R.id.btnRestart).setOnClickListener(v -> {
            // The reset and redraw happen before dismiss, so the first question is already showing
            // when the dialog closes.
            restartQuiz();
            dialog.dismiss();
        });

        // Review Button
        dialogView.findViewById(R.id.btnReview).setOnClickListener(v -> {
            // Nothing is reset, so the answered flags keep options locked and correct answers
            // green while the user steps back through the questions.
            dialog.dismiss(); // Dialog band karega jisse user quiz review kar sake
        });

        // Finish Quiz Button
        dialogView.findViewById(R.id.btnFinish).setOnClickListener(v -> {
            dialog.dismiss(); // Pehle dialog band karein
            finish();         // Phir Activity mein se bahar nikalein
        });

        // 6. Background transparent karein taaki rounded corners screen par dikhein
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the inflated layout's own shape
            // visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();
    }
    private void restartQuiz() {
        // Clears the score, both indexes, the flip state and every answered flag, then redraws;
        // the parsed lists are kept, so no re-parse is needed.
        score = 0;
        currentQuizIndex = 0;
        currentFlashIndex = 0;
        isShowingFront = true;
        if (answeredQuestions != null) {
            // Clearing the flags re-enables the options on each revisit and makes Next wait for an
            // answer again.
            for (int i = 0; i < answeredQuestions.length; i++) answeredQuestions[i] = false;
        }
        displayCurrentItem();
        Toast.makeText(this, "Quiz Reset!", Toast.LENGTH_SHORT).show();
    }
    private void flipCard() {
        // Loads fresh animators on each tap and chains them: flipOut runs, the side swaps when it
        // ends, then flipIn runs on the same view.
        View cardView = findViewById(R.id.cardViewFlashcard);
        if (cardView == null) return;

        // card_flip_out aur card_flip_in animators load karein
        AnimatorSet flipOut = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_out);
        AnimatorSet flipIn = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_in);

        flipOut.setTarget(cardView);
        flipIn.setTarget(cardView);

        flipOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // State toggle karein aur card ka data badle
                isShowingFront = !isShowingFront;
                displayCurrentItem();

                // Flip In animation shuru karein
                flipIn.start();
            }
        });

        flipOut.start();
    }


    /**
     * Makes sure a writable directory with this name exists under the app cache; a plain file at
     * that path is deleted first so mkdirs can create the directory, and false is returned if any
     * check fails.
     */
    private boolean ensurePdfViewerCacheDir() {
        File dir = new File(getCacheDir(), "___pdf___cache___");
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.exists() && dir.isDirectory() && dir.canWrite();
    }

    private void safeInitPdfWithFile(PdfRendererView view, File file) {
        // When the directory can't be prepared, initWithFile is skipped and only a toast is shown;
        // the rest of the screen still works.
        if (!ensurePdfViewerCacheDir()) {
            Toast.makeText(this, "PDF cache error. Please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        view.initWithFile(file);
    }

}
