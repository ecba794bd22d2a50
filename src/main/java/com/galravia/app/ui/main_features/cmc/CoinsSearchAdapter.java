/*
 * Shows coins in the search grid from its own displayedCoins list. setData copies the coins in
 * their given order and also hands them to FilterCoins as the source. filter passes the keyword to
 * FilterCoins, whose listener sorts the matches by name ascending and then replaces displayedCoins
 * and refreshes the grid. So the list is unsorted right after setData and sorted after any filter.
 */
package com.galravia.app.ui.main_features.cmc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.FilterCoins;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;

import java.util.ArrayList;
import java.util.List;

public class CoinsSearchAdapter extends RecyclerView.Adapter<CoinsSearchViewHolder> {
    /**
     * Both setData and the filter callback copy elements into this list rather than keeping the
     * caller's list object.
     */
    private List<Coin> displayedCoins = new ArrayList<>(); // fetched data + filtered data
    private final Context context;
    private CoinsSearchAdapterListener listener;

    private final FilterCoins.FilterCoinsListener filterCoinsListener = new FilterCoins.FilterCoinsListener() {
        @Override
        public void onPerformFilteringBeforeFinishing(List<? extends Coin> filteredCoins) {
            // Sorting happens on the filtered list before it is delivered, so onFilteringCompleted
            // receives it already ordered.
            CoinsUtil.sortByNameAsc(filteredCoins);
        }

        @Override
        public void onFilteringCompleted(List<? extends Coin> filteredCoins) {
            // Clearing before adding makes the grid show exactly the filtered coins, with nothing
            // left over from the previous list.
            displayedCoins.clear();
            displayedCoins.addAll(filteredCoins);
            notifyDataSetChanged();
        }

    };
    private final FilterCoins filterCoins;

    public CoinsSearchAdapter(Context context, CoinsSearchAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        filterCoins = new FilterCoins(filterCoinsListener);
    }

    @Override
    public int getItemCount() {
        return displayedCoins.size();
    }

    @Override
    public CoinsSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coin_grid, viewGroup, false);
        return new CoinsSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoinsSearchViewHolder viewHolder, int position) {
        Coin coin = displayedCoins.get(position);
        // The listener is asked for the currency state on every bind, so a change appears as rows
        // are rebound.
        viewHolder.bindData(coin, listener.onCurrencyStateChange());
        // The click listener is replaced on each bind and captures this row's coin, so a recycled
        // view reports the coin it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCoinSelected(coin);
            }
        });
    }

    /**
     * Replaces the displayed list with the coins unsorted and gives the same coins to FilterCoins as the
     * source for later filtering.
     */
    public void setData(List<? extends Coin> coins) {
        displayedCoins.clear();
        displayedCoins.addAll(coins);
        filterCoins.setCoins(coins);
        notifyDataSetChanged();
    }

    /**
     *
     * @see FilterCoins
     */
    public void filter(String keyword) {
        filterCoins.filter(keyword, null);
    }

    public interface CoinsSearchAdapterListener {
        CurrencyState onCurrencyStateChange();

        void onCoinSelected(Coin coin);
    }
}
