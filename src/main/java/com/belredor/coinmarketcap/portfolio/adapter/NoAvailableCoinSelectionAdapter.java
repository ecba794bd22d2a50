/*
 * Lists selectable coins that can be narrowed by a text query on symbol or name, and reports a
 * tapped coin to the OnItemClickAction given at construction. coins holds the full set and
 * coinsFiltered holds what is displayed. The two are the same list until a filter result or
 * swapData replaces coinsFiltered. Filtering builds a new list from coins, and publishing swaps
 * coinsFiltered to that list before redrawing.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.List;

public class NoAvailableCoinSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

	/**
	 * Both start as the caller's list through the constructor, and item count and binding read
	 * only coinsFiltered.
	 */
	private List<CryptoCompareCoin> coins = new ArrayList<>(),
			coinsFiltered = new ArrayList<CryptoCompareCoin>();

	private final OnItemClickAction onItemClickAction;

	public interface OnItemClickAction {

		void performAction(CryptoCompareCoin cryptoCompareCoin);
	}

	public NoAvailableCoinSelectionAdapter(List<CryptoCompareCoin> coins, OnItemClickAction action) {
		this.coins = coins;
		this.coinsFiltered = coins;
		this.onItemClickAction = action;
	}

	/**
	 * Each call returns a new Filter object, and every one of them reads the adapter's current
	 * coins.
	 */
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String charString = constraint.toString();
				// An empty query shows the full list by handing back coins itself.
				List<CryptoCompareCoin> result;
				if (charString.isEmpty()) {
					result = coins;
				} else {
					List<CryptoCompareCoin> filteredList = new ArrayList<>();
					for (CryptoCompareCoin coin : coins) {
						// The match is case-insensitive on either field: "eth" matches the symbol
						// "ETH" and also the name "Ethereum".
						if (isMatchingSymbolOrName(charString, coin)) {
							filteredList.add(coin);
						}
					}
					result = filteredList;
				}

				// count is left unset here, since publishResults uses only values.
				FilterResults filterResults = new FilterResults();
				filterResults.values = result;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Replaces the displayed list reference, while the full list in coins stays as it
				// was.
				coinsFiltered = (ArrayList<CryptoCompareCoin>) results.values;
				notifyDataSetChanged();
			}

			private boolean isMatchingSymbolOrName(String charString, CryptoCompareCoin coin) {
				return coin.getSymbol().toLowerCase().contains(charString.toLowerCase())
						||
						coin.getCoinName().toLowerCase().contains(charString.toLowerCase());
			}
		};
	}

	@Override
	public int getItemCount() {
		return coinsFiltered.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((CustomCoinSelectionViewHolder) holder).bind(coinsFiltered.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.simple_cryptocompare_coin_item, parent, false);

		return new CustomCoinSelectionViewHolder(view, onItemClickAction);
	}

	/**
	 * Refills coins in place, which also changes the list the constructor received, and drops any
	 * active filter by pointing coinsFiltered back at coins.
	 */
	public void swapData(List<CryptoCompareCoin> coins) {
		this.coins.clear();
		this.coins.addAll(coins);
		this.coinsFiltered = this.coins;
		notifyDataSetChanged();
	}

	class CustomCoinSelectionViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.coin_symbol)
		TextView symbol;
		@BindView(R.id.coin_fullName)
		TextView name;

		@BindView(R.id.coin_image)
		ImageView image;

		private Context context;

		CustomCoinSelectionViewHolder(View itemView, OnItemClickAction action) {
			super(itemView);
			context = itemView.getContext();
			ButterKnife.bind(this, itemView);
		}

		void bind(CryptoCompareCoin CryptoCompareCoin) {
			name.setText(CryptoCompareCoin.getCoinName());
			symbol.setText(CryptoCompareCoin.getSymbol());

			UiUtil.loadIcon(context, CryptoCompareCoin.getImageUrl(), image, R.drawable.coins_default_placeholder);

			// The listener is reset on each bind, so a recycled row reports the coin it currently
			// shows.
			itemView.setOnClickListener(v -> onItemClickAction.performAction(CryptoCompareCoin));
		}
	}
}
