/*
 * Fills one grid cell with a coin's logo, name, bracketed symbol and price, plus an alert marker.
 * The holder's CoinFormatter is loaded with the coin and currency state first, and the getters
 * then read from that loaded data.
 */
package com.galravia.app.ui.main_features.cmc;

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
import com.galravia.app.ui.main_features.alerts.AlertDAO;
import com.galravia.lib.core_components.utils.UiUtil;

public class CoinsSearchViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.name_label)
    TextView name;
    @BindView(R.id.ic_alert)
    ImageView alertExistsIndicator;
    @BindView(R.id.left_image)
    ImageView coinLogo;
    @BindView(R.id.symbol_label)
    TextView symbol;
    @BindView(R.id.current_price)
    TextView currentPrice;
    private CoinFormatter coinFormatter;
    private final Context mContext;
    private final AlertDAO alertDao;

    public CoinsSearchViewHolder(View itemView) {
        super(itemView);
        // One formatter per holder, reused on every bind; createCoinData refills it each time.
        coinFormatter = new CoinFormatter();
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        alertDao = new AlertDAO();
    }

    public void bindData(Coin coin, CurrencyState currencyState) {
        // Must run before the formatter getters below, which read the data it builds.
        coinFormatter.createCoinData(coin, currencyState);
        UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), coinLogo, R.drawable.coins_default_placeholder);
        // The marker shows only when the stored alert for this coin id is enabled; both branches
        // set visibility because a recycled view keeps its last state.
        if (alertDao.getAlert(coin.getId()).getIsAlertEnabled())
            alertExistsIndicator.setVisibility(View.VISIBLE);
        else
            alertExistsIndicator.setVisibility(View.GONE);
        name.setText(coinFormatter.getName());
        // The symbol is inserted into the bracket_x_bracket string resource.
        symbol.setText(mContext.getString(R.string.bracket_x_bracket, coinFormatter.getSymbol()));
        if (coin.hasPrice()) {
            currentPrice.setVisibility(View.VISIBLE);
            currentPrice.setText(coinFormatter.getPrice());
        } else {
            // INVISIBLE rather than GONE keeps the price's space, so cells with and without a
            // price keep the same layout.
            currentPrice.setVisibility(View.INVISIBLE);
        }
    }
}
