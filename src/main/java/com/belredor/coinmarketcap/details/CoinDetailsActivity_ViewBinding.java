/*
 * Fills CoinDetailsActivity's four view fields by id after BaseActivity_ViewBinding binds the base
 * views, and clears them again on unbind. findRequiredViewAsType throws if a view is missing from
 * the layout or has the wrong type, and names the field in its message.
 */
package com.belredor.coinmarketcap.details;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class CoinDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CoinDetailsActivity target;

  @UiThread
  public CoinDetailsActivity_ViewBinding(CoinDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinDetailsActivity_ViewBinding(CoinDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mExchangeMarketFab = Utils.findRequiredViewAsType(source, R.id.exchange_market_fab_speed_dial, "field 'mExchangeMarketFab'", FabSpeedDial.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoinDetailsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mExchangeMarketFab = null;
    target.mTabLayout = null;
    target.mLogo = null;

    super.unbind();
  }
}
