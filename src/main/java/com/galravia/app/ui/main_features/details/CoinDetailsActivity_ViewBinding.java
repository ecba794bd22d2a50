/*
 * Binds CoinDetailsActivity's four view fields to views in its layout and clears them again. The
 * one-argument constructor looks them up from the window's decor view, and the superclass binds
 * the base fields first. unbind nulls the fields before the base unbind and throws if it is called
 * a second time.
 */
package com.galravia.app.ui.main_features.details;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class CoinDetailsActivity_ViewBinding extends BaseLibActivity_ViewBinding {
    private CoinDetailsActivity target;

    @UiThread
    public CoinDetailsActivity_ViewBinding(CoinDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoinDetailsActivity_ViewBinding(CoinDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // change shows up when binding, not later as a null field.
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mExchangeMarketFab = Utils.findRequiredViewAsType(source, R.id.exchange_market_fab_speed_dial, "field 'mExchangeMarketFab'", FabSpeedDial.class);
    }

    @Override
    public void unbind() {
        CoinDetailsActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call reaches this
        // check and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLogo = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mExchangeMarketFab = null;

        super.unbind();
    }
}
