/*
 * Sorts a list of CryptoCompareCoin in place by ascending getSortOrder, so lower sort-order values
 * come first.
 */
package com.belredor.coinmarketcap.portfolio.helper;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.Collections;
import java.util.List;

public class CryptoCompareCoinsUtil {

    public static void sortCoinsByRank(List<CryptoCompareCoin> coins) {
        Collections.sort(coins, (lhs, rhs) -> Integer.compare(lhs.getSortOrder(), rhs.getSortOrder()));
    }

}
