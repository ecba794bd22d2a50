/*
 * Feeds coin suggestions to a text view with a filter: each query keeps the coins whose name
 * contains the typed text, ignoring case, orders them by sort order and puts them into the
 * adapter's list, and each row is drawn from a custom layout with icon, name and symbol. Filtering
 * always reads tempCoins, a copy of the starting list made once in the constructor, while
 * publishing rewrites the list handed to the superclass.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomSearchArrayAdapter extends ArrayAdapter<CryptoCompareCoin> {
    Filter suggestionFilter = new Filter() {
        // A chosen suggestion is turned into text as the coin name rather than the object's
        // toString.
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((CryptoCompareCoin) resultValue).getCoinName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty results with count zero, which publishResults handles
            // by clearing every row.
            if (constraint != null) {
                // A fresh suggestions list is built on every run and handed out as
                // results.values, so a later run never changes one being published.
                List<CryptoCompareCoin> suggestions = new ArrayList<>();
                // Scans the full copy, not the rows currently shown, with a substring test on the
                // lower-cased name, so "BIT" matches a coin named "Orbit".
                for (CryptoCompareCoin coin : tempCoins) {
                    //TODO is it safe to search only by name?
                    if (coin.getCoinName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(coin);
                    }
                }
                // Ascending by getSortOrder: matches with orders 7, 2 and 5 come out as 2, 5, 7.
                sortSuggestionByRank(suggestions);
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CryptoCompareCoin> filterList = (ArrayList<CryptoCompareCoin>) results.values;
            // Any non-empty result replaces the rows; zero results only clear them, so an
            // unmatched query shows an empty list.
            if (results != null && results.count > 0) {
                clear();
                addAll(filterList);
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };

    private Context context;
    private List<CryptoCompareCoin> coins;
    private List<CryptoCompareCoin> tempCoins;

    public CustomSearchArrayAdapter(Context context, List<CryptoCompareCoin> coins) {
        super(context, android.R.layout.simple_list_item_1, coins);
        this.context = context;
        // The copy is needed because clear() and addAll() in publishResults change the list given
        // to the superclass, which is this same coins list; without it the next search would scan
        // only the previous matches.
        this.tempCoins = new ArrayList<>(coins);
        this.coins = coins;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CryptoCompareCoin suggestionCoin = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.coin_search_autocomplete_suggestion, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.coin_image);
        UiUtil.loadIcon(context, suggestionCoin.getImageUrl(), icon, R.drawable.coins_default_placeholder);
        TextView label = (TextView) convertView.findViewById(R.id.coin_fullName);
        TextView symbol = (TextView) convertView.findViewById(R.id.coin_symbol);
        label.setText(suggestionCoin.getCoinName());
        symbol.setText(suggestionCoin.getSymbol());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return suggestionFilter;
    }

    private void sortSuggestionByRank(List<CryptoCompareCoin> suggestions) {
        Collections.sort(suggestions, (x, y) -> Integer.compare(x.getSortOrder(), y.getSortOrder()));
    }
}
