package com.belredor.coinmarketcap.alerts.alerts_list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.Alert;
import com.belredor.coinmarketcap.alerts.AlertDAO;
import com.belredor.coinmarketcap.alerts.CoinsNotificationsRepository;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the enabled {@link Alert}s together with the coins they belong to.
 * Every time the setData method gets called a filtering takes place and the alerts
 * array gets populated with only those coins that have alerts.
 */

public class AlertsListAdapter extends RecyclerView.Adapter<AlertsListViewHolder> {

    private List<Alert> alerts = new ArrayList<>();
    private ArrayList<Coin> coinsMappedToAlerts = new ArrayList<>();

    private CoinsNotificationsRepository repository = new CoinsNotificationsRepository();
    private AlertDAO alertDao = new AlertDAO();

    private Context mContext;

    AlertsListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Disables both directions and clears the stored match data, then saves the alert, so the next
     * setData call filters the coin out.
     */
    private void removeAlert(String coinId, Alert alert) {
        repository.deleteCoin(coinId).subscribe();
        alert.setIsPriceAboveEnabled(false);
        alert.setIsPriceBelowEnabled(false);
        alertDao.removePriceBelowMatchedData(coinId);
        alertDao.removePriceAboveMatchedData(coinId);
        alertDao.store(coinId, alert);
    }

    @Override
    public int getItemCount() {
        // alerts and coinsMappedToAlerts always have the same length, and index i of each refers
        // to the same coin.
        return alerts.size();

    }

    @NonNull
    @Override
    public AlertsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.alerts_list_item, parent, false);

        return new AlertsListViewHolder(rootView, mContext);
    }

    @Override
    public void onBindViewHolder(final AlertsListViewHolder viewHolder, final int position) {

        // This index is captured for the remove listener below. notifyDataSetChanged rebinds every
        // row, which refreshes it after a removal.
        int currentPosition = viewHolder.getAdapterPosition();

        final Alert alert = alerts.get(currentPosition);
        final Coin coin = coinsMappedToAlerts.get(currentPosition);
        viewHolder.bind(alert, coin);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent coinDetailsIntent = new Intent(mContext, CoinDetailsActivity.class);

                coinDetailsIntent.putExtra("coin_id_extra", coin);
                coinDetailsIntent.putExtra("take_me_to_fragment_position", 3);
                mContext.startActivity(coinDetailsIntent);
            }
        });

        viewHolder.removeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtil.alertDialog(mContext,
                    mContext.getString(R.string.remove_this_alert),
                    mContext.getString(R.string.cancel),
                    mContext.getString(R.string.delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface innerDialog, int innerId) {
                            final String coinId1 = coin.getId();
                            removeAlert(coinId1, alert);
                            // remove(int) removes by index. Both lists drop the same index, so
                            // they stay paired.
                            coinsMappedToAlerts.remove(currentPosition);
                            alerts.remove(currentPosition);
                            notifyDataSetChanged();
                        }
                    }).show();
            }
        });
    }


    /**
     * We populate coinsMappedToAlerts with coins that have alerts. This method re initializes
     * the arrays, goes through the given coins one by one and for each,
     * retrieves the alert from the db and checks if the alert is enabled.
     * If enabled the alert gets added to the alerts array and the coin to coinsMappedToAlerts.
     */
    public void setData(List<Coin> allCoins) {
        // Both lists are rebuilt together. An empty input leaves the adapter empty.
        coinsMappedToAlerts = new ArrayList<>();
        alerts = new ArrayList<>();

        for (Coin allCoin : allCoins) {
            final Alert alert = alertDao.getAlert(allCoin.getId());
            if (alert.getIsAlertEnabled()) {
                coinsMappedToAlerts.add(allCoin);
                alerts.add(alert);
            }
        }
        notifyDataSetChanged();
    }

}
