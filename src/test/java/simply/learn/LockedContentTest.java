/*
 * Robolectric tests for what happens when a locked category or track is tapped: the offer dialog,
 * unlocking through the buy options, and a one-time unlock earned by watching a video. The main
 * activity comes from QuizTest.start(). Its controller is kept where the test must walk the
 * activity through stop and restart to deliver the video's outcome. That outcome arrives as an
 * activity result carrying an ENGAGEMENT_STATUS extra, and each status is checked by the toast it
 * shows and by whether a quiz is started.
 */
package simply.learn;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import simply.learn.course.Category;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.russian.R;
import simply.learn.view.StartTabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static simply.learn.QuizTest.start;
import static simply.learn.QuizTest.tab;
import static simply.learn.QuizTest.tapCategory;
import static simply.learn.QuizTest.text;

@RunWith(RobolectricTestRunner.class)
public class LockedContentTest {

    /**
     * Colors sits on tab "1", and the dialog the tap raises is the latest one Robolectric has
     * recorded.
     */
    private static Dialog tapColors(StartTabActivity main) {
        tapCategory(tab(main, "1"), "Colors");
        return ShadowDialog.getLatestDialog();
    }

    /** The video's result, delivered as Android does to a stopped activity. */
    private static void videoResult(ActivityController<StartTabActivity> main, String status) {
        // The activity is paused, its state saved, then stopped and restarted before the result
        // arrives and resumed after it, so the result lands at the point in the lifecycle where a
        // returning activity gets it; idling then runs posted work such as toasts or activity
        // starts.
        main.pause().saveInstanceState(new Bundle()).stop().restart();
        shadowOf(main.get()).callOnActivityResult(133, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", status));
        main.resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lockedCategoryAndTrackOfferUnlockAndBuyingStaysUnpaid() {
        StartTabActivity main = start().get();
        Dialog dialog = tapColors(main);
        // Both offers show a price, and the card for a single video unlock is also shown for a
        // category.
        assertEquals("Upgrade to Pro ($0.99)", text(dialog, R.id.upgrade_pro_title));
        assertEquals("Unlock this category ($0.99)", text(dialog, R.id.unlock_category_title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.card_view_unlock_category_once).getVisibility());
        // Clicking the upgrade card and then the category-unlock card of a fresh dialog leaves the
        // user not premium while Colors becomes available, with the dialog closed and no activity
        // started.
        dialog.findViewById(R.id.card_view_upgrade_pro).performClick();
        tapColors(main).findViewById(R.id.card_view_unlock_category).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new PremiumPreferences(main).isPremium());
        assertTrue(Category.COLORS.isAvailable(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Idling lets the pager build tab 2 before its card layout is read.
        ShadowLooper.idleMainLooper();
        ViewGroup cards = (ViewGroup) tab(main, "2").findViewById(R.id.card_layout);
        // The third card on tab "2" is a locked track, and its dialog offers only the upgrade,
        // with both category options hidden.
        cards.getChildAt(2).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Upgrade to Pro ($0.99)", text(dialog, R.id.upgrade_pro_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.card_view_unlock_category).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.card_view_unlock_category_once).getVisibility());
    }

    @Test
    public void finishedVideoStartsTheCategoryQuizOnce() {
        ActivityController<StartTabActivity> main = start();
        // Choosing the video shows a progress dialog, and idling ends it; the video cannot be
        // shown in this run, so a failure toast comes first.
        tapColors(main.get()).findViewById(R.id.card_view_unlock_category_once).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        assertEquals("The video could not be shown.", ShadowToast.getTextOfLatestToast());

        // A finished video unlocks Colors once and starts its quiz, and the empty queue afterwards
        // shows that only one quiz is launched.
        videoResult(main, "CLOSE_FINISHED");
        assertEquals("Category unlocked once", ShadowToast.getTextOfLatestToast());
        Activity quiz = AppHost.startNext();
        assertEquals("Colors", ((AppCompatActivity) quiz).getSupportActionBar().getTitle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Colors is available inside the quiz that the unlock started.
        assertTrue(Category.COLORS.isAvailable(quiz));
    }

    @Test
    public void abortedOrFailedVideoStartsNothing() {
        ActivityController<StartTabActivity> main = start();
        tapColors(main.get()).findViewById(R.id.card_view_unlock_category_once).performClick();
        ShadowLooper.idleMainLooper();
        // An aborted video and an error each give their own toast and start no quiz.
        videoResult(main, "CLOSE_ABORTED");
        assertEquals("The video was stopped; the category stays locked.", ShadowToast.getTextOfLatestToast());
        videoResult(main, "ERROR");
        assertEquals("The video could not be shown.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
