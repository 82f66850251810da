// Stand-in for Realm Java's io.realm.RealmQuery (the native Realm library cannot be had here):
// filters the objects of one class of the Realm stand-in by field value.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on the objects of one class; each condition narrows the result.
 */
public class RealmQuery<E extends RealmObject> {

    private List<E> matches;

    RealmQuery(List<E> objects) {
        this.matches = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }

    /**
     * @return the first matching object, or null when none matches.
     */
    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            Object fieldValue = RealmFile.get(object, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                kept.add(object);
            }
        }
        matches = kept;
        return this;
    }
}
