/*
 * Connects each view field of CoinDataFragment to the view with the matching id under the given
 * root, and clears the fields again on unbind. Every lookup is required: Utils.findRequiredView
 * and findRequiredViewAsType throw when an id is missing, and the typed form also when the view
 * has the wrong type, naming the field in the message.
 */
package com.galravia.app.ui.main_features.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.ui.TabWithShareLayout;

/**
 * Keeps its target only until unbind; a second unbind finds it null and throws.
 */
public class CoinDataFragment_ViewBinding implements Unbinder {
  private CoinDataFragment target;

  @UiThread
  public CoinDataFragment_ViewBinding(CoinDataFragment target, View source) {
    this.target = target;

    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencySpinner'", Spinner.class);
    target.generalTab = Utils.findRequiredViewAsType(source, R.id.general_details_tab, "field 'generalTab'", TabWithShareLayout.class);
    target.generalContainer = Utils.findRequiredViewAsType(source, R.id.general_container, "field 'generalContainer'", ViewGroup.class);
    target.mSymbol = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'mSymbol'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mPriceUSD = Utils.findRequiredViewAsType(source, R.id.price_usd, "field 'mPriceUSD'", TextView.class);
    target.mPriceBTC = Utils.findRequiredViewAsType(source, R.id.price_btc, "field 'mPriceBTC'", TextView.class);
    target.mVolume24h = Utils.findRequiredViewAsType(source, R.id.volume_24h, "field 'mVolume24h'", TextView.class);
    target.mMarketCap = Utils.findRequiredViewAsType(source, R.id.market_cap, "field 'mMarketCap'", TextView.class);
    target.mAvailableSupply = Utils.findRequiredViewAsType(source, R.id.available_supply, "field 'mAvailableSupply'", TextView.class);
    target.mTotalSupply = Utils.findRequiredViewAsType(source, R.id.total_supply, "field 'mTotalSupply'", TextView.class);
    target.mMaxSupply = Utils.findRequiredViewAsType(source, R.id.max_supply, "field 'mMaxSupply'", TextView.class);
    target.mPercentageChange1h = Utils.findRequiredViewAsType(source, R.id.percentage_change_1h, "field 'mPercentageChange1h'", TextView.class);
    target.mPercentageChange24h = Utils.findRequiredViewAsType(source, R.id.percentage_change_24h, "field 'mPercentageChange24h'", TextView.class);
    target.mPercentageChange7d = Utils.findRequiredViewAsType(source, R.id.percentage_change_7d, "field 'mPercentageChange7d'", TextView.class);
    target.mLastUpdate = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'mLastUpdate'", TextView.class);
    // The three source links and the two action views are bound as plain View because the fragment
    // only sets click listeners on them.
    target.cmcSourceLink = Utils.findRequiredView(source, R.id.cmc_link, "field 'cmcSourceLink'");
    target.cryptoCompareSourceLink = Utils.findRequiredView(source, R.id.cryptocompare_link, "field 'cryptoCompareSourceLink'");
    target.coinGeckoSourceLink = Utils.findRequiredView(source, R.id.coin_gecko_link, "field 'coinGeckoSourceLink'");
    target.socialTab = Utils.findRequiredViewAsType(source, R.id.social_details_tab, "field 'socialTab'", TabWithShareLayout.class);
    target.socialContainer = Utils.findRequiredViewAsType(source, R.id.social_container, "field 'socialContainer'", ViewGroup.class);
    target.buyCryptoActionView = Utils.findRequiredView(source, R.id.buy_crypto_action_view, "field 'buyCryptoActionView'");
    target.tradeInActionView = Utils.findRequiredView(source, R.id.trade_in_action_view, "field 'tradeInActionView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields so that any later unbind call fails fast instead of
    // running twice.
    CoinDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view tree from the fragment; afterwards the fragment's
    // socialTab null checks keep a late detail callback away from these views.
    target.currencySpinner = null;
    target.generalTab = null;
    target.generalContainer = null;
    target.mSymbol = null;
    target.mPrice = null;
    target.mPriceUSD = null;
    target.mPriceBTC = null;
    target.mVolume24h = null;
    target.mMarketCap = null;
    target.mAvailableSupply = null;
    target.mTotalSupply = null;
    target.mMaxSupply = null;
    target.mPercentageChange1h = null;
    target.mPercentageChange24h = null;
    target.mPercentageChange7d = null;
    target.mLastUpdate = null;
    target.cmcSourceLink = null;
    target.cryptoCompareSourceLink = null;
    target.coinGeckoSourceLink = null;
    target.socialTab = null;
    target.socialContainer = null;
    target.buyCryptoActionView = null;
    target.tradeInActionView = null;
  }
}
