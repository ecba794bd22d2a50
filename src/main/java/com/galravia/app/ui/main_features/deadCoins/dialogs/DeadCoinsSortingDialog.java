/*
 * Offers the dead-coin sort orders as a single-choice list. The pick is announced as a sticky
 * event tagged with the category the dialog was opened for, so subscribers for that category can
 * re-sort.
 */
package com.galravia.app.ui.main_features.deadCoins.dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.ui.common.BaseListDialog;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsCategory;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsSortingType;
import com.galravia.app.ui.main_features.deadCoins.events.OnDeadCoinSortingStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class DeadCoinsSortingDialog extends BaseListDialog {

    private final DeadCoinsCategory currentCategory;
    // unique selection of certain item
    private int currentCheckedItem = DeadCoinsSortingType.SORTING_POSITION_DEFAULT;

    public DeadCoinsSortingDialog(Context context, DeadCoinsCategory currentCategory) {
        super(context);
        this.currentCategory = currentCategory;
    }

    @Override
    protected Dialog buildDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_sorting)
                .setSingleChoiceItems(R.array.dead_coins_array_sorting, currentCheckedItem, (dialog, which) -> {
                    dialog.dismiss();
                    currentCheckedItem = which;
                    // An id outside the enum falls back to DATE_DESC.
                    DeadCoinsSortingType sortingType = DeadCoinsSortingType.getTypeById(which);
                    EventBus.getDefault().postSticky(new OnDeadCoinSortingStateChangedEvent(currentCategory, sortingType));
                })
                .create();
    }


}
