/*
 * Turns one CardRecord and its localized texts into a Phrase. build stores its inputs in fields,
 * then fills the phrase in a fixed order: record state and sound, text with a male-speaker
 * alternate, romanization, word splitting and whitespace stripping. Splitting must follow the
 * romanization choice and precede stripping, because it splits both text and romanization on
 * spaces. Every build overwrites the fields, so one builder serves one call at a time.
 */
package simply.learn.course;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import simply.learn.model.CardRecord;
import simply.learn.model.LocalizedPhrase;
import simply.learn.data.model.WordTranslation;
import simply.learn.logic.sound.SoundFileLocator;

public class PhraseBuilder {
    private Context context;
    private Language language;
    private Language translationLanguage;
    private boolean maleSpeaker;
    private LocalizedPhrase transcript;
    private Phrase phrase;
    private LocalizedPhrase sourceText;
    private LocalizedPhrase alternateTranscript;
    private WordTranslation wordTranslations;

    public PhraseBuilder(Context context, boolean maleSpeaker, Language sourceLanguage,
            Language translationLanguage) {
        this.context = context;
        this.maleSpeaker = maleSpeaker;
        this.translationLanguage = translationLanguage;
        language = sourceLanguage;
    }

    /**
     * Throws IllegalArgumentException when translation is null. For a source language with a
     * transcript, a null transcript argument throws when romanization is set.
     */
    public Phrase build(CardRecord record,
                               LocalizedPhrase sourceText,
                               LocalizedPhrase translation,
                               LocalizedPhrase transcript,
                               LocalizedPhrase alternateText,
                               LocalizedPhrase alternateTranscript,
                               WordTranslation wordTranslations) {
        this.transcript = transcript;
        this.alternateTranscript = alternateTranscript;
        this.sourceText = sourceText;
        this.wordTranslations = wordTranslations;
        if (translation == null) {
            throw new IllegalArgumentException("Could not find translation of phrase id "+
                    record.getCardId());
        }

        phrase = new Phrase(record, sourceText, translation);

        // The record's sort index serves as the category code that selects the lesson.
        phrase.setLesson(Category.getByCategoryCode(record.getSortIndex()));
        phrase.setFailedInQuiz(record.isLearning());
        phrase.setFavorite(record.isFlagged());

        phrase.setPhraseId(record.getCardId());
        phrase.setStudyCount(record.getFailCount());

        // The chosen sound resource depends on maleSpeaker.
        SoundFileLocator locator = new SoundFileLocator(record, context, maleSpeaker);
        phrase.setSoundResId(locator.getResourceId());
        phrase.setTranslation(translation);
        phrase.setText(sourceText);
        // Alternate text replaces the source only for a male speaker and only when the alternate's
        // display phrase is non-empty.
        if (useAlternate(alternateText)) {
            phrase.setText(alternateText);
        }
        applyAlternateTranscript();
        splitWords();
        applyFormatting();
        return phrase;
    }

    private void applyFormatting() {
        phrase.setText(normalizeSpacing(phrase.getText(), language));
        phrase.setTranslation(normalizeSpacing(phrase.getTranslation(), translationLanguage));
    }

    private String normalizeSpacing(String text, Language language) {
        // Only THAI and CHINESE are supported, so Thai text "a b" becomes "ab", while an English
        // translation keeps its spaces.
        return language.isSupported() ? text.replaceAll("\\s+", "") : text;
    }

    /**
     * Romanization stays null for languages without a transcript.
     */
    private void applyAlternateTranscript() {
        if (language.hasTranscript()) {
            phrase.setRomanization(transcript);
            if (useAlternate(alternateTranscript)) {
                phrase.setRomanization(alternateTranscript);
            }
        }
    }

    private boolean useAlternate(LocalizedPhrase candidate) {
        return maleSpeaker && candidate != null && StringUtils.isNotEmpty(candidate.getDisplayPhrase());
    }

    /**
     * Runs only when the translation language allows pairing, the source language is supported
     * (for example a THAI source with an ENGLISH translation) and word translations are given.
     */
    private void splitWords() {
        if (!translationLanguage.isCompatibleWith(language) || wordTranslations == null) return;

        String translatedWordsTakeAll = wordTranslations.getTranslatedWords();
        // Translated words are comma-separated, while source words and transcripts are
        // space-separated. For example, text "a b c" needs translations "x,y,z", otherwise an
        // IllegalArgumentException is thrown.
        String[] translatedWords = translatedWordsTakeAll.split(",");
        String[] words = phrase.getText().split(" ");
        if (words.length != translatedWords.length) {
            throw new IllegalArgumentException("translated words length "+translatedWords.length+
                    " and original words length "+ words.length + " not equal for Phrase " +
                    sourceText.getDisplayPhrase());
        }
        // Stays null when there is no transcript, so each pair gets a null romanization.
        String[] wordTranscripts = null;
        if (language.hasTranscript()) {
            wordTranscripts = phrase.getRomanization().split(" ");
            if (words.length != wordTranscripts.length) {
                throw new IllegalArgumentException("transcript words length "+wordTranscripts.length+
                        " and original words length "+words.length + " not equal for Phrase " +
                        sourceText.getDisplayPhrase());
            }
        }
        List<WordPair> wordPairs = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            wordPairs.add(new WordPair(words[i],
                    wordTranscripts == null ? null : wordTranscripts[i],
                    translatedWords[i]));
        }

        // The text is rebuilt from the pairs before setWords, so both agree.
        updateTextFromWords(wordPairs);
        phrase.setWords(wordPairs);
    }

    /**
     * Joins the getSimply values with no separator, so "a" and "b" give "ab", and joins the
     * getRoman values with single spaces, then trims. The romanization is replaced only when the
     * language has a transcript.
     */
    private void updateTextFromWords(List<WordPair> words) {
        String normalizedText = "";
        String normalizedRomanization = "";
        for (WordPair word : words) {
            normalizedText = normalizedText.concat(word.getSimply());
            normalizedRomanization = normalizedRomanization.concat(word.getRoman() + " ");
        }

        phrase.setText(normalizedText);
        if (language.hasTranscript()) {
            phrase.setRomanization(normalizedRomanization.trim());
        }
    }
}
