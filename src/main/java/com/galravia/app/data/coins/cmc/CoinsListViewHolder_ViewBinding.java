/*
 * Connects the holder's view fields to views found by id inside the row and later clears them. The
 * constructor uses required lookups for the seven always-present views, which fail with an
 * exception naming the field when the id is missing, and optional lookups for the six nullable
 * views, which are left null instead. unbind nulls every field and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.galravia.app.data.coins.cmc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class CoinsListViewHolder_ViewBinding implements Unbinder {
  private CoinsListViewHolder target;

  @UiThread
  public CoinsListViewHolder_ViewBinding(CoinsListViewHolder target, View source) {
    this.target = target;

    // The quoted string only describes the field in the error raised when the view is missing.
    target.mRankValue = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRankValue'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mName'", TextView.class);
    target.mCoinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mCoinLogo'", ImageView.class);
    target.mFavourite = Utils.findRequiredViewAsType(source, R.id.bottom_right_action, "field 'mFavourite'", ImageView.class);
    target.mAlertImg = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'mAlertImg'", ImageView.class);
    // Optional lookup, so compact layouts without this view get null rather than an error; the
    // null checks in bindData depend on this.
    target.mChange = Utils.findOptionalViewAsType(source, R.id.change, "field 'mChange'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'mPrice'", TextView.class);
    target.mMarketCap = Utils.findRequiredViewAsType(source, R.id.market_cap_value, "field 'mMarketCap'", TextView.class);
    target.mVolume24h = Utils.findOptionalViewAsType(source, R.id.volume_24h_value, "field 'mVolume24h'", TextView.class);
    target.mPercentageChangeOneHour = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_1h, "field 'mPercentageChangeOneHour'", TextView.class);
    target.mPercentageChangeOneDay = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_24h, "field 'mPercentageChangeOneDay'", TextView.class);
    target.mPercentageChangeOneWeek = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_7d, "field 'mPercentageChangeOneWeek'", TextView.class);
    target.daysAgoAdded = Utils.findOptionalViewAsType(source, R.id.days_ago_added, "field 'daysAgoAdded'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsListViewHolder target = this.target;
    // Because target is cleared right after this check, a repeated unbind reaches the guard and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankValue = null;
    target.mName = null;
    target.mCoinLogo = null;
    target.mFavourite = null;
    target.mAlertImg = null;
    target.mChange = null;
    target.mPrice = null;
    target.mMarketCap = null;
    target.mVolume24h = null;
    target.mPercentageChangeOneHour = null;
    target.mPercentageChangeOneDay = null;
    target.mPercentageChangeOneWeek = null;
    target.daysAgoAdded = null;
  }
}
