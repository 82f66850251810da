/*
 * Robolectric tests that drive the feedback screen, the list of other courses and the rate-the-app
 * prompt through real activity launches. The feedback test goes from the options menu to the send
 * form, checks that the submit button follows the text field, and checks that submitting hands an
 * email with an attachment to a chooser before it reads the FAQ page. The rate tests write the
 * stored start count and first-launch time into the "apprater" preferences before launching, so
 * the prompt's two thresholds can be met or missed on purpose.
 */
package simply.learn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import simply.learn.russian.R;
import simply.learn.view.StartTabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRateTest {

    /**
     * Milliseconds in one day, 86,400,000; seed multiplies it by a day count, so four days back is
     * 345,600,000 ms before now.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void feedbackFromMenuHasScreenshotFormAndFaq() {
        Activity screen = AppHost.launch();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send_feedback));
        Activity feedback = AppHost.startNext();
        TabLayout tabs = (TabLayout) feedback.findViewById(R.id.send_feedback_tabs);
        // The form page and the question page make two tabs, and the second tab, at index 1,
        // carries the ask-question title.
        assertEquals(2, tabs.getTabCount());
        assertEquals(feedback.getString(R.string.ask_question_tab), tabs.getTabAt(1).getText().toString());
        assertNotNull(((ImageView) feedback.findViewById(R.id.feedback_screenshot)).getDrawable());

        Button submit = (Button) feedback.findViewById(R.id.submit_report_button);
        EditText text = (EditText) feedback.findViewById(R.id.send_feedback_edittext);
        // Submit starts disabled while the field is empty, and text made only of spaces disables
        // it again and dims it to half alpha, so blank input counts as empty.
        assertFalse(submit.isEnabled());
        text.setText("Audio stops");
        assertTrue(submit.isEnabled());
        assertEquals(1f, submit.getAlpha(), 0f);
        text.setText("  ");
        assertFalse(submit.isEnabled());
        assertEquals(0.5f, submit.getAlpha(), 0f);
        text.setText("Audio stops");
        submit.performClick();
        // Submitting starts a chooser, and the email itself is the intent wrapped in the chooser's
        // EXTRA_INTENT, with the typed text leading the body and a stream Uri attached.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Audio stops"));
        assertNotNull(email.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        ((ViewPager) feedback.findViewById(R.id.send_feedback_pager)).setCurrentItem(1, false);
        // Idling the main looper lets the pager build the page for item 1 before its fragment is
        // looked up by the tag format FragmentPagerAdapter uses: "android:switcher:", then the
        // pager id, a colon and the position.
        ShadowLooper.idleMainLooper();
        ListView faq = (ListView) ((FragmentActivity) feedback).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.send_feedback_pager + ":1").getView();
        String[] questions = feedback.getResources().getStringArray(R.array.faq_questions);
        // There is one FAQ row per entry of faq_questions, and each row is a map whose "question"
        // value is that array entry.
        assertEquals(questions.length, faq.getAdapter().getCount());
        assertEquals(questions[0], ((Map<?, ?>) faq.getAdapter().getItem(0)).get("question"));
    }

    @Test
    public void otherAppsListsOtherCoursesAndOpensTheirStorePage() {
        // The course grid is reached through the drawer at position 5; the first cell is English
        // with an icon above its text, since index 1 of the compound drawables is the top one.
        Activity apps = DrawerShopTest.fromDrawer(AppHost.launch(), 5);
        GridView grid = (GridView) apps.findViewById(R.id.more_apps_gridview);
        assertTrue(grid.getAdapter().getCount() > 1);
        TextView english = (TextView) grid.getChildAt(0);
        assertEquals("English", english.getText().toString());
        assertNotNull(english.getCompoundDrawables()[1]);
        assertEquals("German", ((TextView) grid.getChildAt(1)).getText().toString());
        // Clicking the second cell opens the store page for the German package through a market:
        // URI.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("market://details?id=simply.learn.german", shadowOf(apps).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratePromptShowsOnceAfterFiveStartsAndThreeDays() {
        // A stored count of four starts and a first launch four days back are enough for the
        // prompt to show on this launch.
        seed(4, 4);
        Activity screen = AppHost.launch();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button leads to this app's own store page.
        assertEquals("market://details?id=simply.learn.russian", shadowOf(screen).getNextStartedActivity().getDataString());
        // A further start of the main activity must not raise a second prompt, so the latest
        // dialog is still the one already answered.
        Robolectric.buildActivity(StartTabActivity.class).setup();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptWaitsForBothFiveStartsAndThreeDays() {
        // Three stored starts are too few even after four days, and four starts with a first
        // launch only two days back are too recent; five starts with four days pass both checks.
        seed(3, 4);
        AppHost.launch();
        assertNull(ShadowDialog.getLatestDialog());
        seed(4, 2);
        Robolectric.buildActivity(StartTabActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        seed(5, 4);
        Robolectric.buildActivity(StartTabActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Overwrites both rater values with commit(), which writes synchronously, so the next launch
     * reads them; daysAgo becomes a first-launch time relative to the current clock.
     */
    private static void seed(long starts, long daysAgo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
                .putLong("launch_count", starts)
                .putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY).commit();
    }
}
