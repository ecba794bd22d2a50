/*
 * Closes the search dialog of a SearchableSpinner by reading the library's private dialog field
 * through reflection. The varargs overload applies the same step to each spinner it is given.
 */
package com.belredor.coinmarketcap.calculator.helper;

import com.toptoche.searchablespinnerlibrary.SearchableListDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Field;

import org.apache.commons.lang3.reflect.FieldUtils;

public final class SearchableSpinnerHelper {

    private static final String SEARCHABLE_LIST_DIALOG_FIELD = "_searchableListDialog";

    public static void dismissSpinner(SearchableSpinner searchableSpinner) {
        // With forceAccess true, FieldUtils also finds non-public fields and makes them
        // accessible, which lets the private dialog be read.
        Field listViewField = FieldUtils.getField(searchableSpinner.getClass(), SEARCHABLE_LIST_DIALOG_FIELD, true);
        try {
            SearchableListDialog searchableListDialog = (SearchableListDialog) listViewField.get(searchableSpinner);
            // dismiss runs only while the dialog fragment is added, so a spinner whose dialog is
            // not showing is left alone.
            if (searchableListDialog.isAdded()) {
                searchableListDialog.dismiss();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with no arguments, this does nothing.
     */
    public static void dismissSpinner(SearchableSpinner... searchableSpinners) {
        for (SearchableSpinner searchableSpinner : searchableSpinners) {
            dismissSpinner(searchableSpinner);
        }
    }

}
