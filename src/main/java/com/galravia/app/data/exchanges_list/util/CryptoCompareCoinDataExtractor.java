package com.galravia.app.data.exchanges_list.util;

import androidx.annotation.NonNull;

import com.galravia.app.data.exchanges_list.model.MarketData;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for extracting
 * data from the {@link MarketData}
 */

public final class CryptoCompareCoinDataExtractor {

    /**
     * Extracts all coins existing in {@link MarketData}
     */
    public static Set<String> extractCoinSymbols(@NonNull final MarketData marketData) {
        // A HashSet collapses symbols seen under several keys and keeps no order.
        final Set<String> coinSymbols = new HashSet<>();

        for (final Map.Entry<String, List<String>> entry : marketData.getPairs().entrySet()) {
            // Both the map keys and every listed value are collected, so symbols on both sides of
            // a pair end up in the set.
            coinSymbols.add(entry.getKey());
            coinSymbols.addAll(entry.getValue());
        }

        return coinSymbols;
    }

}
