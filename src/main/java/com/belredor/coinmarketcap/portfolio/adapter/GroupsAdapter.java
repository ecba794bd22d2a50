/*
 * Shows one card per coin group in the portfolio, with quantity, average price paid, holding value
 * and profit or loss. The adapter reads from the list it was constructed with, and swapItems
 * refills that same list in place. Each bind fills the row and installs click handlers for the
 * current group. A tap opens the group's transactions screen if it has any, and otherwise offers
 * to delete the empty group. A long press offers to delete the whole group. Both delete paths post
 * a sticky OnGroupDeleted event on the default EventBus, which lets listeners react even if they
 * subscribe after the post.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.portfolio.DAO.PortfolioCurrencyPrefs;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioSingleGroupActivity;
import com.belredor.coinmarketcap.portfolio.dialog.ConfirmationDialog;
import com.belredor.coinmarketcap.portfolio.helper.TransactionGroupHelper;
import com.belredor.coinmarketcap.portfolio.helper.TransactionHelper;
import com.belredor.coinmarketcap.portfolio.model.GroupedTransaction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Marker event with no data, posted after a group is deleted.
	 */
	public class OnGroupDeleted {

	}

	private List<GroupedTransaction> groupedTransactions = new ArrayList<>();

	public GroupsAdapter(List<GroupedTransaction> groupedTransactions) {
		this.groupedTransactions = groupedTransactions;
	}

	@Override
	public int getItemCount() {
		return groupedTransactions.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Log.d("PORTFOLIO", "onBindViewHolder Grouped called");
		((GroupedTransactionsViewHolder) holder).bind(groupedTransactions.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.portfolio_grouped_transaction_item, parent, false);
		return new GroupedTransactionsViewHolder(view);
	}

	/**
	 * Empties and refills the list passed to the constructor, so the caller's list changes too,
	 * and then redraws every row.
	 */
	public void swapItems(List<GroupedTransaction> groups) {
		this.groupedTransactions.clear();
		this.groupedTransactions.addAll(groups);
		notifyDataSetChanged();
	}

	class GroupedTransactionsViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.coin_symbol)
		TextView symbol;
		@BindView(R.id.coin_fullName)
		TextView fullName;
		@BindView(R.id.grouped_coin_quantity)
		TextView quantity;
		@BindView(R.id.portfolio_group_profit_value)
		TextView profitLoss;

		@BindView(R.id.grouped_coin_image)
		ImageView image;
		@BindView(R.id.portfolio_group_average_price_value)
		TextView averagePrice;
		@BindView(R.id.portfolio_group_holding_value)
		TextView holdingValue;
		@BindView(R.id.portfolio_group_profit_label)
		TextView profitLossLabel;

		private Context context;
		private Resources res;

		GroupedTransactionsViewHolder(View itemView) {
			super(itemView);
			context = itemView.getContext();
			res = context.getResources();
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Prefixes the symbol of the currency stored in PortfolioCurrencyPrefs at the moment of
		 * each bind.
		 */
		private void setAveragePricePaidPerCoin(String value) {
			averagePrice.setText(CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieve()) + AppMathUtil.formatValueWithCommas(value));
		}

		private void setProfitLoss(@Nullable String value) {
			// A null value clears both the amount and its label text.
			if (value == null) {
				profitLoss.setText("");
				profitLossLabel.setText("");
			} else {
				profitLoss.setText(TransactionHelper.formatValue(value));
				profitLoss.setTextColor(ContextCompat.getColor(context, TransactionHelper.getChangeColorRes(value)));
				// The sign is read from the text: "-12.50" gets the loss label, while "12.50" or
				// "0" gets the profit label.
				if (value.contains("-")) {
					profitLossLabel.setText(R.string.loss);
				} else {
					profitLossLabel.setText(R.string.profit);
				}
			}
		}

		private void setTotalHoldingValue(String value) {
			holdingValue.setText(CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieve()) +
					AppMathUtil.formatValueWithCommas(value));
		}

		/**
		 * Runs on every bind, including for recycled holders, so the listeners set below always
		 * capture the group shown in this row.
		 */
		void bind(GroupedTransaction groupedTransaction) {
			Log.d("PORTFOLIO", "Bind Data has been called GROUP: " + groupedTransaction.getGroupSymbol());
			UiUtil.loadIcon(context, groupedTransaction.getCoinImage(), image, R.drawable.coins_default_placeholder);
			symbol.setText(groupedTransaction.getGroupSymbol());
			fullName.setText(context.getString(R.string.space_dash_space_string, groupedTransaction.getGroupFullName()));
			quantity.setText(groupedTransaction.getQuantity());
			setAveragePricePaidPerCoin(groupedTransaction.getAveragePricePaid());
			setTotalHoldingValue(groupedTransaction.getTotalHoldingValue());
			setProfitLoss(groupedTransaction.getProfitLoss());

			itemView.setOnClickListener(view -> {

				// Groups without transactions go to the delete prompt rather than to an empty
				// detail screen.
				if (TransactionGroupHelper.hasTransactions(groupedTransaction.getCoinId())) {
					Intent intent = new Intent(context, PortfolioSingleGroupActivity.class);
					// The detail activity receives the coin id and symbol under the "coin.id" and
					// "coin.symbol" keys.
					intent.putExtra("coin.id", groupedTransaction.getCoinId());
					intent.putExtra("coin.symbol", groupedTransaction.getCoinSymbol());
					context.startActivity(intent);
				} else {
					new ConfirmationDialog(context, "It seems this Group does not have any Transactions", "Would you like to delete this group?",
							R.drawable.ic_delete, () -> {
						// Deletes by coin id, then announces the change so the list can be
						// reloaded.
						TransactionGroupHelper.deleteTransactionsInGroupUsingId(groupedTransaction.getCoinId());
						EventBus.getDefault().postSticky(new OnGroupDeleted());
					}).show();
				}
			});

			itemView.setOnLongClickListener(view -> {
				// The symbol in the warning text is read from the row's displayed symbol view, not
				// from the model.
				TextView currentSymbol = (TextView) view.findViewById(R.id.coin_symbol);
				String symbol = currentSymbol.getText().toString();
				new ConfirmationDialog(context, "Delete Group?", "Warning: This action will delete all transactions in " + symbol + " group. \n"
						+ "Are you sure you want to proceed?", R.drawable.ic_warning, () -> {
					TransactionGroupHelper.deleteTransactionsInGroup(groupedTransaction.getCoinId());
					EventBus.getDefault().postSticky(new OnGroupDeleted());
				}).show();
				// Returning true consumes the long press, so the tap handler does not fire as
				// well.
				return true;
			});
		}
	}
}
