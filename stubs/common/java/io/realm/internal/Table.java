// Stands in for Realm 5.x (io.realm.internal.Table), for the generated proxy classes.
package io.realm.internal;

/**
 * Native table access of the generated proxies. The stand-in Realm keeps the model objects
 * themselves and never goes through the proxies, so every access here fails.
 */
public class Table {

    public static final long NO_MATCH = -1;

    static IllegalStateException noNativeTables() {
        return new IllegalStateException("This Realm keeps model objects, not native tables.");
    }

    /**
     * Each accessor from here on throws IllegalStateException, whereas Realm's Table reads or
     * writes its native table; even getNativePtr and getName fail.
     */
    public long getNativePtr() {
        throw noNativeTables();
    }

    public String getName() {
        throw noNativeTables();
    }

    public Row getUncheckedRow(long index) {
        throw noNativeTables();
    }

    public long findFirstLong(long columnIndex, long value) {
        throw noNativeTables();
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw noNativeTables();
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        throw noNativeTables();
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noNativeTables();
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw noNativeTables();
    }

    public void setLink(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noNativeTables();
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new IllegalArgumentException("An object with this primary key is already stored: " + value);
    }

    /**
     * The static native calls also throw here, where Realm runs them in its native library.
     */
    public static long nativeFindFirstInt(long nativeTablePtr, long columnIndex, long value) {
        throw noNativeTables();
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw noNativeTables();
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noNativeTables();
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw noNativeTables();
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw noNativeTables();
    }

    public static void nativeSetLink(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noNativeTables();
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnIndex, long rowIndex) {
        throw noNativeTables();
    }
}
