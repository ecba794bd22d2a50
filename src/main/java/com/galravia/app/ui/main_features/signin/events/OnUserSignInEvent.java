/*
 * Event carrying the Firebase user who has just signed in; the sign-in screen posts it as a sticky
 * EventBus event.
 */
package com.galravia.app.ui.main_features.signin.events;

import com.google.firebase.auth.FirebaseUser;

public final class OnUserSignInEvent {
    private FirebaseUser user;

    public OnUserSignInEvent(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
