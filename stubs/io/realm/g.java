// Stand-in for the interface Realm's code generator writes for simply.learn.model.PhraseRecord
// (the field accessors that the model overrides).
package io.realm;

import simply.learn.model.CardRecord;

public interface g {
    String a();

    void a(String phrase);

    void a(CardRecord card);

    String b();

    void b(String translation);

    CardRecord d();
}
