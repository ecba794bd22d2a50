package com.galravia.app.ui.main_features.portfolio.model;

import androidx.annotation.Nullable;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionHelper;

import java.util.List;

/**
 * A Wrapper class around a list of {@link Transaction} objects that share a common Coin reference.
 * Serves for extracting different information about the transactions that are connected to a specific Coin.
 */
public class GroupedTransaction {

    /**
     * List of {@link Transaction} objects that are connected to a common {@link CryptoCompareCoin}
     */
    private List<Transaction> transactions;

    /**
     * The main coin that is related to the list of {@link Transaction}
     */
    private CryptoCompareCoin baseCoin;

    /**
     * Both references are kept as given, not copied; baseCoin must be non-null or every coin
     * getter throws a NullPointerException.
     */
    public GroupedTransaction(List<Transaction> transactions, CryptoCompareCoin baseCoin) {
        this.transactions = transactions;
        this.baseCoin = baseCoin;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    /**
     * Returns the same value as getCoinSymbol.
     */
    public String getGroupSymbol() {
        return baseCoin.getSymbol();
    }

    public String getCoinImage() {
        return baseCoin.getImageUrl();
    }

    public String getGroupFullName() {
        return baseCoin.getCoinName();
    }

    /**
     * Counts every transaction in the group; unlike getProfitLoss, invalid ones are not filtered
     * out.
     */
    public String getQuantity() {
        return GroupedTransactionsHelper.calculateNetQuantity(transactions);
    }

    public int getCoinId() {
        return baseCoin.getId();
    }

    public String getCoinSymbol() {
        return baseCoin.getSymbol();
    }

    /**
     * Gets the weighted average buy price of the {@link Transaction} objects in the group.
     *
     * @return the average price paid for the holding in the default currency
     */
    public String getAveragePricePaid() {
        return TransactionHelper.calculateAverageBuyPriceWeightedInDefaultCurrency(transactions);
    }

    public String getTotalHoldingValue() {
        return TransactionHelper.calculateTotalBoughtValueInDefaultCurrency(transactions);
    }

    /**
     * Wrapper for the {@link GroupedTransactionsHelper#calculateProfitLossValue(List)}
     * Filters out the transactions that are not valid.
     *
     * @return the profit/loss value of the valid transactions
     */
    @Nullable
    public String getProfitLoss() {
        // Only valid transactions count here, while getQuantity and getNetValue use the whole
        // list.
        List<Transaction> result = GroupedTransactionsHelper.filterOutInvalidTransactions(transactions);
        return GroupedTransactionsHelper.calculateProfitLossValue(result);
    }

    /**
     * Wrapper for the {@link GroupedTransactionsHelper#calculateNetValue(List, String)}
     *
     * @param defaultCurrencySymbol the symbol of the default currency for which to perform the calculation
     * @return the net value of the group
     */
    public String getNetValue(String defaultCurrencySymbol) {
        // Uses the unfiltered list, so invalid transactions still add to the net value.
        return GroupedTransactionsHelper.calculateNetValue(transactions, defaultCurrencySymbol);
    }

    /**
     * Wrapper for the {@link GroupedTransactionsHelper#calculateAllTimeProfit(List, String)}
     * Filters out the transactions that are not valid.
     *
     * @param defaultCurrencySymbol the symbol of the default currency for which to perform the calculation
     * @return the all time profit of the valid transactions
     */
    public String getProfitLoss(String defaultCurrencySymbol) {
        // This overload returns the all-time profit; the no-argument one returns the profit/loss
        // value. Both drop invalid transactions first.
        List<Transaction> validTransactions = GroupedTransactionsHelper.filterOutInvalidTransactions(transactions);
        return GroupedTransactionsHelper.calculateAllTimeProfit(validTransactions, defaultCurrencySymbol);
    }
}
