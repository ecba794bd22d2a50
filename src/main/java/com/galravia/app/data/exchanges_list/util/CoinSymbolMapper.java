package com.galravia.app.data.exchanges_list.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.helper.CryptoCompareCoinsUtil;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class that maps symbols (coin and fiat)
 * to their names.
 * e.g BTC -> Bitcoin,  VEF -> Venezuelan Bolivar (Digital) ,
 * BRL -> Brazilian Real, MCK -> McK
 */
public final class CoinSymbolMapper {

    /**
     * Takes a list of symbols and all {@link CryptoCompareCoin} fetched from the
     * server, then returns a list with names.
     *
     * @param coinSymbols list of symbols
     * @param coinsList   list with all known coins from which
     *                    the names will be extracted
     * @return list with the names of cryptocurrencies(FIAT & coins)
     */
    public static List<String> mapSymbolsToFullNames(@NonNull final Context context,
            @NonNull final List<String> coinSymbols,
            @NonNull final List<CryptoCompareCoin> coinsList) {

        // Known coin names come first, in input order, followed by fiat names, so the result is
        // not index-aligned with coinSymbols.
        List<String> coinFullNamesList = new ArrayList<>();
        // Copy, so removing matched symbols doesn't touch the caller's list while it is being
        // iterated.
        final List<String> coinSymbolsToCopy = new ArrayList<>(coinSymbols);
        final Map<String, String> symbolNamePairs = CryptoCompareCoinsUtil.extractCoinFullNames(coinsList);

        // first extract all coin names
        for (final String symbol : coinSymbols) {
            if (symbolNamePairs.containsKey(symbol)) {
                coinFullNamesList.add(symbolNamePairs.get(symbol));
                // remove() drops only the first match, so a duplicated known symbol adds its name
                // twice and stays in the copy for the fiat lookup.
                coinSymbolsToCopy.remove(symbol);
            }
        }

        // coinSymbolsToCopy will only contain symbols that couldn't be found in  symbolNamePairs
        // likely those are FIAT currencies
        if (coinSymbolsToCopy.isEmpty())
            return coinFullNamesList;

        final Map<String, String> fiatNamesFullNamesPairs = getFiatCurrencyFullNameMap(context);

        // Symbols found in neither map are dropped, so the result can be shorter than the input.
        for (final String symbol : coinSymbolsToCopy) {
            if (fiatNamesFullNamesPairs.containsKey(symbol))
                coinFullNamesList.add(fiatNamesFullNamesPairs.get(symbol));
        }

        return coinFullNamesList;
    }

    /**
     * Builds a map of fiat symbols to their full names from the currency resource arrays.
     */
    public static Map<String, String> getFiatCurrencyFullNameMap(@NonNull final Context context) {

        final Map<String, String> fiatSymbolFullNamePairs = new HashMap<>();
        // Both resource arrays must have the same order, and the symbols array must be at least as
        // long as the full-name array.
        final String[] fiatFullNamesArray = context.getResources().getStringArray(R.array.array_currency_full_name);
        final String[] fiatSymbolsArray = context.getResources().getStringArray(R.array.array_currency);

        for (int i = 0; i < fiatFullNamesArray.length; i++) {
            // Each full-name entry needs a "-"; the text after the first one, trimmed, is the
            // name, e.g. "X - Some Name" gives "Some Name".
            fiatSymbolFullNamePairs.put(fiatSymbolsArray[i],
                    fiatFullNamesArray[i].split("-")[1].trim());
        }

        return fiatSymbolFullNamePairs;
    }

}
