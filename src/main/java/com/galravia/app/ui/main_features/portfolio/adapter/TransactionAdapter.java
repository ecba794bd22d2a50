/*
 * Lists a portfolio's stored transactions in a RecyclerView, with a buy row or a sell row
 * depending on each transaction's type. getItemViewType maps the type to a TransactionType id, and
 * onCreateViewHolder turns that id back into the matching holder and layout. onBindViewHolder then
 * has the holder fill the shared fields, attach listeners and fill its own money fields. A tap
 * opens TransactionBuilderActivity for that transaction. A long press asks for confirmation and
 * removes the transaction, then either posts a sticky OnTransactionDeletedEvent or opens
 * MainPortfolioActivity once the count for that coin id reaches zero.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.SingleGroupPortfolioActivity;
import com.galravia.app.ui.main_features.portfolio.activities.TransactionBuilderActivity;
import com.galravia.app.ui.main_features.portfolio.dialog.ConfirmationDialog;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionHelper;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.ui.main_features.portfolio.types.TransactionType;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.app.utils.DateUtil;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class TransactionAdapter extends RealmRecyclerViewAdapter<Transaction, TransactionAdapter.TransactionViewHolder> {

    /**
     * Same collection that is handed to the Realm adapter. Counts, view types and binding read
     * from it, while getItemId goes through getItem.
     */
    private List<Transaction> transactions;

    /**
     * autoUpdate and updateOnModification go straight to the Realm adapter, which uses them to
     * decide whether it refreshes on collection changes.
     */
    public TransactionAdapter(OrderedRealmCollection<Transaction> transactions, boolean autoUpdate, boolean updateOnModification) {
        super(transactions, autoUpdate, updateOnModification);
        // Stable ids let RecyclerView match rows to transactions across data changes. getItemId
        // supplies each transaction's id, so ids must be unique within the list.
        setHasStableIds(true);
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the id produced by getItemViewType, so only BOUGHT and SOLD are expected
        // here.
        TransactionType transactionType = TransactionType.getTypeById(viewType);
        View view;
        switch (transactionType) {
            case BOUGHT:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.portfolio_transaction_buy_item, parent, false);
                return new BuyTransactionViewHolder(view);
            case SOLD:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.portfolio_transaction_sell_item, parent, false);
                return new SellTransactionViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-buy transaction is shown with the sell row. For example, a transaction whose
        // isBuyTransaction is false gets TransactionType.SOLD's id and later a
        // SellTransactionViewHolder.
        return transactions.get(position)
                           .isBuyTransaction() ? TransactionType.BOUGHT.getId() : TransactionType.SOLD.getId();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        Log.d("PORTFOLIO", "onBindViewHolder called");
        holder.bindData(transactions.get(position));
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getTransactionId();
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Base for both kinds of row. It keeps the four shared fields and the context taken from the
     * row view, and holds the click, long-press and post-delete navigation logic; subclasses
     * provide bindData.
     */
    abstract class TransactionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.transaction_date)
        TextView date;

        @BindView(R.id.transaction_pair)
        TextView tradingPairTv;

        @BindView(R.id.transaction_quantity)
        TextView amount;

        @BindView(R.id.market)
        TextView market;

        Context context;

        TransactionViewHolder(View view) {
            super(view);
            context = view.getContext();
            // Fills the @BindView fields of both this class and the subclass, since the binding
            // for the runtime class calls its parent binding first. The fields stay null until
            // this call.
            ButterKnife.bind(this, view);
        }

        void setUpLongClickListener(Transaction transaction, int transactionId) {
            // The lambda captures this row's transaction and id. Returning true consumes the long
            // press, so no click follows it.
            itemView.setOnLongClickListener(view -> {
                new ConfirmationDialog(context, context.getString(R.string.delete_transaction_confirmation),
                        null,
                        R.drawable.ic_delete,
                        () -> {
                            // The coin id is read before removal, while the transaction is still
                            // in place, and it decides where the user goes next.
                            int coinId = transaction.getCoin()
                                    .getId();
                            TransactionHelper.removeTransaction(transactionId);
                            launchActivity(coinId);
                        }).show();
                return true;
            });
        }

        void setUpClickListener(int transactionId) {
            itemView.setOnClickListener(view -> {
                // The builder receives only the transaction id, not the object, and is told that
                // SingleGroupPortfolioActivity is the caller.
                Intent intent = new Intent(view.getContext(), TransactionBuilderActivity.class);
                intent.putExtra("transactionId", transactionId);
                intent.putExtra("caller_activity", SingleGroupPortfolioActivity.class.getName());
                view.getContext()
                        .startActivity(intent);
            });
        }

        private void launchActivity(int groupId) {

            // If transactions remain for the id, no activity is started and the current screen
            // learns of the deletion through the sticky event. For example, deleting one of three
            // transactions leaves two and posts the event, while deleting the only one opens
            // MainPortfolioActivity.
            if (GroupedTransactionsHelper.getNumberOfTransactionInGroupUsingId(groupId) > 0) {
                EventBus.getDefault()
                        .postSticky(new OnTransactionDeletedEvent());
            } else {
                //go back to main portfolio activity
                Intent intent = new Intent(context, MainPortfolioActivity.class);
                context.startActivity(intent);
            }
        }

        abstract void bindData(Transaction transaction);


        /**
         * Runs on every bind, so a recycled row's listeners point at the newly bound transaction
         * rather than the one it showed before.
         */
        void setUpListeners(Transaction transaction, int transactionId) {
            setUpClickListener(transactionId);
            setUpLongClickListener(transaction, transactionId);
        }

        void bindCommonFields(Transaction transaction) {
            date.setText(DateUtil.constructPortfolioFormattedDate(new DateTime(transaction.getDate())));
            amount.setText(transaction.getQuantity());
            // Joins the coin symbol and the pair through the slash_separated_strings resource,
            // whose format needs two string slots.
            String tradingPairText = String.format(context.getString(R.string.slash_separated_strings),
                    transaction.getCoin()
                            .getSymbol(),
                    transaction.getPair());
            tradingPairTv.setText(tradingPairText);

            setUpExchangeMarketNameValue(transaction);
        }

        private void setUpExchangeMarketNameValue(Transaction transaction) {
            // Only the exact market value CCCAGG is shown as the global label. Any other value,
            // including null, is shown as stored.
            if ("CCCAGG".equals(transaction.getMarket())) {
                market.setText(R.string.global);
            } else {
                market.setText(transaction.getMarket());
            }
        }
    }

    /**
     * Buy row: besides the shared fields, it shows the price per coin, the total cost, the current
     * price, the current worth and the profit or loss.
     */
    class BuyTransactionViewHolder extends TransactionViewHolder {

        @BindView(R.id.bought_price_value)
        TextView boughtValue;

        @BindView(R.id.transaction_cost_value)
        TextView totalCost;

        @BindView(R.id.transaction_worth_value)
        TextView totalValue;

        @BindView(R.id.transaction_profit_loss_label)
        TextView profitLossLabel;

        @BindView(R.id.transaction_profit_loss_value)
        TextView profitPercentage;

        @BindView(R.id.current_price)
        TextView currentPrice;

        BuyTransactionViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(Transaction transaction) {
            bindCommonFields(transaction);
            setUpListeners(transaction, transaction.getTransactionId());
            setUpFields(transaction);
        }

        private void setUpFields(Transaction transaction) {
            // The currency symbol is read once and put in front of every amount, so all five
            // fields use the same symbol.
            String currencySymbol = PortfolioCurrencyPrefs.retrieveCurrencySymbol();
            setUpBuyPrice(transaction, currencySymbol);
            setUpCostPrice(transaction, currencySymbol);
            setCurrentPrice(transaction, currencySymbol);
            setTotalValue(transaction, currencySymbol);
            setProfitLossValue(transaction, currencySymbol);

        }


        private void setUpCostPrice(Transaction transaction, String currencySymbol) {
            String totalCostPrice = currencySymbol + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateTransactionCostInDefaultCurrencyForDisplay(transaction));
            totalCost.setText(totalCostPrice);
        }

        private void setUpBuyPrice(Transaction transaction, String currencySymbol) {
            String priceText = currencySymbol + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(transaction));
            boughtValue.setText(priceText);
        }

        private void setCurrentPrice(Transaction transaction, String currencySymbol) {
            // With a quote of zero, this field, the total value and the profit or loss all show
            // not_applicable. Each of them checks the quote on its own.
            if (new BigDecimal(transaction.getQuote()).signum() == 0) {
                currentPrice.setText(context.getString(R.string.not_applicable));
            } else {
                String priceText = currencySymbol + AppMathUtil.formatValueWithCommas(TransactionHelper.calculatePriceInDefaultCurrencyBasedOnApiPrice(transaction));
                currentPrice.setText(priceText);
            }
        }

        private void setTotalValue(Transaction transaction, String currencySymbol) {
            if (new BigDecimal(transaction.getQuote()).signum() == 0) {
                totalValue.setText(context.getString(R.string.not_applicable));
            } else {
                String totalValueText = currencySymbol + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateTransactionValueInDefaultCurrency(transaction));
                totalValue.setText(totalValueText);
            }
        }

        /**
         * The minus of a negative formatted amount is moved in front of the currency symbol, and
         * the loss label is chosen. For example, with symbol $ and a formatted value of -12.50,
         * the text becomes -$ followed by the reduced 12.50, then a new line and the percentage in
         * brackets.
         */
        private void setProfitLossValue(Transaction transaction, String currencySymbol) {
            if (new BigDecimal(transaction.getQuote()).signum() == 0) {
                profitPercentage.setText(context.getString(R.string.not_applicable));
            } else {
                String percentage = TransactionHelper.calculateProfitLossPercentage(transaction);
                String profitLossValue = AppMathUtil.formatValueWithCommas(TransactionHelper.calculateProfitLossValue(transaction));
                String profitLossText;
                if (profitLossValue.contains("-")) {
                    profitLossText = "-" + currencySymbol + MathUtil.reduceNumberOfDecimals(profitLossValue.substring(1), 2);
                    profitLossLabel.setText(R.string.loss);
                } else {
                    profitLossLabel.setText(R.string.profit);
                    profitLossText = currencySymbol + MathUtil.reduceNumberOfDecimals(profitLossValue, 2);
                }
                profitPercentage.setText(profitLossText + " \n(" + percentage + "%)");

                // The text colour comes from the percentage string through
                // TransactionHelper.getChangeColorRes, not from the amount.
                profitPercentage.setTextColor(ContextCompat.getColor(context, TransactionHelper.getChangeColorRes(percentage)));
            }
        }
    }

    /**
     * Sell row: besides the shared fields, it shows a per-coin price and a total, computed with
     * the same helpers the buy row uses for its buy price and total cost.
     */
    class SellTransactionViewHolder extends TransactionViewHolder {

        @BindView(R.id.transaction_sold_value)
        TextView soldValue;

        @BindView(R.id.transaction_proceeds_value)
        TextView proceedsValue;

        SellTransactionViewHolder(View view) {
            super(view);
        }

        @Override
        void bindData(Transaction transaction) {
            bindCommonFields(transaction);
            setUpListeners(transaction, transaction.getTransactionId());
            setUpFields(transaction);
        }

        private void setUpFields(Transaction transaction) {
            String currencySymbol = PortfolioCurrencyPrefs.retrieveCurrencySymbol();
            setUpSoldValue(transaction, currencySymbol);
            setUpProceedsValue(transaction, currencySymbol);

        }

        private void setUpProceedsValue(Transaction transaction, String currencySymbol) {
            // Proceeds use the same calculation as the buy row's total cost, so this field shows
            // whatever that helper returns for the sell transaction.
            String valueText = currencySymbol + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateTransactionCostInDefaultCurrencyForDisplay(transaction));
            proceedsValue.setText(valueText);
        }

        private void setUpSoldValue(Transaction transaction, String currencySymbol) {
            String valueText = currencySymbol + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(transaction));
            soldValue.setText(valueText);
        }
    }

    /**
     * Empty marker posted as a sticky event after a deletion that leaves transactions behind. It
     * carries no data, so subscribers react only to its type.
     */
    public class OnTransactionDeletedEvent {

    }
}
