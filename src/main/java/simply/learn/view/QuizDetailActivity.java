/*
 * Runs a multiple-choice quiz over one lesson and reports outcomes through dialogs, toasts and
 * analytics. onCreate reads the lesson and question count from the intent and builds a
 * QuizSession. Each round calls quiz.start, then loadQuestion copies the answer and scores out of
 * the session and redraws the question, the scores and five answer buttons. The correct button
 * calls quiz.answerRight. A wrong one opens a dialog that gets this activity as its QuizCallback.
 * The activity also serves the session as its callback and its tracker provider.
 */
package simply.learn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.List;

import simply.learn.course.Badge;
import simply.learn.course.Lesson;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.QuizSession;
import simply.learn.logic.SoundPlayer;
import simply.learn.logic.a.AnalyticsTracker;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.logic.realm.QuizProgressStore;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.c.DialogFactory;
import simply.learn.russian.R;

public class QuizDetailActivity extends BadgeHostActivity implements TrackerProvider, QuizCallback {

    @BindView(R.id.quiz_frame)
    View quizFrame;
    @BindView(R.id.center_layout)
    View innerScrollView;

    /**
     * These aliases of this let anonymous listeners pass the activity as a Context and as a
     * QuizCallback.
     */
    private Context context = this;
    private QuizCallback listener = this;

    /**
     * Holds the button being set up; setupAnswerButtons reassigns it on each loop pass and
     * attaches a listener right after.
     */
    private Button answerButton;
    private Lesson category;
    private Phrase currentPhrase;
    private int quizType;
    /**
     * Copied from the session in loadQuestion and used for the score views, the share message and
     * analytics.
     */
    private int correctCount;
    private int answeredCount;
    private SoundPlayer soundPlayer;
    private int maxQuestions;
    private QuizSession quiz;
    private AppPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz);
        QuizProgressStore store = new QuizProgressStore(realm);
        soundPlayer = new SoundPlayer(context);
        // The label of this lesson is read without a null check, so the intent must carry a Lesson
        // under CATEGORY.
        category = (Lesson) getIntent().getSerializableExtra("CATEGORY");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(category.getLabel(context));
        }
        prefs = new AppPreferences(this);
        // Defaults to 10 questions when the intent has no maxQuestions extra.
        maxQuestions = getIntent().getIntExtra("maxQuestions", 10);
        quizType = prefs.quizValue();
        // The activity is passed in three roles; the session also gets a store built on the
        // inherited realm and the shared PhraseList.
        quiz = new QuizSession(this, this, this, store, realm, category, maxQuestions,
                PhraseList.getInstance());
        startQuestion();
    }

    /**
     * Used for the first question and each later one; start always runs before loadQuestion reads
     * the answer, options and counts.
     */
    private void startQuestion() {
        quiz.start();
        loadQuestion();
    }

    @Override
    public void onNextRequested() {
        // A new question starts only when answerWrong returns false; otherwise nothing more
        // happens here.
        if (!quiz.answerWrong()) {
            startQuestion();
        }
    }

    // ----- GUI -----

    public void loadQuestion() {
        currentPhrase = quiz.getAnswer();
        correctCount = quiz.getCorrectCount();
        answeredCount = quiz.getAnsweredCount();
        setupSoundButton();
        updateQuestionViews();
        setupAnswerButtons();
    }

    /**
     * The step counter is one-based: with 3 answered out of 10 it shows 4/10, and the bad score is
     * answered minus correct, for example 3 - 2 = 1.
     */
    private void updateQuestionViews() {
        TextView questionTextView = (TextView) findViewById(R.id.question);
        questionTextView.setText(prefs.getQuestionText(currentPhrase, true));
        questionTextView.setTextSize(prefs.textSizeValue());
        ((TextView) findViewById(R.id.good_score)).setText(String.format("%d", correctCount));
        ((TextView) findViewById(R.id.bad_score)).setText(String.format("%d", answeredCount - correctCount));
        ((TextView) findViewById(R.id.steps)).setText(String.format("%d/%d", answeredCount + 1, maxQuestions));
    }

    private void setupSoundButton() {
        Button button = (Button) findViewById(R.id.buttonSound);
        // The sound button only works for quiz types the preferences treat as flashcard; otherwise
        // it is removed from the layout.
        if (prefs.isFlashcardValue(quizType)) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.logEvent("QuizSoundButtonPressed", "PhraseId", "" + currentPhrase.getPhraseId(), "PhraseText", currentPhrase.getTranslation(), "QuizPref", "" + quizType);
                    soundPlayer.loadSound(currentPhrase);
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecks the radio group, so a previous choice does not stay selected into the next question
     * or behind the wrong-answer dialog.
     */
    private void clearAnswerSelection() {
        ((RadioGroup) findViewById(R.id.radio_group)).clearCheck();
    }

    private void setupAnswerButtons() {
        List<Phrase> options = quiz.getOptions();
        // Expects buttons with IDs answer1 to answer5 and at least five options; a shorter options
        // list throws.
        for (int i = 0; i < 5; i++) {
            selectAnswerButton(i);
            // i-th button is correct?
            if (currentPhrase.getPhraseId() == options.get(i).getPhraseId()) {
                // The correct slot shows currentPhrase, which has the same phrase ID as the
                // matching option.
                setAnswerText(currentPhrase);
                answerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCorrectToast();
                        // The quiz moves on only when answerRight returns false, and the selection
                        // is cleared first so the new question starts unchecked.
                        if (!quiz.answerRight()) {
                            clearAnswerSelection();
                            startQuestion();
                        }
                    }
                });
            } else {
                setAnswerText(options.get(i));
                answerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearAnswerSelection();
                        // The dialog shows the correct answer text and gets listener, this
                        // activity as its QuizCallback.
                        DialogFactory.createWrongAnswerDialog(context, prefs.getAnswerText(currentPhrase, true), listener).show();
                    }
                });
            }
        }
    }

    private void selectAnswerButton(int i) {
        answerButton = (Button) findViewById(
                getResources().getIdentifier("answer" + (i + 1), "id", getPackageName()));
        answerButton.setTextSize(prefs.textSizeValue());
    }

    private void setAnswerText(Phrase phrase) {
        // The font is loaded from assets again for each button on every question.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/appFont.ttf");
        answerButton.setTypeface(tf);
        answerButton.setText(prefs.getAnswerText(phrase, true));
    }

    private void showCorrectToast() {
        Toast.makeText(context, getString(R.string.correctAnswer), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQuizFinish() {
        logEvent("QuizFinishButtonPressed");
        finish();
    }

    @Override
    public void onShareResult() {
        logEvent("QuizFinishedShareResult");
        // The share text is filled with the correct count, the question count, the lesson label
        // and the app name, in that order.
        sharer.shareWithMessage(String.format(
                getString(R.string.share_quiz_result_message),
                correctCount, maxQuestions, category.getLabel(context), getString(R.string.app_name)));
    }

    // ----- QuizCallback -----

    @Override
    public void showDialog(String title) {
        // Called from the session; the finish dialog also gets this activity as its QuizCallback.
        DialogFactory.createQuizFinishedDialog(context, title, listener).show();
    }

    private void logEvent(String action) {
        AnalyticsLogger.logEvent(action, "CorrectAnswers", "" + correctCount,
                "MaxAnswers", "" + maxQuestions, "PhraseCategory", category.getLabel(context));
    }

    @Override
    public boolean finishIfMastered() {
        boolean finished = false;
        // If unlocking the quiz master badge succeeds, the activity closes and returns true;
        // otherwise it stays open and returns false.
        if (Badge.QUIZ_MASTER.tryUnlock(context, this, this)) {
            finish();
            finished = true;
        }
        return finished;
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.trackScreenByLevel(getLocalClassName(), category);
    }

    @Override
    public AnalyticsTracker getTracker() {
        return tracker;
    }
}
