/*
 * Binds the list-style coin row's views from an inflated layout into the holder's fields, and
 * clears them again on unbind. The six required lookups throw if the layout lacks that id or holds
 * a view of another type there. The six optional ones leave the field null instead, so one holder
 * class can serve layouts that omit the change, volume, period and remove views. unbind works only
 * once; a second call throws.
 */
package com.galravia.app.ui.main_features.favourites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class FavouriteCoinsAdapter$CoinViewHolder_ViewBinding implements Unbinder {
  private FavouriteCoinsAdapter.CoinViewHolder target;

  @UiThread
  public FavouriteCoinsAdapter$CoinViewHolder_ViewBinding(FavouriteCoinsAdapter.CoinViewHolder target,
      View source) {
    this.target = target;

    target.mRankValue = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRankValue'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mName'", TextView.class);
    target.mCoinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mCoinLogo'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'mPrice'", TextView.class);
    target.mMarketCap = Utils.findRequiredViewAsType(source, R.id.market_cap_value, "field 'mMarketCap'", TextView.class);
    target.mAlertImg = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'mAlertImg'", ImageView.class);
    // From here on the lookups are optional: a missing id yields null rather than an error, so
    // code using these fields must null-check them.
    target.mChange = Utils.findOptionalViewAsType(source, R.id.change, "field 'mChange'", TextView.class);
    target.mVolume24h = Utils.findOptionalViewAsType(source, R.id.volume_24h_value, "field 'mVolume24h'", TextView.class);
    target.mPercentageChangeOneHour = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_1h, "field 'mPercentageChangeOneHour'", TextView.class);
    target.mPercentageChangeOneDay = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_24h, "field 'mPercentageChangeOneDay'", TextView.class);
    target.mPercentageChangeOneWeek = Utils.findOptionalViewAsType(source, R.id.percentage_periods_value_7d, "field 'mPercentageChangeOneWeek'", TextView.class);
    target.mRemove = Utils.findOptionalViewAsType(source, R.id.bottom_right_action, "field 'mRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteCoinsAdapter.CoinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated unbind hits the
    // null check above. @CallSuper requires any overriding subclass to call this method.
    this.target = null;

    target.mRankValue = null;
    target.mName = null;
    target.mCoinLogo = null;
    target.mPrice = null;
    target.mMarketCap = null;
    target.mAlertImg = null;
    target.mChange = null;
    target.mVolume24h = null;
    target.mPercentageChangeOneHour = null;
    target.mPercentageChangeOneDay = null;
    target.mPercentageChangeOneWeek = null;
    target.mRemove = null;
  }
}
