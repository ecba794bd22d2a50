/*
 * Fills one alert row: the coin's name with its symbol, its current price and icon formatted for
 * the app's current currency state, a marker when the alert has matched, and the above and below
 * thresholds. Each threshold is shown only when its direction is enabled and its value is set.
 * Thresholds are written with the currency symbol stored in the alert, while the current price
 * uses the currency state read at bind time.
 */
package com.galravia.app.ui.main_features.alerts.alerts_list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinFormatter;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.alerts.models.Alert;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.lib.core_components.utils.UiUtil;

import java.math.BigDecimal;

class AlertsListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.has_matched)
    View hasMatched;

    @BindView(R.id.left_image)
    ImageView logo;

    @BindView(R.id.coin_name)
    TextView coinName;

    @BindView(R.id.current_coin_price)
    TextView currentCoinPrice;

    @BindView(R.id.price_above_label)
    TextView priceAboveLabel;
    @BindView(R.id.price_above)
    TextView priceAbove;

    @BindView(R.id.price_below_label)
    TextView priceBelowLabel;
    @BindView(R.id.price_below)
    TextView priceBelow;

    @BindView(R.id.bottom_right_action)
    ImageView removeAction;

    private Context mContext;
    /**
     * One formatter serves the holder across rebinds; createCoinData refills it before its getters
     * are read.
     */
    private CoinFormatter coinFormatter = new CoinFormatter();

    AlertsListViewHolder(View view, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = context;
    }

    void bindCoinAlert(Alert alert, Coin coin) {
        CurrencyState currencyState = CurrencyStateDAO.getState();
        // Must run before getPrice and getImageUrl, which read the data it prepares.
        coinFormatter.createCoinData(coin, currencyState);
        // Name "N" and symbol "S" are shown as "N (S)".
        coinName.setText(coin.getName() + " (" + coin.getSymbol() + ")");
        currentCoinPrice.setText(coinFormatter.getPrice());
        // The placeholder image is used for the logo.
        UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), logo, R.drawable.coins_default_placeholder);

        // Set on every bind, both ways, so a reused row does not keep the marker from another
        // coin.
        if (alert.hasAlertMatched(coin)) {
            hasMatched.setVisibility(View.VISIBLE);
        } else {
            hasMatched.setVisibility(View.GONE);
        }

        // showing views setup
        showPriceAboveViews(alert);
        showPriceBelowViews(alert);
    }

    /**
     * If the flag is off or the value is null, both label and value are hidden, so a reused row
     * never shows an old threshold.
     */
    private void showPriceAboveViews(Alert alert) {
        BigDecimal priceAbove = alert.getPriceAbove();
        if (alert.isPriceAboveEnabled() && priceAbove != null) {
            // The BigDecimal is passed as a string together with the symbol from the alert's own
            // currency state.
            this.priceAbove.setText(
                    AppMathUtil.getValueForDisplay(alert.getCurrencyState().getSymbol(), priceAbove.toString())
            );
            priceAboveLabel.setVisibility(View.VISIBLE);
            this.priceAbove.setVisibility(View.VISIBLE);
        } else {
            priceAboveLabel.setVisibility(View.GONE);
            this.priceAbove.setVisibility(View.GONE);
        }
    }

    /**
     * Works the same way as the price-above views, using the below flag and value.
     */
    private void showPriceBelowViews(Alert alert) {
        BigDecimal priceBelow = alert.getPriceBelow();
        if (alert.isPriceBelowEnabled() && priceBelow != null) {
            this.priceBelow.setText(
                    AppMathUtil.getValueForDisplay(alert.getCurrencyState().getSymbol(), priceBelow.toString())
            );
            priceBelowLabel.setVisibility(View.VISIBLE);
            this.priceBelow.setVisibility(View.VISIBLE);
        } else {
            priceBelowLabel.setVisibility(View.GONE);
            this.priceBelow.setVisibility(View.GONE);
        }
    }
}
