/*
 * Drives Google sign-in followed by Firebase authentication. signIn launches the Google sign-in
 * intent with a fixed request code. handleSignInResponse later receives the activity result,
 * ignores other codes, extracts the Google account and exchanges its ID token for a Firebase
 * credential. The Firebase outcome reaches the view as signInSuccess with the current user or as
 * signInFailure, with a tracking event logged for each. The Google client comes from the
 * application object, so its sign-in options are configured there.
 */
package com.galravia.app.ui.main_features.signin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.galravia.app.AppApplication;
import com.galravia.app.ui.base_activity.BasePresenter;
import com.galravia.lib.core_components.tracking.AppTrackings;

public class GoogleSignInPresenter extends BasePresenter implements GoogleSignInContract.Presenter {

    /**
     * Ties startActivityForResult in signIn to the check in handleSignInResponse; both must use
     * this same value.
     */
    private static final int RC_SIGN_IN = 200;

    private static final String TAG = GoogleSignInPresenter.class.getSimpleName();

    private final GoogleSignInContract.View view;
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;

    public GoogleSignInPresenter(@NonNull Context context, @NonNull GoogleSignInContract.View view) {
        super(context, view);

        this.view = view;

        googleSignInClient = AppApplication.getInstance().getGoogleSignInClient();
        firebaseAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void handleSignInResponse(final Activity currentActivity, final int requestCode, @Nullable final Intent data) {
        // Results with any other request code are ignored, and neither view callback runs for
        // them.
        if (requestCode == RC_SIGN_IN) {
            final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(currentActivity, task);
        }
    }

    @Override
    public void signIn(final Activity currentActivity) {
        final Intent signInIntent = googleSignInClient.getSignInIntent();
        currentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(final Activity currentActivity, @NonNull final Task<GoogleSignInAccount> task) {
        try {
            // getResult throws the ApiException when Google sign-in failed or was cancelled; its
            // status code is logged before the view is told.
            final GoogleSignInAccount account = task.getResult(ApiException.class);

            firebaseAuthWithGoogle(currentActivity, account);

        } catch (final ApiException e) {
            Log.w(TAG, "signInSuccess:failed code=" + e.getStatusCode());

            view.signInFailure();
        }
    }

    private void firebaseAuthWithGoogle(final Activity currentActivity, final GoogleSignInAccount account) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());

        // Only the Google ID token is passed, with a null access token. getIdToken() returns a
        // token only if the client was built to request one.
        final AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

        // Passing the activity scopes the listener to its lifecycle, so the listener is removed
        // when the activity stops and the callback is not delivered after that.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(currentActivity, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(@NonNull final Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            AppTrackings.logEvent("sign_in_out",
                                    "on_sign_in_action",
                                    "on_sign_in_successful");
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");

                            // The user is read from FirebaseAuth after success rather than from
                            // the AuthResult.
                            final FirebaseUser user = firebaseAuth.getCurrentUser();

                            view.signInSuccess(user);

                        } else {
                            // If sign in fails, display a message to the user.
                            AppTrackings.logEvent("sign_in_out",
                                    "on_sign_in_action",
                                    "on_sign_in_failure");

                            Log.w(TAG, "signInWithCredential:failure", task.getException());

                            view.signInFailure();

                        }
                    }
                });
    }

    @Override
    public boolean isUserAlreadySignIn(FirebaseUser user) {
        // Only tests for null; it does not consult FirebaseAuth's current user.
        return user != null;
    }
}
