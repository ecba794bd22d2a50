/*
 * Binds the home screen activity's view fields to views looked up by resource id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. The two-argument constructor first lets the superclass bind its own
 * fields and then fills this activity's fields. unbind nulls these fields before handing on to the
 * superclass, and a second unbind throws.
 */
package com.galravia.app.ui.main_features.homescreen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.main_features.CoinsBaseActivity_ViewBinding;
import com.galravia.lib.features.ui.LabelAndValueLayout;

public class HomeActivity_ViewBinding extends CoinsBaseActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error that quotes the given field description if the id
    // is missing from the layout or the view is not of the requested class.
    target.coinsConfigsLayout = Utils.findRequiredViewAsType(source, R.id.home_coins_configuration_layout, "field 'coinsConfigsLayout'", CoinsConfigsLayout.class);
    target.homeTotalNumberOfCoinsToShowLayout = Utils.findRequiredViewAsType(source, R.id.home_total_number_of_coins_to_show, "field 'homeTotalNumberOfCoinsToShowLayout'", LabelAndValueLayout.class);
    // The container is bound as a plain View, so no type check is made on it.
    target.totalMarketCapContainer = Utils.findRequiredView(source, R.id.total_market_cap_container, "field 'totalMarketCapContainer'");
    target.totalMarketCapTv = Utils.findRequiredViewAsType(source, R.id.total_market_cap_value_tv, "field 'totalMarketCapTv'", TextView.class);
    target.weaponsSecondaryCallToAction = Utils.findRequiredViewAsType(source, R.id.weapons_secondary_call_to_action, "field 'weaponsSecondaryCallToAction'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // check above and throws.
    this.target = null;

    target.coinsConfigsLayout = null;
    target.homeTotalNumberOfCoinsToShowLayout = null;
    target.totalMarketCapContainer = null;
    target.totalMarketCapTv = null;
    target.weaponsSecondaryCallToAction = null;

    super.unbind();
  }
}
