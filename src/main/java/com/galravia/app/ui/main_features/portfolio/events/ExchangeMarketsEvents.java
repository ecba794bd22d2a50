/*
 * Event types for exchange market data. One carries a retrieved price map together with the
 * trading pair it was requested for. The other carries the market a user picked and turns the
 * display name of the aggregate entry into a separate code.
 */
package com.galravia.app.ui.main_features.portfolio.events;

import java.util.Map;

public class ExchangeMarketsEvents {
    public static class OnExchangeMarketPriceRetrievalSuccess {
        private Map<String, String> currencyValueMap;
        private String              selectedTradingPair;

        public OnExchangeMarketPriceRetrievalSuccess( Map<String, String> value, String selectedPair ) {
            this.currencyValueMap = value;
            selectedTradingPair = selectedPair;
        }

        public String getSelectedTradingPair() {
            return selectedTradingPair;
        }

        public Map<String, String> getCurrencyValueMap() {
            return currencyValueMap;
        }

        /**
         * Returns the value of the first entry the map's iterator yields, so {USD=6421.5} gives
         * "6421.5". A null or empty map gives "0", and any exception while reading gives "N/A".
         */
        public String getValue() {
            String result;

            try {
                if( currencyValueMap != null && currencyValueMap.size() > 0 ) {
                    Map.Entry<String, String> keyValuePair = currencyValueMap.entrySet().iterator().next();
                    result = keyValuePair.getValue();
                } else {
                    result = "0";
                }
            } catch( Exception e ) {
                result = "N/A";
            }

            return result;
        }


    }

    public static class OnExchangeMarketSelectionEvent {
        private String selectedMarket;

        public OnExchangeMarketSelectionEvent( CharSequence selectedMarket ) {
            this.selectedMarket = selectedMarket.toString();
        }

        public String getSelectedMarket() {
            // The comparison ignores case, so "global aggregate" also maps to "CCCAGG". Every
            // other name passes through unchanged.
            if( "Global Aggregate".equalsIgnoreCase( selectedMarket ) ) {
                return "CCCAGG";
            } else {
                return selectedMarket;
            }
        }

        public String getSelectedMarketName() {
            return selectedMarket;
        }

    }
}
