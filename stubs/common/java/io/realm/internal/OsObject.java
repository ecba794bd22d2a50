// Stands in for Realm 5.x (io.realm.internal.OsObject), for the generated proxy classes.
package io.realm.internal;

/**
 * Row creation of the generated proxies. The stand-in has no native tables, so it fails.
 */
public class OsObject {

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, Object primaryKeyValue) {
        throw Table.noNativeTables();
    }
}
