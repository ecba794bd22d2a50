/*
 * Shows a single-choice dialog for how many coins the Home screen lists and preselects the stored
 * choice. A tap dismisses the dialog, saves the choice's count text through
 * HomeTotalCoinsCountStateDAO, notifies the listener and posts a sticky
 * OnHomeTotalCoinsCountChangeEvent.
 */
package com.galravia.app.ui.common.filtering.total_coins_to_show;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.ui.common.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

public class HomeTotalCoinsCountListDialog extends BaseListDialog {

    /**
     * Starts as a no-op so a tap still works before setListener is called; setListener replaces
     * it, and the value passed there must be non-null.
     */
    private Listener listener = state -> {
    };

    public HomeTotalCoinsCountListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog buildDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.home_total_number_of_coins_to_show_dialog_title)
                .setSingleChoiceItems(R.array.array_home_all_coins_count, HomeTotalCoinsCountStateDAO.getState().getId(),
                        (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                            // The tapped row index is read as a state id, so rows of
                            // array_home_all_coins_count must follow the ids 0 to 3. An index with
                            // no match yields ONE_HUNDRED.
                            HomeTotalCoinsCountState coinsToDisplayById = HomeTotalCoinsCountState.getCoinsToDisplayById(which);
                            HomeTotalCoinsCountStateDAO.storeState(coinsToDisplayById.getCountText());
                            listener.onValueSelectedSelected(coinsToDisplayById);
                            EventBus.getDefault().postSticky(new OnHomeTotalCoinsCountChangeEvent());
                        })
                .create();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onValueSelectedSelected(HomeTotalCoinsCountState state);
    }
}
