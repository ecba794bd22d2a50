/*
 * Offers a single-choice list of percent-change periods for one section, preselecting the row of
 * the stored period. A tap dismisses the dialog and maps the row to a PercentageChangePeriodState.
 * It then saves the period text for the section, logs a tracking event, calls the listener and
 * posts a sticky OnPercentagePeriodChangeEvent that carries the section.
 */
package com.galravia.app.ui.common.sorting;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.common.BaseListDialog;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.lib.core_components.tracking.AppTrackings;

import org.greenrobot.eventbus.EventBus;

public class PercentageChangePeriodListDialog extends BaseListDialog {
    /**
     * Defaults to a no-op so a tap before setListener still completes.
     */
    private Listener listener = state -> {
    };

    private final CoinsConfigsLayout.Section section;

    public PercentageChangePeriodListDialog(Context context, CoinsConfigsLayout.Section section) {
        super(context);
        this.section = section;
    }

    @Override
    protected Dialog buildDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.percent_change)
                .setPositiveButton(R.string.cancel, null)
                .setSingleChoiceItems(R.array.array_percent_change_periods, PercentagePeriodChangeDAO.getState(section).getId(), (dialogInterface, selectedPosition) -> {
                    dialogInterface.dismiss();
                    // Rows of array_percent_change_periods must follow the state ids 0 to 2; an
                    // index with no match yields ONE_DAY.
                    PercentageChangePeriodState percentChangePeriodById = PercentageChangePeriodState.getPercentChangePeriodById(selectedPosition);

                    // Storing comes before the listener and the event, so code that reads the DAO
                    // in response already sees the new period.
                    PercentagePeriodChangeDAO.storeState(percentChangePeriodById.getPeriod(), section);
                    AppTrackings.logEvent("percentage_period_change", TrackingConstants.Data.MAPPED_PERCENT_STATE_LABEL.get(percentChangePeriodById));

                    listener.onPercentageChange(percentChangePeriodById);

                    EventBus.getDefault().postSticky(new OnPercentagePeriodChangeEvent(section));
                }).create();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it can be created without a dialog instance; subscribers use getSection to act
     * only on their own section.
     */
    public static class OnPercentagePeriodChangeEvent {

        private CoinsConfigsLayout.Section section;

        public OnPercentagePeriodChangeEvent(CoinsConfigsLayout.Section section) {
            this.section = section;
        }

        public CoinsConfigsLayout.Section getSection() {
            return section;
        }
    }

    public interface Listener {
        void onPercentageChange(PercentageChangePeriodState state);
    }
}
