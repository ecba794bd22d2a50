/*
 * Turns a list of coins into display strings for the calculator's spinners, one string per coin in
 * the same order as the input list.
 */
package com.galravia.app.ui.main_features.calculator.helper;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class CalculatorAdapterHelper {

    /**
     * Returns the plain coin names; an empty input gives an empty list.
     */
    public static List<String> getCoinNames(List<CryptoCompareCoin> cryptoCompareCoins) {
        List<String> coinNameList = new ArrayList<>();
        for (CryptoCompareCoin cryptoCompareCoin : cryptoCompareCoins) {
            coinNameList.add(cryptoCompareCoin.getCoinName());
        }
        return coinNameList;
    }

    public static List<String> getCoinSymbolsFullname(List<CryptoCompareCoin> cryptoCompareCoins) {
        List<String> coinNameList = new ArrayList<>();
        for (CryptoCompareCoin cryptoCompareCoin : cryptoCompareCoins) {
            // StringUtils.capitalize upper-cases only the first character, so symbol "ETH" with
            // name "ether" becomes "ETH - Ether".
            coinNameList.add(cryptoCompareCoin.getSymbol() + " - " + StringUtils.capitalize(cryptoCompareCoin.getCoinName()));
        }
        return coinNameList;
    }
}
