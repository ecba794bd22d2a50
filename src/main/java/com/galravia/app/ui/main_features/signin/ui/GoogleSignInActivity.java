/*
 * Screen that runs Google sign-in. A button click shows the progress bar, blocks touches and asks
 * the presenter to launch the sign-in intent. The result comes back through onActivityResult,
 * which re-enables touches and passes the data to the presenter. The presenter then calls
 * signInSuccess or signInFailure. Both outcomes post a sticky EventBus event describing the
 * signed-in state, and a signed-in user closes the screen.
 */
package com.galravia.app.ui.main_features.signin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.firebase.auth.FirebaseUser;
import com.galravia.app.R;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.main_features.signin.events.OnUserSignInEvent;
import com.galravia.app.ui.main_features.signin.events.OnUserSignOutEvent;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.SnackBarUtil;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

import org.greenrobot.eventbus.EventBus;

public class GoogleSignInActivity extends BaseActivity implements GoogleSignInContract.View {

    @BindView(R.id.google_sign_in)
    protected GoogleSignInButton signInBt;

    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.wholeScreen)
    protected View wholeScreen;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GoogleSignInActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged on every onCreate, so a recreated activity (for example after rotation) logs the
        // screen again.
        AppTrackings.logScreenState(this, "sign_in_screen");

        setUpGoogleSignIn();
    }

    private void setUpGoogleSignIn() {
        final GoogleSignInActivity activity = this;

        signInBt.setOnClickListener(view -> {
            if (view.getId() == R.id.google_sign_in) {
                AppTrackings.logEvent("sign_in_out",
                        "on_sign_in_action",
                        "on_sign_in_button_click");

                // Swaps which of the two views is shown. signInSuccess and signInFailure make the
                // same call to swap them back, so each click must be matched by one of those
                // callbacks.
                UiUtil.toggleViewsVisibility(progressBar, signInBt);
                UiUtil.disableUserScreenInteraction(activity);

                getPresenter().signIn(activity);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.google_sign_in;
    }

    @Override
    public void onSetToolbar() {
    }

    @Override
    public GoogleSignInContract.Presenter getPresenter() {
        // When no presenter is held, a new GoogleSignInPresenter is built on each call and not
        // stored, so signIn and the later handleSignInResponse may run on different instances.
        if (presenter == null) {
            return new GoogleSignInPresenter(this, this);
        } else {
            return (GoogleSignInContract.Presenter) presenter;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Touches are re-enabled for every result, including unrelated request codes, before the
        // presenter filters on the request code.
        UiUtil.enableUserScreenInteraction(this);

        getPresenter().handleSignInResponse(this, requestCode, data);
    }

    private void updateNavigationDrawerSignInUI(FirebaseUser user) {
        // isUserAlreadySignIn is only a null check, so the null passed from signInFailure takes
        // the sign-out branch.
        if (getPresenter().isUserAlreadySignIn(user)) {
            EventBus.getDefault().postSticky(new OnUserSignInEvent(user));
            // Only the signed-in branch closes the screen. On failure the user stays here and can
            // tap the button again.
            finish();
        } else {
            EventBus.getDefault().postSticky(new OnUserSignOutEvent());
        }
    }

    @Override
    public void signInSuccess(FirebaseUser user) {
        updateNavigationDrawerSignInUI(user);

        // Runs even after finish() on success, restoring the button before the activity goes away.
        UiUtil.toggleViewsVisibility(progressBar, signInBt);
    }

    @Override
    public void signInFailure() {
        SnackBarUtil.makeSnackBar(wholeScreen, R.string.sign_in_failure).show();

        updateNavigationDrawerSignInUI(null);

        UiUtil.toggleViewsVisibility(progressBar, signInBt);
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.GOOGLE_SIGN_IN;
    }
}
