/*
 * Shows a single-choice dialog of ICO sort orders for one ICO state and preselects the stored
 * choice. A pick saves it through ICOSortingDAO and posts a sticky OnICOSortingStateChangedEvent
 * for that state.
 */
package com.belredor.coinmarketcap.ico.sorting;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;
import com.belredor.coinmarketcap.ico.service.ICOState;

import org.greenrobot.eventbus.EventBus;

public class ICOSortingListDialog extends BaseListDialog {

  public static final String TAG = "ICOSortingListDialog";

  private static final String BUNDLE_KEY = "icostate";

  private ICOState icoState;

  public ICOSortingListDialog(Context context, ICOState icoState) {
    super(context);
    this.icoState = icoState;
  }

  @Override
  protected Dialog createDialog(Context context) {
    // The checked item is the stored state's id, so ids 0 and 1 must match the order of entries in
    // ico_array_sorting.
    AlertDialog alertDialog = new AlertDialog.Builder(context)
        .setTitle(R.string.prompt_sorting)
        .setSingleChoiceItems(R.array.ico_array_sorting,
            ICOSortingDAO.retrieveState(icoState).getId(),
            (dialog, which) -> {
              dialog.dismiss();

              // Saving comes before the post, so any subscriber that re-reads the DAO sees the new
              // order. Being sticky, the event also reaches subscribers that register later.
              ICOSortingDAO.storeState(ICOSortingState.getSortingStateById(which).getSortingName(), icoState);
              EventBus.getDefault().postSticky(new OnICOSortingStateChangedEvent(icoState));
            }).create();

    return alertDialog;
  }
}
