// Stand-in for firebase-auth (com.google.firebase.auth.AuthCredential): a credential of a
// sign-in provider, here the ID token of a Google sign-in.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    private final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    String getProviderId() {
        return provider;
    }

    String getIdToken() {
        return idToken;
    }
}
