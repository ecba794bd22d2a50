package com.galravia.app.data.coins.cryptocompare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.galravia.app.data.coins.cryptocompare.helper.CryptoCompareCoinsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Gson maps the "Data" JSON object into a LinkedTreeMap, which keeps the key order of the
 * response.
 */
public class CryptoCompareCoinListResponse {

    @Expose
    @SerializedName("Data")
    private LinkedTreeMap<String, CryptoCompareCoin> coinsMap;

    public LinkedTreeMap<String, CryptoCompareCoin> getCoinMap() {
        return coinsMap;
    }

    /**
     * Returns the capitalized {@link CryptoCompareCoin} names in the order of the coins map.
     * @return List of coin names.
     */
    public List<String> getCoinNames() {

        // Both methods assume "Data" was present. A null coinsMap throws NullPointerException.
        List<String> coinNames = new ArrayList<>(coinsMap.size());
        for (CryptoCompareCoin coin: coinsMap.values()) {
            // Only the first character is upper-cased, so "bitcoin" becomes "Bitcoin". A null name
            // stays null.
            coinNames.add(
                    StringUtils.capitalize(coin.getCoinName())
            );
        }
        return coinNames;
    }

    /**
     * Returns the coins sorted by their sort order.
     * @return List of {@link CryptoCompareCoin}
     */
    public ArrayList<CryptoCompareCoin> getCryptoCompareCoins() {

        // A new list is built on each call, so sorting it leaves the map's order unchanged.
        ArrayList<CryptoCompareCoin> coins = new ArrayList<>(coinsMap.size());
        coins.addAll(coinsMap.values());

        CryptoCompareCoinsUtil.sortCoinsByRank(coins);

        return coins;
    }
}
