/*
 * Turns coin and fiat symbols into display names. It tries the cryptocurrency list first and falls
 * back to fiat names built from two parallel string-array resources.
 */
package com.belredor.coinmarketcap.exchangesList.util;

import android.content.Context;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CoinSymbolMapper {

    public static Map<String, String> getFiatCurrencyFullNameMap(Context context) {
        Map<String, String> currencySymbolsFullNames = new HashMap<>();
        String[] curr = context.getResources().getStringArray(R.array.array_currency_full_name);
        String[] symbols = context.getResources().getStringArray(R.array.array_currency);
        // The two arrays are paired by index, so symbols must be at least as long as curr, and
        // each curr entry must contain a "-". The name is the trimmed text between the first and
        // second hyphens, so "A - B" yields "B".
        for (int i = 0; i < curr.length; i++) {
            currencySymbolsFullNames.put(symbols[i], curr[i].split("-")[1].trim());
        }
        return currencySymbolsFullNames;
    }

    public static List<String> mapSymbolsToFullNames(Context context, List<String> coinSymbols, List<CryptoCompareCoin> coins) {
        List<String> matchedCoins = new ArrayList<>();
        // Starts as a copy of every input symbol and loses one occurrence of each symbol that
        // matches a coin, so after the loop it holds only the unmatched ones.
        List<String> matchedSymbols = new ArrayList<>(coinSymbols);

        Map<String, String> coinSymbolsAndNames = CryptoCompareCoinDataExtractor.extractCoinFullNames(coins);
        for (String symbol : coinSymbols) {
            if (coinSymbolsAndNames.containsKey(symbol)) {
                matchedCoins.add(coinSymbolsAndNames.get(symbol));
                matchedSymbols.remove(symbol);
            }
        }

        // Skips loading the fiat resources when every symbol matched a coin. In the result, coin
        // labels come first in input order, fiat names follow, and a symbol found in neither
        // source is dropped.
        if (matchedSymbols.isEmpty()) {
            return matchedCoins;
        }

        // Currencies
        Map<String, String> currencySymbolsFullNames = getFiatCurrencyFullNameMap(context);
        for (String symbol : matchedSymbols) {
            if (currencySymbolsFullNames.containsKey(symbol)) {
                matchedCoins.add(currencySymbolsFullNames.get(symbol));
            }
        }

        return matchedCoins;
    }
}
