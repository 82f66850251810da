// Stand-in for the interface Realm's code generator writes for simply.learn.model.CardRecord
// (the field accessors that the model overrides).
package io.realm;

import java.util.Date;

public interface CardRecordRealmProxyInterface {
    int realmGet$cardId();

    void realmSet$eFactor(float eFactor);

    void realmSet$cardId(int cardId);

    void realmSet$phrase(String phrase);

    void realmSet$lastReviewDate(Date lastReviewDate);

    void realmSet$flagged(boolean flagged);

    String realmGet$phrase();

    void realmSet$sortIndex(int sortIndex);

    void realmSet$learning(boolean learning);

    void realmSet$failCount(int failCount);

    int realmGet$sortIndex();

    void realmSet$interval(int interval);

    void realmSet$count(int count);

    boolean realmGet$flagged();

    boolean realmGet$learning();

    int realmGet$failCount();

    float realmGet$eFactor();

    int realmGet$interval();

    int realmGet$count();

    Date realmGet$lastReviewDate();
}
