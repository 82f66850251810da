/*
 * Robolectric tests drive the quiz through the real screens, from the splash and main tab screens
 * into a quiz activity and back. start() brings the app up, tapCategory finds a category cell in
 * the quiz tab's grid and clicks it, and answer works out which answer buttons are right by
 * matching the shown question against the phrase list. dialog, message and press read and click
 * the latest alert dialog. Every helper that taps something idles the main looper afterwards, so
 * posted work such as toasts, dialogs and the next question has run before a test asserts.
 */
package simply.learn;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import io.realm.Realm;
import simply.learn.course.Badge;
import simply.learn.course.Category;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.realm.QuizProgressStore;
import simply.learn.russian.R;
import simply.learn.view.SplashActivity;
import simply.learn.view.StartTabActivity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Starts the app as AppHost.launch does, keeping the main screen's controller. */
    static ActivityController<StartTabActivity> start() {
        AppHost.knowSounds();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The main screen is built from the intent the splash screen started rather than a bare
        // one, so it gets whatever extras the splash put into that intent.
        ActivityController<StartTabActivity> main = Robolectric.buildActivity(StartTabActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Runs work the screens posted while starting, so tabs and grids exist before the first
        // lookup.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Picks the fragment whose arguments hold this number under "key.tab.num" and returns its
     * view, or null when no fragment matches.
     */
    static View tab(StartTabActivity main, String num) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (num.equals(f.getArguments().getString("key.tab.num"))) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps the category with this label in the Quiz tab (in the grids under view). */
    static void tapCategory(View view, String label) {
        // Walks the view tree depth first. In each GridView it builds every cell through the
        // adapter, with no view to recycle, and clicks each cell whose text equals the label, so
        // duplicate labels would each be clicked. Cells must be TextViews or the cast fails.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                if (label.contentEquals(((TextView) cell).getText())) {
                    grid.performItemClick(cell, i, 0);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapCategory(((ViewGroup) view).getChildAt(i), label);
            }
        }
        // Runs at every level of the recursion, so the click's posted work has run by the time the
        // outer call returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Category taps are looked for in tab "1", and the quiz is the activity that the tap started.
     */
    static Activity openQuiz(StartTabActivity main, String label) {
        tapCategory(tab(main, "1"), label);
        return AppHost.startNext();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps an answer button, the right one or a wrong one; returns the right answer. */
    static String answer(Activity quiz, boolean right) {
        // Several phrases can share a question text, so every answer text belonging to the shown
        // question goes into rights. The true flag matches the quiz's own question and answer
        // format.
        AppPreferences prefs = new AppPreferences(quiz);
        Set<String> rights = new HashSet<>();
        for (Phrase p : PhraseList.getInstance()) {
            if (prefs.getQuestionText(p, true).equals(text(quiz, R.id.question))) {
                rights.add(prefs.getAnswerText(p, true));
            }
        }
        // Clicks the first of buttons answer1 to answer5 whose text is in rights when right is
        // true, or is not in rights when it is false. For example, with rights {"Seven"} and
        // button 3 showing "Seven", a right answer clicks button 3. The returned right answer is
        // whichever element the set yields first.
        for (int i = 1; i <= 5; i++) {
            Button b = (Button) quiz.findViewById(quiz.getResources().getIdentifier("answer" + i, "id", "simply.learn.russian"));
            if (rights.contains(b.getText().toString()) == right) {
                b.performClick();
                ShadowLooper.idleMainLooper();
                return rights.iterator().next();
            }
        }
        // Reached when no button fits, for example when every button holds a right answer and a
        // wrong one was asked for.
        throw new AssertionError("no such answer");
    }

    /**
     * The latest dialog shown anywhere, cast to the support AlertDialog that the quiz screens are
     * expected to use.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return text(dialog(), android.R.id.message);
    }

    static void press(int which) {
        dialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }


    /**
     * Ten questions: one right, one wrong and eight right make 9 of 10. A right answer shows a
     * toast and moves on at once. A wrong one opens a dialog and moves on only after the positive
     * button is pressed.
     */
    @Test
    public void quizOfTenQuestionsScoresMarksAndSavesTheResult() {
        StartTabActivity main = start().get();
        Activity quiz = openQuiz(main, "Numbers");
        assertEquals("1/10", text(quiz, R.id.steps));
        answer(quiz, true);
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(quiz, R.id.good_score));
        assertEquals("2/10", text(quiz, R.id.steps));
        // The first argument calls answer before message() is read, so the dialog for the wrong
        // answer already exists.
        assertEquals("The correct answer was: " + answer(quiz, false), message());
        press(BUTTON_POSITIVE);
        assertEquals("1", text(quiz, R.id.bad_score));
        assertEquals("3/10", text(quiz, R.id.steps));
        // The single wrong answer puts exactly one phrase into the failed-in-quiz list.
        assertEquals(1, PhraseList.getInstance().getPhrasesByFilter(Category.FAILED_IN_QUIZ, quiz).size());
        for (int i = 0; i < 8; i++) {
            answer(quiz, true);
        }
        assertEquals("Congratulations! 🙌 You answered 9 of 10 questions correctly.", message());
        assertEquals("Share result", dialog().getButton(BUTTON_NEGATIVE).getText().toString());
        // The final score of 9 is stored in Realm under the Numbers category.
        assertEquals(9, (int) new QuizProgressStore(Realm.getDefaultInstance()).getCorrectAnswerCounts().get(Category.NUMBERS));
        press(BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizMasterAfterThirdCategoryWithFullScore() {
        StartTabActivity main = start().get();
        // The badge stays locked before each quiz. The first two result dialogs are left open, so
        // those quizzes are expected not to be finishing. After the third full score, the latest
        // dialog must be the badge message.
        for (String label : new String[]{"Numbers", "Greetings", "Conversation"}) {
            assertFalse(Badge.QUIZ_MASTER.isUnlocked(main));
            Activity quiz = openQuiz(main, label);
            for (int i = 0; i < 10; i++) {
                answer(quiz, true);
            }
            assertEquals(label.equals("Conversation"), quiz.isFinishing());
        }
        assertTrue(Badge.QUIZ_MASTER.isUnlocked(main));
        assertEquals("You earned the badge Quiz master! 🙌", message());
    }

    @Test
    public void emptyFavouritesAndFailedShowNotEnoughDialogs() {
        // Empty lists show a message dialog instead of a quiz, so no activity is started.
        StartTabActivity main = start().get();
        tapCategory(tab(main, "1"), "Favorites");
        assertEquals("Mark some phrases as favorites to take this quiz.", message());
        tapCategory(tab(main, "1"), "To review");
        assertEquals("There are no phrases you answered wrongly in a quiz yet.", message());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedQuizHoldsTheFailedPhrasesAndRightAnswersUnmarkThem() {
        StartTabActivity main = start().get();
        // Questions 1 to 4 are answered wrongly, each dialog being dismissed, and questions 5 to
        // 10 rightly: 6 of 10.
        Activity quiz = openQuiz(main, "Time and date");
        assertEquals("1/10", text(quiz, R.id.steps));
        for (int i = 0; i < 10; i++) {
            answer(quiz, i > 3);
            if (i < 4) {
                press(BUTTON_POSITIVE);
            }
        }
        // 6 of 10 is the lowest ratio that earns praise
        assertEquals("Not bad! 😊 You answered 6 of 10 questions correctly.", message());
        press(BUTTON_POSITIVE);

        // The review quiz holds exactly the four phrases failed above, so it runs to 4 questions.
        Activity review = openQuiz(main, "To review");
        assertEquals("1/4", text(review, R.id.steps));
        // Right answers take the phrases out of the failed list, so after the result dialog is
        // closed, tapping "To review" again shows the empty-list dialog.
        for (int i = 0; i < 4; i++) {
            answer(review, true);
        }
        press(BUTTON_POSITIVE);
        tapCategory(tab(main, "1"), "To review");
        assertEquals("Nothing to review", text(dialog(), android.support.v7.appcompat.R.id.alertTitle));
    }
}
