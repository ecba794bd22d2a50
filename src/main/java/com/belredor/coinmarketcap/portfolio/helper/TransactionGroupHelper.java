/*
 * Groups stored portfolio transactions by coin and answers per-coin questions about them. Many
 * methods open the transactions Realm through AppApplication, query on coin.symbol or coin.id,
 * compute a result and close the Realm in a finally block via safelyCloseRealm. Profit and loss
 * figures come from TransactionHelper, while quantities are summed here as BigDecimal. The
 * list-based grouping methods work on an in-memory list instead: they first collect the distinct
 * symbols or ids, then scan the list once per key to build each GroupedTransaction, whose coin is
 * taken from the first transaction in that group.
 */
package com.belredor.coinmarketcap.portfolio.helper;

import android.support.annotation.Nullable;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.portfolio.DAO.PortfolioCurrencyPrefs;
import com.belredor.coinmarketcap.portfolio.model.GroupedTransaction;
import com.belredor.coinmarketcap.portfolio.model.Transaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public abstract class TransactionGroupHelper {

    /**
     * Profit or loss across every stored transaction whose coin symbol equals symbol.
     * TransactionHelper computes the string before the finally block closes the Realm, and the
     * result is null when that calculation throws.
     */
    @Nullable
    public static String calculateProfitForGroup(String symbol) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.symbol", symbol).findAll();
            return TransactionHelper.calculateProfitLossValue(results);
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Same calculation as calculateProfitForGroup, but over all stored transactions, so it gives
     * the portfolio-wide profit or loss.
     */
    @Nullable
    public static String calculateProfitLossForAllGroups() {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            RealmResults<Transaction> results = realm.where(Transaction.class).findAll();
            return TransactionHelper.calculateProfitLossValue(results);
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Sums the quantity strings of the given list, so "1.5" and "0.25" give "1.75" and an empty
     * list gives "0". Any quantity BigDecimal cannot parse turns the whole result into the
     * localized not-applicable string rather than a partial sum.
     */
    public static String calculateQuantity(List<Transaction> transactions) {
        BigDecimal sum = BigDecimal.ZERO;
        try {
            for (Transaction t : transactions) {
                sum = sum.add(new BigDecimal(t.getQuantity()));
            }
            return sum.toPlainString();
        } catch (Exception e) {
            return AppApplication.getInstance().getString(R.string.not_applicable);
        }
    }

    /**
     * Like calculateQuantity, but it reads the coin's transactions from Realm by numeric id. A
     * non-numeric coinId fails in Integer.parseInt, and that failure or any unparsable quantity
     * returns "0" instead of the not-applicable text.
     */
    public static String calculateQuantityInGroup(String coinId) {
        BigDecimal sum = BigDecimal.ZERO;
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", Integer.parseInt(coinId)).findAll();
            for (Transaction t : results) {
                sum = sum.add(new BigDecimal(t.getQuantity()));
            }
            return sum.toPlainString();
        } catch (Exception e) {
            return "0";
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Queries first and then deletes the whole matching result in one write, so all transactions
     * for the coin id go together or not at all.
     */
    public static void deleteTransactionsInGroup(int coinId) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            final RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", coinId).findAll();
            // Realm rejects deleteAllFromRealm outside a write transaction, so the delete must run
            // inside executeTransaction.
            realm.executeTransaction(realm1 -> results.deleteAllFromRealm());
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Runs the same coin.id query and delete as deleteTransactionsInGroup.
     */
    public static void deleteTransactionsInGroupUsingId(int id) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            final RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", id).findAll();
            realm.executeTransaction(realm1 -> results.deleteAllFromRealm());
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Linear scan by base coin symbol, called once per distinct symbol, so grouping n transactions
     * into k groups costs n times k comparisons.
     */
    private static List<Transaction> findTransactionsInGroup(List<Transaction> transactions, String symbol) {
        List<Transaction> foundTransactions = new ArrayList<>();
        for (final Transaction transaction : transactions) {
            if (transaction.getBaseCoinSymbol().equals(symbol)) {
                foundTransactions.add(transaction);
            }
        }
        return foundTransactions;
    }

    private static List<Transaction> findTransactionsInGroupUsingIds(List<Transaction> transactions, Integer id) {
        List<Transaction> foundTransactions = new ArrayList<>();
        for (final Transaction transaction : transactions) {
            // Unboxing id with intValue() makes == compare numbers rather than Integer references.
            if (transaction.getCoin().getId() == id.intValue()) {
                foundTransactions.add(transaction);
            }
        }
        return foundTransactions;
    }

    /**
     * Prefixes the value with the symbol for the portfolio currency code in PortfolioCurrencyPrefs
     * and formats it with AppMathUtil.formatValueWithCommas. A leading minus sign stays after the
     * symbol here, unlike in TransactionHelper.formatValue.
     */
    public static String formatValue(String value) {
        String currencySymbol = PortfolioCurrencyPrefs.retrieve();
        currencySymbol = CurrencyState.getCurrencySymbolByCode(currencySymbol);
        return currencySymbol + AppMathUtil.formatValueWithCommas(value);
    }

    /**
     * A HashSet keeps each coin id once but has no iteration order, so groups built from it come
     * out in no fixed order.
     */
    private static Set<Integer> getGroupIds(List<Transaction> transactions) {
        Set<Integer> ids = new HashSet<>();
        for (Transaction transaction : transactions) {
            if (!ids.contains(transaction.getCoin().getId())) {
                ids.add(transaction.getCoin().getId());
            }
        }
        return ids;
    }

    /**
     * Distinct base coin symbols, likewise in no fixed order.
     */
    private static Set<String> getGroupSymbols(List<Transaction> transactions) {
        Set<String> symbols = new HashSet<>();
        for (Transaction transaction : transactions) {
            if (!symbols.contains(transaction.getBaseCoinSymbol())) {
                symbols.add(transaction.getBaseCoinSymbol());
            }
        }
        return symbols;
    }

    /**
     * Loads all stored transactions once, then narrows that result for each distinct symbol. Keys
     * come from getBaseCoinSymbol but the filter is on coin.symbol, so a key that matches no
     * coin.symbol gives an empty result, which is skipped.
     */
    public static List<GroupedTransaction> getGroupedTransactions() {
        List<GroupedTransaction> groupedTransactions = new ArrayList<>();
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            final RealmResults<Transaction> transactions = realm.where(Transaction.class).findAll();
            Set<String> symbols = getGroupSymbols(transactions);
            RealmQuery<Transaction> query;
            RealmResults<Transaction> result;
            for (String symbol : symbols) {
                // transactions.where() queries within the already loaded result rather than the
                // whole Realm.
                query = transactions.where();
                query = query.equalTo("coin.symbol", symbol);
                result = query.findAll();
                if (!result.isEmpty()) {
                    groupedTransactions.add(new GroupedTransaction(result, result.get(0).getCoin()));
                }
            }
        } finally {
            safelyCloseRealm(realm);
        }

        return groupedTransactions;
    }

    /**
     * In-memory grouping by base coin symbol. For A(BTC), B(ETH), C(BTC) it gives two groups, BTC
     * holding A and C and ETH holding B, in HashSet order.
     */
    public static List<GroupedTransaction> getGroupedTransactions(List<Transaction> transactions) {
        List<GroupedTransaction> groupedTransactions = new ArrayList<>();
        Set<String> ids = getGroupSymbols(transactions);
        List<Transaction> groupOfTransactions;
        for (String id : ids) {
            groupOfTransactions = findTransactionsInGroup(transactions, id);
            if (!groupOfTransactions.isEmpty()) {
                groupedTransactions.add(new GroupedTransaction(groupOfTransactions, groupOfTransactions.get(0).getCoin()));
            }
        }
        return groupedTransactions;
    }

    /**
     * Same grouping keyed by coin id instead of symbol, so two coins that share a symbol stay in
     * separate groups.
     */
    public static List<GroupedTransaction> getGroupedTransactionsUsingIds(List<Transaction> transactions) {
        List<GroupedTransaction> groupedTransactions = new ArrayList<>();
        Set<Integer> ids = getGroupIds(transactions);
        List<Transaction> groupOfTransactions;
        for (Integer id : ids) {
            groupOfTransactions = findTransactionsInGroupUsingIds(transactions, id);
            if (!groupOfTransactions.isEmpty()) {
                groupedTransactions.add(new GroupedTransaction(groupOfTransactions, groupOfTransactions.get(0).getCoin()));
            }
        }
        return groupedTransactions;
    }

    /**
     * Reads the count before the finally block closes the Realm. A coin id with no transactions
     * gives 0.
     */
    public static int getNumberOfTransactionInGroupUsingId(int id) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            final RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", id).findAll();
            return results.size();
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * True when at least one stored transaction has this coin id.
     */
    public static boolean hasTransactions(int coinId) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            final RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.id", coinId).findAll();
            return results.size() > 0;
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Symbol overload of the same check, matching on coin.symbol.
     */
    public static boolean hasTransactions(String symbol) {
        Realm realm = null;
        try {
            realm = AppApplication.getInstance().getTransactionsFromRealm();
            final RealmResults<Transaction> results = realm.where(Transaction.class).equalTo("coin.symbol", symbol).findAll();
            return results.size() > 0;
        } finally {
            safelyCloseRealm(realm);
        }
    }

    /**
     * Every Realm method in this class closes through here. The null check covers
     * getTransactionsFromRealm throwing before assignment, and isClosed skips a Realm that is
     * already closed.
     */
    public static void safelyCloseRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Sorts in place with String.compareTo, so ordering is case-sensitive and uppercase letters
     * sort before lowercase.
     */
    public static void sortGroupsByName(List<GroupedTransaction> transactions) {
        Collections.sort(transactions, new Comparator<GroupedTransaction>() {
            @Override
            public int compare(final GroupedTransaction object1, final GroupedTransaction object2) {
                return object1.getGroupSymbol().compareTo(object2.getCoinSymbol());
            }

        });
    }

}
