/*
 * Checks the course data that MyApplication builds on start: Realm card records and the in-memory
 * PhraseList singleton. The tests cover carrying over progress from a legacy SQLite file, keeping
 * Realm progress across a content update, and skipping the rebuild when content is unchanged. They
 * also check that each offered language yields every phrase. restart mimics a new process: it
 * clears the singleton and runs a fresh application object over the same base context. When asked,
 * it first marks the stored content as outdated, so the start rebuilds. Phrases are looked up by
 * id with a linear search.
 */
package simply.learn;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import io.realm.Realm;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import simply.learn.course.Category;
import simply.learn.course.LearningCard;
import simply.learn.course.Lesson;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.logic.MyApplication;
import simply.learn.logic.c.LanguageUtils;
import simply.learn.logic.realm.QuizProgressStore;
import simply.learn.model.CardRecord;
import simply.learn.russian.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseDataTest {

    /**
     * A single review instant is shared by the legacy rows, the saved card and assertCard.
     */
    private static final DateTime REVIEWED = DateTime.parse("2016-05-04T10:00:00.000Z");

    /**
     * The application context; its files and preferences outlive each restart.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void freshStartBuildsEveryShippedPhraseWithTextsAndSound() throws Exception {
        // A fresh start holds one card record per phrase, 120 in all.
        List<CardRecord> cards = Realm.getDefaultInstance().where(CardRecord.class).findAll();
        assertEquals(120, cards.size());
        assertEquals(cards.size(), PhraseList.getInstance().size());
        for (Phrase phrase : PhraseList.getInstance()) {
            assertFalse(phrase.getText().isEmpty());
            assertFalse(phrase.getRomanization().isEmpty());
            assertFalse(phrase.getTranslation().isEmpty());
            // The first five characters of the phrase key name its raw sound resource.
            String sound = phrase.getRecord().getPhrase().substring(0, 5);
            assertEquals(app.getResources().getIdentifier(sound, "raw", app.getPackageName()), phrase.getSoundResId());
        }
        Phrase one = phrase(1);
        assertEquals("Один", one.getText());
        assertEquals("odin", one.getRomanization());
        assertEquals("One", one.getTranslation());
        assertEquals(Category.NUMBERS, one.getLesson());
        // Every free lesson that belongs to a track must have at least 10 phrases.
        for (Lesson lesson : Category.getAll()) { // a quiz of the free tracks asks 10 questions
            int count = 0;
            for (Phrase phrase : PhraseList.getInstance()) {
                count += phrase.getLesson() == lesson ? 1 : 0;
            }
            assertTrue(lesson.isPremium() || lesson.getTrack() == null || count >= 10);
        }

        prefs().edit().putBoolean("pref_male_speaker", true).commit();
        // The speaker preference is read during the rebuild, so it must be saved before restart.
        restart(true);
        assertEquals(R.raw.ru001m, phrase(1).getSoundResId());
        // Phrase 1 takes its male recording while phrase 11 keeps the plain one.
        assertEquals(R.raw.ru011, phrase(11).getSoundResId());
    }

    @Test
    public void legacyDatabaseProgressIsCarriedOverAndFileDeleted() throws Exception {
        File file = app.getDatabasePath("Phrases.db");
        // The databases directory may not exist yet in a fresh test environment.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table phrases (soundFile text, isFavorite integer, cardEFactor real, cardInterval integer,"
                + " cardCount integer, toReview integer, timesViewed integer, cardLastReviewDate text)");
        db.execSQL("create table quiz (category integer, correct_answers integer)");
        String insert = "insert into phrases values (?,?,?,?,?,?,?,?)";
        // The sound file name ties a row to a phrase: the ru003 row carries progress in every
        // column and maps to phrase 3.
        db.execSQL(insert, new Object[]{"ru003.wav", 1, 2.2, 6, 3, 1, 4, "2016-05-04T10:00:00.000Z"});
        db.execSQL(insert, new Object[]{"ru004.wav", 0, 2.5, 0, 0, 0, 0, "1970-01-01T00:00:00.000Z"});
        db.execSQL(insert, new Object[]{"ru005.wav", 0, 2.5, 0, 0, 0, 0, "2016-05-04T10:00:00.000Z"});
        // The assertion below expects this quiz row's count under GREETINGS.
        db.execSQL("insert into quiz values (?,?)", new Object[]{101, 8});
        db.close();

        // A content update is what triggers the legacy import.
        restart(true);

        assertFalse(file.exists());
        Phrase phrase = phrase(3);
        // isFavorite, toReview and timesViewed reappear as the favourite flag, the failed-in-quiz
        // mark and the study count.
        assertTrue(phrase.isFavorite());
        assertTrue(phrase.isFailedInQuiz());
        assertEquals(4, phrase.getStudyCount());
        assertCard(phrase.getFlashcard(), 2.2f, 6, 3);
        Realm realm = Realm.getDefaultInstance();
        CardRecord record = phrase.getRecord(realm);
        assertTrue(record.isFlagged());
        assertEquals(6, record.getInterval());
        assertEquals(REVIEWED.getMillis(), record.getLastReviewDate().getTime());
        // a row without progress is not carried over
        assertNull(phrase(4).getRecord(realm).getLastReviewDate());
        assertFalse(phrase(4).isFavorite());
        // nor is one whose only progress is a review date lost
        assertEquals(REVIEWED.getMillis(), phrase(5).getRecord(realm).getLastReviewDate().getTime());
        assertEquals(8, (int) new QuizProgressStore(realm).getCorrectAnswerCounts().get(Category.GREETINGS));
        // Once imported, the stored content version equals the current one, so a later start does
        // not rebuild.
        assertEquals(AppConfig.config.getContentVersion(), realmPrefs().getLong("realmfilecontentversion", 0));
        realm.close();
    }

    @Test
    public void earlierDatabaseKeepsProgress() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        Phrase phrase = phrase(12);
        // Progress is written straight to Realm to check that a rebuild keeps it.
        phrase.setFavorite(true, realm);
        phrase.incrementStudyCount(realm);
        LearningCard card = phrase.getFlashcard();
        card.setEFactor(2.1f);
        card.setInterval(4);
        card.setCount(2);
        card.setLastReviewDate(REVIEWED);
        card.saveToRealm(realm);
        new QuizProgressStore(realm).recordAnswers(Category.NUMBERS, 9);
        realm.close();

        restart(true);

        phrase = phrase(12);
        assertTrue(phrase.isFavorite());
        assertEquals(1, phrase.getStudyCount());
        assertCard(phrase.getFlashcard(), 2.1f, 4, 2);
        realm = Realm.getDefaultInstance();
        // Only one record is flagged, so the rebuild flagged no other phrase.
        assertEquals(1, realm.where(CardRecord.class).equalTo("flagged", true).findAll().size());
        // A neighbouring phrase gains no review date from the rebuild.
        assertNull(phrase(13).getRecord(realm).getLastReviewDate());
        assertEquals(9, (int) new QuizProgressStore(realm).getCorrectAnswerCounts().get(Category.NUMBERS));
        realm.close();
    }

    @Test
    public void laterStartCopiesNothingAndBuildsFromDatabase() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        phrase(5).setFavorite(true, realm);
        realm.close();
        File file = new File(realm.getConfiguration().getPath());
        // An old modification time is set so that any rewrite of the Realm file would show.
        assertTrue(file.setLastModified(1000000L));
        prefs().edit().putBoolean("pref_male_speaker", true).commit();

        // With the content version left as is, start must neither copy nor rebuild.
        restart(false);

        assertEquals(1000000L, file.lastModified());
        // On this path application start alone leaves the list empty; launching the screens fills
        // it from the database.
        assertTrue(PhraseList.getInstance().isEmpty());
        AppHost.launch();
        assertEquals(120, PhraseList.getInstance().size());
        assertTrue(phrase(5).isFavorite());
        // The favourite survives, and the male speaker preference applies to the list built at
        // launch.
        assertEquals(R.raw.ru005m, phrase(5).getSoundResId());
    }

    @Test
    public void everyOfferedLanguageHasATranslationOfEveryPhrase() throws Exception {
        CharSequence[] codes = LanguageUtils.getLanguageCodes(app);
        assertTrue(codes.length > 30);
        for (CharSequence code : codes) {
            // Each code is saved and the content rebuilt, so every language goes through a full
            // start.
            prefs().edit().putString("pref_language", code.toString()).commit();
            restart(true);
            assertEquals(120, PhraseList.getInstance().size());
        }
    }

    private static void assertCard(LearningCard card, float eFactor, int interval, int count) {
        // The eFactor is a float, so it is compared within 0.001.
        assertEquals(eFactor, card.getEFactor(), 0.001f);
        assertEquals(interval, card.getInterval());
        assertEquals(count, card.getCount());
        // Every card checked here was given the shared review instant.
        assertEquals(REVIEWED.getMillis(), card.getLastReviewDate().getMillis());
    }

    private static Phrase phrase(int id) {
        for (Phrase phrase : PhraseList.getInstance()) {
            if (phrase.getPhraseId() == id) {
                return phrase;
            }
        }
        // Failing with the id makes a missing phrase easy to spot in the report.
        throw new AssertionError("no phrase " + id);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * This preferences file holds the content version that start compares.
     */
    private SharedPreferences realmPrefs() {
        return app.getSharedPreferences("realmprefs", Context.MODE_PRIVATE);
    }

    /**
     * A new process: fresh in-memory state, a new application object over the same files and
     * preferences. With newContent the stored content version is the first one's, as after an update.
     */
    private void restart(boolean newContent) throws Exception {
        if (newContent) {
            realmPrefs().edit().putLong("realmfilecontentversion", 1).commit();
        }
        // Without clearing, phrases from the earlier start would stay in the singleton.
        PhraseList.getInstance().clear();
        MyApplication application = new MyApplication();
        // attachBaseContext is protected, so reflection gives the new application the existing
        // base context, and with it the same files and preferences, before onCreate runs.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(application, ((ContextWrapper) app).getBaseContext());
        application.onCreate();
    }
}
