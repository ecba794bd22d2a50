/*
 * RecyclerView adapter that shows recently added coins as detailed coin rows, each with a "days
 * ago" label, and opens the coin details screen on tap. It keeps its own list, which setData fills
 * and sort reorders. Both changes are posted to the main looper, so they take effect on a later
 * main-thread pass even when called from the main thread. The optional listener is told about a
 * selection after navigation has started.
 */
package com.belredor.coinmarketcap.recently_added.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsListViewHolder;
import com.belredor.coinmarketcap.recently_added.RecentlyAddedHelper;
import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithAllDetails;
import com.belredor.coinmarketcap.recently_added.sorting.RecentlyAddedSortingDAO;

import java.util.ArrayList;
import java.util.List;

public class RecentlyAddedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setData copies elements in rather than keeping the caller's list.
     */
    private List<RecentlyAddedWithAllDetails> coins = new ArrayList<>();
    private final Context context;
    /**
     * Overwritten on every bind, so it holds only the last suffix chosen.
     */
    private String daysText;
    private RecentlyAddedListener listener;

    RecentlyAddedAdapter(Context context, RecentlyAddedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void goToCoinDetailsScreen(Coin coin) {
        Intent intent = new Intent(context, CoinDetailsActivity.class);
        // The call compiles only through the Serializable or Parcelable putExtra overload, so Coin
        // must implement one of them.
        intent.putExtra("coin_id_extra", coin);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecentlyAddedWithAllDetails recentlyAddedCoin = coins.get(position);
        // The cast holds because onCreateViewHolder only creates CoinsListViewHolder.
        final CoinsListViewHolder coinHolder = (CoinsListViewHolder) holder;
        final Coin coin = recentlyAddedCoin.getCoin();

        coinHolder.bindData(coin, this);

        // addedDaysAgo must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. Both 0 and 1 take the singular string, so "1" renders as "1 "
        // plus day_ago, and "5" as "5 " plus days_ago.
        final Integer daysAgo = Integer.valueOf(recentlyAddedCoin.getAddedDaysAgo());
        if (daysAgo <= 1) {
            daysText = context.getString(R.string.day_ago);
        } else {
            daysText = context.getString(R.string.days_ago);
        }
        coinHolder.daysAgoAdded.setText(daysAgo + " " + daysText);

        // A new listener is set on every bind, so a recycled row opens the coin it currently
        // shows.
        holder.itemView.setOnClickListener(view -> {
            goToCoinDetailsScreen(coin);

            if (listener == null) {
                return;
            }

            listener.onCoinSelected(coin);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        final View view = layoutInflater.inflate(R.layout.item_coin_detailed_list, parent, false);

        return new CoinsListViewHolder(view);
    }

    public void setData(List<RecentlyAddedWithAllDetails> recentlyAddedCoins) {
        // The swap is deferred to the main looper, so the old rows stay until the posted task
        // runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            coins.clear();
            coins.addAll(recentlyAddedCoins);
            notifyDataSetChanged();
        });
    }

    public void sort() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // An empty list returns early, with no sort and no notification.
            if (coins == null || coins.size() <= 0) {
                return;
            }

            // The helper's return value is ignored, so the displayed order is whatever the helper
            // leaves in coins. The state is read again from preferences on each call.
            RecentlyAddedHelper.sortByDaysAgo(coins, RecentlyAddedSortingDAO.retrieveState());
            notifyDataSetChanged();
        });
    }

    public interface RecentlyAddedListener {
        void onCoinSelected(Coin coin);
    }
}
