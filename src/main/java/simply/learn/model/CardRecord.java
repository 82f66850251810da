/*
 * Persists one SuperMemo card in Realm: identity fields (card id, phrase text, sort index), user
 * markers (flagged, learning, fail count) and the scheduling values that LearningCard copies in
 * and out. Every public accessor goes through the realmGet$ and realmSet$ methods of
 * CardRecordRealmProxyInterface rather than the fields, because on a managed object Realm's
 * generated proxy overrides those methods to read and write the database. Card id, phrase and sort
 * index have no public setter and are set only through realmSet$.
 */
package simply.learn.model;

import io.realm.CardRecordRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

/**
 * SuperMemo card that stores information about user's progress on a certain phrase.
 */
public class CardRecord extends RealmObject implements CardRecordRealmProxyInterface {

    /**
     * The fields hold values only while the object is unmanaged; once it is managed, accessors
     * reach the database through the proxy, so reading a field directly would miss stored values.
     */
    private int cardId;
    private String phrase;
    private int sortIndex;
    private boolean flagged;
    private boolean learning;
    private int failCount;
    /**
     * These are the scheduling values mirrored by LearningCard: CardFactory reads them into a
     * card, and LearningCard.saveToRealm writes them back.
     */
    private float eFactor;
    private int interval;
    private int count;
    /**
     * Stored as java.util.Date; the course code wraps it in a Joda DateTime when reading and calls
     * toDate when writing back.
     */
    private Date lastReviewDate;

    // accessors begin
    public int getCardId() {
        return realmGet$cardId();
    }

    public String getPhrase() {
        return realmGet$phrase();
    }

    public int getSortIndex() {
        return realmGet$sortIndex();
    }

    public boolean isFlagged() {
        return realmGet$flagged();
    }

    /**
     * On a managed object, setters must run inside a Realm write transaction, as
     * LearningCard.saveToRealm does for the scheduling fields.
     */
    public void setFlagged(boolean flag) {
        realmSet$flagged(flag);
    }

    public boolean isLearning() {
        return realmGet$learning();
    }

    public void setLearning(boolean learning) {
        realmSet$learning(learning);
    }

    public int getFailCount() {
        return realmGet$failCount();
    }

    /**
     * Replaces the stored count with the argument rather than adding to the previous value.
     */
    public void setFailCount(int count) {
        realmSet$failCount(count);
    }

    public float getEFactor() {
        return realmGet$eFactor();
    }

    public void setEFactor(float eFactor) {
        realmSet$eFactor(eFactor);
    }

    public int getInterval() {
        return realmGet$interval();
    }

    public void setInterval(int interval) {
        realmSet$interval(interval);
    }

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public Date getLastReviewDate() {
        return realmGet$lastReviewDate();
    }

    public void setLastReviewDate(Date date) {
        realmSet$lastReviewDate(date);
    }
    // accessors end

    @Override
    public int realmGet$cardId() {
        return cardId;
    }

    @Override
    public void realmSet$eFactor(float eFactor) {
        this.eFactor = eFactor;
    }

    @Override
    public void realmSet$cardId(int cardId) {
        this.cardId = cardId;
    }

    @Override
    public void realmSet$phrase(String phrase) {
        this.phrase = phrase;
    }

    @Override
    public void realmSet$lastReviewDate(Date lastReviewDate) {
        this.lastReviewDate = lastReviewDate;
    }

    @Override
    public void realmSet$flagged(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public String realmGet$phrase() {
        return phrase;
    }

    @Override
    public void realmSet$sortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public void realmSet$learning(boolean learning) {
        this.learning = learning;
    }

    @Override
    public void realmSet$failCount(int failCount) {
        this.failCount = failCount;
    }

    @Override
    public int realmGet$sortIndex() {
        return sortIndex;
    }

    @Override
    public void realmSet$interval(int interval) {
        this.interval = interval;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public boolean realmGet$flagged() {
        return flagged;
    }

    @Override
    public boolean realmGet$learning() {
        return learning;
    }

    @Override
    public int realmGet$failCount() {
        return failCount;
    }

    @Override
    public float realmGet$eFactor() {
        return eFactor;
    }

    @Override
    public int realmGet$interval() {
        return interval;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public Date realmGet$lastReviewDate() {
        return lastReviewDate;
    }
}
