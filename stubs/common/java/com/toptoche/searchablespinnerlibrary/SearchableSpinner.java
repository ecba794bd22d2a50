package com.toptoche.searchablespinnerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for the SearchableSpinner library's SearchableSpinner: a Spinner whose click opens a
 * SearchableListDialog listing the adapter's items under a filter box instead of the drop-down.
 * Picking an item there selects it in the spinner.
 */
public class SearchableSpinner extends Spinner {

    private static final String DIALOG_TAG = "SearchableListDialog";

    private SearchableListDialog _searchableListDialog;

    public SearchableSpinner(Context context) {
        super(context);
        init();
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        _searchableListDialog = new SearchableListDialog();
        _searchableListDialog.setSpinner(this);
    }

    /**
     * @param title shown at the top of the dialog
     */
    public void setTitle(String title) {
        _searchableListDialog.setTitle(title);
    }

    /**
     * Opens the dialog when the spinner is enabled, has an adapter and sits in an activity.
     */
    @Override
    public boolean performClick() {
        if (!isEnabled() || getAdapter() == null || _searchableListDialog.isAdded()) {
            return true;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            _searchableListDialog.show(activity.getFragmentManager(), DIALOG_TAG);
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
