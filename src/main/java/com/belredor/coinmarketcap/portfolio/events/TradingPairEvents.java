/*
 * Event payloads for trading pairs: the user's choice of a pair, plus the success and failure
 * results of loading the top pairs. Only the success result carries data, the response object as
 * received.
 */
package com.belredor.coinmarketcap.portfolio.events;

import com.belredor.coinmarketcap.exchangeMarket.model.top_pairs.TopPairsResponse;

public class TradingPairEvents {

    public static class OnTradingPairSelectionEvent {

        private String selectedPair;
        /**
         * True when the pair was picked from the coin list that RecyclerViewBaseSelectionFragment
         * shows as a fallback, because that adapter posts this event with true.
         */
        private boolean isCustomPair;

        /**
         * The symbol is converted with toString at construction, so a null argument throws here.
         */
        public OnTradingPairSelectionEvent(CharSequence selectedPair, boolean isCustomPair) {
            this.selectedPair = selectedPair.toString();
            this.isCustomPair = isCustomPair;
        }

        public String getSelectedPairSymbol() {
            return selectedPair;
        }

        public boolean isCustomPair() {
            return isCustomPair;
        }
    }

    public static class OnTopPairsDataRetrievalSuccess {

        private TopPairsResponse topPairsResponse;

        public OnTopPairsDataRetrievalSuccess(TopPairsResponse topPairsResponse) {
            this.topPairsResponse = topPairsResponse;
        }

        public TopPairsResponse getTopPairsResponse() {
            return topPairsResponse;
        }
    }

    public static class OnTopPairsDataRetrievalFailure {
    }

}
