/*
 * Defines the two string identifiers a screen passes to the button helper, plus an annotation
 * limiting parameters and fields to those values.
 */
package com.belredor.coinmarketcap.fab;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TwoStateFloatingActionButtonFragments {
    public static final String MINING_EQUIPMENT = "miningEquipment";
    public static final String EXCHANGE_MARKETS = "exchangeMarkets";

    @Retention(RetentionPolicy.CLASS)
    @StringDef({MINING_EQUIPMENT, EXCHANGE_MARKETS})
    public @interface Fragment {
    }
}
