// Stands in for Realm 5.x (io.realm.Realm): model objects kept in memory and written as JSON to
// the file that the RealmConfiguration names.
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An open Realm file. Objects that queries return are the stored instances, shared by every
 * instance of the same file; what they hold is written to the file at each commit.
 */
public class Realm extends BaseRealm {

    static volatile Context applicationContext;

    /**
     * Open instances by thread id and file path.
     */
    private static final Map<String, Realm> openInstances = new HashMap<String, Realm>();

    private final RealmSchema schema = new RealmSchema();

    private Realm(RealmConfiguration configuration, RealmFileStore store) {
        super(configuration, store);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        if (applicationContext == null) {
            Context appContext = context.getApplicationContext();
            applicationContext = appContext != null ? appContext : context;
        }
    }

    /**
     * Returns this thread's open instance of the configuration's file, or opens one. Each call
     * must be matched by one close().
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("The configuration must not be null.");
        }
        synchronized (Realm.class) {
            String key = keyOf(Thread.currentThread().getId(), configuration.getPath());
            Realm realm = openInstances.get(key);
            RealmFileStore store = realm != null ? realm.store : RealmFileStore.forFile(configuration.getRealmFile());
            store.open(configuration);
            if (realm == null) {
                realm = new Realm(configuration, store);
                openInstances.put(key, realm);
            }
            realm.referenceCount++;
            return realm;
        }
    }

    private static String keyOf(long threadId, String path) {
        return threadId + ":" + path;
    }

    static void forget(BaseRealm realm) {
        openInstances.remove(keyOf(realm.threadId, realm.getPath()));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        store.sync();
        return new RealmQuery<E>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("The transaction must not be null.");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of object and of the objects it links to. A stored object with the same
     * primary key makes this throw.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        checkInTransaction();
        return store.copyIn(object, false, new IdentityHashMap<Object, RealmModel>());
    }

    /**
     * Stores a copy of object and of the objects it links to. A stored object with the same
     * primary key gets the new field values instead.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkInTransaction();
        return store.copyIn(object, true, new IdentityHashMap<Object, RealmModel>());
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        checkInTransaction();
        Map<Object, RealmModel> copies = new IdentityHashMap<Object, RealmModel>();
        for (RealmModel object : objects) {
            store.copyIn(object, true, copies);
        }
    }

    /**
     * Returns an unmanaged copy of a stored object, linked objects included.
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        return store.copyOut(realmObject, new IdentityHashMap<Object, RealmModel>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        Map<Object, RealmModel> copies = new IdentityHashMap<Object, RealmModel>();
        List<E> unmanagedObjects = new ArrayList<E>();
        for (E realmObject : realmObjects) {
            unmanagedObjects.add(store.copyOut(realmObject, copies));
        }
        return unmanagedObjects;
    }

    /**
     * Adds a new object with the given primary key (or none, when the class has no primary key).
     */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue,
                                                  boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        checkInTransaction();
        return store.createObject(clazz, primaryKeyValue);
    }

    RealmSchema getSchema() {
        return schema;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new IllegalStateException("This Realm keeps model objects, not native tables: " + clazz.getSimpleName());
    }

    /**
     * A block of writes run by executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }
}
