package com.galravia.app.data.symbolsFromCMCToCC;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.galravia.app.R;
import com.galravia.app.data.symbolsFromCMCToCC.models.CmcToCcCoin;
import com.galravia.app.data.symbolsFromCMCToCC.models.MappedCoins;
import com.galravia.app.data.symbolsFromCMCToCC.models.MappedSymbolsResponse;
import com.galravia.lib.core_components.utils.InputStreamUtils;

import java.io.InputStream;

/**
 * Make the conversion between cmc symbols with cryptocompare symbols.
 */

public class SymbolsMapper {

    /**
     * Reads and parses the whole raw JSON resource on every call; nothing is cached between calls.
     */
    private static MappedSymbolsResponse fetchData(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.cmc_symbols_mapped_cc);
        String json = InputStreamUtils.inputStreamToString(inputStream);

        Gson gson = new Gson();
        return gson.fromJson(json, MappedSymbolsResponse.class);
    }


    /**
     * @param useUrlPathSymbol - if true, cc_using_symbol of the matched coin is used (for url path requests),
     *                         otherwise cc_symbol is used (for exchange markets requests)
     * @return the coin symbol text to be used for the API request, or an empty string if the symbol or slug is null
     */

    public static String convertSymbolFromCmcToCryptoCompare(Context context, String cmcSymbol, String cmcSlug,
                                                             boolean useUrlPathSymbol) {
        // A null symbol or slug gives "". When nothing matches both symbol and slug, the
        // upper-cased cmcSymbol is returned, e.g. "abc" gives "ABC".
        if (cmcSlug == null || cmcSymbol == null) return "";

        MappedSymbolsResponse response = fetchData(context);
        // Resource order decides the result: the first group whose symbol matches
        // case-insensitively and that holds the slug wins.
        for (MappedCoins mappedCoins : response.getData()) {

            if (cmcSymbol.equalsIgnoreCase(mappedCoins.getCmcCommonSymbol())) { // found coins with similar symbols

                for (CmcToCcCoin cmcToCcCoin : mappedCoins.getCmcToCcCoins()) {

                    // Several coins can share one symbol, so the slug picks the exact coin.
                    if (isCmcSlugExistToDuplicateCoins(cmcSlug, cmcToCcCoin)) {

                        return checkUsageOfCcSymbol(useUrlPathSymbol, cmcToCcCoin);

                    }
                }

            }
        }

        // we couldn't match similar cmc symbols and slug, return the original one. might not work though

        return cmcSymbol.toUpperCase();
    }

    /**
     * Case-insensitive comparison against the coin_slug of one mapped entry.
     */
    private static boolean isCmcSlugExistToDuplicateCoins(String cmcSlug, CmcToCcCoin cmcToCcCoin) {
        return cmcSlug.equalsIgnoreCase(cmcToCcCoin.getCoinSlug());
    }

    @NonNull
    private static String checkUsageOfCcSymbol(boolean useUrlPathSymbol, CmcToCcCoin cmcToCcCoin) {
        // Either way the chosen symbol is upper-cased, e.g. "abc" becomes "ABC".
        if (useUrlPathSymbol) return getCcSymbolForUrlPath(cmcToCcCoin);

        return getCcSymbolForExchangeMarketsRequest(cmcToCcCoin);
    }

    @NonNull
    private static String getCcSymbolForExchangeMarketsRequest(CmcToCcCoin cmcToCcCoin) {
        return cmcToCcCoin.getCcSymbol().toUpperCase();
    }

    @NonNull
    private static String getCcSymbolForUrlPath(CmcToCcCoin cmcToCcCoin) {
        return cmcToCcCoin.getCcUsingSymbol().toUpperCase();
    }
}
