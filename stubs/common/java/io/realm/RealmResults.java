// Stands in for Realm 5.x (io.realm.RealmResults).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The objects that a query matched. The list is live: after any change to the Realm file it
 * holds the objects that match now. Iterating walks a snapshot, so deleting while iterating is
 * safe.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Realm realm;
    final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;

    private List<E> rows = Collections.emptyList();
    private long rowsVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    synchronized List<E> currentRows() {
        realm.checkIfValid();
        long version = realm.store.version();
        if (version != rowsVersion) {
            List<E> matches = query.evaluate();
            if (sortField != null) {
                realm.store.sort(matches, sortField, sortOrder);
            }
            rows = matches;
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return currentRows().get(location);
    }

    @Override
    public int size() {
        return currentRows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<E>(currentRows())).iterator();
    }

    /**
     * Returns new results with the same objects ordered by fieldName. This list keeps its order.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        realm.store.checkFieldPath(query.getModelClass(), fieldName);
        return new RealmResults<E>(realm, query, fieldName, sortOrder);
    }

    /**
     * A query over these results only.
     */
    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<E>(this);
    }

    /**
     * Deletes every object in these results. Must run inside a write transaction.
     */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.checkInTransaction();
        List<E> toDelete = new ArrayList<E>(currentRows());
        realm.store.deleteAll(toDelete);
        return !toDelete.isEmpty();
    }

    /**
     * False once the Realm these results came from is closed.
     */
    public boolean isValid() {
        return !realm.isClosed();
    }

    /**
     * The listener runs on this thread's Looper after each commit to the file, until it is
     * removed or the Realm is closed.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener must not be null.");
        }
        realm.checkIfValid();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("A change listener needs a thread with a Looper.");
        }
        realm.store.addListener(realm, this, listener, new Handler(looper));
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.removeListener(this, listener);
    }
}
