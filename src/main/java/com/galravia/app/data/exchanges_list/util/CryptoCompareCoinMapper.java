package com.galravia.app.data.exchanges_list.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utility class that maps symbols (coin and fiat)
 * to {@link CryptoCompareCoin} objects.
 */
public final class CryptoCompareCoinMapper {

    /**
     * Takes a list of symbols and all {@link CryptoCompareCoin} fetched from the
     * server, then returns the matching coins.
     *
     * @param coinSymbols list of symbols
     * @param coinsList   list with all known coins from which
     *                    the matching coins will be taken
     * @return list with the coins of the symbols (FIAT & coins)
     */
    public static List<CryptoCompareCoin> mapSymbolsToCryptoCompareCoins(@NonNull final Context context,
            @NonNull final List<String> coinSymbols,
            @NonNull final List<CryptoCompareCoin> coinsList) {

        // Result order follows coinsList, not coinSymbols, with fiat entries appended last.
        List<CryptoCompareCoin> cryptoCompareCoins = new ArrayList<>();
        // @NonNull isn't enforced at runtime, so nulls are logged and an empty list is returned.
        if (coinSymbols == null || coinsList == null) {
            AppCrashlytics.log("uniqueCoinSymbols is: " + coinSymbols + "\n\n and coinsFromRepo is: " + coinsList);
            return cryptoCompareCoins;
        }
        final List<String> coinSymbolsToCopy = new ArrayList<>(coinSymbols);

        // first find matching coins in coinsList and add them to cryptoCompareCoins.
        for (CryptoCompareCoin coin : coinsList) {
            if (coinSymbols.contains(coin.getSymbol())) {
                cryptoCompareCoins.add(coin);
                // Removes one occurrence only; several coins sharing a symbol are all added.
                coinSymbolsToCopy.remove(coin.getSymbol());
            }
        }

        // coinSymbolsToCopy will only contain symbols that couldn't be found in coinsList
        // likely those are FIAT currencies
        if (!coinSymbolsToCopy.isEmpty()) {

            final Map<String, String> fiatNamesFullNamesPairs = CoinSymbolMapper.getFiatCurrencyFullNameMap(context);

            for (final String symbol : coinSymbolsToCopy) {
                if (fiatNamesFullNamesPairs.containsKey(symbol)) {
                    // Fiat entries are built here from the symbol and its resource name.
                    cryptoCompareCoins.add(new CryptoCompareCoin(symbol, fiatNamesFullNamesPairs.get(symbol)));
                }
            }
        }

        return cryptoCompareCoins;
    }

}
