/*
 * Shows a plain list of strings, each displayed in upper case, and turns a tap into a sticky
 * EventBus event. The caller object passed at construction decides the event type. For an
 * ExchangeMarketSelectionFragment the event is an exchange-market selection, and for any other
 * caller it is a trading-pair selection.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.portfolio.events.ExchangeMarketsEvents;
import com.belredor.coinmarketcap.portfolio.events.TradingPairEvents;
import com.belredor.coinmarketcap.portfolio.fragment.ExchangeMarketSelectionFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SimpleSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<String> values = new ArrayList<>();

	private Context context;
	private Object caller;

	public SimpleSelectionAdapter(Context context, List<String> values, Object caller) {
		this.context = context;
		this.values = values;
		this.caller = caller;
	}

	@Override
	public int getItemCount() {
		return values.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((SimpleSelectionAdapter.SimpleViewHolder) holder).bind(values.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.simple_portfolio_selection_item, parent, false);

		return new SimpleSelectionAdapter.SimpleViewHolder(view, caller);
	}

	class SimpleViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.data_value)
		TextView dataField;

		/**
		 * The click handler is installed once for each holder and reads the text shown at tap
		 * time, so it stays correct when the row is rebound.
		 */
		SimpleViewHolder(View itemView, Object caller) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(v -> {
				TextView textView = (TextView) v.findViewById(R.id.data_value);
				if (caller instanceof ExchangeMarketSelectionFragment) {
					// The posted value is the upper-cased text shown in the row, not the original
					// string from values.
					EventBus.getDefault().postSticky(new ExchangeMarketsEvents.OnExchangeMarketSelectionEvent(textView.getText()));
				} else {
					// Any caller other than the exchange-market fragment, null included, leads
					// here, with false as the event's second argument.
					EventBus.getDefault().postSticky(new TradingPairEvents.OnTradingPairSelectionEvent(textView.getText(), false));
				}

			});
		}

		void bind(String value) {
			// Null, empty or whitespace-only values skip setText entirely.
			if (StringUtils.isNotBlank(value)) {
				dataField.setText(value.toUpperCase());
			}
		}
	}

}
