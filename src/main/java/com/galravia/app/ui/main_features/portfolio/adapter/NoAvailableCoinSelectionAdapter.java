/*
 * Lists coins in a RecyclerView that can be narrowed by a text filter, and reports a tapped coin
 * through OnItemClickAction. The adapter keeps the full list in coins and the rows on screen in
 * coinsFiltered; the filter reads coins, and publishing replaces coinsFiltered, which is what
 * getItemCount and onBindViewHolder use.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class NoAvailableCoinSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private List<CryptoCompareCoin> coins = new ArrayList<>();
    /**
     * Starts as the very same list object as coins, so until a non-empty filter runs, changes to
     * coins show up in the rows directly.
     */
    private List<CryptoCompareCoin> coinsFiltered = new ArrayList<>();
    private final OnItemClickAction onItemClickAction;

    public NoAvailableCoinSelectionAdapter(List<CryptoCompareCoin> coins, OnItemClickAction onItemClickAction) {
        this.coins = coins;
        this.coinsFiltered = coins;
        this.onItemClickAction = onItemClickAction;
    }

    @Override
    public int getItemCount() {
        // Counts only the rows that passed the last filter.
        return coinsFiltered.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomCoinSelectionViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.simple_cryptocompare_coin_item, parent, false), onItemClickAction);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CustomCoinSelectionViewHolder) holder).bindCoin(coinsFiltered.get(position));
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is made on each call; it keeps no state of its own.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                List<CryptoCompareCoin> result;
                // Empty text restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    result = coins;
                } else {
                    List<CryptoCompareCoin> filteredList = new ArrayList<>();
                    for (CryptoCompareCoin coin : coins) {
                        // Example: "eth" keeps a coin with symbol ETH and also any coin whose name
                        // contains "eth", ignoring case.
                        if (isMatchingSymbolOrName(charString, coin)) {
                            filteredList.add(coin);
                        }
                    }

                    result = filteredList;
                }

                // Only values is set; count stays zero, and publishResults ignores it.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            private boolean isMatchingSymbolOrName(String charString, CryptoCompareCoin coin) {
                return coin.getSymbol().toLowerCase().contains(charString.toLowerCase()) || coin.getCoinName().toLowerCase().contains(charString.toLowerCase()) ;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list wholesale, then redraws every row.
                coinsFiltered = (ArrayList<CryptoCompareCoin>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Edits coins in place; while coinsFiltered is still the same object the new data shows at
     * once, but after a non-empty filter the rows change only when the filter runs again.
     */
    public void swapData(List<CryptoCompareCoin> newCoins) {
        this.coins.clear();
        this.coins.addAll(newCoins);
        notifyDataSetChanged();
    }

    class CustomCoinSelectionViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        @BindView(R.id.coin_fullName) TextView name;
        @BindView(R.id.coin_symbol) TextView symbol;
        @BindView(R.id.coin_image) ImageView image;


        CustomCoinSelectionViewHolder(View view, OnItemClickAction onItemClickAction) {
            super(view);
            this.context = view.getContext();
            ButterKnife.bind(this, view);
        }

        void bindCoin(CryptoCompareCoin coin) {
            name.setText(coin.getCoinName());
            symbol.setText(coin.getSymbol());

            UiUtil.loadIcon(context, coin.getImageUrl(), image, R.drawable.coins_default_placeholder);

            // The listener is reset on every bind so a recycled row reports the coin it now shows;
            // the callback used is the adapter's own field.
            itemView.setOnClickListener(v -> onItemClickAction.performAction(coin));
        }
    }

    public interface OnItemClickAction {
        void performAction(CryptoCompareCoin coin);
    }

}
