// Stand-in for Realm Java's io.realm.RealmResults (the native Realm library cannot be had here):
// the objects a query of the Realm stand-in found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only list of the objects a {@link RealmQuery} found.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * @return the largest value of the numeric field, or null when there are no objects.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : objects) {
            Number value = (Number) RealmFile.get(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
