// Stands in for Realm 5.x (io.realm.exceptions.RealmException).
package io.realm.exceptions;

/**
 * Thrown when a Realm file or object cannot be read or written.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
