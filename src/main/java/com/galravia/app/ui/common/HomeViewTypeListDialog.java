/*
 * Shows a single-choice view-type picker for one coin section, with the section's stored state
 * checked by its id. Picking an item dismisses the dialog, turns the index into a state, stores it
 * for the section and notifies the listener. It then posts a sticky OnViewTypeChangeEvent, so
 * subscribers that register later still see the change.
 */
package com.galravia.app.ui.common;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.main_features.all_coins.ViewTypeDAO;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;

import org.greenrobot.eventbus.EventBus;

public class HomeViewTypeListDialog extends BaseListDialog {

    private final CoinsConfigsLayout.Section section;
    /**
     * No-op default, so the selection callback can call the listener without a null check when
     * setListener was never used.
     */
    private Listener listener = state -> {
    };

    public HomeViewTypeListDialog(Context context, final CoinsConfigsLayout.Section section) {
        super(context);
        this.section = section;
    }

    @Override
    protected Dialog buildDialog(Context context) {
        // The checked index comes from the stored state's id, and the click index is looked up as
        // an id, so array positions must match ViewTypeDAO state ids.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.view_type)
                .setPositiveButton(R.string.cancel, null)
                .setSingleChoiceItems(R.array.view_type_array, ViewTypeDAO.getState(section).getId(),
                        (dialog, which) -> {
                            dialog.dismiss();

                            final ViewTypeState currentState = ViewTypeDAO.getStateById(which);

                            ViewTypeDAO.storeState(currentState, section);

                            listener.onValueSelectedSelected(currentState);

                            EventBus.getDefault().postSticky(new OnViewTypeChangeEvent(section, currentState));
                        }).create();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onValueSelectedSelected(ViewTypeState value);
    }

}
