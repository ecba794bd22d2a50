// Stands in for Realm 5.x (io.realm.RealmObject).
package io.realm;

/**
 * Base class of the stored model classes. An object that a Realm returns is the stored instance
 * itself ("managed"); its field values are written to the Realm file at each commit.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * The file store that holds this object, or null while the object is unmanaged. Transient, so
     * Gson leaves it out of the model's JSON.
     */
    transient RealmFileStore realm$store;

    /**
     * Set once the object was deleted, or the store reloaded its file without it.
     */
    transient boolean realm$removed;

    /**
     * Deletes this managed object from its Realm. Links to it from other objects become null.
     * Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Only a stored object can be deleted.");
        }
        if (realm$removed) {
            throw new IllegalStateException("This object was already deleted.");
        }
        realm$store.delete(this);
    }

    /**
     * An unmanaged object is always valid. A managed one is valid until it is deleted.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObject) {
            RealmObject realmObject = (RealmObject) object;
            return realmObject.realm$store == null || !realmObject.realm$removed;
        }
        return object != null;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).realm$store != null;
    }
}
