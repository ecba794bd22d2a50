/*
 * Shows a single-choice list of mining-equipment sort orders with the saved one pre-checked;
 * picking an entry closes the dialog, saves that state by name and posts a sticky change event.
 */
package com.belredor.coinmarketcap.mining.equipment.sorting;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

public class MiningEquipmentSortingListDialog extends BaseListDialog{

    public MiningEquipmentSortingListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog createDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_sorting)
                .setSingleChoiceItems(R.array.mining_equipment_array_sorting, MiningEquipmentSortingDAO.retrieveState().getId(), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    final String sortingStateName = MiningEquipmentSortingState.getSortingStateById(i).getSortingName();
                    MiningEquipmentSortingDAO.storeState(sortingStateName);
                    EventBus.getDefault().postSticky(new OnMiningEquipmentSortingStateChangedEvent());
                })
                .create();
    }
}
