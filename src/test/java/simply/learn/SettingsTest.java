/*
 * Robolectric tests check that preferences, whether changed on the settings screen or written
 * straight into shared preferences, change what AppPreferences, the phrase list and the sound
 * player report. openSettings clicks the drawer row at the SETTINGS position. click finds a
 * preference by key in the screen's list adapter and clicks it, and choose then picks the entry
 * with a given value from the list dialog that opens. Further tests cover defaults taken from the
 * device language, the question and answer text for each quiz mode, playback rate, and rebuilding
 * phrases after a locale change. Flurry logging is turned on so the last check can read the
 * preference keys reported through ShadowLog.
 */
package simply.learn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.SoundPlayer;
import simply.learn.russian.R;
import simply.learn.view.DrawerItem;
import simply.learn.view.SettingsActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromDrawerChangeWhatTheAppUses() {
        Activity settings = openSettings(AppHost.launch());
        // Makes the Flurry calls write to the log, where ShadowLog collects them for the check at
        // the end of the test.
        FlurryAgent.setLogEnabled(true);
        PreferenceFragment screen = fragment(settings);
        AppPreferences prefs = new AppPreferences(settings);
        assertNotNull(screen.findPreference("pref_roman"));
        // The language list offers German under the value "de" but no entry named "Russian".
        ListPreference language = (ListPreference) screen.findPreference("pref_language");
        List<CharSequence> names = Arrays.asList(language.getEntries());
        assertEquals("de", language.getEntryValues()[names.indexOf("German")]);
        assertFalse(names.contains("Russian"));

        // The seek bar starts at progress 10 for the default size 18, so sizes run 8 above
        // progress: moving it to 14 gives 22.
        click(screen, "pref_textsize");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SeekBar bar = find(dialog, SeekBar.class);
        assertEquals(10, bar.getProgress());
        bar.setProgress(14);
        assertEquals(22, prefs.textSizeValue());
        // The preview is the second child of the bar's parent and must take the new size while the
        // dialog is still open.
        TextView preview = (TextView) ((ViewGroup) bar.getParent()).getChildAt(1);
        assertEquals(22f, preview.getTextSize(), 0.01f);
        ShadowDialog.getLatestDialog().dismiss();

        // Quiz mode 3 asks in the translation, so phrase 1 asks "One", the same as row 3 of the
        // mode table below.
        choose(screen, "pref_quiz", "3");
        assertEquals(3, prefs.quizValue());
        Phrase one = PhraseList.getInstance().getById(1);
        assertEquals("One", prefs.getQuestionText(one, true));

        // Clicking the checkbox switches phrase sounds to the male recordings, and the list must
        // reflect it without restarting.
        click(screen, "pref_male_speaker");
        assertEquals(R.raw.ru001m, PhraseList.getInstance().getById(1).getSoundResId());

        // Choosing German retranslates the phrases at once and finishes the settings screen; the
        // screen started next shows language names in German.
        choose(screen, "pref_language", "de");
        assertEquals("Eins", PhraseList.getInstance().getById(1).getTranslation());
        assertTrue(settings.isFinishing());
        Activity again = AppHost.startNext();
        assertTrue(again instanceof SettingsActivity);
        ListPreference german = (ListPreference) fragment(again).findPreference("pref_language");
        assertEquals("Deutsch", german.getEntry());
        assertTrue(Arrays.asList(german.getEntries()).contains("Englisch"));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // Keeps the word after "PreferenceKey=" in each Flurry line. A line without that
            // pattern is kept whole, which does not affect containsAll.
            logged.add(item.msg.replaceAll(".*PreferenceKey=(\\w+).*", "$1"));
        }
        assertTrue(logged.containsAll(Arrays.asList("pref_textsize", "pref_quiz", "pref_male_speaker", "pref_language")));
    }

    /**
     * With the device in German, the first applyDefaults picks "de" for language, "5" for both
     * modes, size 18, romanization and sound on, and slow sound and reminders off. The second call
     * must keep the "3" written between the calls.
     */
    @Test
    @Config(qualifiers = "de")
    public void defaultsAreAppliedOnceInTheDeviceLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(app);
        AppPreferences prefs = new AppPreferences(app);
        prefs.applyDefaults();
        assertEquals("de", shared.getString("pref_language", null));
        assertEquals("5", shared.getString("pref_quiz", null));
        assertEquals("5", shared.getString("pref_flashcards", null));
        assertEquals(18, shared.getInt("pref_textsize", 0));
        assertTrue(shared.getBoolean("pref_roman", false) && shared.getBoolean("pref_play_sound", false));
        // Each fallback is the opposite of the expected value, so a missing key fails the check.
        assertFalse(shared.getBoolean("pref_slowSound", true) || shared.getBoolean("pref_learning_reminder", true));
        shared.edit().putString("pref_quiz", "3").commit();
        prefs.applyDefaults();
        assertEquals(3, prefs.quizValue());
    }

    @Test
    @Config(qualifiers = "ru")
    public void courseLanguageDeviceGetsEnglish() {
        assertEquals("en", new AppPreferences(RuntimeEnvironment.getApplication()).language());
    }

    @Test
    public void modesPickQuestionAndAnswer() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        Phrase p = new Phrase();
        p.setText("Один");
        p.setRomanization("odin");
        p.setTranslation("One");
        // Each row gives the quiz mode, the expected question and the expected answer. Mode 5 asks
        // the romanization, a blank line and the text; mode 6 expects the romanization and the
        // text joined by " - ".
        String[][] modes = {{"1", "Один", "One"}, {"2", "odin", "One"}, {"3", "One", "Один"},
                {"4", "One", "odin"}, {"5", "odin\n\nОдин", "One"}, {"6", "One", "odin - Один"}};
        for (String[] mode : modes) {
            shared.edit().putString("pref_quiz", mode[0]).commit();
            assertEquals(mode[1], prefs.getQuestionText(p, true));
            assertEquals(mode[2], prefs.getAnswerText(p, true));
        }
        // Flashcard mode 3 does not count as using flashcards while mode 2 does. With romanization
        // off, the flashcard answer and the formatted phrase are just the Cyrillic text.
        shared.edit().putString("pref_flashcards", "3").putBoolean("pref_roman", false).commit();
        assertFalse(prefs.usesFlashcards());
        assertEquals("Один", prefs.getAnswerText(p, false));
        assertEquals("Один", prefs.formatPhrase(p));
        shared.edit().putString("pref_flashcards", "2").commit();
        assertTrue(prefs.usesFlashcards());
        // Mode 7 has no row in the table and must raise IllegalArgumentException.
        shared.edit().putString("pref_quiz", "7").commit();
        try {
            prefs.getQuestionText(p, true);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        shared.edit().putBoolean("isPremiumCoupon", true).commit();
        assertTrue(prefs.isPremium());
    }

    @Test
    public void slowSoundSettingSlowsPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phrase p = new Phrase();
        p.setSoundResId(R.raw.ru001);
        // The player keeps its SoundPool in the private field "sp", and the test reads that field
        // through reflection to reach the pool's shadow.
        Field pool = SoundPlayer.class.getDeclaredField("sp");
        pool.setAccessible(true);
        // A fresh player is built on each pass, with the setting committed before it is built.
        // Reporting the sound as loaded should make the player play it, at rate 0.8 when slow and
        // 1 otherwise.
        for (boolean slow : new boolean[]{true, false}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_slowSound", slow).commit();
            SoundPlayer player = new SoundPlayer(app);
            player.loadSound(p);
            ShadowSoundPool shadow = shadowOf((SoundPool) pool.get(player));
            shadow.notifyResourceLoaded(R.raw.ru001, true);
            assertEquals(slow ? 0.8f : 1f, shadow.getResourcePlaybacks(R.raw.ru001).get(0).rate, 0.001f);
        }
    }

    @Test
    public void localeChangeRebuildsPhrasesOnTheNextScreenOnly() {
        Activity main = AppHost.launch();
        Phrase before = PhraseList.getInstance().getById(1);
        Activity settings = openSettings(main);
        assertSame(before, PhraseList.getInstance().getById(1));
        settings.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        openSettings(main);
        assertNotSame(before, PhraseList.getInstance().getById(1));
        assertFalse(main.getSharedPreferences("languagePrefs", Context.MODE_PRIVATE).getBoolean("isLanguageChanged", true));
    }

    private static Activity openSettings(Activity screen) {
        ListView drawer = (ListView) screen.findViewById(R.id.left_drawer);
        // The drawer position equals the SETTINGS ordinal; the clicked view is null.
        drawer.performItemClick(null, DrawerItem.SETTINGS.ordinal(), 0);
        return AppHost.startNext();
    }

    private static PreferenceFragment fragment(Activity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(PreferenceFragment screen, String key) {
        // Items in the preference list are Preferences, so keys can be matched. A key not shown in
        // the list fails with that key as the message.
        ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(null, i, 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(key);
    }

    private static void choose(PreferenceFragment screen, String key, String value) {
        click(screen, key);
        ListPreference pref = (ListPreference) screen.findPreference(key);
        // The entry is picked by the position of the value in the entry values; a value that is
        // missing gives position -1.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, Arrays.asList(pref.getEntryValues()).indexOf(value), 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that counts the view itself and returns the first match, or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
