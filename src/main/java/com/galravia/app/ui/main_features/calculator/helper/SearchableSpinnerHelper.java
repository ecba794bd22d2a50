/*
 * Closes the search dialog of a SearchableSpinner by reading the spinner's private dialog field
 * through reflection and dismissing the dialog only while it is attached.
 */
package com.galravia.app.ui.main_features.calculator.helper;

import com.toptoche.searchablespinnerlibrary.SearchableListDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Field;

import org.apache.commons.lang3.reflect.FieldUtils;

/**
 *<p>Class that stores the logic for dismissing the {@link SearchableListDialog} added in a {@link SearchableSpinner}</p>
 */
public final class SearchableSpinnerHelper {
    /**
     * Must match the private field name in the spinner class exactly, because the lookup is by
     * name.
     */
    private static final String SEARCHABLE_LIST_DIALOG_FIELD = "_searchableListDialog";

    public static void dismissSpinner(SearchableSpinner searchableSpinner) {
        // The true flag forces access, which is what lets a private field be read here.
        Field field = FieldUtils.getField(searchableSpinner.getClass(), SEARCHABLE_LIST_DIALOG_FIELD, true);
        try {
            SearchableListDialog listDialog = (SearchableListDialog) field.get(searchableSpinner);
            if (listDialog.isAdded()) listDialog.dismiss();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses each spinner in argument order; with no arguments nothing happens.
     */
    public static void dismissSpinner(SearchableSpinner... searchableSpinners) {
        for (SearchableSpinner searchableSpinner : searchableSpinners) {
            dismissSpinner(searchableSpinner);
        }
    }
}
