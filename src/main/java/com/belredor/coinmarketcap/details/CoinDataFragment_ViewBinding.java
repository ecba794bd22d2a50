/*
 * Connects `CoinDataFragment`'s view fields to its layout through the ButterKnife `Unbinder`
 * contract. The constructor looks up every view by id in the inflated `source` view, checks its
 * type and assigns it to the matching fragment field. `unbind` later clears all of those fields.
 * It must be constructed after the fragment's layout exists, and `unbind` may be called only once
 * per instance.
 */
package com.belredor.coinmarketcap.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class CoinDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null in `unbind`, and a null value marks
   * the bindings as already cleared.
   */
  private CoinDataFragment target;

  @UiThread
  public CoinDataFragment_ViewBinding(CoinDataFragment target, View source) {
    this.target = target;

    target.mMiningTab = Utils.findRequiredViewAsType(source, R.id.mining_tab, "field 'mMiningTab'", TextView.class);
    target.mGeneralContainer = Utils.findRequiredViewAsType(source, R.id.general_container, "field 'mGeneralContainer'", ViewGroup.class);
    target.mSymbol = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'mSymbol'", TextView.class);
    target.mVolume24h = Utils.findRequiredViewAsType(source, R.id.volume_24h, "field 'mVolume24h'", TextView.class);
    target.mGeneralTab = Utils.findRequiredViewAsType(source, R.id.general_tab, "field 'mGeneralTab'", TextView.class);
    target.mAlgorithm = Utils.findRequiredViewAsType(source, R.id.algorithm, "field 'mAlgorithm'", TextView.class);
    target.mCmcLink = Utils.findRequiredViewAsType(source, R.id.cmc_link, "field 'mCmcLink'", TextView.class);
    target.mMaxSupply = Utils.findRequiredViewAsType(source, R.id.max_supply, "field 'mMaxSupply'", TextView.class);
    target.mBlockNumber = Utils.findRequiredViewAsType(source, R.id.blockNumber, "field 'mBlockNumber'", TextView.class);
    target.mDataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'mDataContainer'", ViewGroup.class);
    target.mPercentageChange7d = Utils.findRequiredViewAsType(source, R.id.percentage_change_7d, "field 'mPercentageChange7d'", TextView.class);
    target.mPercentageChange24h = Utils.findRequiredViewAsType(source, R.id.percentage_change_24h, "field 'mPercentageChange24h'", TextView.class);
    target.mPercentageChange1h = Utils.findRequiredViewAsType(source, R.id.percentage_change_1h, "field 'mPercentageChange1h'", TextView.class);
    target.mAvailableSupply = Utils.findRequiredViewAsType(source, R.id.available_supply, "field 'mAvailableSupply'", TextView.class);
    target.mLastUpdate = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'mLastUpdate'", TextView.class);
    target.mPriceUSD = Utils.findRequiredViewAsType(source, R.id.price_usd, "field 'mPriceUSD'", TextView.class);
    target.mNetHashesPerSecond = Utils.findRequiredViewAsType(source, R.id.netHashesPerSecond, "field 'mNetHashesPerSecond'", TextView.class);
    target.mProofType = Utils.findRequiredViewAsType(source, R.id.proofType, "field 'mProofType'", TextView.class);
    target.mPriceBTC = Utils.findRequiredViewAsType(source, R.id.price_btc, "field 'mPriceBTC'", TextView.class);
    target.mBlockReward = Utils.findRequiredViewAsType(source, R.id.blockReward, "field 'mBlockReward'", TextView.class);
    target.mTotalCoinsMined = Utils.findRequiredViewAsType(source, R.id.totalCoinsMined, "field 'mTotalCoinsMined'", TextView.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencySpinner'", Spinner.class);
    target.mMiningContainer = Utils.findRequiredViewAsType(source, R.id.mining_container, "field 'mMiningContainer'", ViewGroup.class);
    target.mMarketCap = Utils.findRequiredViewAsType(source, R.id.market_cap, "field 'mMarketCap'", TextView.class);
    target.mTotalSupply = Utils.findRequiredViewAsType(source, R.id.total_supply, "field 'mTotalSupply'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws `IllegalStateException` because `target` is already null. Clearing
    // `target` before the fields makes any repeat call fail fast.
    CoinDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the fragment holds no view references
    // after unbinding; a field added to the constructor needs a matching line here.
    target.mMiningTab = null;
    target.mGeneralContainer = null;
    target.mSymbol = null;
    target.mVolume24h = null;
    target.mGeneralTab = null;
    target.mAlgorithm = null;
    target.mCmcLink = null;
    target.mMaxSupply = null;
    target.mBlockNumber = null;
    target.mDataContainer = null;
    target.mPercentageChange7d = null;
    target.mPercentageChange24h = null;
    target.mPercentageChange1h = null;
    target.mAvailableSupply = null;
    target.mLastUpdate = null;
    target.mPriceUSD = null;
    target.mNetHashesPerSecond = null;
    target.mProofType = null;
    target.mPriceBTC = null;
    target.mBlockReward = null;
    target.mTotalCoinsMined = null;
    target.currencySpinner = null;
    target.mMiningContainer = null;
    target.mMarketCap = null;
    target.mTotalSupply = null;
    target.mPrice = null;
  }
}
