// Stands in for Realm 5.x (io.realm.RealmSchema), for the generated proxy classes.
package io.realm;

import io.realm.internal.ColumnInfo;

/**
 * Schema of an open Realm. This Realm keeps model objects rather than native tables, so it has
 * no column info to give the generated proxies.
 */
public class RealmSchema {

    RealmSchema() {
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new IllegalStateException("This Realm keeps model objects, not native tables: " + clazz.getSimpleName());
    }
}
