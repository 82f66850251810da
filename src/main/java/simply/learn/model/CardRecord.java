package simply.learn.model;

import io.realm.i;
import io.realm.RealmObject;

import java.util.Date;

/**
 * SuperMemo card that stores information about user's progress on a certain phrase.
 */
public class CardRecord extends RealmObject implements i {

    private int cardId;
    private String phrase;
    private int sortIndex;
    private boolean flagged;
    private boolean learning;
    private int failCount;
    private float eFactor;
    private int interval;
    private int count;
    private Date lastReviewDate;

    // accessors begin
    public int getCardId() {
        return a();
    }

    public String getPhrase() {
        return b();
    }

    public int getSortIndex() {
        return d();
    }

    public boolean isFlagged() {
        return e();
    }

    public void setFlagged(boolean flag) {
        a(flag);
    }

    public boolean isLearning() {
        return f();
    }

    public void setLearning(boolean learning) {
        b(learning);
    }

    public int getFailCount() {
        return g();
    }

    public void setFailCount(int count) {
        c(count);
    }

    public float getEFactor() {
        return h();
    }

    public void setEFactor(float eFactor) {
        a(eFactor);
    }

    public int getInterval() {
        return i();
    }

    public void setInterval(int interval) {
        d(interval);
    }

    public int getCount() {
        return j();
    }

    public void setCount(int count) {
        e(count);
    }

    public Date getLastReviewDate() {
        return k();
    }

    public void setLastReviewDate(Date date) {
        a(date);
    }
    // accessors end

    @Override
    public int a() {
        return cardId;
    }

    @Override
    public void a(float eFactor) {
        this.eFactor = eFactor;
    }

    @Override
    public void a(int cardId) {
        this.cardId = cardId;
    }

    @Override
    public void a(String phrase) {
        this.phrase = phrase;
    }

    @Override
    public void a(Date lastReviewDate) {
        this.lastReviewDate = lastReviewDate;
    }

    @Override
    public void a(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public String b() {
        return phrase;
    }

    @Override
    public void b(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public void b(boolean learning) {
        this.learning = learning;
    }

    @Override
    public void c(int failCount) {
        this.failCount = failCount;
    }

    @Override
    public int d() {
        return sortIndex;
    }

    @Override
    public void d(int interval) {
        this.interval = interval;
    }

    @Override
    public void e(int count) {
        this.count = count;
    }

    @Override
    public boolean e() {
        return flagged;
    }

    @Override
    public boolean f() {
        return learning;
    }

    @Override
    public int g() {
        return failCount;
    }

    @Override
    public float h() {
        return eFactor;
    }

    @Override
    public int i() {
        return interval;
    }

    @Override
    public int j() {
        return count;
    }

    @Override
    public Date k() {
        return lastReviewDate;
    }
}
