/*
 * Stores a phrase with its translation and romanization in Realm and links it to the CardRecord
 * that tracks progress on it, exposing that record through CardHolder. Reads go through the
 * realmGet$ methods so that a managed proxy returns database values.
 */
package simply.learn.model;

import io.realm.LocalizedPhraseRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Phrase with translation and romanization, linked to a {@link CardRecord}.
 */
public class LocalizedPhrase extends RealmObject implements LocalizedPhraseRealmProxyInterface, CardHolder {

    private String langCode;
    private String phrase;
    private String translation;
    private String romanization;
    /**
     * Link to the progress record; getLinkedCard returns it so callers can reach the card through
     * CardHolder without knowing the phrase type.
     */
    private CardRecord card;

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
    public void realmSet$romanization(String romanization) {
        this.romanization = romanization;
    }

    @Override
    public String realmGet$romanization() {
        return romanization;
    }

    @Override
    public CardRecord realmGet$card() {
        return card;
    }
}
