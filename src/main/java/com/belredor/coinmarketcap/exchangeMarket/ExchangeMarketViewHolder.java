/*
 * Shows one exchange market in a RecyclerView row and opens a web page for it when the row is
 * tapped. ButterKnife binds the TextViews in the constructor. bind then fills the fields every
 * layout has, formats the 24h change through ExchangeMarketHelper and replaces the click listener.
 * The detailed fields are filled only when the persisted screen state is DETAILED_LIST and all
 * three optional views exist in the inflated layout.
 */
package com.belredor.coinmarketcap.exchangeMarket;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.exchangeMarket.fab.ExchangeMarketRecyclerViewStateDAO;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarket;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
class ExchangeMarketViewHolder extends RecyclerView.ViewHolder
{
    private Context mContext;

    @BindView(R.id.exchange_market_name) TextView exchange_market_name;
    @BindView(R.id.exchange_market_coin_price_value) TextView coinPrice;
    @BindView(R.id.exchange_market_coin_percentage_change) TextView coinPercentageChange;
    @Nullable @BindView(R.id.exchange_market_open24h_value) TextView openingValue24h;
    @BindView(R.id.exchange_market_volume24h_value_of_transactions_value) TextView volume24hCoinValue;
    @Nullable @BindView(R.id.exchange_market_volume24h_number_of_coin_value) TextView volume24hCoinCount;
    @Nullable @BindView(R.id.exchange_market_L_value) TextView lowestValue24h;

    ExchangeMarketViewHolder(View itemView, Context context)
    {
        super(itemView);

        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    private boolean fieldsAreNotNull()
    {
        // Guards populateDetailedListFields, which calls setText on all three views without any
        // further check.
        return openingValue24h != null && volume24hCoinCount != null && lowestValue24h != null;
    }

    private boolean isDetailedListViewType()
    {
        // Reads the persisted state through the DAO, not the adapter's view type. If the two
        // disagree, fieldsAreNotNull is what stops a layout without the optional views from being
        // filled.
        return ExchangeMarketRecyclerViewStateDAO.getState().equals(ViewType.DETAILED_LIST);
    }

    private void populateDetailedListFields(@NonNull ExchangeMarket market)
    {
        final String open24h = ExchangeMarketHelper.getValueWithSymbol(market, market.getOpeningPrice24h());
        openingValue24h.setText(open24h);

        final String coinSymbol         = market.getCoinSymbol();
        final String scaledCoinVolume   = AppMathUtil.scaleValue(market.getVolumeCoinCount24h());
        // Shown as the coin symbol, a space, then the count passed through AppMathUtil.scaleValue.
        volume24hCoinCount.setText(coinSymbol + " " + scaledCoinVolume);

        final String lowestPrice24h = ExchangeMarketHelper.getValueWithSymbol(market, market.getLowestPrice24h());
        final String highestPrice24h = ExchangeMarketHelper.getValueWithSymbol(market, market.getHighestPrice24h());
        // Joined as "low/high", each value carrying the market's currency symbol.
        final String lowestHighValues = lowestPrice24h + "/" + highestPrice24h;
        lowestValue24h.setText(lowestHighValues);
    }

    private void setOnItemClickListener(final String name, final String cryptoCompareLink)
    {
        // Each bind replaces the old listener, so a recycled row opens the page of the market it
        // now shows.
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The activity starts from the row's own context, and mContext only resolves the
                // string resource passed along.
                final Context context = itemView.getContext();
                UiUtil.startSimpleWebViewActivity(context, cryptoCompareLink, name,
                        mContext.getString(R.string.banner_ad_unit_id_coin_markets_cryptocompare_specific_exchange_source_web_view),
                        "Cryptocompare_specific_exchange_source_web_view");
            }
        });
    }

    void bind( final ExchangeMarket market)
    {
        //Reference resources
        final Resources resources = coinPercentageChange.getResources();

        final String marketName = market.getMarketName();

        exchange_market_name.setText(marketName);
        coinPrice.setText(ExchangeMarketHelper.getValueWithSymbol(market, market.getPrice()));
        // The change is calculated from the 24h opening price and the current price, then wrapped
        // by the bracket_x_bracket format.
        coinPercentageChange.setText(resources.getString(R.string.bracket_x_bracket, ExchangeMarketHelper.getPercentageChangeForDisplay(market)));
        // The colour is chosen from the formatted text, which includes a "+" or "%".
        // colorForChange accepts a leading sign and a trailing "%", so these do not change the result.
        coinPercentageChange.setTextColor(ContextCompat.getColor(mContext, ExchangeMarketHelper.colorForChange(ExchangeMarketHelper.getPercentageChangeForDisplay(market))));

        volume24hCoinValue.setText(ExchangeMarketHelper.getValueWithSymbol(market, market.getVolumeCoinsValue24h()));

        final String nameWithSymbol = market.getMarketName() + " - " + market.getCoinSymbol();
        // Locale.ROOT keeps the lowercasing independent of the device language. Under a Turkish
        // locale, for example, "I" would become a dotless "ı" and change the path.
        final String cryptoCompareLink = "https://www.cryptocompare.com/exchanges/"  + market.getMarketName().toLowerCase(Locale.ROOT) + "/overview/" + market.getCoinSymbol().toLowerCase(Locale.ROOT);
        setOnItemClickListener(nameWithSymbol, cryptoCompareLink);

        // Both checks must pass; otherwise the detailed views keep whatever text they had from an
        // earlier bind.
        if( isDetailedListViewType() && fieldsAreNotNull() ) {
            populateDetailedListFields(market);
        }
    }
}
