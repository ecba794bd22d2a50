/*
 * Holds one enabled flag and one threshold value for each FieldType. These live in three
 * EnabledDisabledStateAndValue fields, and every accessor picks one by switching on the field
 * type. CoinsConfigsFilterDAO stores this class as Gson JSON, so the field names make up the
 * stored format.
 */
package com.galravia.app.data.filtering.models;

import androidx.annotation.NonNull;

import com.galravia.app.data.filtering.enums.FieldType;

import java.io.Serializable;

public class CoinsConfigsFilter implements Serializable {

    /**
     * Each field starts as a new default instance, so a filter built with new needs no null checks
     * before the accessors use it.
     */
    private EnabledDisabledStateAndValue priceMoreThan = new EnabledDisabledStateAndValue();
    private EnabledDisabledStateAndValue marketCapMoreThan = new EnabledDisabledStateAndValue();
    private EnabledDisabledStateAndValue volumeMoreThan = new EnabledDisabledStateAndValue();

    /**
     * The number comes from the stored string through getValueAsNumber, while
     * getFieldValueAsString returns the raw string.
     */
    public double getFieldValue(@NonNull final FieldType fieldType) {
        switch (fieldType) {

            case PRICE:
                return priceMoreThan.getValueAsNumber();

            case MARKET_CAP:
                return marketCapMoreThan.getValueAsNumber();


            case VOLUME:
                return volumeMoreThan.getValueAsNumber();

            // Unreachable for the three current constants; it returns 0 only if a constant is
            // added without a matching case here.
            default:
                return 0;
        }
    }

    public String getFieldValueAsString(@NonNull final FieldType fieldType) {
        switch (fieldType) {

            case PRICE:
                return priceMoreThan.getValue();

            case MARKET_CAP:
                return marketCapMoreThan.getValue();


            case VOLUME:
                return volumeMoreThan.getValue();

            default:
                return "0";
        }
    }

    /**
     * Unlike the getters, setField and setCheckboxEnabled have no default case, so a field type
     * without a case changes nothing.
     */
    public void setField(@NonNull final FieldType fieldType, @NonNull final String value) {
        switch (fieldType) {

            case PRICE:
                priceMoreThan.setValue(value);
                break;

            case MARKET_CAP:
                marketCapMoreThan.setValue(value);
                break;


            case VOLUME:
                volumeMoreThan.setValue(value);
                break;
        }
    }

    public void setCheckboxEnabled(@NonNull final FieldType fieldType, final boolean checkBoxEnabled) {
        switch (fieldType) {

            case PRICE:
                priceMoreThan.setEnabled(checkBoxEnabled);
                break;

            case MARKET_CAP:
                marketCapMoreThan.setEnabled(checkBoxEnabled);
                break;


            case VOLUME:
                volumeMoreThan.setEnabled(checkBoxEnabled);
                break;
        }
    }

    public boolean isCheckboxEnabled(@NonNull final FieldType fieldType) {
        switch (fieldType) {
            case PRICE:
                return priceMoreThan.isEnabled();

            case MARKET_CAP:
                return marketCapMoreThan.isEnabled();

            case VOLUME:
                return volumeMoreThan.isEnabled();

            default:
                return false;
        }
    }
}
