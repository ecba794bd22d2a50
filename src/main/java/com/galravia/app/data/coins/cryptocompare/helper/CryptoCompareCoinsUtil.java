package com.galravia.app.data.coins.cryptocompare.helper;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for performing some operations over a list of {@link CryptoCompareCoin}
 */
public class CryptoCompareCoinsUtil {

    /**
     * Performs in-place sort of the passed list of {@link CryptoCompareCoin}
     * by their sort order.
     * @param coins the list of coins to sort.
     */
    public static void sortCoinsByRank(List<CryptoCompareCoin> coins) {
        // Sorts ascending by the parsed sort order. Equal values keep their relative order, since
        // Collections.sort is stable.
        Collections.sort(coins, (o1, o2) -> Integer.compare(o1.getSortOrder(), o2.getSortOrder()));
    }

    /**
     * Transforms the passed list of {@link CryptoCompareCoin} into hash-map Key=Symbol and Value="Symbol - coin name"
     * @param coins the list of coins.
     * @return Map<Symbol,FullName>
     */
    public static Map<String, String> extractCoinFullNames(List<CryptoCompareCoin> coins) {
        // For duplicate symbols the later coin wins. A symbol "BTC" with coin name "Bitcoin" maps
        // to "BTC - Bitcoin", and a null coin name gives "BTC - null".
        Map<String, String> coinMap = new HashMap<>();
        for (CryptoCompareCoin coin : coins) {
            coinMap.put(coin.getSymbol(), coin.getSymbol() + " - " + coin.getCoinName());
        }
        return coinMap;
    }
}
