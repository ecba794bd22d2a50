/*
 * Totals portfolio figures across coin groups, pricing each group from a map of quotes. Each
 * method builds groups through GroupedTransactionsHelper and forms the key as symbol + "/" + the
 * currency code from the portfolio prefs. It then adds each group's profit/loss or net value as a
 * BigDecimal. Groups with a missing or blank quote are skipped, while one group value that won't
 * parse makes the method return "N/A".
 */
package com.galravia.app.ui.main_features.portfolio.helper;

import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.model.GroupedTransaction;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MainPortfolioTransactionHelper {
    /**
     * Groups are loaded from the Realm outside the try, so a failure there propagates instead of
     * becoming "N/A". Example key: symbol "ABC" with code "EUR" looks up "ABC/EUR".
     */
    public static String calculateMainPortfolioProfit(Map<String, String> baseCurrencyPrices) {
        List<GroupedTransaction> groupedTransactions = GroupedTransactionsHelper.getGroupedTransactions();

        String usersCurrencyCode = PortfolioCurrencyPrefs.retrieveCurrencyCode();

        BigDecimal totalSum = BigDecimal.ZERO;
        try {
            for (GroupedTransaction groupedTransaction : groupedTransactions) {
                String baseCoinSymbol = groupedTransaction.getCoinSymbol();

                String coinSymbolCurrencyCodePair = baseCoinSymbol + "/" + usersCurrencyCode;

                String usersPriceForBaseCurrency = baseCurrencyPrices.get(coinSymbolCurrencyCodePair);

                // An unpriced coin leaves the total unchanged instead of failing it; with no
                // priced groups the result is "0".
                if (StringUtils.isNotBlank(usersPriceForBaseCurrency)) {
                    String profitLossForGroup = groupedTransaction.getProfitLoss(usersPriceForBaseCurrency);

                    totalSum = totalSum.add(new BigDecimal(profitLossForGroup));
                }
            }

            return totalSum.toPlainString();
        } catch (Exception e) {
            return "N/A";
        }


    }

    /**
     * Groups the caller's list in memory by base symbol rather than reading the Realm, then sums
     * each group's net value at its quote.
     */
    public static String calculateMainPortfolioBalance(List<Transaction> allTransactions, Map<String, String> baseCurrencyPrices) {
        List<GroupedTransaction> groupedTransactions = GroupedTransactionsHelper.getGroupedTransactions(allTransactions);

        String usersCurrencyCode = PortfolioCurrencyPrefs.retrieveCurrencyCode();

        BigDecimal totalSum = BigDecimal.ZERO;
        try {
            for (GroupedTransaction groupedTransaction : groupedTransactions) {
                String baseCoinSymbol = groupedTransaction.getCoinSymbol();

                String coinSymbolCurrencyCodePair = baseCoinSymbol + "/" + usersCurrencyCode;

                String usersPriceForBaseCurrency = baseCurrencyPrices.get(coinSymbolCurrencyCodePair);

                if (StringUtils.isNotBlank(usersPriceForBaseCurrency)) {
                    String balanceForGroup = groupedTransaction.getNetValue(usersPriceForBaseCurrency);

                    totalSum = totalSum.add(new BigDecimal(balanceForGroup));
                }
            }

            return totalSum.toPlainString();
        } catch (Exception e) {
            return "N/A";
        }


    }

    /**
     * Same balance sum, but the groups come from stored transactions, with one Realm read per
     * group plus the symbol scan.
     */
    public static String calculateMainPortfolioBalance(Map<String, String> baseCurrencyPrices) {
        List<GroupedTransaction> groupedTransactions = GroupedTransactionsHelper.getGroupedTransactions();

        String usersCurrencyCode = PortfolioCurrencyPrefs.retrieveCurrencyCode();

        BigDecimal totalSum = BigDecimal.ZERO;
        try {
            for (GroupedTransaction groupedTransaction : groupedTransactions) {
                String baseCoinSymbol = groupedTransaction.getCoinSymbol();

                String coinSymbolCurrencyCodePair = baseCoinSymbol + "/" + usersCurrencyCode;

                String usersPriceForBaseCurrency = baseCurrencyPrices.get(coinSymbolCurrencyCodePair);

                if (StringUtils.isNotBlank(usersPriceForBaseCurrency)) {
                    String balanceForGroup = groupedTransaction.getNetValue(usersPriceForBaseCurrency);

                    totalSum = totalSum.add(new BigDecimal(balanceForGroup));
                }
            }

            return totalSum.toPlainString();
        } catch (Exception e) {
            return "N/A";
        }
    }

}
