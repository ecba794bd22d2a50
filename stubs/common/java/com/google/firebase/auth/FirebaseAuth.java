// Stand-in for firebase-auth (com.google.firebase.auth.FirebaseAuth): a sign-in that accepts the
// credential of a Google sign-in (an account's ID token) and keeps the signed-in user for this
// process until signOut. No Firebase server is asked.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Null when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Succeeds for a Google credential with an ID token; the user's id is the token's subject,
     * or one derived from the token when it carries none.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || !GoogleAuthProvider.PROVIDER_ID.equals(credential.getProviderId())
                || credential.getIdToken() == null || credential.getIdToken().isEmpty()) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed."));
        }
        FirebaseUser user = new FirebaseUser(uidOf(credential.getIdToken()));
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    private static String uidOf(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                        StandardCharsets.UTF_8);
                String subject = new JSONObject(payload).optString("sub");
                if (!subject.isEmpty()) {
                    return subject;
                }
            } catch (Exception e) {
                // not a JWT: fall through
            }
        }
        return UUID.nameUUIDFromBytes(idToken.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
