/*
 * Builds the settings screen from the preferences XML resource, adds the optional romanization and
 * male-speaker switches when the app configuration enables them, and fills the language list from
 * LanguageUtils. Every bound preference reports its changes to analytics through one shared
 * listener. When onSharedPreferenceChanged receives the language or male-speaker key, phrase data
 * is rebuilt through PhraseInitializer using the Realm instance held from onCreate until
 * onDestroy. A language change also applies the new locale and reopens SettingsActivity so the
 * screen is rebuilt.
 */
package simply.learn.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;

import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;

import java.util.Locale;

import io.realm.Realm;
import simply.learn.AppConfig;
import simply.learn.course.CardFactory;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.a.AnalyticsTracker;
import simply.learn.logic.a.GoogleAnalyticsTracker;
import simply.learn.logic.realm.PhraseInitializer;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.c.LanguageUtils;
import simply.learn.russian.R;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private AppPreferences prefs;
    private AnalyticsTracker tracker;

    private PreferenceScreen screen;
    private Activity activity;

    private Realm realm;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.prefs = new AppPreferences(activity);
        tracker = new GoogleAnalyticsTracker(activity);
        tracker.initialize();
        // Held for the fragment's whole life because refreshData passes it to PhraseInitializer;
        // it is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        addPreferencesFromResource(R.xml.preferences);
        // Must run before the bindings below: pref_roman only exists after addRomanPreference adds
        // it, so binding it when romanization is disabled would find no preference, which is why
        // that binding is guarded by the same config check.
        setupPreferences();
        bindChangeListener("pref_play_sound");
        if (AppConfig.config.isRomanEnabled()) {
            bindChangeListener("pref_roman");
        }
        bindChangeListener("pref_quiz");
        bindChangeListener("pref_slowSound");
        bindChangeListener("pref_flashcards");
        bindChangeListener("pref_textsize");
        bindChangeListener("pref_language");
        bindChangeListener("pref_learning_reminder");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void setupPreferences() {
        screen = getPreferenceScreen();
        addRomanPreference();
        addMaleSpeakerPreference();
        setupLanguagePreference();
    }

    /**
     * Shared by every bound preference; it logs the key and the new value, substituting empty
     * strings for null, and returns true so the change is accepted and stored.
     */
    private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            AnalyticsLogger.logEvent("SettingsChanged", "PreferenceKey", preference == null ? "" : preference.getKey(),
                    "newValue", newValue == null ? "" : newValue.toString());
            return true;
        }
    };

    private void bindChangeListener(String key){
        Preference pref = findPreference(key);
        pref.setOnPreferenceChangeListener(changeListener);
    }

    /**
     * Only when romanization is enabled: sets the quiz and flashcard defaults to 5 and appends a
     * switch keyed pref_roman that defaults to on.
     */
    private void addRomanPreference() {
        if (AppConfig.config.isRomanEnabled()) {
            setQuizDefault();
            setFlashcardsDefault();

            Preference romanPreference = new SwitchPreferenceCompat(activity);
            romanPreference.setDefaultValue(true);
            romanPreference.setKey("pref_roman");
            romanPreference.setTitle(getString(R.string.pref_roman));
            screen.addPreference(romanPreference);
            romanPreference.setOrder(9);
        }
    }

    private void setQuizDefault() {
        Preference pref = screen.findPreference("pref_quiz");
        pref.setDefaultValue(5);
    }

    private void setFlashcardsDefault() {
        Preference pref = screen.findPreference("pref_flashcards");
        pref.setDefaultValue(5);
    }

    private void addMaleSpeakerPreference() {
        if (AppConfig.config.isMaleSpeakerEnabled()) {
            PreferenceGroup soundSettingsCategory = (PreferenceGroup) screen.findPreference("pref_key_sound_settings");
            // Turns off add-order sorting so the setOrder(1) below places the male-speaker switch
            // by its order value within the sound category instead of at the end.
            soundSettingsCategory.setOrderingAsAdded(false);

            Preference malePreference = new SwitchPreferenceCompat(activity);
            malePreference.setDefaultValue(false);
            malePreference.setKey("pref_male_speaker");
            malePreference.setTitle(getString(R.string.pref_male_speaker));
            malePreference.setOrder(1);
            soundSettingsCategory.addPreference(malePreference);

            // Bound here rather than in onCreate because this preference only exists when this
            // branch adds it.
            bindChangeListener("pref_male_speaker");
        }
    }

    private void setupLanguagePreference() {
        ListPreference pref = (ListPreference) screen.findPreference("pref_language");
        // ListPreference pairs entries and values by index, so the two LanguageUtils arrays must
        // match in length and order: the name at index i is shown and the code at index i is
        // saved.
        pref.setEntries(LanguageUtils.getLanguageDisplayNames(activity));
        pref.setEntryValues(LanguageUtils.getLanguageCodes(activity));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A language change reloads phrase data, applies the stored locale to this fragment's
        // resources, then starts a fresh SettingsActivity and finishes the current one so the
        // strings are shown in the new language.
        if (key.equals("pref_language")) {
            refreshData();
            setLocale(prefs.locale());
            startActivity(new Intent(activity, SettingsActivity.class));
            activity.finish();
        } else if (key.equals("pref_male_speaker")) {
            refreshData();
        }
    }

    private void refreshData() {
        // Reloads phrase data into the Realm held by this fragment; called after a change to the
        // language or the speaker.
        PhraseInitializer phraseInitializer = new PhraseInitializer(activity, realm, new CardFactory(), new AppPreferences(activity));
        phraseInitializer.initialize();
    }

    private void setLocale(Locale locale) {
        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The locale is written into the resources' configuration and pushed back with
        // updateConfiguration so later resource lookups use it.
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }
}
