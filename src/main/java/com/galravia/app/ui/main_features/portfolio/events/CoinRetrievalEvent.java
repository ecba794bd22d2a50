/*
 * Event types for the outcome of fetching the coin list: the success event carries the list it was
 * given, and the failure event carries nothing.
 */
package com.galravia.app.ui.main_features.portfolio.events;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;

import java.util.List;

public class CoinRetrievalEvent {
    public static class OnCryptoCompareCoinListRetrievalSuccess {
        private List<CryptoCompareCoin> coins;

        public OnCryptoCompareCoinListRetrievalSuccess( List<CryptoCompareCoin> list ) {
            coins = list;
        }

        public List<CryptoCompareCoin> getCoins() {
            return coins;
        }
    }

    public static class OnCryptoCompareCoinListRetrievalFailure { }
}
