/*
 * Selects the repository coins whose symbols appear in the given list. For the symbols left over,
 * it creates fiat coins from the currency resources.
 */
package com.belredor.coinmarketcap.exchangesList.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CryptoCompareCoinMapper {

    public static List<CryptoCompareCoin> mapSymbolsToCryptoCompareCoins(Context context, List<String> uniqueCoinSymbols, List<CryptoCompareCoin> coinsFromRepo) {
        List<CryptoCompareCoin> coins = new ArrayList<>();

        // If either list is null, the method logs both values to Crashlytics and returns an empty
        // list instead of throwing.
        if (null == uniqueCoinSymbols || null == coinsFromRepo) {
            Crashlytics.log("uniqueCoinSymbols is: " + uniqueCoinSymbols + "\n\n and coinsFromRepo is: " + coinsFromRepo);
            return new ArrayList<>();
        }

        List<String> matchedSymbols = new ArrayList<>(uniqueCoinSymbols);

        // Results follow repository order, not the order of uniqueCoinSymbols, and a symbol found
        // in neither source is dropped.
        for (CryptoCompareCoin coin : coinsFromRepo) {
            if (uniqueCoinSymbols.contains(coin.getSymbol())) {
                coins.add(coin);
                matchedSymbols.remove(coin.getSymbol());
            }
        }

        if (matchedSymbols.isEmpty()) {
            return coins;
        }

        Map<String, String> currencySymbolsFullNames = CoinSymbolMapper.getFiatCurrencyFullNameMap(context);
        for (String symbol : matchedSymbols) {
            if (currencySymbolsFullNames.containsKey(symbol)) {
                // Fiat entries are built from the symbol and its trimmed resource name, and they
                // come after all repository matches.
                coins.add(new CryptoCompareCoin(symbol, currencySymbolsFullNames.get(symbol)));
            }
        }

        return coins;
    }

}
