/*
 * Searches and sorts lists of dead coins for the list fragment and reports back through its view.
 * Search stores the list and runs an Android Filter: performFiltering runs on a worker thread and
 * publishResults on the UI thread. Sorting copies the list and sorts the copy on a background
 * thread. It then writes the result back into the caller's list on the main thread and calls
 * updateUi. Name and symbol sorts ignore case, and date sorts parse each coin's entry date.
 */
package com.galravia.app.ui.main_features.deadCoins.fragment;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravia.app.AppApplication;
import com.galravia.app.data.dead_coins.models.DeadCoin;
import com.galravia.app.ui.base_activity.BasePresenter;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsSortingType;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.core_components.AppThreads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DeadCoinsFragmentPresenter extends BasePresenter implements Filterable, DeadCoinsFragmentContract.Presenter {
    /**
     * Snapshot of the list that the worker thread iterates over for a non-empty query.
     */
    private List<DeadCoin> dataToFilter;
    /**
     * The caller's own list, handed back unchanged for an empty query.
     */
    private List<DeadCoin> allData;


    private final DeadCoinsFragmentContract.View view;
    /**
     * Both patterns are passed to DateUtil for every entry date compared in the date sorts.
     */
    private static String inputDateFormat = "MMM dd,yyyy";
    private static String outputDateFormat = "MM/dd/yyyy";

    static String getInputDateFormat() {
        return inputDateFormat;
    }

    public DeadCoinsFragmentPresenter(Context context, DeadCoinsFragmentContract.View view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void search(String query, List<DeadCoin> coinsToFilter) {
        // Stored in a field because performFiltering runs on the Filter's worker thread and reads
        // it there. A copy is read there; an empty query hands back the list itself.
        allData = coinsToFilter;
        // A null list stays null rather than being copied.
        dataToFilter = coinsToFilter == null ? null : new ArrayList<>(coinsToFilter);
        // The filter call returns at once, and results arrive later through publishResults.
        getFilter().filter(query);
    }

    @Override
    public void sortBySelection(DeadCoinsSortingType sortingType, List<DeadCoin> coins) {
        // When the fragment has no data yet, nothing is sorted and no redraw happens.
        if (coins == null)
            return;


        final AppThreads appThreads = AppApplication.getInstance().getAppThreads();
        // A copy is sorted off the main thread. The list is reordered and the view is told to
        // redraw on the main thread only after the sort completes.
        final List<DeadCoin> sorted = new ArrayList<>(coins);
        appThreads.postToBackgroundThread(() -> {
            // A sorting type not listed here leaves the copy in its original order, and that order
            // is still written back.
            switch (sortingType) {
                case NAME_ASC:
                    sortByName(sorted);
                    break;
                case SYMBOL_ASC:
                    sortBySymbol(sorted);
                    break;
                case DATE_ASC:
                    sortByDateAsc(sorted);
                    break;
                case NAME_DESC:
                    sortByNameDesc(sorted);
                    break;
                case SYMBOL_DESC:
                    sortBySymbolDesc(sorted);
                    break;
                case DATE_DESC:
                    sortByDateDesc(sorted);
                    break;
            }

            appThreads.postToMainThread(() -> {
                // Clearing and refilling the caller's list on the main thread lets the fragment's
                // data field see the new order without being reassigned.
                coins.clear();
                coins.addAll(sorted);
                view.updateUi();
            });
        });

    }

    /**
     * Compares lowercased names. For example, Aave and bitcoin become aave and bitcoin, so Aave
     * sorts first whatever its capitals.
     */
    private static void sortByName(List<DeadCoin> dataList) {
        Collections.sort(dataList, new Comparator<DeadCoin>() {
            @Override
            public int compare(DeadCoin o1, DeadCoin o2) {
                String name1 = o1.getName().toLowerCase();
                String name2 = o2.getName().toLowerCase();

                return name1.compareTo(name2);
            }

        });
    }

    /**
     * Same lowercased comparison as sortByName, with the arguments swapped to give Z-to-A order.
     */
    private static void sortByNameDesc(List<DeadCoin> dataList) {
        Collections.sort(dataList, new Comparator<DeadCoin>() {
            @Override
            public int compare(DeadCoin o1, DeadCoin o2) {
                String name1 = o1.getName().toLowerCase();
                String name2 = o2.getName().toLowerCase();

                return name2.compareTo(name1);
            }
        });
    }

    /**
     * Lowercased symbols compared A to Z, so BTC and btc are equal and keep their relative order.
     */
    private static void sortBySymbol(List<DeadCoin> dataList) {
        Collections.sort(dataList, new Comparator<DeadCoin>() {
            @Override
            public int compare(DeadCoin o1, DeadCoin o2) {
                String symbol1 = o1.getSymbol().toLowerCase();
                String symbol2 = o2.getSymbol().toLowerCase();

                return symbol1.compareTo(symbol2);
            }

        });
    }

    /**
     * Swapping the arguments gives Z-to-A symbol order.
     */
    private static void sortBySymbolDesc(List<DeadCoin> dataList) {
        Collections.sort(dataList, new Comparator<DeadCoin>() {
            @Override
            public int compare(DeadCoin o1, DeadCoin o2) {
                String symbol1 = o1.getSymbol().toLowerCase();
                String symbol2 = o2.getSymbol().toLowerCase();

                return symbol2.compareTo(symbol1);
            }
        });
    }

    /**
     * Both entry dates are parsed again on every comparison. Swapping the arguments puts the
     * newest date first.
     */
    private static void sortByDateDesc(List<DeadCoin> dataList) {
        Collections.sort(dataList, new Comparator<DeadCoin>() {
            @Override
            public int compare(DeadCoin o1, DeadCoin o2) {
                Date date1 = DateUtil.getChangedFormattedDate(o1.getEntryDate(), inputDateFormat, outputDateFormat);
                Date date2 = DateUtil.getChangedFormattedDate(o2.getEntryDate(), inputDateFormat, outputDateFormat);
                return date2.compareTo(date1);
            }
        });
    }

    /**
     * The oldest date comes first.
     */
    private static void sortByDateAsc(List<DeadCoin> dataList) {
        Collections.sort(dataList, new Comparator<DeadCoin>() {
            @Override
            public int compare(DeadCoin o1, DeadCoin o2) {
                Date date1 = DateUtil.getChangedFormattedDate(o1.getEntryDate(), inputDateFormat, outputDateFormat);
                Date date2 = DateUtil.getChangedFormattedDate(o2.getEntryDate(), inputDateFormat, outputDateFormat);
                return date1.compareTo(date2);
            }
        });
    }

    /**
     * Each call builds a new Filter, so every search runs on its own instance.
     */
    @Override
    @NonNull
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. A null result is dropped, so the view is not called.
                ArrayList<DeadCoin> filterData = (ArrayList<DeadCoin>) results.values;
                if (filterData != null)
                    view.filteredData(filterData);
            }

            @Override
            protected FilterResults performFiltering(@Nullable CharSequence query) {
                FilterResults results = new FilterResults();
                // A null or empty query returns the whole list without iterating over it.
                if (query == null || query.length() == 0) {

                    // No filter implemented we return our all data
                    results.values = allData;
                } else {

                    // We perform filtering operation
                    List<DeadCoin> nCoinsList = new ArrayList<>();

                    // Keeps coins whose name or symbol starts with the query, ignoring case, in
                    // their original order. For example, the query eth keeps a coin named Ethereum
                    // Classic and one with symbol ETH, but not Tether.
                    for (DeadCoin coin : dataToFilter) {
                        if (coin.getName().toUpperCase().startsWith(query.toString().toUpperCase()) ||
                                coin.getSymbol().toUpperCase().startsWith(query.toString().toUpperCase())) {
                            nCoinsList.add(coin);
                        }
                    }

                    results.values = nCoinsList;
                }
                return results;
            }
        };
    }
}
