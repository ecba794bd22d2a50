/*
 * Shows a single-choice list of percent-change periods backed by PeriodStateDAO, a setting stored
 * under a different key from the all-coins one. Picking a row dismisses the dialog, stores the
 * period string, logs the choice and posts a sticky OnPeriodChangeForPercentageEvent.
 */
package com.belredor.coinmarketcap.general.sorting;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

public class PercentChangePeriodListDialog extends BaseListDialog {

    public PercentChangePeriodListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog createDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.percent_change_period_filter)
                .setSingleChoiceItems(R.array.array_percent_change_periods, PeriodStateDAO.getState().getId(), (dialog, which) -> {
                    dialog.dismiss();
                    final PeriodState state = PeriodState.getPercentChangePeriodById(which);
                    PeriodStateDAO.storeState(state.getPeriod());
                    tracking.logPeriodChangeForPercentageEvent(state);
                    EventBus.getDefault().postSticky(new OnPeriodChangeForPercentageEvent());
                }).create();
    }

    /**
     * Empty marker: the new period is not carried in the event, so it has to be read back from
     * PeriodStateDAO.
     */
    public static class OnPeriodChangeForPercentageEvent {

    }
}
