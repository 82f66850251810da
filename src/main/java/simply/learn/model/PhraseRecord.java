package simply.learn.model;

import io.realm.PhraseRecordRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Test phrase in any language with link to the flashcard.
 */
public class PhraseRecord extends RealmObject implements PhraseRecordRealmProxyInterface, CardHolder {

    private String phrase;
    private String translation;
    private CardRecord card;

    /**
     * Returns {@link PhraseRecord} text for displaying on UI.
     *
     * @return Phrase as stored in database.
     */
    public String getDisplayPhrase() {
        return realmGet$phrase();
    }

    @Override
    public CardRecord getLinkedCard() {
        return realmGet$card();
    }

    @Override
    public String realmGet$phrase() {
        return phrase;
    }

    @Override
    public void realmSet$phrase(String phrase) {
        this.phrase = phrase;
    }

    @Override
    public void realmSet$card(CardRecord card) {
        this.card = card;
    }

    @Override
    public String realmGet$translation() {
        return translation;
    }

    @Override
    public void realmSet$translation(String translation) {
        this.translation = translation;
    }

    @Override
    public CardRecord realmGet$card() {
        return card;
    }
}
