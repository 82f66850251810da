// Stand-in for the interface Realm's code generator writes for simply.learn.model.ReviewSchedule
// (the field accessors that the model overrides).
package io.realm;

import java.util.Date;

public interface ReviewScheduleRealmProxyInterface {
    int realmGet$interval();

    void realmSet$interval(int interval);

    void realmSet$lastReviewDate(Date lastReviewDate);

    int realmGet$count();

    void realmSet$count(int count);

    Date realmGet$lastReviewDate();
}
