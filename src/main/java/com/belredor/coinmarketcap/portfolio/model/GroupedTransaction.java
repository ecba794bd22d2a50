/*
 * Presents one coin's transactions as a single portfolio row. Coin details come from the base
 * coin, and each total is recomputed from the transaction list on every call, with nothing cached.
 */
package com.belredor.coinmarketcap.portfolio.model;

import android.support.annotation.Nullable;

import com.belredor.coinmarketcap.portfolio.helper.TransactionGroupHelper;
import com.belredor.coinmarketcap.portfolio.helper.TransactionHelper;

import java.util.List;

public class GroupedTransaction {
    private CryptoCompareCoin baseCoin;
    private List<Transaction> transactions;

    /**
     * Keeps the caller's list by reference, so later changes to it show up in the next computed
     * totals.
     */
    public GroupedTransaction(List<Transaction> transactions, CryptoCompareCoin baseCoin) {
        this.transactions = transactions;
        this.baseCoin = baseCoin;
    }

    public String getAveragePricePaid() {
        return TransactionHelper.calculateAveragePriceWeightedInDefaultCurrency(transactions);
    }

    public int getCoinId() {
        return baseCoin.getId();
    }

    public String getCoinImage() {
        return baseCoin.getImageUrl();
    }

    public String getCoinSymbol() {
        return baseCoin.getSymbol();
    }

    public String getGroupFullName() {
        return baseCoin.getCoinName();
    }

    /**
     * Returns the same symbol as getCoinSymbol.
     */
    public String getGroupSymbol() {
        return baseCoin.getSymbol();
    }

    /**
     * Unlike the other totals, this one filters out invalid transactions first, and its result may
     * be null.
     */
    @Nullable
    public String getProfitLoss() {
        return TransactionHelper.calculateProfitLossValue(TransactionHelper.filterOutInvalidTransactions(transactions));
    }

    public String getQuantity() {
        return TransactionGroupHelper.calculateQuantity(transactions);
    }

    public String getTotalHoldingValue() {
        return TransactionHelper.calculateTotalValueInDefaultCurrency(transactions);
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

}
