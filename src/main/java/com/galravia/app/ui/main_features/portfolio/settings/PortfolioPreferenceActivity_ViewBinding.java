package com.galravia.app.ui.main_features.portfolio.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class PortfolioPreferenceActivity_ViewBinding implements Unbinder {
    private PortfolioPreferenceActivity target;

    @UiThread
    public PortfolioPreferenceActivity_ViewBinding(PortfolioPreferenceActivity target) {
        // With no source view given, the lookup runs against the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PortfolioPreferenceActivity_ViewBinding(PortfolioPreferenceActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if the view is not of the requested type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PortfolioPreferenceActivity target = this.target;
        // A second unbind throws, because the target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
