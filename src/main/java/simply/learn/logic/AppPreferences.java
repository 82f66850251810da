/*
 * Reads and writes the app's default shared preferences: sound, romanization, speaker, reminder,
 * premium, text size and language settings, plus the study modes for quiz and flashcards. Mode
 * preferences are stored as numeric strings and parsed by intPref. The mode number picks which
 * side of a Phrase getQuestionText and getAnswerText show. applyDefaults runs its body once,
 * seeding the XML defaults and language-dependent overrides behind a stored flag.
 */
package simply.learn.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Locale;

import simply.learn.AppConfig;
import simply.learn.course.Language;
import simply.learn.course.Phrase;
import simply.learn.logic.c.LanguageUtils;
import simply.learn.russian.R;

public class AppPreferences {
    private SharedPreferences prefs;
    private Context context;

    public AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    public boolean playSound(){
        return prefs.getBoolean("pref_play_sound", true);
    }

    public boolean slowSound(){
        return prefs.getBoolean("pref_slowSound", false);
    }

    public boolean romanized(){
        return prefs.getBoolean("pref_roman", true);
    }

    public String quizMode(){
        return prefs.getString("pref_quiz", defaultMode());
    }

    public String flashcardMode(){
        return prefs.getString("pref_flashcards", defaultMode());
    }

    /**
     * With no stored choice, the device's current language code from LanguageUtils is the
     * fallback, so languageInfo and locale follow it until a value is saved.
     */
    public String language() {
        return prefs.getString("pref_language", LanguageUtils.getCurrentLanguageCode());
    }

    public Language languageInfo() {
        return LanguageUtils.getLanguageByCode(language());
    }

    public Locale locale(){
        return LanguageUtils.getLocaleByCode(language());
    }

    public boolean maleSpeaker() {
        return prefs.getBoolean("pref_male_speaker", false);
    }
    public boolean learningReminder() {
        return prefs.getBoolean("pref_learning_reminder", false);
    }
    public void enableReminder() {
        setReminder(true);
    }
    public void disableReminder() {
        setReminder(false);
    }
    private void setReminder(boolean value) {
        putBoolean("pref_learning_reminder", value);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following read through prefs already sees the new value.
     */
    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Either a purchase flag or a coupon flag grants premium; both default to false when absent.
     */
    public boolean isPremium() {
        return prefs.getBoolean("isPremium", false) || prefs.getBoolean("isPremiumCoupon", false);
    }

    /**
     * The default is "5" when the course language has a transcript and "1" otherwise. It is
     * returned as a string because the mode preferences are stored as strings.
     */
    public String defaultMode() {
        return (AppConfig.LANGUAGE.hasTranscript() ? 5 : 1) + "";
    }
    /**
     * True for modes 5, 1 and 2, the modes whose question side in getQuestionText is the phrase
     * text or its romanization rather than the translation.
     */
    public boolean usesFlashcards() {
        return Arrays.asList(new Integer[]{5, 1, 2}).contains(flashcardValue());
    }
    private int flashcardValue() {
        return intPref("pref_flashcards");
    }

    public int quizValue() {
        return intPref("pref_quiz");
    }

    private int intPref(String key) {
        return parseIntPref(key, defaultMode());
    }

    /**
     * Integer.parseInt throws NumberFormatException if a stored mode string is not a number.
     */
    private int parseIntPref(String key, String defaultValue) {
        return Integer.parseInt(prefs.getString(key,defaultValue));
    }

    /**
     * Unlike the mode preferences, this reads a stored int, so a string saved under the same key
     * would make getInt throw ClassCastException.
     */
    public int getIntPref(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public int textSizeValue(){
        return getIntPref("pref_textsize", 18);
    }

    public String formatPhrase(Phrase phrase) {
        return formatPhraseWith(phrase, false);
    }

    /**
     * Example: romanization "R" and text "T" give "R - T" in a quiz and "R", a blank line, then
     * "T" otherwise. Without a transcript, or with romanization off, only "T" is returned.
     */
    public String formatPhraseWith(Phrase phrase, boolean isQuiz) {
        String romanizedString = AppConfig.LANGUAGE.hasTranscript() && romanized() ?
                String.format("%s" + (isQuiz ? " - " : "\n\n"), phrase.getRomanization()): "";
        return String.format("%s%s", romanizedString, phrase.getText());
    }

    /**
     * Prompt side by mode: 1 text, 2 romanization, 3, 4 and 6 translation, 5 romanization plus
     * text via formatPhrase. Any other stored number throws IllegalArgumentException.
     */
    public String getQuestionText(Phrase p, boolean isQuiz) {
        String questionString;

        int mode = getModeValue(isQuiz);
        switch(mode){
            case 1:
                questionString = p.getText();
                break;
            case 2:
                questionString = p.getRomanization();
                break;
            case 3:
                questionString = p.getTranslation();
                break;
            case 4:
                questionString = p.getTranslation();
                break;
            case 5:
                questionString = formatPhrase(p);
                break;
            case 6:
                questionString = p.getTranslation();
                break;
            default:
                throw new IllegalArgumentException("LanguagePref cannot have the value " + mode);
        }
        return questionString;
    }

    private int getModeValue(boolean isQuiz) {
        return isQuiz ? quizValue(): flashcardValue();
    }

    /**
     * Answer side for the same mode: 1, 2 and 5 give the translation, 3 the text, 4 the
     * romanization, and 6 the formatted phrase, using the quiz separator when isQuiz is set.
     */
    public String getAnswerText(Phrase p, boolean isQuiz) {
        String answer;
        int mode = getModeValue(isQuiz);
        switch(mode){
            case 1:
                answer = p.getTranslation();
                break;
            case 2:
                answer = p.getTranslation();
                break;
            case 3:
                answer = p.getText();
                break;
            case 4:
                answer = p.getRomanization();
                break;
            case 5:
                answer = p.getTranslation();
                break;
            case 6:
                answer = formatPhraseWith(p, isQuiz);
                break;
            default:
                throw new IllegalArgumentException("LanguagePref cannot have the value " + mode);
        }
        return answer;
    }

    /**
     * Same set as usesFlashcards, but it tests a given value instead of the stored flashcard mode.
     */
    public boolean isFlashcardValue(int value) {
        return
                Arrays.asList(new Integer[]{5, 1, 2}).contains(value);
    }

    /**
     * The pref_default_values_set flag makes this a one-time step: once the flag is stored, later
     * calls do nothing and user changes stay.
     */
    public void applyDefaults() {
        boolean isPrefSet = prefs.getBoolean("pref_default_values_set", false);
        if(!isPrefSet) {
            // With readAgain false, the XML defaults fill only keys that have no value yet; the
            // puts below then override the mode and romanization keys.
            PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
            SharedPreferences.Editor editor = prefs.edit();
            if(AppConfig.LANGUAGE.hasTranscript()) {
                editor.putString("pref_quiz", "5");
                editor.putString("pref_flashcards", "5");
                editor.putBoolean("pref_roman", true);
            }

            // The language is stored as the device language at first run, so later device locale
            // changes no longer change what language() returns.
            String code = LanguageUtils.getCurrentLanguageCode();
            editor.putString("pref_language", code);
            editor.putBoolean("pref_default_values_set", true);
            editor.apply();
        }
    }
}
