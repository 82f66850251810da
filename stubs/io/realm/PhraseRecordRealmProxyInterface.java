// Stand-in for the interface Realm's code generator writes for simply.learn.model.PhraseRecord
// (the field accessors that the model overrides).
package io.realm;

import simply.learn.model.CardRecord;

public interface PhraseRecordRealmProxyInterface {
    String realmGet$phrase();

    void realmSet$phrase(String phrase);

    void realmSet$card(CardRecord card);

    String realmGet$translation();

    void realmSet$translation(String translation);

    CardRecord realmGet$card();
}
