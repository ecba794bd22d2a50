/*
 * Fills one grid cell with a coin's logo, name, bracketed symbol, price and an alert marker.
 * bindData first loads the coin into the holder's CoinFormatter, then reads display values back
 * from it, and asks AlertDAO whether that coin's alert is enabled.
 */
package com.belredor.coinmarketcap.general.cmc_coins_search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.AlertDAO;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinFormatter;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

public class CoinsSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ic_alert)
    ImageView alertExistsIndicator;
    @BindView(R.id.current_price)
    TextView currentPrice;
    @BindView(R.id.left_image)
    ImageView coinLogo;
    @BindView(R.id.name_label)
    TextView name;
    @BindView(R.id.symbol_label)
    TextView symbol;

    private final AlertDAO alertDao;
    private final Context mContext;
    /**
     * One instance per holder; createCoinData reloads it on every bind before any getter is read.
     */
    private CoinFormatter coinFormatter = new CoinFormatter();

    public CoinsSearchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        alertDao = new AlertDAO();
    }

    public void bindData(Coin coin) {
        // Must come before the getters below, which read from the coin loaded here.
        coinFormatter.createCoinData(coin);
        UiUtil.loadIcon(mContext, coinFormatter.getImageUrl(), coinLogo, R.drawable.coins_default_placeholder);

        // Both branches set visibility because a recycled holder would otherwise keep the previous
        // coin's marker; the alert is looked up once per bind.
        if (alertDao.getAlert(coin.getId()).getIsAlertEnabled()) {
            alertExistsIndicator.setVisibility(View.VISIBLE);
        } else {
            alertExistsIndicator.setVisibility(View.GONE);
        }

        name.setText(coinFormatter.getName());
        // The symbol is inserted into the bracket_x_bracket string resource.
        symbol.setText(mContext.getString(R.string.bracket_x_bracket, coinFormatter.getSymbol()));
        currentPrice.setText(coinFormatter.getPrice());
    }
}
