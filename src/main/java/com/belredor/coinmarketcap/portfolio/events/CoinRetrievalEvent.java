/*
 * Event payloads for loading the coin list: the success type carries the retrieved list of coins,
 * and the failure type carries no data.
 */
package com.belredor.coinmarketcap.portfolio.events;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.List;

public class CoinRetrievalEvent {

    public static class OnCryptoCompareCoinListRetrievalSuccess {

        private List<CryptoCompareCoin> coins;

        public OnCryptoCompareCoinListRetrievalSuccess(List<CryptoCompareCoin> coins) {
            this.coins = coins;
        }

        public List<CryptoCompareCoin> getCoins() {
            return coins;
        }
    }

    public static class OnCryptoCompareCoinListRetrievalFailure {
    }
}
