package com.galravia.app.ui.base_activity;

import android.content.Context;

import com.galravia.lib.core_components.utils.LocaleUtils;
import com.galravia.lib.features.BaseLibActivity;

/**
 * master super class for all activities
 * <p>
 * - applies the app locale to the base context
 */
public abstract class BaseActivity extends BaseLibActivity {

    /**
     * The context is wrapped before super, so resources resolve in the app locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }
}
