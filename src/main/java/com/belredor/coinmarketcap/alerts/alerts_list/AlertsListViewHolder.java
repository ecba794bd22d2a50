/*
 * Fills one row of an alerts list, pairing a saved alert with the live data of its coin. The
 * constructor binds the row's views through ButterKnife and creates a coin formatter. bind(alert,
 * coin) then writes the coin's name and symbol, its formatted price and its icon. It also shows a
 * marker when the alert matches the coin, and shows the above and below thresholds only when each
 * is enabled and has a value.
 */
package com.belredor.coinmarketcap.alerts.alerts_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.Alert;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinFormatter;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import java.math.BigDecimal;

class AlertsListViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    @BindView(R.id.coin_name)
    TextView coinName;
    @BindView(R.id.price_above_label)
    TextView priceAboveLabel;
    @BindView(R.id.price_below_label)
    TextView priceBelowLabel;
    @BindView(R.id.current_coin_price)
    TextView currentCoinPrice;
    @BindView(R.id.left_image)
    ImageView logo;
    @BindView(R.id.bottom_right_action)
    ImageView removeAction;
    @BindView(R.id.price_above)
    TextView priceAbove;
    @BindView(R.id.price_below)
    TextView priceBelow;
    @BindView(R.id.has_matched)
    View hasMatched;

    private CoinFormatter coinFormatter;

    /**
     * ButterKnife.bind must run here, before any bind(alert, coin) call, or every view field is
     * still null; the context is kept only for loading the icon.
     */
    AlertsListViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        coinFormatter = new CoinFormatter();
        mContext = context;
    }

    /**
     * Both the label and the value are set to VISIBLE or GONE on every call, because RecyclerView
     * reuses holders and a row could otherwise keep the visibility left by an earlier alert; a
     * null price is hidden just like a disabled one.
     */
    private void showPriceAboveViews(Alert alert) {
        BigDecimal priceAboveValue = alert.getPriceAbove();
        if (alert.isPriceAboveEnabled() && priceAboveValue != null) {
            // The threshold is shown in the alert's own currency, so the symbol comes from the
            // alert's currency state, not from the coin.
            priceAbove.setText(AppMathUtil.getValueForDisplay(alert.getCurrencyState().getSymbol(), priceAboveValue.toString()));
            priceAboveLabel.setVisibility(View.VISIBLE);
            priceAbove.setVisibility(View.VISIBLE);
        } else {
            priceAboveLabel.setVisibility(View.GONE);
            priceAbove.setVisibility(View.GONE);
        }
    }

    private void showPriceBelowViews(Alert alert) {
        BigDecimal priceBelowValue = alert.getPriceBelow();
        if (alert.isPriceBelowEnabled() && priceBelowValue != null) {
            priceBelow.setText(AppMathUtil.getValueForDisplay(alert.getCurrencyState().getSymbol(), priceBelowValue.toString()));
            priceBelowLabel.setVisibility(View.VISIBLE);
            priceBelow.setVisibility(View.VISIBLE);
        } else {
            priceBelowLabel.setVisibility(View.GONE);
            priceBelow.setVisibility(View.GONE);
        }
    }

    void bind(Alert alert, Coin coin) {
        // getPrice and getImageUrl take no argument and read what createCoinData stored, so this
        // call has to come first.
        coinFormatter.createCoinData(coin);
        coinName.setText(coin.getName() + " (" + coin.getSymbol() + ")");
        currentCoinPrice.setText(coinFormatter.getPrice());
        UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), logo, R.drawable.coins_default_placeholder);
        // The marker is set in both branches so a recycled row never keeps another alert's matched
        // state.
        if (alert.hasAlertMatched(coin)) {
            hasMatched.setVisibility(View.VISIBLE);
        } else {
            hasMatched.setVisibility(View.GONE);
        }
        showPriceAboveViews(alert);
        showPriceBelowViews(alert);
    }

}
