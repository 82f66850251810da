package simply.learn.model;

import io.realm.l;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Stores review interval, review count and last review date.
 */
public class ReviewSchedule extends RealmObject implements l {

    private int interval;
    private int count;
    private Date lastReviewDate;

    public int getDaysInterval() {
        return a();
    }

    public void setDaysInterval(int interval) {
        a(interval);
    }

    public int getReviewCount() {
        return b();
    }

    public void setReviewCount(int count) {
        b(count);
    }

    public Date getLastReviewed() {
        return d();
    }

    public void setLastReviewed(Date lastReviewed) {
        a(lastReviewed);
    }

    @Override
    public int a() {
        return interval;
    }

    @Override
    public void a(int interval) {
        this.interval = interval;
    }

    @Override
    public void a(Date lastReviewDate) {
        this.lastReviewDate = lastReviewDate;
    }

    @Override
    public int b() {
        return count;
    }

    @Override
    public void b(int count) {
        this.count = count;
    }

    @Override
    public Date d() {
        return lastReviewDate;
    }
}
