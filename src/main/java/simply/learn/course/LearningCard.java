/*
 * Holds the SuperMemo scheduling state for one phrase in memory: e-factor, interval, repetition
 * count and last review date. CardFactory builds it from a CardRecord and links it to the phrase.
 * Callers then change the values through the setters and incrementCount and persist them with
 * saveToRealm, which writes them back to the phrase's record. The learningMode flag lives only in
 * memory and is never saved.
 */
package simply.learn.course;

import org.joda.time.DateTime;

import io.realm.Realm;

import simply.learn.logic.AppPreferences;
import simply.learn.model.CardRecord;

/**
 * A learnable phrase from the {@link PhraseList}. Contains information about last learning session
 * found in {@link CardRecord}.
 *
 */
public class LearningCard {

    private float eFactor;
    private int interval;
    private int count;
    private DateTime lastReviewDate;

    private Phrase phrase;

    private boolean learningMode = true;

    /**
     * A copy carries no phrase, so saveToRealm and the two format methods need a card made by the
     * other constructor. Joda DateTime is immutable, so sharing the date object lets neither card
     * change the other's date.
     */
    public LearningCard(final LearningCard card) {
        this.eFactor = card.getEFactor();
        this.interval = card.getInterval();
        this.count = card.getCount();
        this.lastReviewDate = card.getLastReviewDate();
        // the phrase is not copied
        this.phrase = null;
    }

    public LearningCard(final Phrase phrase, final float eFactor, final int interval, final int count, final DateTime lastReviewDate) {
        this.phrase = phrase;
        this.eFactor = eFactor;
        this.interval = interval;
        this.count = count;
        this.lastReviewDate = lastReviewDate;
    }

    /**
     * Save updated values to SuperMemo card in Realm database.
     */
    public void saveToRealm(Realm realm) {
        // All four fields are set inside one executeTransaction block, which Realm commits
        // together. The record is looked up with the transaction's realm, and lastReviewDate must
        // be non-null for toDate.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CardRecord record = phrase.getRecord(realm);
                record.setEFactor(eFactor);
                record.setInterval(interval);
                record.setCount(count);
                record.setLastReviewDate(lastReviewDate.toDate());
            }
        });
    }

    @Override
    public String toString() {
        return "Card{" +
                ", eFactor=" + eFactor +
                ", interval=" + interval +
                ", count=" + count +
                ", lastReviewDate=" + lastReviewDate +
                ", phrase=" + phrase +
                ", isLearningMode=" + learningMode +
                "}";
    }

    /**
     * Get a phrase for displaying.
     * @return formatted phrase
     */
    public String formatPhraseForDisplay(AppPreferences preferences) {
        // Question text comes from the preferences for this card's phrase, while
        // formatPhraseForReview asks for the answer text instead.
        return preferences.getQuestionText(phrase, false);
    }

    /**
     * Get a phrase for review.
     * @param preferences language preferences.
     * @return formatted phrase
     */
    public String formatPhraseForReview(AppPreferences preferences) {
        return preferences.getAnswerText(phrase, false);
    }

    public float getEFactor() {
        return eFactor;
    }

    public void setEFactor(final float eFactor) {
        this.eFactor = eFactor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(final int interval) {
        this.interval = interval;
    }

    public DateTime getLastReviewDate() {
        return lastReviewDate;
    }

    public void setLastReviewDate(final DateTime lastReviewDate) {
        this.lastReviewDate = lastReviewDate;
    }

    public Phrase getPhrase() {
        return phrase;
    }


    /**
     * Changes the count in memory only; nothing is stored until saveToRealm.
     */
    public void incrementCount() {
        this.count++;
    }

    public boolean isLearningMode() {
        return learningMode;
    }

    public void setLearningMode(final boolean learningMode) {
        this.learningMode = learningMode;
    }

}
