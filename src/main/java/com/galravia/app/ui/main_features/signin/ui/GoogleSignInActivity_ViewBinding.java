/*
 * Binder in Butter Knife style. It looks up the three views in the activity's decor view, or in a
 * given root, assigns them to the activity's fields, and nulls them again on unbind.
 * findRequiredView and findRequiredViewAsType throw if an id is missing or a view has the wrong
 * type. After the first unbind the target is null, so a second call throws IllegalStateException.
 */
package com.galravia.app.ui.main_features.signin.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

public class GoogleSignInActivity_ViewBinding extends BaseLibActivity_ViewBinding {
    private GoogleSignInActivity target;

    @UiThread
    public GoogleSignInActivity_ViewBinding(GoogleSignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoogleSignInActivity_ViewBinding(GoogleSignInActivity target, View source) {
        super(target, source);

        this.target = target;

        target.signInBt = Utils.findRequiredViewAsType(source, R.id.google_sign_in, "field 'signInBt'", GoogleSignInButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // Bound as a plain View, since it is only used as the anchor for the failure snackbar.
        target.wholeScreen = Utils.findRequiredView(source, R.id.wholeScreen, "field 'wholeScreen'");
    }

    @Override
    public void unbind() {
        GoogleSignInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signInBt = null;
        target.progressBar = null;
        target.wholeScreen = null;

        // The parent's bindings are released last, after this class's own fields.
        super.unbind();
    }
}
