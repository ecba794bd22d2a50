/*
 * Presents the sorting options for one section and preselects the row of the stored SortingState.
 * A tap dismisses the dialog and resolves the row through SortingState positions. It then stores
 * the state's id with CoinsSortingStateDAO, logs a tracking event, calls the listener and posts a
 * sticky event naming the section.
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

public class SortingListDialog extends BaseListDialog {

    /**
     * No-op default so a tap before setListener still completes.
     */
    private Listener listener = state -> {
    };

    private final CoinsConfigsLayout.Section section;

    public SortingListDialog(Context context, CoinsConfigsLayout.Section section) {
        super(context);
        this.section = section;
    }

    @Override
    protected Dialog buildDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_sorting)
                .setPositiveButton(R.string.cancel, null /* OnClickListener */)
                .setSingleChoiceItems(R.array.array_sorting, CoinsSortingStateDAO.getStateStringId(section).getPosition(),
                        (dialogInterface, selectedPosition) -> {
                            // selected item id is the one that is selected in the alert dialog
                            dialogInterface.dismiss();
                            // Rows of array_sorting must follow the positions 0 to 11; an index
                            // with no match yields RANK_ASC.
                            final SortingState sortingState = SortingState.getSortingStateByPosition(selectedPosition);

                            // store its id in shared preferences so it can be used next time
                            CoinsSortingStateDAO.storeStateId(sortingState.getId(), section);

                            AppTrackings.logEvent("sorting_by",
                                    TrackingConstants.Data.MAPPED_SORTING_STATE_LABEL.get(sortingState));

                            // Runs after storing, so a listener that reads CoinsSortingStateDAO
                            // gets the state just chosen.
                            listener.onSortingStateSelected(sortingState);

                            // broadcast that coins sorting has been changed (sticky, so later subscribers still receive it)
                            EventBus.getDefault().postSticky(new OnCoinsSortingStateChangedEvent(section));
                        }).create();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing dialog; the lambda
     * above creates it through that dialog.
     */
    public class OnCoinsSortingStateChangedEvent {
        private CoinsConfigsLayout.Section section;

        public OnCoinsSortingStateChangedEvent(CoinsConfigsLayout.Section section) {
            this.section = section;
        }

        public CoinsConfigsLayout.Section getSection() {
            return section;
        }
    }

    public interface Listener {
        void onSortingStateSelected(SortingState state);
    }
}
