/*
 * Shows a live list of portfolio transactions from a Realm collection in a RecyclerView, one row
 * per transaction. The adapter inflates a row layout into a view holder, and on bind the holder
 * fills its text fields from the transaction, mostly through TransactionHelper calculations and
 * AppMathUtil formatting. A click opens the selections screen for that transaction id. A long
 * press asks for confirmation and removes the transaction. It then either posts a sticky
 * OnTransactionDeletedEvent or returns to the main portfolio screen, depending on how many
 * transactions the coin still has.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.layouts.MathUtil;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.DateUtil;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioMainActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioSelectionsActivity;
import com.belredor.coinmarketcap.portfolio.activities.PortfolioSingleGroupActivity;
import com.belredor.coinmarketcap.portfolio.dialog.ConfirmationDialog;
import com.belredor.coinmarketcap.portfolio.helper.TransactionGroupHelper;
import com.belredor.coinmarketcap.portfolio.helper.TransactionHelper;
import com.belredor.coinmarketcap.portfolio.model.Transaction;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class TransactionAdapter extends RealmRecyclerViewAdapter<Transaction, RecyclerView.ViewHolder>{

    /**
     * Stable ids let the RecyclerView match rows across data changes through getItemId, which
     * needs each transaction id to be unique within the collection.
     */
    public TransactionAdapter(OrderedRealmCollection<Transaction> data, boolean autoUpdate, boolean updateOnModification) {
        super(data, autoUpdate, updateOnModification);
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public long getItemId(int index) {
        Transaction t = getItem(index);
        return t.getTransactionId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Log.d("PORTFOLIO", "onBindViewHolder called");
        // The cast holds because onCreateViewHolder returns a TransactionViewHolder for every view
        // type.
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        Transaction transaction = getData().get(i);
        holder.bindData(transaction);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the row; the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.portfolio_transaction_item, viewGroup, false);
        return new TransactionViewHolder(view);
    }

    /**
     * Marker event with no data; receivers only learn that a deletion left the coin's group
     * non-empty.
     */
    public class OnTransactionDeletedEvent { }

    class TransactionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.transaction_date)
        TextView date;

        @BindView(R.id.transaction_pair)
        TextView tradingPair;

        @BindView(R.id.transaction_profit_loss_label)
        TextView profitLossLabel;

        @BindView(R.id.transaction_quantity)
        TextView amount;

        @BindView(R.id.current_price)
        TextView current_price;

        @BindView(R.id.transaction_cost_value)
        TextView totalCost;

        @BindView(R.id.bought_price_value)
        TextView buyOrSellPrice;

        @BindView(R.id.transaction_profit_loss_value)
        TextView profitPercentage;

        @BindView(R.id.market)
        TextView market;

        @BindView(R.id.transaction_worth_value)
        TextView totalValue;

        private Context context;

        /**
         * Label text and colors as inflated from the layout, captured once so a recycled row that
         * showed a profit or loss can be put back to its original look.
         */
        private CharSequence defaultProfitLossLabel;

        private ColorStateList defaultProfitColors;

        public TransactionViewHolder(View view){
            super(view);

            context = view.getContext();
            ButterKnife.bind(this, view);
            defaultProfitLossLabel = profitLossLabel.getText();
            defaultProfitColors = profitPercentage.getTextColors();
        }

        /**
         * Called after a removal. If the coin's group still has transactions, a sticky event is
         * posted, which a subscriber that registers later still receives; if none remain, the main
         * portfolio screen is started instead.
         */
        private void launchActivity(int coinId){
            int numberOfTransactions = TransactionGroupHelper.getNumberOfTransactionInGroupUsingId(coinId);
            if(numberOfTransactions > 0) {
                EventBus.getDefault().postSticky(new OnTransactionDeletedEvent());
            } else {
                Intent intent = new Intent(context, PortfolioMainActivity.class);
                context.startActivity(intent);
            }
        }

        private void setCurrentPrice(Transaction transaction, String currencyPrefix) {

                // The quote is parsed as a decimal, so it must be a numeric string; a zero quote
                // means there is no current price, and the not-applicable text is shown.
                if (new BigDecimal(transaction.getQuote()).signum() == 0)
                    current_price.setText(context.getString(R.string.not_applicable));
                else
                    current_price.setText(currencyPrefix + AppMathUtil.formatValueWithCommas(transaction.getQuote()));
        }

        private void setMarketValue(Transaction transaction) {

            // A market equal to this literal is shown with the global label string; any other
            // market name is shown as it is.
            if("CCCAGG".equals(transaction.getMarket()))
                market.setText(R.string.global);
            else
                market.setText(transaction.getMarket());
        }

        private void setProfitLossValue(Transaction transaction, String currencyPrefix) {

            // Without a quote, the label and color go back to the captured defaults, because this
            // recycled holder may have shown another transaction's profit or loss before.
            if (new BigDecimal(transaction.getQuote()).signum() == 0) {
                profitPercentage.setText(context.getString(R.string.not_applicable));
                profitLossLabel.setText(defaultProfitLossLabel);
                profitPercentage.setTextColor(defaultProfitColors);
            } else {
                String profitPercentageValue = TransactionHelper.calculateProfitLossPercentage(transaction);
                String profitValue = TransactionHelper.calculateProfitLossValue(transaction);
                profitValue = AppMathUtil.formatValueWithCommas(profitValue);

                // For a loss the formatted value starts with a minus. The minus is dropped, the
                // digits are cut to two decimals, and the sign is put back ahead of the prefix.
                // With prefix $ this gives text of the form -$12.34 rather than $-12.34.
                if (profitValue.contains("-")) {
                    profitValue = profitValue.substring(1); //exclude -
                    profitValue = MathUtil.reduceNumberOfDecimals(profitValue, 2);
                    profitValue = "-" + currencyPrefix + profitValue;

                    profitLossLabel.setText(R.string.loss);
                } else {
                    profitLossLabel.setText(R.string.profit);
                    profitValue = MathUtil.reduceNumberOfDecimals(profitValue, 2);
                    profitValue = currencyPrefix + profitValue;
                }

                // The amount and the percentage share one text view, with the percentage on a
                // second line in parentheses, colored by the resource that TransactionHelper picks
                // for the percentage string.
                profitPercentage.setText(profitValue +" \n(" + profitPercentageValue + "%)");
                profitPercentage.setTextColor(ContextCompat.getColor(context, TransactionHelper.getChangeColorRes(profitPercentageValue)));
            }
        }

        private void setTotalValue(Transaction transaction, String currencyPrefix) {

                // Same zero-quote rule as the current price: without a quote there is no current
                // worth to show.
                if (new BigDecimal(transaction.getQuote()).signum() == 0)
                    totalValue.setText(context.getString(R.string.not_applicable));
                else
                    totalValue.setText(currencyPrefix + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateTransactionValue(transaction)));
        }

        void bindData(Transaction transaction) {

            // Only the id is kept for the click listener, which opens the selections screen by id.
            final int transactionId = transaction.getTransactionId();

            Log.d("Portfolio", "Bind Data has been called for transaction id: " + transactionId);
            String currencyPrefix = TransactionHelper.getCurrencyPrefix(transaction);

            date.setText(DateUtil.constructPortfolioFormattedDate(new DateTime(transaction.getDate())));
            amount.setText(transaction.getQuantity());

            tradingPair.setText(transaction.getCoin().getSymbol() + "/" + transaction.getPair());

            // The quote-dependent fields go through helpers that handle a zero quote; cost and buy
            // or sell price are filled on every bind.
            setCurrentPrice(transaction,currencyPrefix);
            setMarketValue(transaction);
            totalCost.setText(currencyPrefix + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateTotalCost(transaction)));
            buyOrSellPrice.setText(currencyPrefix + AppMathUtil.formatValueWithCommas(TransactionHelper.calculateBoughtPriceOfSingleCoin(transaction)));
            setTotalValue(transaction,currencyPrefix);
            setProfitLossValue(transaction,currencyPrefix);

            // Listeners are set on every bind because holders are reused, and each one replaces
            // the listener left by the previous transaction.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), PortfolioSelectionsActivity.class);
                intent.putExtra("transactionId", transactionId);
                // The caller extra names the single group screen's class.
                intent.putExtra("caller_activity", PortfolioSingleGroupActivity.class.getName());
                v.getContext().startActivity(intent);
            });

            itemView.setOnLongClickListener(v -> {
                // The dialog has no message and runs the lambda only when the positive button is
                // pressed.
                new ConfirmationDialog(context, context.getString(R.string.delete_transaction_confirmation), null, R.drawable.ic_delete, () ->{
                    // The coin id is read before removeTransaction, so launchActivity gets it
                    // without touching the transaction after the removal call.
                    int coinId = transaction.getCoin().getId();
                    TransactionHelper.removeTransaction(transactionId);
                    launchActivity(coinId);
                }).show();
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            });
        }

    }
}
