/*
 * Robolectric tests drive the study tab and flashcard sessions. studyTab moves the pager to page 2
 * and returns the layout holding one card per track, open clicks a card and takes the activity it
 * started, and shown finds the phrase asked by matching its question text. get reads private
 * fields by reflection, reaching the sound pool and the billing handler. The tests check due
 * counts, grading and the intervals written to Realm, the end of a session with badge and
 * reminder, the reminder broadcast and notification, and premium hiding the ad. One test moves the
 * Joda clock forward, and the @After method puts it back.
 */
package simply.learn;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import io.realm.Realm;
import simply.learn.course.Badge;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.course.Track;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.CardsToStudyText;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.model.CardRecord;
import simply.learn.russian.R;
import simply.learn.view.MenuItemType;
import simply.learn.view.StudyDetailActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Puts the Joda clock back after each test, since one test moves it two days ahead and the
     * next test would otherwise start with cards already due.
     */
    @After
    public void realTime() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void studyTabCountsDueCardsAndFadesLockedTracks() {
        // Four track cards. Beginner comes first with 30 due cards at full opacity; the third card
        // has 10 due and is faded below 0.3.
        ViewGroup cards = studyTab(AppHost.launch());
        assertEquals(4, cards.getChildCount());
        assertEquals("Beginner", text(cards.getChildAt(0), R.id.track_title));
        assertEquals("30 cards to study", text(cards.getChildAt(0), R.id.cards_to_study));
        assertEquals(1f, cards.getChildAt(0).getAlpha(), 0f);
        assertEquals("10 cards to study", text(cards.getChildAt(2), R.id.cards_to_study));
        assertTrue(cards.getChildAt(2).getAlpha() < 0.3f);
    }

    @Test
    public void studySessionGradesSchedulesAndSavesCard() throws Exception {
        Activity study = open(studyTab(AppHost.launch()), 0);
        Phrase phrase = shown(study);
        study.findViewById(R.id.buttonSound_flascard).performClick();
        // The SoundPool sits under soundHelper, then player, then sp. Reporting the resource as
        // loaded lets the queued play run.
        ShadowSoundPool pool = shadowOf((SoundPool) get(get(get(study, "soundHelper"), "player"), "sp"));
        pool.notifyResourceLoaded(phrase.getSoundResId(), true);
        assertTrue(pool.wasResourcePlayed(phrase.getSoundResId()));
        // A new card shows its translation and hides the answer's sound button and Hard. Good
        // offers 1 day and Easy 4 days.
        study.findViewById(R.id.show_answer).performClick();
        assertEquals(phrase.getTranslation(), text(study, R.id.flashcard_answer));
        assertEquals(View.GONE, study.findViewById(R.id.buttonSound_flascard_answer).getVisibility());
        assertEquals("Again", text(study, R.id.ease_again));
        assertEquals(View.GONE, study.findViewById(R.id.ease_hard).getVisibility());
        assertEquals("Good\n1 day", text(study, R.id.ease_good));
        assertEquals("Easy\n4 days", text(study, R.id.ease_easy));

        // Good on a new card saves interval 1 and count 1 with a review date, moves to another
        // card and leaves 29 of the 30 due.
        study.findViewById(R.id.ease_good).performClick();
        CardRecord record = Realm.getDefaultInstance().where(CardRecord.class)
                .equalTo("cardId", phrase.getPhraseId()).findFirst();
        assertEquals(1, record.getInterval());
        assertEquals(1, record.getCount());
        assertNotNull(record.getLastReviewDate());
        assertNotSame(phrase, shown(study));
        assertEquals("29 cards to study", new CardsToStudyText(study, Track.BEGINNER_TRACK).getText());
        assertEquals(View.VISIBLE, study.findViewById(R.id.show_answer).getVisibility());

        study.onOptionsItemSelected(new RoboMenuItem(MenuItemType.HELP.itemId));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) help.findViewById(android.R.id.message)).getText().toString()
                .startsWith("This is your first flashcard."));
        assertEquals(View.VISIBLE, study.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void noCardsLeftUnlocksMasterMindAndOffersReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViewGroup cards = studyTab(AppHost.launch());
        Activity study = open(cards, 1);
        // The second track's 80 cards are graded Good one by one, and cards_left must stay visible
        // before each one.
        for (int i = 0; i < 80; i++) {
            if (i == 3) { // the learner leaves and comes back: the session goes on with all cards due
                Instrumentation host = InstrumentationRegistry.getInstrumentation();
                host.callActivityOnStop(study);
                host.callActivityOnRestart(study);
                host.callActivityOnStart(study);
            }
            assertEquals(View.VISIBLE, study.findViewById(R.id.cards_left).getVisibility());
            study.findViewById(R.id.show_answer).performClick();
            study.findViewById(R.id.ease_good).performClick();
        }
        assertEquals(View.VISIBLE, study.findViewById(R.id.no_cards_left).getVisibility());
        assertEquals(View.INVISIBLE, study.findViewById(R.id.cards_left).getVisibility());
        assertTrue(Badge.MASTER_MIND.isUnlocked(context));
        assertEquals(View.VISIBLE, study.findViewById(R.id.notification_card).getVisibility());
        // Declining stores the reminder preference as false and schedules no alarm.
        study.findViewById(R.id.button_no_notification).performClick();
        assertEquals(View.GONE, study.findViewById(R.id.notification_card).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("pref_learning_reminder"));
        assertFalse(new AppPreferences(context).learningReminder());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Reopening the finished track still shows the reminder offer. Accepting sets an alarm one
        // day ahead, within 60,000 ms, whose intent names this track.
        study = open(cards, 1);
        assertEquals(View.VISIBLE, study.findViewById(R.id.no_cards_left).getVisibility());
        study.findViewById(R.id.button_notification).performClick();
        assertTrue(new AppPreferences(context).learningReminder());
        assertEquals(View.GONE, study.findViewById(R.id.notification_card).getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + DAY, alarm.getTriggerAtMs(), 60000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("simply.learn.notification", fired.getAction());
        assertEquals(Track.TRAVELLER_BASICS_TRACK, fired.getSerializableExtra("simply.learn.TRACK"));
        // Firing the alarm at once posts nothing, because no card of this track is due yet.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void reminderBroadcastPostsStudyNotificationOnlyWhenCardsAreDue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.launch();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The expert track has nothing due, so no notification appears. The beginner track has 30
        // new cards, so one is posted, and its intent opens that track's session.
        context.sendBroadcast(reminder(Track.EXPERT_TRACK));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(manager).size());

        context.sendBroadcast(reminder(Track.BEGINNER_TRACK));
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("30 cards to study", shadowOf(notification).getContentTitle());
        // Android 8+ shows a notification without a channel only for apps that target SDK 25 or lower
        assertTrue(notification.getChannelId() != null || context.getApplicationInfo().targetSdkVersion <= 25);
        notification.contentIntent.send();
        Activity study = AppHost.startNext();
        assertTrue(study instanceof StudyDetailActivity);
        assertEquals(Track.BEGINNER_TRACK, study.getIntent().getSerializableExtra("TRACK"));
    }

    @Test
    public void againRepeatsNewCardDueReviewOffersHardTranslationModePremiumHidesAd() throws Exception {
        ViewGroup cards = studyTab(AppHost.launch());
        Activity study = open(cards, 1);
        // Again on the first card brings it back exactly once during the next 80 Good grades. seen
        // counts that card only from the card after it onward.
        Phrase again = shown(study);
        study.findViewById(R.id.show_answer).performClick();
        study.findViewById(R.id.ease_again).performClick();
        int seen = 0;
        for (int i = 0; i < 80; i++) {
            seen += shown(study) == again ? 1 : 0;
            study.findViewById(R.id.show_answer).performClick();
            study.findViewById(R.id.ease_good).performClick();
        }
        assertEquals(1, seen);
        assertEquals(View.VISIBLE, study.findViewById(R.id.no_cards_left).getVisibility());

        // Two days later the cards graded Good at 1 day are due. Flashcard mode 3 asks the
        // translation and answers with the text, so only the answer shows a sound button.
        DateTimeUtils.setCurrentMillisOffset(2 * DAY);
        PreferenceManager.getDefaultSharedPreferences(study).edit().putString("pref_flashcards", "3").commit();
        study = open(cards, 1);
        String question = text(study, R.id.flashcard_question);
        assertEquals(View.GONE, study.findViewById(R.id.buttonSound_flascard).getVisibility());
        study.findViewById(R.id.show_answer).performClick();
        assertEquals(View.VISIBLE, study.findViewById(R.id.buttonSound_flascard_answer).getVisibility());
        boolean asked = false;
        // A match is some phrase whose translation is the question and whose text is the answer.
        for (Phrase phrase : PhraseList.getInstance()) {
            asked |= phrase.getTranslation().equals(question) && phrase.getText().equals(text(study, R.id.flashcard_answer));
        }
        assertTrue(asked);
        // A due review also offers Hard, and the intervals become 1, 2, 4 and 7 days.
        assertEquals("Again\n1 day", text(study, R.id.ease_again));
        assertEquals("Hard\n2 days", text(study, R.id.ease_hard));
        assertEquals("Good\n4 days", text(study, R.id.ease_good));
        assertEquals("Easy\n7 days", text(study, R.id.ease_easy));

        // The tab screen's categoryHandler holds the billing handler in its billing field.
        // Reporting a premium purchase must hide the ad on the next session opened.
        BillingProcessor.IBillingHandler biller = (BillingProcessor.IBillingHandler) get(get(cards.getContext(), "categoryHandler"), "billing");
        biller.onProductPurchased(PremiumPreferences.premiumSku, new TransactionDetails(PremiumPreferences.premiumSku));
        assertEquals(View.GONE, open(cards, 0).findViewById(R.id.adView).getVisibility());
    }

    private static Object get(Object owner, String name) throws Exception {
        // Searches from the runtime class up through its superclasses and rethrows
        // NoSuchFieldException once Object has no such field either.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type == Object.class) throw e;
            }
        }
    }

    private static Intent reminder(Track track) {
        return new Intent("simply.learn.notification").putExtra("simply.learn.TRACK", track);
    }

    /**
     * Page 2 of the pager is the study tab. Idling lets its view be created before card_layout is
     * looked up.
     */
    private static ViewGroup studyTab(Activity screen) {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        return (ViewGroup) screen.findViewById(R.id.card_layout);
    }

    /**
     * The track's index is its child position in the card layout.
     */
    private static Activity open(ViewGroup cards, int track) {
        cards.getChildAt(track).performClick();
        return AppHost.startNext();
    }

    /** The phrase whose question the session shows. */
    private static Phrase shown(Activity study) {
        // Flashcard format is selected by the false flag. The first phrase in list order whose
        // question text matches is returned.
        AppPreferences prefs = new AppPreferences(study);
        String question = text(study, R.id.flashcard_question);
        for (Phrase phrase : PhraseList.getInstance()) {
            if (prefs.getQuestionText(phrase, false).equals(question)) {
                return phrase;
            }
        }
        throw new AssertionError("no phrase asks " + question);
    }

    private static String text(Object root, int id) {
        // Looks up the id under an Activity or a View; the view found must be a TextView.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
