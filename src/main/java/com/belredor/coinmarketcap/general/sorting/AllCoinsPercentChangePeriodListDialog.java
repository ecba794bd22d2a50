/*
 * Shows a single-choice dialog of percent-change periods for the all-coins list. Picking a row
 * dismisses the dialog, saves the period string through AllCoinsPeriodStateDAO, logs the choice
 * and posts a sticky event. The preselected row is the stored state's id, so PeriodState ids must
 * match the row order of the array resource.
 */
package com.belredor.coinmarketcap.general.sorting;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

public class AllCoinsPercentChangePeriodListDialog extends BaseListDialog {

    public AllCoinsPercentChangePeriodListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog createDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.percent_change_period_filter)
                .setSingleChoiceItems(R.array.array_percent_change_periods, AllCoinsPeriodStateDAO.getState().getId(), (dialog, which) -> {
                    dialog.dismiss();
                    final PeriodState state = PeriodState.getPercentChangePeriodById(which);
                    AllCoinsPeriodStateDAO.storeState(state.getPeriod());
                    tracking.logPeriodChangeForPercentageEvent(state);
                    // The event is sticky, so a subscriber that registers with sticky delivery
                    // after the dialog closes still gets the latest change.
                    EventBus.getDefault().postSticky(new OnPeriodChangeForPercentageAllCoinsEvent());
                }).create();
    }

    public static class OnPeriodChangeForPercentageAllCoinsEvent {

    }
}
