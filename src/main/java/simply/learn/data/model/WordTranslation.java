package simply.learn.data.model;

import io.realm.RealmObject;

import simply.learn.model.CardHolder;
import simply.learn.model.CardRecord;

/**
 * Word-by-word translation of a phrase from one language into another, linked to a
 * {@link CardRecord}. The translated words are separated by commas, one per word of the phrase.
 */
public class WordTranslation extends RealmObject implements CardHolder {

    private String originalLangCode;
    private String translatedLangCode;
    private String translatedWords;
    private CardRecord card;

    public String getTranslatedWords() {
        return translatedWords;
    }

    @Override
    public CardRecord getLinkedCard() {
        return card;
    }
}
