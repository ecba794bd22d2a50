/*
 * An unchecked, package-private exception that carries an optional message and nothing else.
 */
package com.galravia.app.ui.main_features.backup.data;

class GoogleApiClientNotConnectedException extends RuntimeException {

    public GoogleApiClientNotConnectedException() {
    }

    public GoogleApiClientNotConnectedException(String message) {
        super(message);
    }
}
