/*
 * Flattens coin data into lookup structures: a map from symbol to a "SYMBOL - Name" label, and the
 * set of symbols that appear in an exchange's pairs.
 */
package com.belredor.coinmarketcap.exchangesList.util;

import com.belredor.coinmarketcap.exchangesList.model.MarketData;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CryptoCompareCoinDataExtractor {

    public static Map<String, String> extractCoinFullNames(List<CryptoCompareCoin> coins) {
        Map<String, String> coinSymbolsAndNames = new HashMap<>();
        for (CryptoCompareCoin coin : coins) {
            // If two coins share a symbol, the later coin's label overwrites the earlier one.
            coinSymbolsAndNames.put(coin.getSymbol(), coin.getSymbol() + " - " + coin.getCoinName());
        }
        return coinSymbolsAndNames;
    }

    public static Set<String> extractCoinSymbols(MarketData marketData) {
        Set<String> coinSymbols = new HashSet<>();
        for (Map.Entry<String, List<String>> crypto : marketData.getPairs().entrySet()) {
            coinSymbols.add(crypto.getKey());
            // Keys and listed values go into one set, so {"A":["B","C"],"C":["A"]} yields A, B and
            // C.
            coinSymbols.addAll(crypto.getValue());
        }
        return coinSymbols;
    }

}
