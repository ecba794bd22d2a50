// Stands in for Realm 5.x (io.realm.internal.ColumnInfo), for the generated proxy classes.
package io.realm.internal;

/**
 * Column indices of one model class, filled in by the generated subclasses.
 */
public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize) {
    }

    /**
     * Returns the index of a column: its position in the object schema, or -1 when the schema
     * does not have it.
     */
    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo == null ? -1 : objectSchemaInfo.getPropertyIndex(columnName);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
