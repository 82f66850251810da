/*
 * Rebuilds the in-memory phrase list from the Realm database. The constructor fixes the two
 * languages and the speaker setting. initialize loads each LocalizedPhrase table it needs, plus
 * the WordTranslation rows when the languages are compatible, into maps keyed by their linked
 * CardRecord. It then turns every CardRecord into a Phrase from those maps, gives it a learning
 * card and appends it to the shared PhraseList singleton. The Realm passed in must stay open until
 * initialize returns.
 */
package simply.learn.logic.realm;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simply.learn.AppConfig;
import simply.learn.course.CardFactory;
import simply.learn.course.Language;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseBuilder;
import simply.learn.course.PhraseList;
import simply.learn.model.CardHolder;
import simply.learn.model.CardRecord;
import simply.learn.model.LocalizedPhrase;
import simply.learn.data.model.WordTranslation;
import simply.learn.logic.AppPreferences;

public class PhraseInitializer {

    private CardFactory cardFactory;
    /**
     * Lookup tables keyed by CardRecord start empty, so buildPhrase gets null rather than an
     * exception from any table that the current languages never fill.
     */
    private Map<CardRecord, LocalizedPhrase> originalTranslations = new HashMap<>();
    private Map<CardRecord, LocalizedPhrase> alternateTranscripts = new HashMap<>();
    private Map<CardRecord, LocalizedPhrase> secondaryTranslations = new HashMap<>();
    private Map<CardRecord, LocalizedPhrase> transcripts = new HashMap<>();
    private Map<CardRecord, LocalizedPhrase> alternateTexts = new HashMap<>();
    private Map<CardRecord, WordTranslation> wordTranslations = new HashMap<>();
    /**
     * firstLanguage comes from preferences and supplies secondaryTranslations; secondLanguage
     * comes from AppConfig and supplies originalTranslations and the transcript tables.
     */
    Language firstLanguage;
    private Language secondLanguage;
    private boolean maleSpeaker;
    private PhraseBuilder phraseFactory;
    private Realm realm;

    public PhraseInitializer(Context context, Realm realm, CardFactory cardFactory, AppPreferences preferences) {
        this.realm = realm;
        this.cardFactory = cardFactory;
        maleSpeaker = preferences.maleSpeaker();
        firstLanguage = preferences.languageInfo();
        secondLanguage = AppConfig.LANGUAGE;
        phraseFactory = new PhraseBuilder(context, maleSpeaker, secondLanguage, firstLanguage);
    }

    public void initialize(){
        // Cleared first so that a repeated initialize replaces the list instead of appending
        // duplicates.
        PhraseList.getInstance().clear();
        Log.d("PhraseInitializer", "Cleared Phrases");

        final RealmResults<CardRecord> realmResults = realm.where(CardRecord.class).findAll();
        Log.d("PhraseInitializer", "Loaded all Phrases from Realm");

        // Both loads must finish before the loop below, because buildPhrase only reads the maps
        // they fill.
        loadTranslations();
        Log.d("PhraseInitializer", "Initialized all Phrases");

        loadEntries();
        Log.d("PhraseInitializer", "Initialized all Words");

        for (CardRecord card : realmResults) {
            Log.d("PhraseInitializer", "Create inMemory Phrase");
            Phrase phrase = buildPhrase(card);

            Log.d("PhraseInitializer", "Create Card Phrase");
            cardFactory.createLearningCard(card, phrase);

            Log.d("PhraseInitializer", "Add Created Phrase to Container");
            PhraseList.getInstance().add(phrase);
        }
        Log.d("PhraseInitializer", "All Phrases initialized");
    }

    /**
     * Combines the record with its entry from each lookup table; a table with no entry for this
     * record contributes null.
     */
    private Phrase buildPhrase(CardRecord record) {
        return phraseFactory.build(record, originalTranslations.get(record), secondaryTranslations.get(record), transcripts.get(record), alternateTexts.get(record), alternateTranscripts.get(record), wordTranslations.get(record));
    }

    private void loadTranslations() {
        originalTranslations = loadTranslationMap(secondLanguage);
        secondaryTranslations = loadTranslationMap(firstLanguage);

        // Transcripts load only when the course language declares them. The male transcript
        // variant hangs off the transcript language, while alternateTexts come from the course
        // language's own male variant.
        if(secondLanguage.hasTranscript()) {
            Language transcriptLanguage = secondLanguage.getTranscript();
            transcripts = loadTranslationMap(transcriptLanguage);
            if (transcriptLanguage.hasTranscriptMale()){
                alternateTranscripts = loadTranslationMap(transcriptLanguage.getTranscriptMale());
            }
        }
        if(secondLanguage.hasTranscriptMale()){
            alternateTexts = loadTranslationMap(secondLanguage.getTranscriptMale());
        }
    }

    private void loadEntries() {
        // When the languages are not compatible, wordTranslations stays empty and every phrase
        // gets null for it.
        if(firstLanguage.isCompatibleWith(secondLanguage)) {
            wordTranslations = loadEntryMap();
        }
    }

    private Map<CardRecord, WordTranslation> loadEntryMap() {
        // indexByPhrase returns a map typed by CardHolder; the cast holds because this query
        // yields only WordTranslation objects.
        return (Map<CardRecord, WordTranslation>) indexByPhrase(queryEntries(secondLanguage, firstLanguage));
    }

    private Map<CardRecord, LocalizedPhrase> loadTranslationMap(Language language) {
        return (Map<CardRecord, LocalizedPhrase>) indexByPhrase(queryTranslations(language));
    }

    /**
     * If two entries link to the same card, the later one in the list replaces the earlier.
     */
    private Map<CardRecord, ? extends CardHolder> indexByPhrase(List<? extends CardHolder> list) {
        Map<CardRecord, CardHolder> map = new HashMap<>();
        for (CardHolder entry: list) {
            map.put(entry.getLinkedCard(), entry);
        }
        return map;
    }

    private RealmResults<? extends CardHolder> queryTranslations(Language language) {
        return realm.where(LocalizedPhrase.class).equalTo("langCode", language.getCode()).findAll();
    }

    private RealmResults<WordTranslation> queryEntries(Language originalLanguage, Language translatedLanguage) {
        return realm.where(WordTranslation.class).equalTo("originalLangCode", originalLanguage.getCode()).equalTo("translatedLangCode", translatedLanguage.getCode()).findAll();
    }

}
