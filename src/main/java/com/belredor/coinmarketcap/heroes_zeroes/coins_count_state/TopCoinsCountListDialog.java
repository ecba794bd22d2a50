/*
 * Keeps the user's choice of how many top coins to show. The dialog writes the choice and the DAO
 * reads and writes it in shared preferences, both converting through the enum. The stored value is
 * the enum's count text, not its id, and any text or id the enum does not know falls back to
 * THIRTY.
 */
package com.belredor.coinmarketcap.heroes_zeroes.coins_count_state;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;
import com.belredor.coinmarketcap.settings.PreferenceFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Single-choice dialog in which a list position and a TopCoinsCountState id are the same number:
 * position 3 is FORTY.
 */
public class TopCoinsCountListDialog extends BaseListDialog {

    public TopCoinsCountListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog createDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.heroes_zeroes_dialog_title)
                .setSingleChoiceItems(R.array.array_heroes_zeroes_count,
                        TopCoinsCountStateDAO.getState().getId(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Converts the tapped position back to a state and stores its
                                // text, so tapping position 3 saves "40".
                                TopCoinsCountStateDAO.storeState(TopCoinsCountState.getCoinsToDisplayById(which).getCountText());

                                // Posted sticky, so a subscriber that registers after this dialog
                                // closes still receives the change.
                                EventBus.getDefault().postSticky(new PreferenceFragment.OnHeroesZeroesCountListChangeEvent());
                            }
                        })
                .create();
    }

}
