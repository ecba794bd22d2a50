// Stands in for Realm 5.x (io.realm.internal.RealmObjectProxy), for the generated proxy classes.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Implemented by generated proxy subclasses of the model classes. The stand-in Realm stores the
 * model instances themselves, so no object it hands out is a proxy.
 */
public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    /**
     * One entry of the cache used while making an unmanaged copy.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
