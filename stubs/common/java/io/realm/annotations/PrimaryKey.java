// Stands in for Realm 5.x (io.realm.annotations.PrimaryKey).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies a stored object. copyToRealmOrUpdate and insertOrUpdate
 * replace the stored object that has the same value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
