// Stand-in for the interface Realm's code generator writes for simply.learn.model.CardRecord
// (the field accessors that the model overrides).
package io.realm;

import java.util.Date;

public interface i {
    int a();

    void a(float eFactor);

    void a(int cardId);

    void a(String phrase);

    void a(Date lastReviewDate);

    void a(boolean flagged);

    String b();

    void b(int sortIndex);

    void b(boolean learning);

    void c(int failCount);

    int d();

    void d(int interval);

    void e(int count);

    boolean e();

    boolean f();

    int g();

    float h();

    int i();

    int j();

    Date k();
}
