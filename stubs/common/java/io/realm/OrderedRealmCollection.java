// Stands in for Realm 5.x (io.realm.OrderedRealmCollection).
package io.realm;

import java.util.List;

/**
 * An ordered collection of objects from a Realm, such as RealmResults.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
