/*
 * Turns a list of CryptoCompareCoin objects into display strings. Each method walks the input
 * once, in order, and returns a new list. An empty input gives an empty list.
 */
package com.belredor.coinmarketcap.calculator.helper;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class CalculatorAdaptorHelper {

    public static List<String> getCoinNames(List<CryptoCompareCoin> allCoins) {
        List<String> fullNames = new ArrayList<>();
        for (CryptoCompareCoin coin : allCoins) {
            fullNames.add(coin.getCoinName());
        }
        return fullNames;
    }

    public static List<String> getCoinSymbolsFullname(List<CryptoCompareCoin> allCoins) {
        List<String> symbolAndFullNames = new ArrayList<>();
        for (CryptoCompareCoin coin : allCoins) {
            // StringUtils.capitalize upper-cases only the first character. For example, symbol
            // "BTC" with name "bitcoin" becomes "BTC - Bitcoin".
            symbolAndFullNames.add(coin.getSymbol() + " - " + StringUtils.capitalize(coin.getCoinName()));
        }
        return symbolAndFullNames;
    }

}
