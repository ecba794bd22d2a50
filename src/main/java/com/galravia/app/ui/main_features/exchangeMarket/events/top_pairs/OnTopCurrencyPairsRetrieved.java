/*
 * Carries a list of top currency pairs; each getter call returns a new ArrayList copy, so edits to
 * the returned list leave the stored one untouched.
 */
package com.galravia.app.ui.main_features.exchangeMarket.events.top_pairs;

import java.util.ArrayList;
import java.util.List;

public class OnTopCurrencyPairsRetrieved {

    private List<String> topCurrencyPairs;

    public OnTopCurrencyPairsRetrieved(List<String> topCurrencyPairs) {
        this.topCurrencyPairs = topCurrencyPairs;
    }

    public ArrayList<String> getAllCurrencyPairs() {
        return new ArrayList<>(topCurrencyPairs);
    }
}
