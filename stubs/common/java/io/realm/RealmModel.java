// Stands in for Realm 5.x (io.realm.RealmModel).
package io.realm;

/**
 * Marks a class whose objects a Realm can store.
 */
public interface RealmModel {
}
