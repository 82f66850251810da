/*
 * Persists a review schedule in Realm as three fields: interval, count and last review date. The
 * public accessors use names that differ from the storage fields. The category code accessors read
 * and write interval, the correct-answer accessors read and write count, and the last-reviewed
 * accessors read and write lastReviewDate.
 */
package simply.learn.model;

import io.realm.ReviewScheduleRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Stores review interval, review count and last review date.
 */
public class ReviewSchedule extends RealmObject implements ReviewScheduleRealmProxyInterface {

    private int interval;
    private int count;
    private Date lastReviewDate;

    /**
     * Example: setCategoryCode(5) stores 5 in interval, and getCategoryCode then returns that
     * interval value.
     */
    public int getCategoryCode() {
        return realmGet$interval();
    }

    public void setCategoryCode(int categoryCode) {
        realmSet$interval(categoryCode);
    }

    public int getCorrectAnswers() {
        return realmGet$count();
    }

    public void setCorrectAnswers(int correctAnswers) {
        realmSet$count(correctAnswers);
    }

    public Date getLastReviewed() {
        return realmGet$lastReviewDate();
    }

    public void setLastReviewed(Date lastReviewed) {
        realmSet$lastReviewDate(lastReviewed);
    }

    @Override
    public int realmGet$interval() {
        return interval;
    }

    @Override
    public void realmSet$interval(int interval) {
        this.interval = interval;
    }

    @Override
    public void realmSet$lastReviewDate(Date lastReviewDate) {
        this.lastReviewDate = lastReviewDate;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public Date realmGet$lastReviewDate() {
        return lastReviewDate;
    }
}
