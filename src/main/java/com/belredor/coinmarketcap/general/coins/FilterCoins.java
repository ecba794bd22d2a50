/*
 * Filters coins by a search prefix on name or symbol, using Android's Filter, which runs
 * performFiltering on a worker thread and publishResults on the UI thread. setCoins supplies the
 * list to search. The listener hears the start and end of filtering on the worker thread and gets
 * the final list on the UI thread.
 */
package com.belredor.coinmarketcap.general.coins;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class FilterCoins implements Filterable {

    public interface FilterCoinsListener {
        void onPerformFilteringStart();

        void onPerformFilteringEnd(List<Coin> coins);

        void onFilteringCompleted(List<Coin> coins);
    }

    /**
     * volatile so the worker thread sees the list most recently set. setCoins always stores a new
     * ArrayList, which the cast in publishResults relies on.
     */
    private volatile List<Coin> coinsToFilter = new ArrayList<>();
    private FilterCoinsListener listener;
    private Filter filter;

    public FilterCoins(FilterCoinsListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the Filter once and reuses it for every later search.
     */
    public void filter(String search) {
        if (filter == null) {
            filter = getFilter();
        }
        filter.filter(search);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(@Nullable CharSequence search) {
                listener.onPerformFilteringStart();
                FilterResults filterResults = new FilterResults();
                // A null or empty search passes the whole stored list, the same object rather than
                // a copy.
                if (search == null || search.length() == 0) {
                    filterResults.values = coinsToFilter;
                } else {
                    List<Coin> filtered = new ArrayList<>();
                    for (Coin item : coinsToFilter) {
                        // Case-insensitive prefix match in the default locale: "bit" matches the
                        // name "Bitcoin", and "eth" matches the symbol "ETH".
                        if (item.getName().toUpperCase().startsWith(search.toString().toUpperCase()) ||
                                item.getSymbol().toUpperCase().startsWith(search.toString().toUpperCase())) {
                            filtered.add(item);
                        }
                    }
                    filterResults.values = filtered;
                }
                listener.onPerformFilteringEnd((List<Coin>) filterResults.values);
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<Coin> coins = (ArrayList<Coin>) results.values;
                listener.onFilteringCompleted(coins);
            }
        };
    }

    public void setCoins(List<Coin> coins) {
        this.coinsToFilter = new ArrayList<>(coins);
    }
}
