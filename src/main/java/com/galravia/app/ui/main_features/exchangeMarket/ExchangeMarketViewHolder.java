/*
 * Fills one exchange market row from an ExchangeMarket, for either the simple or the detailed
 * layout. Views shared by both layouts are looked up as required, and the detailed-only ones as
 * optional, so those are null in a simple row. bind sets the name, price, percentage change and
 * its colour, the 24h volume value and a click handler that opens the market's web page. It then
 * fills the detailed views only when the saved list state is DETAILED_LIST and those views exist.
 */
package com.galravia.app.ui.main_features.exchangeMarket;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarket;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;
import com.galravia.app.ui.main_features.exchangeMarket.fab.ExchangeMarketRecyclerViewStateDAO;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.Locale;

class ExchangeMarketViewHolder extends RecyclerView.ViewHolder {

    // simple item
    @BindView(R.id.exchange_market_name)TextView exchange_market_name;
    @BindView(R.id.exchange_market_coin_price_value)TextView coinPrice;
    @BindView(R.id.exchange_market_coin_percentage_change)TextView coinPercentageChange;
    @BindView(R.id.exchange_market_volume24h_value_of_transactions_value)TextView volume24hCoinValue;

    // detailed item
    @BindView(R.id.exchange_market_open24h_value)@Nullable TextView openingValue24h;
    /**
     * These three stay null when the simple layout was inflated, which fieldsAreNotNull checks
     * before they are written.
     */
    @BindView(R.id.exchange_market_volume24h_number_of_coin_value)@Nullable TextView volume24hCoinCount;
    @BindView(R.id.exchange_market_L_value)@Nullable TextView lowestValue24h;

    /**
     * The adapter's context, used to resolve the change colour and the ad unit string; starting
     * the web view activity uses the item view's own context instead.
     */
    private Context mContext;

    ExchangeMarketViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    void bind(ExchangeMarket market) {
        // Resources from the item view, used to wrap the formatted percentage in the
        // bracket_x_bracket string.
        Resources res = coinPercentageChange.getResources();
        // the market name view is shared by the simple and detailed list items,
        // so it is set here, not in the if statement below:
        String marketName = market.getMarketName();
        exchange_market_name.setText(marketName);

        coinPrice.setText(ExchangeMarketHelper.getValueWithSymbol(market, market.getPrice()));
        coinPercentageChange.setText(res.getString(R.string.bracket_x_bracket,
                ExchangeMarketHelper.getPercentageChangeForDisplay(market)));
        // The colour is taken from the formatted string with the "%" removed, so the added "+" is
        // what gets checked. For example, "+1.25%" is coloured as rising.
        coinPercentageChange.setTextColor(ContextCompat.getColor(mContext,
                        ExchangeMarketHelper.getColorForValue(ExchangeMarketHelper.getPercentageChangeForDisplay(market).replace("%", ""))));
        volume24hCoinValue.setText(ExchangeMarketHelper.getValueWithSymbol(market, market.getVolumeCoinsValue24h()));

        // The listener is set again on every bind, so a recycled row opens the market it currently
        // shows. Names are lower-cased with Locale.ROOT so the device language can't change the
        // letters in the address.
        setOnItemClickListener(market.getMarketName() + " - " + market.getCoinSymbol(),
                "https://www.cryptocompare.com/exchanges/" + market.getMarketName().toLowerCase(Locale.ROOT)
                        + "/overview/" + market.getCoinSymbol().toLowerCase(Locale.ROOT));

        // The state comes from ExchangeMarketRecyclerViewStateDAO, not from the adapter's field,
        // so the two can disagree. The null check keeps a simple-layout row from writing to views
        // it lacks.
        if (isDetailedListViewType() && fieldsAreNotNull())
            populateDetailedListFields(market);
    }

    /**
     * The lambda captures the title and URL, so each click uses the values from the latest bind.
     */
    private void setOnItemClickListener(String title, String url) {
        itemView.setOnClickListener(view -> UiUtil.startSimpleWebViewActivity(itemView.getContext(), url, title,
                mContext.getString(R.string.banner_ad_unit_id_coin_markets_cryptocompare_specific_exchange_source_web_view),
                "Cryptocompare_specific_exchange_source_web_view"));
    }

    private boolean fieldsAreNotNull() {
        return openingValue24h != null
                && volume24hCoinCount != null
                && lowestValue24h != null;
    }

    /**
     * Relies on the caller having checked fieldsAreNotNull; each view is written without its own
     * null check.
     */
    private void populateDetailedListFields(@NonNull ExchangeMarket market) {
        openingValue24h.setText(ExchangeMarketHelper.getValueWithSymbol(market, market.getOpeningPrice24h()));

        String coinSymbol = market.getCoinSymbol();
        // The coin count is scaled by AppMathUtil and then prefixed with the coin symbol and a
        // space.
        String volume24hCoins = AppMathUtil.scaleValue(market.getVolumeCoinCount24h());
        String numberOfCoinsAs24hVolume = coinSymbol + " " + volume24hCoins;
        volume24hCoinCount.setText(numberOfCoinsAs24hVolume);

        // This local shadows the field, which is why the result is written through
        // this.lowestValue24h. That one view shows low and high together as "low/high", each with
        // the currency symbol.
        String lowestValue24h = ExchangeMarketHelper.getValueWithSymbol(market, market.getLowestPrice24h());
        String highestValue24h = ExchangeMarketHelper.getValueWithSymbol(market, market.getHighestPrice24h());
        String LvsH = lowestValue24h + "/" + highestValue24h;
        this.lowestValue24h.setText(LvsH);
    }

    /**
     * Reads the saved state again on every bind, so a change there applies to the next row bound.
     */
    private boolean isDetailedListViewType() {
        return ExchangeMarketRecyclerViewStateDAO.getState().equals(ViewTypeState.DETAILED_LIST);
    }
}
