/*
 * Shows the sort orders as a single-choice dialog. Picking one dismisses it, stores the order's
 * name through SortingStateDAO, logs the choice and posts a sticky OnSortingStateChangedEvent.
 */
package com.belredor.coinmarketcap.general.sorting;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

public class SortingListDialog extends BaseListDialog {

    public SortingListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog createDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_sorting)
                .setSingleChoiceItems(R.array.array_sorting, SortingStateDAO.getStateString().getId(), (dialog, which) -> {
                    dialog.dismiss();
                    final SortingState selectedSortingState = SortingState.getSortingStateById(which);
                    // Storing the name rather than the index keeps the saved preference
                    // independent of how the ids are numbered.
                    SortingStateDAO.storeStateName(selectedSortingState.getSortingName());
                    tracking.logSortingStateEvent(selectedSortingState);
                    EventBus.getDefault().postSticky(new OnSortingStateChangedEvent());
                }).create();
    }
}
