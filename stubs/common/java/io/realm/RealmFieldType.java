// Stands in for Realm 5.x (io.realm.RealmFieldType), for the generated proxy classes.
package io.realm;

/**
 * Kinds of stored property named in an object schema.
 */
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    OBJECT
}
