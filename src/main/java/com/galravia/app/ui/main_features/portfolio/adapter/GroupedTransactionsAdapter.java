/*
 * Shows one row per coin group in a RecyclerView: each row gets a header, the average price paid,
 * and a profit or loss and a net value worked out from the group's transactions and a current
 * price. Those prices come from globalAggregatedValuesMap, keyed by coin symbol and currency code;
 * while the map is empty both figures show progress bars instead. Tapping a row opens the group's
 * detail screen or, for a group with no transactions, offers to delete it; a long press offers to
 * delete the whole group, and each deletion posts a sticky OnGroupDeleted event.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.activities.SingleGroupPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.dialog.ConfirmationDialog;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionHelper;
import com.galravia.app.ui.main_features.portfolio.model.GroupedTransaction;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GroupedTransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; swapItems changes this same object, so the list given to the constructor is
     * edited in place.
     */
    private List<GroupedTransaction> groupedTransactions;
    /**
     * Maps "SYMBOL/CURRENCY" keys to price strings; it starts empty, and emptiness is the signal
     * that prices are still loading.
     */
    private Map<String, String> globalAggregatedValuesMap;

    public GroupedTransactionsAdapter(List<GroupedTransaction> groupedTransactions) {
        this.groupedTransactions = groupedTransactions;
        this.globalAggregatedValuesMap = new HashMap<>();
    }

    /**
     * Only stores the map; rows are not redrawn until the caller triggers a notify call.
     */
    public void setGlobalAggregatedValuesMap(Map<String, String> globalAggregatedValuesMap) {
        this.globalAggregatedValuesMap = globalAggregatedValuesMap;
    }

    /**
     * Clears and refills the existing list, then redraws every row.
     */
    public void swapItems(List<GroupedTransaction> newItems)  {
        this.groupedTransactions.clear();
        this.groupedTransactions.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupedTransactionsViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.portfolio_grouped_transaction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Log.d("PORTFOLIO", "onBindViewHolder Grouped called");

        ((GroupedTransactionsViewHolder) holder).bindTransaction(groupedTransactions.get(position));
    }

    @Override
    public int getItemCount() {
        return groupedTransactions.size();
    }

    class GroupedTransactionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.grouped_coin_image) ImageView coinImageIv;
        @BindView(R.id.coin_symbol) TextView coinSymbolTv;
        @BindView(R.id.coin_fullName) TextView coinFullNameTv;
        @BindView(R.id.grouped_coin_quantity) TextView coinQuantityTv;
        @BindView(R.id.portfolio_group_average_price_value) TextView averageBoughtPriceTv;
        @BindView(R.id.portfolio_group_net_value) TextView netValueTv;
        @BindView(R.id.new_value_progress_bar) ProgressBar netValueProgressBar;
        @BindView(R.id.portfolio_group_profit_value) TextView profitLossValueTv;
        @BindView(R.id.portfolio_group_profit_label) TextView profitLossLabelTv;
        @BindView(R.id.profit_progress_bar) ProgressBar profitLossProgressBar;
        private Context context;

        GroupedTransactionsViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on every bind, so each step overwrites what a recycled holder showed before,
         * including its click listeners.
         */
        void bindTransaction(GroupedTransaction transaction) {
            setUpItemHeader(transaction);
            setUpOnItemClicks(transaction);
            setUpAveragePricePaidPerCoin(transaction.getAveragePricePaid());
            setUpProfitLoss(transaction);
            setUpNetValue(transaction);
        }

        private void setUpNetValue(GroupedTransaction transaction) {
            if (!globalAggregatedValuesMap.isEmpty()) {
                // Key example: symbol BTC with currency code USD gives "BTC/USD"; a key missing
                // from the map gives a null price, which is passed on as is.
                String groupKey = transaction.getCoinSymbol() + "/" + PortfolioCurrencyPrefs.retrieveCurrencyCode();
                String price = globalAggregatedValuesMap.get(groupKey);
                String soldValue = GroupedTransactionsHelper.calculateNetValue(transaction.getTransactions(), price);
                setUpNetValue(soldValue);
                // The bar is hidden only once a value has been worked out.
                netValueProgressBar.setVisibility(View.GONE);
            } else {
                netValueProgressBar.setVisibility(View.VISIBLE);
            }
        }

        private void setUpProfitLoss(GroupedTransaction transaction) {
            if (!globalAggregatedValuesMap.isEmpty()) {
                String groupKey = transaction.getCoinSymbol() + "/" + PortfolioCurrencyPrefs.retrieveCurrencyCode();
                String price = globalAggregatedValuesMap.get(groupKey);
                // Uses the same key and price lookup as the net value.
                String profitLoss = GroupedTransactionsHelper.calculateAllTimeProfit(transaction.getTransactions(), price);
                setUpProfitLoss(profitLoss);
                profitLossProgressBar.setVisibility(View.GONE);
            } else {
                profitLossProgressBar.setVisibility(View.VISIBLE);
            }
        }

        private void setUpOnItemClicks(GroupedTransaction transaction) {
            setUpItemViewOnClick(transaction);
            setUpItemViewOnLongClick(transaction);
        }

        private void setUpItemHeader(GroupedTransaction transaction) {
            UiUtil.loadIcon(context, transaction.getCoinImage(), coinImageIv, R.drawable.coins_default_placeholder);
            // The header symbol comes from getGroupSymbol, while the price key uses getCoinSymbol.
            coinSymbolTv.setText(transaction.getGroupSymbol());
            // The full name is placed into the space_dash_space_string format resource.
            coinFullNameTv.setText(context.getString(R.string.space_dash_space_string, transaction.getGroupFullName()));
            coinQuantityTv.setText(transaction.getQuantity());
        }

        private void setUpItemViewOnLongClick(GroupedTransaction transaction) {
            itemView.setOnLongClickListener(longClickView -> {
                // The symbol in the message is read back from the row's own symbol view, which
                // setUpItemHeader filled with the group symbol.
                String coinSymbol = ((TextView) longClickView.findViewById(R.id.coin_symbol)).getText().toString();
                new ConfirmationDialog(context, "Delete Group?", "Warning: This action will delete all transactions in "
                    + coinSymbol + " group. \nAre you sure you want to proceed?"
                    , R.drawable.ic_warning, () -> {
                            // Runs only when the dialog is confirmed; deletes by coin ID and then
                            // posts the sticky event, so a subscriber that registers later still
                            // receives it.
                            GroupedTransactionsHelper.deleteTransactionsInGroup(transaction.getCoinId());
                            EventBus.getDefault().postSticky(new OnGroupDeleted());
                        })
                .show();
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            });
        }

        private void setUpItemViewOnClick(GroupedTransaction transaction) {
            itemView.setOnClickListener(view -> {

                    // Checked at click time, not bind time, so it reflects transactions deleted
                    // after the row was drawn.
                    if (GroupedTransactionsHelper.hasTransactions(transaction.getCoinId())) {

                        Intent intent = new Intent(context, SingleGroupPortfolioActivity.class);
                        intent.putExtra("coin.id", transaction.getCoinId());
                        intent.putExtra("coin.symbol", transaction.getCoinSymbol());
                        context.startActivity(intent);
                    } else {

                        // An empty group is not opened; the dialog instead offers to delete it
                        // with deleteTransactionsInGroupUsingId.
                        new ConfirmationDialog(context, context.getString(R.string.empty_group_warning)
                                , context.getString(R.string.delete_group_question)
                                , R.drawable.ic_delete
                                , () -> {
                                    GroupedTransactionsHelper.deleteTransactionsInGroupUsingId(transaction.getCoinId());
                                    EventBus.getDefault().postSticky(new OnGroupDeleted());
                                }).show();
                    }
            });
        }

        private void setUpProfitLoss(@Nullable String profitLoss) {
            // A null or blank value leaves the label, value and colour as they were.
            if (StringUtils.isNotBlank(profitLoss)) {
                setProfitLossLabel(profitLoss);
                profitLossValueTv.setText(TransactionHelper.formatValue(profitLoss));
                // The text colour resource is chosen by TransactionHelper from the same string.
                profitLossValueTv.setTextColor(ContextCompat.getColor(context, TransactionHelper.getChangeColorRes(profitLoss)));
            }
        }

        private void setProfitLossLabel(@NonNull String profitLoss) {
            // Any minus sign marks a loss: "-12.50" shows the loss label, "12.50" the profit
            // label.
            if (profitLoss.contains("-")){
                profitLossLabelTv.setText(R.string.loss);
            } else {
                profitLossLabelTv.setText(R.string.profit);
            }
        }

        private void setUpNetValue(String netValue) {
            String selectedCurrencyIcon = PortfolioCurrencyPrefs.retrieveCurrencyCode();

            // Formatting gets the currency code itself, whereas setUpAveragePricePaidPerCoin turns
            // the code into a symbol first.
            String formattedValue = TransactionHelper.formatValue(netValue, selectedCurrencyIcon);
            netValueTv.setText(formattedValue);
        }

        private void setUpAveragePricePaidPerCoin(String price) {
            String selectedCurrencyIcon = PortfolioCurrencyPrefs.retrieveCurrencyCode();

            // The result is the currency symbol followed directly by the comma-formatted price,
            // with no space between.
            String pricePaidByCoin = CurrencyState.getCurrencySymbolByCode(selectedCurrencyIcon) +
                            AppMathUtil.formatValueWithCommas(price);

            averageBoughtPriceTv.setText(pricePaidByCoin);
        }
    }

    /**
     * Empty marker event; its arrival signals that a group was deleted.
     */
    public class OnGroupDeleted {

    }
}
