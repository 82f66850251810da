/*
 * Holds one phrase's progress values read from an old store and tells whether they differ from the
 * never-studied defaults.
 */
package simply.learn.logic.realm.migration;

import org.joda.time.DateTime;

public class LegacyPhraseRecord {

    private boolean favorite;
    private float eFactor;
    private int interval;
    private int count;
    private DateTime lastReviewDate;
    private boolean toReview;
    private int timesViewed;

    public LegacyPhraseRecord(boolean isFavorite, float eFactor, int interval, int count, DateTime lastDate, boolean toReview, int timesViewed) {
        this.favorite = isFavorite;
        this.eFactor = eFactor;
        this.interval = interval;
        this.count = count;
        this.lastReviewDate = lastDate;
        this.toReview = toReview;
        this.timesViewed = timesViewed;
    }

    /**
     * True when any value differs from its default: not favorite, eFactor 2.5, interval 0, count
     * 0, review date at epoch 0, not marked for review, timesViewed 0. For example, all defaults
     * except count 1 gives true. lastReviewDate is dereferenced whenever the first four checks are
     * false, so callers pass epoch 0 rather than null.
     */
    public boolean hasProgress() {
        return  favorite ||
                eFactor != 2.5F ||
                interval != 0 ||
                count != 0 ||
                lastReviewDate.getMillis() != 0 ||
                toReview ||
                timesViewed != 0;
    }

    public boolean isToReview() {
        return toReview;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public float getEFactor() {
        return eFactor;
    }

    public int getInterval() {
        return interval;
    }

    public int getCount() {
        return count;
    }

    public DateTime getLastReviewDate() {
        return lastReviewDate;
    }

    public int getTimesViewed() {
        return timesViewed;
    }
}
