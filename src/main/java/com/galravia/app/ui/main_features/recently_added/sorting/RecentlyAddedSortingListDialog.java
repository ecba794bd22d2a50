/*
 * Shows the sorting choices for the recently added list as a single-choice dialog. It stores the
 * picked state in preferences and announces the change with a sticky EventBus event, which the
 * screen handles by re-sorting its rows.
 */
package com.galravia.app.ui.main_features.recently_added.sorting;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.recently_added.events.OnRecentlyAddedSortingStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class RecentlyAddedSortingListDialog extends AppCompatDialogFragment {

  public static final String TAG = "RecentlyAddedSortingListDialog";

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The row position doubles as the state id, so the array resource must list choices in id
    // order. The stored state's id marks which row starts checked.
    return new AlertDialog.Builder(getContext())
            .setTitle(R.string.prompt_sorting)
            .setSingleChoiceItems(
                    R.array.recently_added_array_sorting, // choices array
                    RecentlyAddedSortingDAO.retrieveState().getId(), // checked in default
                    ((dialog, which) -> {
                      dismiss();
                      RecentlyAddedSortingState state = RecentlyAddedSortingState.getSortingStateById(which);
                      RecentlyAddedSortingDAO.storeState(state.getSortingName());
                      // The event is sticky so it still reaches a subscriber that registers after
                      // it is posted; that subscriber removes it.
                      EventBus.getDefault().postSticky(new OnRecentlyAddedSortingStateChangedEvent());
                    })
            )
            .create();
  }

  // shows the dialog only if it isn't already attached to the fragment manager
  public void show(FragmentManager fragmentManager) {
    if (fragmentManager.findFragmentByTag(TAG) == null) {
      super.show(fragmentManager, TAG);
    }
  }

}
