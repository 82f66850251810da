/*
 * Robolectric tests for track progress, the profile's badges, and the badges unlocked by studying
 * and by sharing. The tests move through the drawer, read rows by building adapter views, and
 * finish quizzes with playQuizRight, which finds each right answer by trial. Progress and badges
 * are checked afterwards by reopening screens. A badge dialog counts as shown only when it differs
 * from the dialog recorded before the action.
 */
package simply.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.login.widget.ProfilePictureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import simply.learn.course.Badge;
import simply.learn.course.Category;
import simply.learn.russian.R;
import simply.learn.view.DrawerItem;
import simply.learn.view.ProfileActivity;
import simply.learn.view.QuizDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressBadgesTest {

    /**
     * Request code treated as the share's result; a result with another code or with
     * RESULT_CANCELED must leave the badge locked.
     */
    private static final int SHARE_REQUEST = 64207;

    private static Activity openFromDrawer(Activity main, DrawerItem item) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Clicks the drawer at the item's ordinal, passed as both position and id, and returns the
        // activity that the click started.
        drawer.performItemClick(null, item.ordinal(), item.ordinal());
        return AppHost.startNext();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(view, texts);
        return texts;
    }

    private static List<String> row(ExpandableListView list, int flatPosition) {
        // Builds a fresh view for a flat position from the list's flattened adapter, so a row can
        // be read without being on screen; the texts come in the order collectTexts walks the
        // view.
        return texts(list.getAdapter().getView(flatPosition, null, list));
    }

    private static void click(ExpandableListView list, int flatPosition) {
        // On a group header this toggles the group, as a tap on it would.
        list.performItemClick(list.getAdapter().getView(flatPosition, null, list), flatPosition, flatPosition);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling after the click lets the button's follow-up, such as a started activity or a new
        // dialog, happen before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Answers all ten questions right: a wrong pick's dialog is cancelled and the next answer tried. */
    private static void playQuizRight(Activity quiz) {
        for (int question = 0; question < 10; question++) {
            for (int i = 1; i <= 5; i++) {
                // The toast is cleared before each try, so a toast after the click can only come
                // from this answer, which marks it right and ends the tries for this question.
                ShadowToast.reset();
                // Answer ids are looked up by name, "answer1" to "answer5".
                quiz.findViewById(quiz.getResources().getIdentifier("answer" + i, "id", quiz.getPackageName())).performClick();
                ShadowLooper.idleMainLooper();
                if (ShadowToast.getTextOfLatestToast() != null) {
                    break;
                }
                dialog().cancel();
            }
        }
    }

    private static int iconRes(GridView grid, Badge badge) {
        // Badge cells sit at each badge's ordinal, and the icon is the top compound drawable,
        // index 1, compared by the resource it was made from.
        Button cell = (Button) grid.getAdapter().getView(badge.ordinal(), null, grid);
        return shadowOf(cell.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void trackProgressShowsUnlockedTracksScoresAndOpensQuiz() {
        Activity main = AppHost.launch();
        ExpandableListView list = (ExpandableListView) openFromDrawer(main, DrawerItem.TRACK_PROGRESS)
                .findViewById(android.R.id.list);
        // Two tracks are unlocked, each at 0%.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(Arrays.asList("Beginner", "0%"), row(list, 0));
        assertEquals(Arrays.asList("Traveller basics", "0%"), row(list, 1));

        // Opening Traveller basics puts its first category, Greetings, at flat position 2.
        click(list, 1);
        assertEquals(Arrays.asList("Greetings", "0 / 10"), row(list, 2));
        click(list, 0);
        // Opening Beginner closes the other group and leaves five flat rows: Beginner, its three
        // categories and the Traveller basics header.
        assertFalse(list.isGroupExpanded(1));
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Numbers", "0 / 10"), row(list, 1));

        list.getAdapter().getView(1, null, list).performClick();
        Activity quiz = AppHost.startNext();
        assertTrue(quiz instanceof QuizDetailActivity);
        // The quiz gets the category as a serializable CATEGORY extra.
        assertSame(Category.NUMBERS, quiz.getIntent().getSerializableExtra("CATEGORY"));
        playQuizRight(quiz);
        // The positive button on the result dialog closes the quiz.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());

        list = (ExpandableListView) openFromDrawer(main, DrawerItem.TRACK_PROGRESS).findViewById(android.R.id.list);
        // A full score in one of Beginner's three categories gives 1 / 3, shown as 33.33%, and
        // Numbers now reads 10 / 10.
        assertEquals(Arrays.asList("Beginner", "33.33%"), row(list, 0));
        click(list, 0);
        assertEquals(Arrays.asList("Numbers", "10 / 10"), row(list, 1));
        assertEquals(Arrays.asList("Time and date", "0 / 10"), row(list, 2));
    }

    @Test
    public void profileShowsLockedBadgesAndNoSignedInHeader() {
        Activity profile = openFromDrawer(AppHost.launch(), DrawerItem.PROFILE);
        assertTrue(profile instanceof ProfileActivity);
        // Without a signed-in user the picture has no profile id, and the name row and the chevron
        // are hidden.
        assertNull(((ProfilePictureView) profile.findViewById(R.id.profilePicture)).getProfileId());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_name_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_chevron).getVisibility());

        GridView grid = (GridView) profile.findViewById(R.id.badges_gridview);
        assertEquals(5, grid.getAdapter().getCount());
        // Mastermind and Phrase grandmaster start with their inactive icons.
        assertEquals(R.drawable.badge_mastermind_inactive, iconRes(grid, Badge.MASTER_MIND));
        assertEquals(R.drawable.badge_phrasegrandmaster_ina, iconRes(grid, Badge.PHRASE_GRANDMASTER));

        grid.getAdapter().getView(Badge.QUIZ_MASTER.ordinal(), null, grid).performClick();
        // A locked badge's dialog shows its name and condition first and hides the negative
        // button.
        assertEquals(Arrays.asList("Quiz master", "Get a full score in the quizzes of three categories."),
                texts(dialog().getWindow().getDecorView()).subList(0, 2));
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void studyingEveryCardUnlocksMasterMindOnceAndProfileOffersShare() {
        Activity main = AppHost.launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ((LinearLayout) main.findViewById(R.id.card_layout)).getChildAt(0).performClick();
        Activity study = AppHost.startNext();
        Dialog before = ShadowDialog.getLatestDialog();
        // Each round shows the answer and rates it easy, and the loop ends once show_answer is
        // hidden; 500 rounds is a bound, so a card that keeps coming back cannot hang the test.
        for (int i = 0; i < 500 && study.findViewById(R.id.show_answer).getVisibility() == View.VISIBLE; i++) {
            study.findViewById(R.id.show_answer).performClick();
            study.findViewById(R.id.ease_easy).performClick();
        }
        // A dialog other than the one recorded before studying means the Mastermind badge dialog
        // was raised.
        assertTrue(dialog() != before && dialog().isShowing());
        assertEquals("Mastermind", texts(dialog().getWindow().getDecorView()).get(0));
        assertTrue(Badge.MASTER_MIND.isUnlocked(study));
        // The neutral button opens the profile, where Mastermind now has its active icon while
        // Quiz master stays inactive.
        press(DialogInterface.BUTTON_NEUTRAL);

        Activity profile = AppHost.startNext();
        assertTrue(profile instanceof ProfileActivity);
        GridView grid = (GridView) profile.findViewById(R.id.badges_gridview);
        assertEquals(R.drawable.badge_mastermind, iconRes(grid, Badge.MASTER_MIND));
        assertEquals(R.drawable.badge_quizmaster_inactive, iconRes(grid, Badge.QUIZ_MASTER));
        grid.getAdapter().getView(Badge.MASTER_MIND.ordinal(), null, grid).performClick();
        // An unlocked badge's dialog offers sharing on its positive button.
        assertEquals(profile.getString(R.string.share_result), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        press(DialogInterface.BUTTON_POSITIVE);

        before = dialog();
        // Recreating the study screen raises no new dialog, so the badge is announced once.
        study.recreate();
        ShadowLooper.idleMainLooper();
        assertSame(before, dialog());
    }

    @Test
    public void sharedQuizResultUnlocksSocialMasterOnlyWhenShareIsDone() {
        Activity main = AppHost.launch();
        ExpandableListView list = (ExpandableListView) openFromDrawer(main, DrawerItem.TRACK_PROGRESS)
                .findViewById(android.R.id.list);
        click(list, 1);
        // With Traveller basics open, flat position 2 is Greetings, and its quiz is played to a
        // full score.
        list.getAdapter().getView(2, null, list).performClick();
        Activity quiz = AppHost.startNext();
        playQuizRight(quiz);
        press(DialogInterface.BUTTON_NEGATIVE);
        Dialog before = dialog();

        // A cancelled share and an OK result under another request code both leave Social master
        // locked and raise no dialog.
        shadowOf(quiz).callOnActivityResult(SHARE_REQUEST, Activity.RESULT_CANCELED, null);
        shadowOf(quiz).callOnActivityResult(SHARE_REQUEST - 1, Activity.RESULT_OK, null);
        assertFalse(Badge.SOCIAL_MASTER.isUnlocked(quiz));
        assertSame(before, dialog());

        shadowOf(quiz).callOnActivityResult(SHARE_REQUEST, Activity.RESULT_OK, null);
        // An OK result under SHARE_REQUEST unlocks the badge and shows its dialog.
        assertTrue(Badge.SOCIAL_MASTER.isUnlocked(quiz));
        assertEquals("Social master", texts(dialog().getWindow().getDecorView()).get(0));
        press(DialogInterface.BUTTON_NEGATIVE);
        before = dialog();
        // A second successful share raises no new dialog.
        shadowOf(quiz).callOnActivityResult(SHARE_REQUEST, Activity.RESULT_OK, null);
        assertSame(before, dialog());
    }
}
