/*
 * Event types for trading pairs: the outcome of the top-pairs request (the response on success,
 * nothing on failure) and the user's pick of a pair.
 */
package com.galravia.app.ui.main_features.portfolio.events;

import com.galravia.app.data.exchange_markets.model.top_pairs.TopPairsResponse;

public class TradingPairEvents {
    public static class OnTopPairsDataRetrievalFailure {
    }

    public static class OnTopPairsDataRetrievalSuccess {
        private TopPairsResponse topPairsResponse;

        public OnTopPairsDataRetrievalSuccess( TopPairsResponse topPairsResponse ) {
            this.topPairsResponse = topPairsResponse;
        }

        public TopPairsResponse getTopPairsResponse() {
            return topPairsResponse;
        }
    }

    public static class OnTradingPairSelectionEvent {
        private String selectedPair;
        /**
         * The shown selection code sets this to true only when the symbol is picked from the full
         * stored coin list instead of from the returned pairs.
         */
        private boolean isCustomPair;

        public OnTradingPairSelectionEvent( CharSequence selectedPair, boolean isCustomPair ) {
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
}
