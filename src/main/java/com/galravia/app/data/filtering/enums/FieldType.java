/*
 * Enumerates the three filterable coin fields, each tied to the string resource used as its label.
 */
package com.galravia.app.data.filtering.enums;

import androidx.annotation.StringRes;

import com.galravia.app.R;

public enum FieldType {

    PRICE(R.string.price),
    MARKET_CAP(R.string.market_cap),
    VOLUME(R.string.volume_24h);

    private int labelResId;

    FieldType(@StringRes final int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
