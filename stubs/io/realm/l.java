// Stand-in for the interface Realm's code generator writes for simply.learn.model.ReviewSchedule
// (the field accessors that the model overrides).
package io.realm;

import java.util.Date;

public interface l {
    int a();

    void a(int interval);

    void a(Date lastReviewDate);

    int b();

    void b(int count);

    Date d();
}
