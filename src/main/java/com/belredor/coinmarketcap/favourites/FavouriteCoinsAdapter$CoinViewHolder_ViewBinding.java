/*
 * Copies the views of a coin list row into the matching fields of a CoinViewHolder, and clears
 * those fields again on unbind. Required lookups fail when their id is missing from the inflated
 * row. Optional lookups leave the field null instead, so the same holder can be used with both the
 * list and detailed-list layouts, where some ids appear in only one of them.
 */
package com.belredor.coinmarketcap.favourites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class FavouriteCoinsAdapter$CoinViewHolder_ViewBinding implements Unbinder {
  private FavouriteCoinsAdapter.CoinViewHolder target;

  @UiThread
  public FavouriteCoinsAdapter$CoinViewHolder_ViewBinding(FavouriteCoinsAdapter.CoinViewHolder target,
      View source) {
    this.target = target;

    // Optional lookup: this field is null when the row layout has no such id, which the holder
    // checks before using the per-period and volume fields.
    target.mPercentageChangeOneDay = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_24h, "field 'mPercentageChangeOneDay'", TextView.class);
    target.mCoinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mCoinLogo'", ImageView.class);
    target.mPercentageChangeOneHour = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_1h, "field 'mPercentageChangeOneHour'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'mPrice'", TextView.class);
    target.mChange = Utils.findOptionalViewAsType(source, R.id.change, "field 'mChange'", TextView.class);
    target.mRankValue = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRankValue'", TextView.class);
    target.mMarketCap = Utils.findRequiredViewAsType(source, R.id.market_cap_value, "field 'mMarketCap'", TextView.class);
    target.mVolume24h = Utils.findOptionalViewAsType(source, R.id.volume_24h_value, "field 'mVolume24h'", TextView.class);
    target.mAlertImg = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'mAlertImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mName'", TextView.class);
    target.mPercentageChangeOneWeek = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_7d, "field 'mPercentageChangeOneWeek'", TextView.class);
    target.mRemove = Utils.findOptionalViewAsType(source, R.id.bottom_right_action, "field 'mRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteCoinsAdapter.CoinViewHolder target = this.target;
    // Bindings can be cleared once only; a second unbind throws because the target reference is
    // dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views reachable after unbinding.
    target.mPercentageChangeOneDay = null;
    target.mCoinLogo = null;
    target.mPercentageChangeOneHour = null;
    target.mPrice = null;
    target.mChange = null;
    target.mRankValue = null;
    target.mMarketCap = null;
    target.mVolume24h = null;
    target.mAlertImg = null;
    target.mName = null;
    target.mPercentageChangeOneWeek = null;
    target.mRemove = null;
  }
}
