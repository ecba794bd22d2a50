/*
 * Feeds the alerts list from two parallel lists, where index i of the alerts list and of the coin
 * list describe the same coin. setData rebuilds both from a coin list, keeping only coins whose
 * stored alert is enabled. Tapping a row opens that coin's detail screen. The remove button asks
 * for confirmation, then turns off both price thresholds, clears the matched data, stores the
 * alert back and drops the row from both lists.
 */
package com.galravia.app.ui.main_features.alerts.alerts_list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.main_features.alerts.AlertDAO;
import com.galravia.app.ui.main_features.alerts.CoinsNotificationsRepository;
import com.galravia.app.ui.main_features.alerts.models.Alert;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class AlertsListAdapter  extends RecyclerView.Adapter<AlertsListViewHolder> {

    /**
     * Always the same length as coinsMappedToAlerts, because both are added to and removed from
     * together.
     */
    private List<Alert> alerts = new ArrayList<>();
    private ArrayList<Coin> coinsMappedToAlerts = new ArrayList<>();

    private CoinsNotificationsRepository repository = new CoinsNotificationsRepository();
    private AlertDAO alertDao = new AlertDAO();

    private Context mContext;

    AlertsListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Counting the alerts alone is enough because the coin list has the same length.
        return alerts.size();
    }

    @NonNull
    @Override
    public AlertsListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alerts_list_item, viewGroup, false);
        return new AlertsListViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(AlertsListViewHolder alertsListViewHolder, int i) {
        // Reads the position from the holder, and the click listeners below capture it as a final
        // value.
        final int position = alertsListViewHolder.getAdapterPosition();

        Alert alert = alerts.get(position);

        final Coin coin = coinsMappedToAlerts.get(position);
        alertsListViewHolder.bindCoinAlert(alert, coin);

        alertsListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = CoinsUtil.getIntentForCoinDetailsActivity(mContext, coin);
                intent.putExtra("take_me_to_fragment_position", 4);

                mContext.startActivity(intent);
            }
        });

        alertsListViewHolder.removeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtil.alertDialog(
                        mContext,
                        mContext.getString(R.string.remove_this_alert),
                        mContext.getString(R.string.cancel),
                        mContext.getString(R.string.delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the coin captured when the row was bound.
                                String coinId = coin.getId();

                                removeAlert(coinId, alert);

                                // Removes the same index from both lists so they stay paired; a
                                // full refresh then rebinds the remaining rows with their new
                                // positions.
                                coinsMappedToAlerts.remove(position);
                                alerts.remove(position);
                                notifyDataSetChanged();
                            }
                        }
                ).show();
            }
        });
    }

    /**
     * The alert is stored again with both directions off, not deleted from the store. The deletion
     * is started by subscribing, and its result is not observed here.
     */
    private void removeAlert(String id, Alert alert) {
        repository.deleteCoin(id).subscribe();

        // remove alert
        alert.setIsPriceAboveEnabled(false);
        alert.setIsPriceBelowEnabled(false);
        alertDao.removePriceBelowMatchedData(id);
        alertDao.removePriceAboveMatchedData(id);

        // now say that alert is not active for this specific coin
        alertDao.store(id, alert);
    }

    public void setData(List<? extends Coin> coins) {
        // Fresh lists replace the old ones, so a new result never mixes with rows from the
        // previous load.
        coinsMappedToAlerts= new ArrayList<>();
        this.alerts = new ArrayList<>();

        for (Coin coin : coins) {
            Alert alert = alertDao.getAlert(coin.getId());
            // For example, coins A, B and C where only B has an enabled alert give one coin [B]
            // and one alert [B's alert], so the count is 1.
            if (alert.getIsAlertEnabled()) {
                coinsMappedToAlerts.add(coin);
                alerts.add(alert);
            }
        }

        notifyDataSetChanged();
    }
}
