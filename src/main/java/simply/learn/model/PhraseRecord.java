package simply.learn.model;

import io.realm.g;
import io.realm.RealmObject;

/**
 * Test phrase in any language with link to the flashcard.
 */
public class PhraseRecord extends RealmObject implements g, CardHolder {

    private String phrase;
    private String translation;
    private CardRecord card;

    /**
     * Returns {@link PhraseRecord} text for displaying on UI.
     *
     * @return Phrase as stored in database.
     */
    public String getDisplayPhrase() {
        return a();
    }

    @Override
    public CardRecord getLinkedCard() {
        return d();
    }

    @Override
    public String a() {
        return phrase;
    }

    @Override
    public void a(String phrase) {
        this.phrase = phrase;
    }

    @Override
    public void a(CardRecord card) {
        this.card = card;
    }

    @Override
    public String b() {
        return translation;
    }

    @Override
    public void b(String translation) {
        this.translation = translation;
    }

    @Override
    public CardRecord d() {
        return card;
    }
}
