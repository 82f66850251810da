package simply.learn.view;

/**
 * What a quiz screen does for QuizSession and for the quiz dialogs of DialogFactory.
 */
public interface QuizCallback {

    /**
     * The wrong-answer dialog was confirmed: record the wrong answer and go on.
     */
    void onNextRequested();

    /**
     * OK in the quiz-finished dialog.
     */
    void onQuizFinish();

    /**
     * Share in the quiz-finished dialog.
     */
    void onShareResult();

    /**
     * Shows the quiz-finished dialog with the given result text.
     */
    void showDialog(String title);

    /**
     * Unlocks the quiz master badge and leaves the quiz when it was newly earned; true if so.
     */
    boolean finishIfMastered();
}
