// Stands in for Realm 5.x (io.realm.Sort).
package io.realm;

/**
 * Direction of RealmResults.sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
