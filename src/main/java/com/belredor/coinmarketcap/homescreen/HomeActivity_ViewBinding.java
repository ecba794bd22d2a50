/*
 * Connects the home screen's views to fields of a HomeActivity and later releases them, on top of
 * the bindings the coins base class already handles. Each view is found by id in the given root
 * view, and Butterknife's required lookups throw if a view is absent. Binding and unbinding both
 * defer to the superclass: it binds first and is cleared last.
 */
package com.belredor.coinmarketcap.homescreen;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.CoinsBaseActivity_ViewBinding;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class HomeActivity_ViewBinding extends CoinsBaseActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no explicit root, the whole window's decor view is searched, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // The superclass binds its inherited fields before the home-specific ones below.
    super(target, source);

    this.target = target;

    target.totalMarketCapTv = Utils.findRequiredViewAsType(source, R.id.total_market_cap_value_tv, "field 'totalMarketCapTv'", TextView.class);
    target.totalMarketCapContainer = Utils.findRequiredViewAsType(source, R.id.total_market_cap_container, "field 'totalMarketCapContainer'", ViewGroup.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab_speed_dial, "field 'mFab'", FabSpeedDial.class);
    target.totalMarketCapLabelAndValueContainer = Utils.findRequiredView(source, R.id.total_market_cap_label_and_value_container, "field 'totalMarketCapLabelAndValueContainer'");
    target.totalMarketCapClose = Utils.findRequiredView(source, R.id.total_market_cap_close, "field 'totalMarketCapClose'");
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalMarketCapTv = null;
    target.totalMarketCapContainer = null;
    target.mFab = null;
    target.totalMarketCapLabelAndValueContainer = null;
    target.totalMarketCapClose = null;

    // The superclass fields are cleared only after this class's own fields.
    super.unbind();
  }
}
