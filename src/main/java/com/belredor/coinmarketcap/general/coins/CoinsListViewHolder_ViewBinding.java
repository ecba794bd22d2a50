/*
 * Assigns each CoinsListViewHolder view field from the item view passed in, and nulls them all
 * again on unbind.
 */
package com.belredor.coinmarketcap.general.coins;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class CoinsListViewHolder_ViewBinding implements Unbinder {
  private CoinsListViewHolder target;

  @UiThread
  public CoinsListViewHolder_ViewBinding(CoinsListViewHolder target, View source) {
    this.target = target;

    // Fields marked @Nullable in the holder use optional lookups and stay null when the row layout
    // lacks that view, which lets one holder serve both compact and detailed layouts.
    target.mChange = Utils.findOptionalViewAsType(source, R.id.change, "field 'mChange'", TextView.class);
    target.mPercentageChangeOneHour = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_1h, "field 'mPercentageChangeOneHour'", TextView.class);
    target.daysAgoAdded = Utils.findOptionalViewAsType(source, R.id.days_ago_added, "field 'daysAgoAdded'", TextView.class);
    // The remaining lookups are required; a layout missing any of these views fails here, when the
    // holder is created.
    target.mRankValue = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRankValue'", TextView.class);
    target.mAlertImg = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'mAlertImg'", ImageView.class);
    target.mPercentageChangeOneDay = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_24h, "field 'mPercentageChangeOneDay'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mName'", TextView.class);
    target.mVolume24h = Utils.findOptionalViewAsType(source, R.id.volume_24h_value, "field 'mVolume24h'", TextView.class);
    target.mPercentageChangeOneWeek = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_7d, "field 'mPercentageChangeOneWeek'", TextView.class);
    target.mMarketCap = Utils.findRequiredViewAsType(source, R.id.market_cap_value, "field 'mMarketCap'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'mPrice'", TextView.class);
    target.mFavourite = Utils.findRequiredViewAsType(source, R.id.bottom_right_action, "field 'mFavourite'", ImageView.class);
    target.mCoinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mCoinLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsListViewHolder target = this.target;
    // A second unbind throws instead of silently succeeding, because target was already set to
    // null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views; using the holder after this
    // meets null fields.
    target.mChange = null;
    target.mPercentageChangeOneHour = null;
    target.daysAgoAdded = null;
    target.mRankValue = null;
    target.mAlertImg = null;
    target.mPercentageChangeOneDay = null;
    target.mName = null;
    target.mVolume24h = null;
    target.mPercentageChangeOneWeek = null;
    target.mMarketCap = null;
    target.mPrice = null;
    target.mFavourite = null;
    target.mCoinLogo = null;
  }
}
