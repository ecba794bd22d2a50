// Stands in for Realm 5.x (io.realm.internal.Row), for the generated proxy classes.
package io.realm.internal;

/**
 * One row of a native table, as the generated proxies read and write it.
 */
public interface Row {

    long getIndex();

    Table getTable();

    long getLong(long columnIndex);

    boolean getBoolean(long columnIndex);

    String getString(long columnIndex);

    boolean isNullLink(long columnIndex);

    long getLink(long columnIndex);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    void setLink(long columnIndex, long value);

    void nullifyLink(long columnIndex);
}
