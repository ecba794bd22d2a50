/*
 * Binds AlertsPreferenceActivity's toolbar and title fields to views found by id, and nulls them
 * out again in unbind.
 */
package com.galravia.app.ui.main_features.alerts.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class AlertsPreferenceActivity_ViewBinding implements Unbinder {
    private AlertsPreferenceActivity target;

    @UiThread
    public AlertsPreferenceActivity_ViewBinding(AlertsPreferenceActivity target) {
        // With no source view given, the window's decor view is used as the lookup root, so the
        // ids are searched across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlertsPreferenceActivity_ViewBinding(AlertsPreferenceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name appears in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertsPreferenceActivity target = this.target;
        // unbind can succeed only once. Clearing target first makes a second call throw instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
