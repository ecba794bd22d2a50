/*
 * The four dead-coin tabs, in the pager order the presenter maps from positions 0 to 3.
 */
package com.galravia.app.ui.main_features.deadCoins.enums;

public enum DeadCoinsCategory {
    DECEASED,
    SCAM,
    PARODY,
    HACK
}
