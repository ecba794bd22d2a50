/*
 * Wraps the coin-list response, whose Data object maps keys to coins, and exposes that map, the
 * coin names with a capitalised first letter, and a ranked list of coins.
 */
package com.belredor.coinmarketcap.portfolio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.portfolio.helper.CryptoCompareCoinsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CryptoCompareCoinListResponse {

    @Expose
    @SerializedName("Data")
    private LinkedTreeMap<String, CryptoCompareCoin> coinsMap;

    public LinkedTreeMap<String, CryptoCompareCoin> getCoinMap() {
        return coinsMap;
    }

    /**
     * Capitalises only the first letter of each name; if Data was absent, the map is null and this
     * throws NullPointerException.
     */
    public List<String> getCoinNames() {
        List<String> coinNames = new ArrayList<>(coinsMap.size());
        for (CryptoCompareCoin coin : coinsMap.values()) {
            coinNames.add(StringUtils.capitalize(coin.getCoinName()));
        }
        return coinNames;
    }

    /**
     * Sorts a new list of the values, so the map's own order is left unchanged.
     */
    public ArrayList<CryptoCompareCoin> getCryptoCompareCoins() {
        ArrayList<CryptoCompareCoin> coins = new ArrayList<>(coinsMap.size());
        coins.addAll(coinsMap.values());

        CryptoCompareCoinsUtil.sortCoinsByRank(coins);

        return coins;
    }

}
