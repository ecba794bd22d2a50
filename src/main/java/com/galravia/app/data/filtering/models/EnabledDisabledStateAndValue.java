package com.galravia.app.data.filtering.models;

import org.apache.commons.lang3.math.NumberUtils;

import java.io.Serializable;

/**
 * One filter of {@link CoinsConfigsFilter}: whether its checkbox is ticked and the value typed for
 * it. Stored as JSON with the filter, so renaming these fields loses saved values.
 */
public class EnabledDisabledStateAndValue implements Serializable {

    private boolean enabled = false;

    /**
     * Kept as typed. Empty until the user enters a value, never null for the dialog that shows it.
     */
    private String value = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * An empty or non-numeric value reads as 0.
     */
    public double getValueAsNumber() {
        return NumberUtils.toDouble(value, 0d);
    }
}
