/*
 * Event payloads for choosing an exchange market and for receiving a price from it. The selection
 * event keeps the display name it was given and translates one label into a code. The price event
 * holds a currency-to-value map, exposes it whole and also reduces it to a single display string.
 */
package com.belredor.coinmarketcap.portfolio.events;

import java.util.Map;

public class ExchangeMarketsEvents {

    public static class OnExchangeMarketSelectionEvent {

        private String selectedMarket;

        public OnExchangeMarketSelectionEvent(CharSequence selectedMarket) {
            this.selectedMarket = selectedMarket.toString();
        }

        public String getSelectedMarket() {
            // The comparison ignores case, so "global aggregate" also yields "CCCAGG". Any other
            // name is returned unchanged, and getSelectedMarketName always returns the
            // untranslated text.
            if("Global Aggregate".equalsIgnoreCase(this.selectedMarket)){
                return "CCCAGG";
            } else {
                return this.selectedMarket;
            }
        }

        public String getSelectedMarketName() {
            return this.selectedMarket;
        }
    }

    public static class OnExchangeMarketPriceRetrievalSuccess {

        private Map<String, String> currencyValueMap;
        private String selectedTradingPair;

        public OnExchangeMarketPriceRetrievalSuccess(Map<String, String> currencyValueMap, String selectedTradingPair) {
            this.currencyValueMap = currencyValueMap;
            this.selectedTradingPair = selectedTradingPair;
        }

        public Map<String, String> getCurrencyValueMap() {
            return currencyValueMap;
        }

        public String getSelectedTradingPair() {
            return selectedTradingPair;
        }

        /**
         * Returns the value of the first entry that the map's iterator yields, so for a map with
         * several entries the result depends on that map's ordering. A null or empty map gives
         * "0", and any exception during the lookup gives "N/A".
         */
        public String getValue() {
            try {
                if(currencyValueMap != null && currencyValueMap.size() > 0) {
                    return currencyValueMap.entrySet().iterator().next().getValue();
                } else {
                    return "0";
                }
            } catch (Exception e) {
                return "N/A";
            }
        }
    }

}
