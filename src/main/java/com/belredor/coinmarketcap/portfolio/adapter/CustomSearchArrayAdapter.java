/*
 * Backs an autocomplete field with coin suggestions that are filtered by name and shown as rows
 * with an icon, a name and a symbol. The constructor keeps a copy of the starting coins in
 * tempCoins, and every query is matched against that copy. Results are sorted by each coin's sort
 * order, then written back into the adapter's own list through clear and addAll. When a suggestion
 * is picked, the field shows the coin's name.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomSearchArrayAdapter extends ArrayAdapter<CryptoCompareCoin> {

	/**
	 * tempCoins is the fixed source that every filter pass searches; coins is the same list
	 * reference handed to the superclass, so it changes as results are published.
	 */
	private List<CryptoCompareCoin> tempCoins, coins;

	private Context context;

	public CustomSearchArrayAdapter(Context context, List<CryptoCompareCoin> coins) {
		super(context, android.R.layout.simple_list_item_1, coins);
		this.context = context;
		tempCoins = new ArrayList<>(coins);
		this.coins = coins;
	}

	/**
	 * Sorts ascending by getSortOrder, so a coin with sort order 1 comes before one with sort
	 * order 4.
	 */
	private void sortSuggestionByRank(List<CryptoCompareCoin> suggestions) {
		Collections.sort(suggestions, (o1, o2) -> Integer.compare(o1.getSortOrder(), o2.getSortOrder()));
	}

	/**
	 * A single shared Filter instance, returned by every getFilter call.
	 */
	Filter filter = new Filter() {
		@Override
		public CharSequence convertResultToString(Object resultValue) {
			return ((CryptoCompareCoin) resultValue).getCoinName();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A null constraint yields an empty FilterResults with count 0, and publishResults
			// then clears the list.
			if (constraint != null) {
				// A fresh list is built on each call, so results still being published are left untouched.
				List<CryptoCompareCoin> suggestions = new ArrayList<>();
				for (CryptoCompareCoin coinList : tempCoins) {
					// Matching is a case-insensitive substring test on the name only: the query
					// "bit" matches both "Bitcoin" and "BitBay".
					if (coinList.getCoinName().toLowerCase().contains(constraint.toString().toLowerCase())) {
						suggestions.add(coinList);
					}
				}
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
			// Zero matches empties the list instead of leaving the previous suggestions on screen.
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

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CryptoCompareCoin coin = getItem(position);
		// A row that is being reused keeps its inflated layout, and only its icon and texts are
		// overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.coin_search_autocomplete_suggestion, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.coin_image);
		UiUtil.loadIcon(context, coin.getImageUrl(), image, R.drawable.coins_default_placeholder);
		TextView name = (TextView) convertView.findViewById(R.id.coin_fullName);
		name.setText(coin.getCoinName());
		TextView coinSymbol = (TextView) convertView.findViewById(R.id.coin_symbol);
		coinSymbol.setText(coin.getSymbol());
		return convertView;
	}
}
