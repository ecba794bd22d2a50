/*
 * Computes portfolio figures from stored transactions: existence checks, counts, quantities,
 * grouping by coin, and cost, proceeds and profit totals. Query methods open the transactions
 * Realm, read from it and close it in finally or try-with-resources, so results become strings,
 * counts or unmanaged copies before the Realm closes. Grouping first builds the distinct keys
 * (base symbol or coin ID) and then collects each key's transactions into a GroupedTransaction.
 * Money figures are summed as BigDecimal parsed from strings, and many of them catch failures and
 * return N_A, null or a not-applicable string.
 */
package com.galravia.app.ui.main_features.portfolio.helper;

import android.util.Log;

import androidx.annotation.Nullable;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.backup.dao.PortfolioStateDAO;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.model.GroupedTransaction;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.utils.AppMathUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public abstract class GroupedTransactionsHelper {
    /**
     * Marker that the money methods return on failure and compare helper results against by
     * equality.
     */
    public static final String N_A = "N/A";


    /**
     * Realm field path through the transaction's coin link to its symbol; the ID queries use the
     * parallel "coin.id" path written inline.
     */
    public static final String COIN_SYMBOL = "coin.symbol";

    /**
     * The symbol is looked up from the currency code in the portfolio prefs on every call, so a
     * changed currency shows on the next format.
     */
    public static String formatValue(String calculatedValue) {
        String currencySymbol = CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieveCurrencyCode());


        return currencySymbol + AppMathUtil.formatValueWithCommas(calculatedValue);
    }

    /**
     * Loads every match for the symbol only to test for one; the size is read before finally
     * closes the Realm.
     */
    public static boolean hasTransactions(String coinSymbol) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo(COIN_SYMBOL, coinSymbol).findAll();

            return results.size() > 0;
        } finally {
            safelyCloseRealm(realm);
        }

    }

    /**
     * Same test keyed on coin ID; the return inside try still runs finally first, and the trailing
     * false covers an empty result.
     */
    public static boolean hasTransactions(int coinId) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", coinId).findAll();
            if (results.size() > 0) {
                return true;
            }
        } finally {
            safelyCloseRealm(realm);
        }

        return false;
    }


    /**
     * The profit string is computed from the managed results in the return expression, which runs
     * before finally closes the Realm. Returns null when the calculation fails.
     */
    @Nullable
    public static String calculateProfitForGroup(String baseCurrencySymbol) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo(COIN_SYMBOL, baseCurrencySymbol).findAll();
            return calculateProfitLossValue(results);
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Same as the group version but over every stored transaction, giving one profit/loss figure
     * for the whole portfolio.
     */
    @Nullable
    public static String calculateProfitLossForAllGroups() {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).findAll();
            return calculateProfitLossValue(results);
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * There is no catch, so query failures propagate; the count is taken before finally closes the
     * Realm.
     */
    public static int getNumberOfTransactionInGroupUsingId(int coinId) {
        Realm realm = null;
        int numberOfTransactionsInGroup;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", coinId).findAll();
            numberOfTransactionsInGroup = results.size();

        } finally {
            safelyCloseRealm(realm);
        }

        return numberOfTransactionsInGroup;
    }

    /**
     * Sums every transaction's quantity for the coin without telling buys from sells, unlike
     * calculateNetQuantity. A non-numeric coinId or quantity is caught and yields "0", and an
     * empty group gives "0" from BigDecimal.ZERO.
     */
    public static String calculateQuantityInGroup(String coinId) {
        BigDecimal quantity = BigDecimal.ZERO;
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", Integer.parseInt(coinId)).findAll();

            for (Transaction t : results) {
                BigDecimal q = new BigDecimal(t.getQuantity());
                quantity = quantity.add(q);
            }


            return quantity.toPlainString();
        } catch (Exception e) {
            // falls through to the default quantity below
        } finally {
            safelyCloseRealm(realm);
        }

        return "0";
    }

    /**
     * Groups an in-memory list by base symbol. Symbols come out in first-seen order, and each
     * symbol rescans the whole list, so the cost is symbols times transactions. Example: symbols
     * A, B, A give [A: 1st and 3rd] then [B: 2nd]. Each group's coin is taken from its first
     * member.
     */
    public static List<GroupedTransaction> getGroupedTransactions(List<Transaction> allTransactions) {
        List<String> groupSymbols = getGroupSymbols(allTransactions);

        List<GroupedTransaction> groupedTransactions = new ArrayList<>();
        for (String symbol : groupSymbols) {
            List<Transaction> transactionsInGroup = new ArrayList<>();

            for (Transaction transaction : allTransactions) {
                if (transaction.getBaseCoinSymbol().equals(symbol)) {
                    transactionsInGroup.add(transaction);
                }
            }

            if (!transactionsInGroup.isEmpty()) {
                groupedTransactions.add(new GroupedTransaction(
                        transactionsInGroup,
                        transactionsInGroup.get(0).getCoin()
                ));
            }
        }

        return groupedTransactions;
    }

    /**
     * Reads from the Realm instead: the symbols come from one Realm session, and each symbol opens
     * another to fetch its members, so the store is scanned once per group plus once for the
     * symbols.
     */
    public static List<GroupedTransaction> getGroupedTransactions() {
        List<String> groupSymbols = getGroupSymbols();

        List<GroupedTransaction> groupedTransactions = new ArrayList<>();
        for (String symbol : groupSymbols) {
            // The members are unmanaged copies, so the GroupedTransaction can still read them
            // after that lookup's Realm has closed.
            List<Transaction> transactionsInGroup = findTransactionsInGroup(symbol);
            if (!transactionsInGroup.isEmpty()) {
                groupedTransactions.add(new GroupedTransaction(
                        transactionsInGroup,
                        transactionsInGroup.get(0).getCoin()
                ));
            }

        }

        return groupedTransactions;
    }

    /**
     * Groups by coin ID. Because the IDs sit in a HashSet, groups follow the set's iteration order
     * rather than the list's order. Members are matched on getCoin().getId(), while the ID set is
     * built from getCoinId().
     */
    public static List<GroupedTransaction> getGroupedTransactionsUsingIds(List<Transaction> allTransactions) {
        Set<Integer> groupIds = getGroupIds(allTransactions);
        List<GroupedTransaction> groupedTransactions = new ArrayList<>();

        for (Integer coinId : groupIds) {
            List<Transaction> transactionsInGroup = findTransactionsInGroupUsingIds(allTransactions, coinId);
            if (!transactionsInGroup.isEmpty()) {
                groupedTransactions.add(new GroupedTransaction(
                        transactionsInGroup,
                        transactionsInGroup.get(0).getCoin()
                ));
            }

        }

        return groupedTransactions;
    }

    /**
     * The boxed coinId is unboxed for the == test, so IDs compare by value.
     */
    private static List<Transaction> findTransactionsInGroupUsingIds(List<Transaction> allTransactions, Integer coinId) {
        List<Transaction> transactionsInGroup = new ArrayList<>();
        for (Transaction transaction : allTransactions) {
            if (transaction.getCoin().getId() == coinId) {
                transactionsInGroup.add(transaction);
            }
        }

        return transactionsInGroup;
    }

    /**
     * copyFromRealm detaches each match before try-with-resources closes the Realm; managed
     * objects could not be read by the caller after the close.
     */
    private static List<Transaction> findTransactionsInGroup(String foundGroupsSymbol) {
        try (Realm realm = AppApplication.getInstance().getTransactionsRealmDB()) {
            RealmResults<Transaction> allTransactions = realm.where(Transaction.class).findAll();
            List<Transaction> allTransactionsInGroup = new ArrayList<>();

            for (Transaction transaction : allTransactions) {
                if (transaction.getBaseCoinSymbol().equals(foundGroupsSymbol)) {
                    allTransactionsInGroup.add(realm.copyFromRealm(transaction));
                }
            }

            return allTransactionsInGroup;
        }

    }

    /**
     * A list with a contains check keeps first-occurrence order without duplicates, at the cost of
     * a linear search per transaction.
     */
    public static List<String> getGroupSymbols(List<Transaction> allTransactions) {
        List<String> groupedSymbols = new ArrayList<>();
        for (Transaction transaction : allTransactions) {
            String baseSymbol = transaction.getBaseCoinSymbol();
            if (!groupedSymbols.contains(baseSymbol)) {
                groupedSymbols.add(baseSymbol);
            }
        }

        return groupedSymbols;
    }

    /**
     * Same distinct-symbol scan over every stored transaction; only strings leave the block, so
     * nothing managed outlives the Realm.
     */
    public static List<String> getGroupSymbols() {
        try (Realm realm = AppApplication.getInstance().getTransactionsRealmDB()) {
            RealmResults<Transaction> allTransactions = realm.where(Transaction.class).findAll();

            List<String> groupedSymbols = new ArrayList<>();
            for (Transaction transaction : allTransactions) {
                String baseSymbol = transaction.getBaseCoinSymbol();
                if (!groupedSymbols.contains(baseSymbol)) {
                    groupedSymbols.add(baseSymbol);
                }
            }

            return groupedSymbols;
        }
    }

    /**
     * Each distinct coin ID appears once, and the set gives no ordering.
     */
    private static Set<Integer> getGroupIds(List<Transaction> transactions) {
        Set<Integer> groupIds = new HashSet<>();
        for (Transaction t : transactions) {
            int id = t.getCoinId();
            if (!groupIds.contains(id)) {
                groupIds.add(id);
            }
        }

        return groupIds;
    }


    /**
     * Buys add and every other transaction subtracts. Example: buy 2 and sell 0.5 give "1.5", and
     * an empty list gives "0". A quantity that won't parse returns the app's not-applicable string
     * resource rather than N_A.
     */
    public static String calculateNetQuantity(List<Transaction> transactions) {
        BigDecimal quantity;
        try {
            quantity = BigDecimal.ZERO;
            for (Transaction t : transactions) {
                if (t.isBuyTransaction()) {
                    quantity = quantity.add(new BigDecimal(t.getQuantity()));
                } else {
                    quantity = quantity.subtract(new BigDecimal(t.getQuantity()));
                }
            }

            return quantity.toPlainString();
        } catch (Exception e) {
            return AppApplication.getInstance().getString(R.string.not_applicable);
        }
    }


    /**
     * Closes the given Realm instance if it is not null and still open.
     */
    public static void safelyCloseRealm(Realm realm) {
        if (realm != null) {
            if (!realm.isClosed()) {
                Log.e("PORTFOLIO", "Realm  instance has been closed");
                realm.close();
            }
        }
    }

    /**
     * Deletes every transaction of the coin inside a Realm write transaction, then signals the
     * state change once the write has finished; the Realm closes last either way.
     */
    public static void deleteTransactionsInGroup(int coinId) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", coinId).findAll();

            realm.executeTransaction(realm1 -> results.deleteAllFromRealm());
            PortfolioStateDAO.stateHasChanged();
        } finally {
            safelyCloseRealm(realm);
        }


    }

    /**
     * Same steps as deleteTransactionsInGroup, keyed the same way on "coin.id".
     */
    public static void deleteTransactionsInGroupUsingId(int coinId) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", coinId).findAll();
            realm.executeTransaction(realm1 -> results.deleteAllFromRealm());
            PortfolioStateDAO.stateHasChanged();
        } finally {
            safelyCloseRealm(realm);
        }

    }

    /**
     * Sorts the list in place using String.compareTo on the symbols, which is case-sensitive.
     */
    public static void sortGroupsByName(List<GroupedTransaction> groupedTransactions) {
        Collections.sort(groupedTransactions, new Comparator<GroupedTransaction>() {
            @Override
            public int compare(GroupedTransaction o1, GroupedTransaction o2) {
                return o1.getGroupSymbol().compareTo(o2.getCoinSymbol());
            }
        });
    }


    /**
     * Net quantity for the symbol (buys minus sells), computed from the managed results before
     * finally closes the Realm.
     */
    public static String getQuantityForBaseCoin(String baseCoinSymbol) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsRealmDB();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo(COIN_SYMBOL, baseCoinSymbol).findAll();
            return calculateNetQuantity(results);
        } finally {
            safelyCloseRealm(realm);
        }

    }


    //// AVERAGE BUY/SELL PRICE ///


    public static String calculateAverageBuySellDelta(List<Transaction> transactions) {
        String averageBuyPrice = TransactionHelper.calculateAverageBuyPriceWeightedInDefaultCurrency(transactions);
        String averageSellPrice = TransactionHelper.calculateAverageSellPriceWeightedInDefaultCurrency(transactions);

        if (N_A.equals(averageBuyPrice) || N_A.equals(averageSellPrice)) {
            return N_A;
        }

        return MathUtil.calculatePercentageChange(averageBuyPrice, averageSellPrice);
    }


    /**
     * Sums the per-coin user price of buys only but divides by the size of the whole list, to 4
     * places HALF_UP. Example: buys at 10 and 20 plus one sell give 30 / 3 = "10.0000". An empty
     * list divides by zero, which is caught and returns N_A.
     */
    @Deprecated
    public static String calculateAveragePriceInDefaultCurrency(List<Transaction> transactions) {
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (Transaction t : transactions) {
                if (t.isBuyTransaction()) {
                    String priceInDefaultCurrency = TransactionHelper.calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(t);
                    if (!N_A.equals(priceInDefaultCurrency)) {
                        total = total.add(new BigDecimal(priceInDefaultCurrency));
                    }
                }
            }

            return total.divide(new BigDecimal(transactions.size()), 4, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return N_A;
        }

    }

    /**
     * Buys add and sells subtract their user-price value, and N_A values are skipped rather than
     * failing. Example: a buy worth 100 and a sell worth 30 give "70". Any other value that won't
     * parse returns N_A.
     */
    public static String calculateNetCostBasedOnUserPrice(List<Transaction> transactions) {
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (Transaction t : transactions) {
                String priceInDefaultCurrency = TransactionHelper.calculateUserPriceValueInDefaultCurrency(t);

                if (!N_A.equals(priceInDefaultCurrency)) {
                    if (t.isBuyTransaction()) {
                        total = total.add(new BigDecimal(priceInDefaultCurrency));
                    } else {
                        total = total.subtract(new BigDecimal(priceInDefaultCurrency));
                    }
                }
            }

            return total.toPlainString();
        } catch (Exception e) {
            return N_A;
        }

    }

    /**
     * Bought value minus net cost minus sell value, rounded to 2 places HALF_UP with trailing
     * zeros stripped. Example: 150 - 100 - 20.456 = 29.544 gives "29.54", and 30.00 prints as "30"
     * because toPlainString expands the stripped 3E+1. Any of the three strings failing to parse
     * returns null.
     */
    @Nullable
    public static String calculateProfitLossValue(List<Transaction> results) {
        try {
            String totalBoughtValue = TransactionHelper.calculateTotalBoughtValueInDefaultCurrency(results);
            String totalCost = calculateNetCostBasedOnUserPrice(results);
            String totalSell = TransactionHelper.calculateTotalSellValueInDefaultCurrency(results);

            BigDecimal bTotalBoughtValue = new BigDecimal(totalBoughtValue);
            BigDecimal bTotalCost = new BigDecimal(totalCost);
            BigDecimal bTotalSell = new BigDecimal(totalSell);

            return bTotalBoughtValue.subtract(bTotalCost)
                    .subtract(bTotalSell)
                    .setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds net cost and sell value, then passes that sum first and the unparsed bought value
     * second to the percentage-change helper; a parse or helper failure returns null.
     */
    @Nullable
    public static String calculateProfitLossPercentage(List<Transaction> results) {
        try {
            String totalBoughtValue = TransactionHelper.calculateTotalBoughtValueInDefaultCurrency(results);
            String totalCost = calculateNetCostBasedOnUserPrice(results);
            String totalSell = TransactionHelper.calculateTotalSellValueInDefaultCurrency(results);

            BigDecimal bTotalCost = new BigDecimal(totalCost);
            BigDecimal bTotalSell = new BigDecimal(totalSell);

            String total = bTotalCost.add(bTotalSell).toString();
            return MathUtil.calculatePercentageChange(total, totalBoughtValue);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * BigDecimal.compareTo ignores scale, so a quote of "0.00" counts as zero and is dropped. An
     * unparseable quote throws out of this method.
     */
    public static List<Transaction> filterOutInvalidTransactions(List<Transaction> allTransactions) {
        // Input order is kept, and negative quotes pass because only equality with zero is tested.
        List<Transaction> transactionsThatAreNotZero = new ArrayList<>();
        for (Transaction transaction : allTransactions) {
            BigDecimal quote = new BigDecimal(transaction.getQuote());
            if (BigDecimal.ZERO.compareTo(quote) != 0) {
                transactionsThatAreNotZero.add(transaction);
            }
        }

        return transactionsThatAreNotZero;
    }

    /**
     * Multiplies the net held quantity (buys minus sells) by the given price; a failure in the
     * multiplication returns N_A.
     */
    public static String calculateNetValue(List<Transaction> buyTransactionsList, String usersPriceForBaseCurrency) {
        String totalQuantity = calculateNetQuantity(buyTransactionsList);
        try {
            return MathUtil.multiply(totalQuantity, usersPriceForBaseCurrency);
        } catch (Exception e) {
            return N_A;
        }

    }

    /**
     * Sells only: each unit price from the user's price is multiplied by its quantity and summed.
     * Example: selling 2 at 50 and 1 at 40 gives "140". Blank or N_A unit prices are skipped, and
     * any other failure returns N_A.
     */
    public static String calculateTotalProceeds(List<Transaction> transactions) {

        BigDecimal total = BigDecimal.ZERO;
        try {
            for (Transaction t : transactions) {
                // if not a buy transaction and has a valid users price
                if (!t.isBuyTransaction()) {
                    String priceInDefaultCurrency = TransactionHelper.calculateSingleCoinPriceInDefaultCurrencyBasedOnUsersPrice(t);

                    if (StringUtils.isNotBlank(priceInDefaultCurrency) && !N_A.equals(priceInDefaultCurrency)) {
                        String totalProceedsUsingUserPriceUnitPrice = MathUtil.multiply(priceInDefaultCurrency, t.getQuantity());

                        total = total.add(new BigDecimal(totalProceedsUsingUserPriceUnitPrice));
                    }
                }
            }

            return total.toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Buys only. Each cost string is parsed without an N_A check, so one non-numeric cost makes
     * the whole total N_A, unlike the proceeds and net cost sums.
     */
    public static String calculateTotalCost(List<Transaction> currentTransactions) {
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (Transaction t : currentTransactions) {
                if (t.isBuyTransaction()) {
                    String cost = TransactionHelper.calculateTransactionCostInDefaultCurrency(t);
                    total = total.add(new BigDecimal(cost));
                }

            }

            return total.toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

    /**
     * Proceeds minus cost plus the current value of the net holding, to 2 places HALF_UP with
     * trailing zeros kept. Example: proceeds 100, cost 250 and value 300 give "150.00". Any part
     * that comes back N_A fails to parse and returns N_A.
     */
    public static String calculateAllTimeProfit(final List<Transaction> transactionsThatAreNotZero, String usersPriceForBaseCurrency) {
        try {
            String proceeds = calculateTotalProceeds(transactionsThatAreNotZero);
            String cost = calculateTotalCost(transactionsThatAreNotZero);
            String currentValue = calculateNetValue(transactionsThatAreNotZero, usersPriceForBaseCurrency);

            return new BigDecimal(proceeds)
                    .subtract(new BigDecimal(cost))
                    .add(new BigDecimal(currentValue))
                    .setScale(2, RoundingMode.HALF_UP)
                    .toPlainString();
        } catch (Exception e) {
            return N_A;
        }
    }

}
