/*
 * Groups the two interfaces of the sign-in screen's view and presenter. The presenter starts
 * sign-in and consumes the activity result, then reports back through the view's signInSuccess or
 * signInFailure.
 */
package com.galravia.app.ui.main_features.signin.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.firebase.auth.FirebaseUser;
import com.galravia.app.ui.base_activity.BaseContract;

public class GoogleSignInContract {

    public interface View extends BaseContract.View {

        void signInSuccess(FirebaseUser user);

        void signInFailure();
    }

    public interface Presenter extends BaseContract.Presenter {

        void signIn(Activity currentActivity);

        void handleSignInResponse(Activity currentActivity, int requestCode, @Nullable Intent data);

        boolean isUserAlreadySignIn(FirebaseUser user);

    }

}
