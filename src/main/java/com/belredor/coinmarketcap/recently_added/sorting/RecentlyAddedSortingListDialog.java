/*
 * Dialog fragment that offers the sort options as a single-choice list, with the stored state
 * preselected. Picking an entry closes the dialog, saves the matching state's name, and posts a
 * sticky change event that the activity uses to re-sort its list.
 */
package com.belredor.coinmarketcap.recently_added.sorting;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.recently_added.events.OnRecentlyAddedSortingStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class RecentlyAddedSortingListDialog extends AppCompatDialogFragment {
    public static final String TAG = RecentlyAddedSortingListDialog.class.getSimpleName();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.prompt_sorting)
                .setSingleChoiceItems(R.array.recently_added_array_sorting, RecentlyAddedSortingDAO.retrieveState().getId(), (dialogInterface, selectedItem) -> {
                    dismiss();
                    RecentlyAddedSortingDAO.storeState(RecentlyAddedSortingState.getSortingStateById(selectedItem).getSortingName());
                    EventBus.getDefault().postSticky(new OnRecentlyAddedSortingStateChangedEvent());
                })
                .create();
    }

    public void show(FragmentManager fm) {
        // Showing is skipped while a fragment with this tag is already attached, so repeated taps
        // do not stack dialogs.
        if (fm.findFragmentByTag(TAG) == null) {
            super.show(fm, TAG);
        }
    }
}
