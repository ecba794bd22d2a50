/*
 * Shows a currency picker of full names, with the stored currency checked by finding its code in a
 * parallel array of codes. Choosing an item maps the index back to a code and resolves it to a
 * CurrencyState. It then stores that state, logs a tracking event, calls the listener and posts a
 * sticky OnCurrencyStateChangedEvent.
 */
package com.galravia.app.ui.common.currency;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.common.BaseListDialog;
import com.galravia.lib.core_components.tracking.AppTrackings;

import org.greenrobot.eventbus.EventBus;

public class CurrencyListDialog extends BaseListDialog {

    /**
     * No-op default, so the selection callback never needs a null check when no listener was set.
     */
    private Listener listener = () -> {
    };

    public CurrencyListDialog(final Context context) {
        super(context);


    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Dialog buildDialog(final Context context) {
        // get the actual state index from the shared preferences
        final String[] currencyValues = context.getResources().getStringArray(R.array.array_currency);
        final String currentState = CurrencyStateDAO.getState().getCode();
        // The full-name array shown to the user and the code array searched here must share
        // positions, because one index is used for both display and lookup.
        final int checkedItemIndex = getSelectedCurrencyCodeIndex(currencyValues, currentState);

        return new AlertDialog.Builder(context)
                .setTitle(R.string.currency)
                .setPositiveButton(R.string.cancel, null)
                .setSingleChoiceItems(R.array.array_currency_full_name, checkedItemIndex,
                        (dialog, which) -> {
                            dialog.dismiss();

                            // Reads the code array again by the clicked index; a code with no
                            // matching constant falls back to the default currency inside
                            // getCurrencyByCode.
                            final String currentCurrencyCode = context.getResources().getStringArray(R.array.array_currency)[which];
                            final CurrencyState currentState1 = CurrencyState.getCurrencyByCode(currentCurrencyCode);

                            CurrencyStateDAO.storeState(currentState1);

                            String event = TrackingConstants.Data.MAPPED_PRICE_STATE_LABEL.get(currentState1);
                            AppTrackings.logEvent("currency", event);

                            listener.onCurrencySelected();

                            // Sticky event, so subscribers registering later also get the currency change
                            EventBus.getDefault().postSticky(new OnCurrencyStateChangedEvent());
                        }
                ).create();
    }

    /**
     * Case-insensitive linear search: if the stored code "EUR" sat at index 1 as "eur", this
     * returns 1, and with no match it returns 0, so the first item is checked.
     */
    private int getSelectedCurrencyCodeIndex(final String[] currencyValues, final String currentCode) {
        int nbr = currencyValues.length;
        for (int i = 0; i < nbr; i++) {
            if (currentCode.equalsIgnoreCase(currencyValues[i])) {
                return i;
            }
        }
        return 0;
    }

    public interface Listener {
        void onCurrencySelected();
    }
}
