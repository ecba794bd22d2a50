/*
 * Shows coins in the search grid and narrows them by query. setData puts the full list on screen
 * and hands it to FilterCoins. filter passes each query to FilterCoins, and the listener below
 * sorts the results by name and replaces the shown list with them. Tapping an item first tells the
 * listener, then opens the coin's details screen.
 */
package com.belredor.coinmarketcap.general.cmc_coins_search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.details.CoinDetailsActivity;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.coins.FilterCoins;

import java.util.ArrayList;
import java.util.List;

public class CoinsSearchAdapter extends RecyclerView.Adapter<CoinsSearchViewHolder> {

    private final Context context;
    private CoinsSearchAdapterListener listener;
    /**
     * The list the grid shows; setData and the filter results refill it in place and never
     * reassign it.
     */
    private List<Coin> displayedCoins = new ArrayList<>();
    private final FilterCoins filterCoins;

    public interface CoinsSearchAdapterListener {
        void onCoinSelected(Coin coin);
    }

    /**
     * Receives the filtering results and shows them sorted by name
     */
    private final FilterCoins.FilterCoinsListener filterCoinsListener = new FilterCoins.FilterCoinsListener() {
        @Override public void onPerformFilteringStart() {}

        @Override public void onPerformFilteringEnd(List<Coin> results) {
            // Sorts the result list in place, so if that same list is then passed to
            // onFilteringCompleted, it is shown in name order.
            CoinsUtil.sortByName(results);
        }

        @Override public void onFilteringCompleted(List<Coin> results) {
            // Clear then addAll keeps this field the same list object rather than sharing the
            // caller's list.
            displayedCoins.clear();
            displayedCoins.addAll(results);
            notifyDataSetChanged();
        }
    };

    CoinsSearchAdapter(Context context, CoinsSearchAdapterListener listener){
        this.context = context;
        this.listener = listener;
        this.filterCoins = new FilterCoins(filterCoinsListener);
    }

    /**
     * Takes the user to the alert page of the coin's details screen
     */
    private void goToCoinDetailsAlertScreen(Coin coin){
        final Intent intent = new Intent(context, CoinDetailsActivity.class);
        // putExtra accepts the Coin object itself, so Coin must be Serializable or Parcelable.
        intent.putExtra("coin_id_extra", coin);
        intent.putExtra("take_me_to_fragment_position", 3); //want to goto alerts creation page
        context.startActivity(intent);
    }

    // Filters the coins by the given query
    public void filter(String query) {
        filterCoins.filter(query);
    }

    @Override public int getItemCount() {
        return displayedCoins.size();
    }

    // Inflate the layout when viewholder created
    @Override
    public CoinsSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_grid, parent, false);
        return new CoinsSearchViewHolder(view);
    }

    // Bind data
    @Override
    public void onBindViewHolder(CoinsSearchViewHolder holder, int position) {
        // Final so the click listener captures this position's coin at bind time; because holders
        // are reused, the listener is replaced on every bind.
        final Coin coin = displayedCoins.get(position);
        holder.bindData(coin);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The listener runs before the new screen starts; in the search screen it calls
                // finish.
                listener.onCoinSelected(coin);
                goToCoinDetailsAlertScreen(coin);
            }
        });
    }

    /** Sets the list with the data to show */
    public void setData(List<Coin> listWithDataToShow) {
        displayedCoins.clear();
        displayedCoins.addAll(listWithDataToShow);
        // The filter gets the same list reference; setData shows all coins, in the given order,
        // until the next filter call.
        filterCoins.setCoins(listWithDataToShow);
        notifyDataSetChanged();
    }
}
