// Stands in for Realm 5.x (io.realm.RealmChangeListener).
package io.realm;

/**
 * Called on the thread that registered it, after a commit changed the Realm file it watches.
 */
public interface RealmChangeListener<T> {

    void onChange(T t);
}
