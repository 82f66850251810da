package simply.learn.model;

import io.realm.aa;
import io.realm.RealmObject;

/**
 * Phrase with translation and romanization, linked to a {@link CardRecord}.
 */
public class LocalizedPhrase extends RealmObject implements aa, CardHolder {

    private String langCode;
    private String phrase;
    private String translation;
    private String romanization;
    private CardRecord card;

    public String getDisplayPhrase() {
        return a();
    }

    @Override
    public CardRecord getLinkedCard() {
        return e();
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
    public void c(String romanization) {
        this.romanization = romanization;
    }

    @Override
    public String d() {
        return romanization;
    }

    @Override
    public CardRecord e() {
        return card;
    }
}
