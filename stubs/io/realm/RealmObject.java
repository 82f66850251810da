// Stand-in for Realm Java's io.realm.RealmObject (the native Realm library cannot be had here):
// the base class of the objects kept by the Realm stand-in.
package io.realm;

/**
 * Base class of stored model classes. Their persistent fields are read and written by reflection.
 */
public abstract class RealmObject {
}
