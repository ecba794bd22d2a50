// Stands in for Realm 5.x (io.realm.BaseRealm).
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.io.File;
import java.util.List;

/**
 * An open Realm file on one thread. Realm.getInstance hands out one instance per thread and
 * file, counting the calls; each close() takes one back and the last one closes the instance.
 */
public abstract class BaseRealm implements Closeable {

    /**
     * Set by the generated proxies' callers right before they build a proxy.
     */
    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    final long threadId;
    final RealmConfiguration configuration;
    final RealmFileStore store;

    int referenceCount;
    private volatile boolean closed;
    private boolean inTransaction;

    BaseRealm(RealmConfiguration configuration, RealmFileStore store) {
        this.threadId = Thread.currentThread().getId();
        this.configuration = configuration;
        this.store = store;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Waits until no other thread writes to this file, then starts a write transaction.
     */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("This Realm is already in a write transaction: " + getPath());
        }
        store.beginWrite();
        inTransaction = true;
    }

    /**
     * Writes every object of the file, with the changes made since beginTransaction, to the file.
     */
    public void commitTransaction() {
        checkIfValid();
        checkInTransaction();
        try {
            store.commitWrite(configuration);
        } finally {
            inTransaction = false;
            store.endWrite();
        }
    }

    /**
     * Drops the changes made since beginTransaction by reading the file again. Objects obtained
     * before are no longer valid afterwards.
     */
    public void cancelTransaction() {
        checkIfValid();
        checkInTransaction();
        try {
            store.rollbackWrite(configuration);
        } finally {
            inTransaction = false;
            store.endWrite();
        }
    }

    /**
     * Writes the objects of this Realm to another file, which can be opened as a Realm later.
     */
    public void writeCopyTo(File destination) {
        if (destination == null) {
            throw new IllegalArgumentException("The destination must not be null.");
        }
        checkIfValid();
        store.writeCopy(destination, configuration);
    }

    @Override
    public void close() {
        synchronized (Realm.class) {
            if (closed) {
                return;
            }
            referenceCount--;
            if (referenceCount > 0) {
                return;
            }
            if (inTransaction && store.holdsWriteLock()) {
                cancelTransaction();
            }
            closed = true;
            Realm.forget(this);
            store.removeListeners(this);
        }
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance is closed.");
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Realm data can only be changed inside a write transaction.");
        }
    }

    /**
     * Used by the generated proxies to follow a link. This Realm has no native rows.
     */
    <E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new RealmException("This Realm keeps model objects, not native rows: " + clazz.getSimpleName());
    }

    /**
     * What a generated proxy reads while its constructor runs.
     */
    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue,
                        List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludeFields;
        }

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
