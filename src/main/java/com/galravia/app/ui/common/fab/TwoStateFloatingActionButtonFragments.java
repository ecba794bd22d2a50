/*
 * Holds the string identifiers accepted by the Fragment annotation; CLASS retention keeps the
 * constraint for lint checks but not at runtime.
 */
package com.galravia.app.ui.common.fab;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TwoStateFloatingActionButtonFragments {

    @Retention(RetentionPolicy.CLASS)
    @StringDef(
            {EXCHANGE_MARKETS}
    )
    public @interface Fragment {
    }

    public static final String EXCHANGE_MARKETS = "exchangeMarkets";
}
