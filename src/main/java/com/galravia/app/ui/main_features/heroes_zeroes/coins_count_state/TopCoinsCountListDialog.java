/*
 * Shows a single-choice dialog of coin counts with the stored count preselected; picking one saves
 * its text through the DAO and posts a sticky change event.
 */
package com.galravia.app.ui.main_features.heroes_zeroes.coins_count_state;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.ui.common.BaseListDialog;
import com.galravia.app.ui.main_features.settings.PreferenceFragment;

import org.greenrobot.eventbus.EventBus;

public class TopCoinsCountListDialog extends BaseListDialog {
    public TopCoinsCountListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog buildDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.heroes_zeroes_dialog_title)
                .setSingleChoiceItems(R.array.array_heroes_zeroes_count, TopCoinsCountStateDAO.getState().getId(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The picked position is read as an id; a position matching no state
                        // stores THIRTY's text.
                        TopCoinsCountStateDAO.storeState(TopCoinsCountState.getCoinsToDisplayById(which).getCountText());
                        // Posted sticky, so a subscriber registering later still gets the latest
                        // change.
                        EventBus.getDefault().postSticky(new PreferenceFragment.OnHeroesZeroesCountListChangeEvent());
                    }
                })
                .create();
    }
}
