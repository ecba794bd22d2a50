/*
 * Shows a single-choice dialog of price currencies with the stored one checked. Picking a row
 * dismisses the dialog, saves that currency through CurrencyStateDAO, logs it and posts a sticky
 * OnCurrencyStateChangedEvent.
 */
package com.belredor.coinmarketcap.currency;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Price Currency State List Dialog.
 */

public class CurrencyListDialog extends BaseListDialog {

    public CurrencyListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog createDialog(Context context) {
        // The index found in the code array becomes the checked row of the full-name array, so
        // both arrays must list the currencies in the same order.
        int currencyCodeSelected = getSelectedCurrencyCodeIndex(context.getResources().getStringArray(R.array.array_currency),
                CurrencyStateDAO.getState().getCode());

        return new AlertDialog.Builder(context)
                .setTitle(R.string.currency)
                .setSingleChoiceItems(R.array.array_currency_full_name, currencyCodeSelected, (dialog, which) -> {
                    dialog.dismiss();

                    // which is the tapped row and indexes the code array; a code unknown to
                    // CurrencyState falls back to the default currency.
                    CurrencyState selectedCurrencyCode = CurrencyState.getCurrencyByCode(
                            context.getResources().getStringArray(R.array.array_currency)[which]);

                    CurrencyStateDAO.storeState(selectedCurrencyCode);

                    tracking.logPriceStateEvent(selectedCurrencyCode);
                    // Posted sticky so that a subscriber registering after the choice still
                    // receives the latest change.
                    EventBus.getDefault().postSticky(new OnCurrencyStateChangedEvent());
                })
                .create();

    }

    /**
     * Matches ignoring case and returns the first hit, e.g. "eur" against [USD, EUR] gives 1. With
     * no match it returns 0, which checks the first row.
     */
    private int getSelectedCurrencyCodeIndex(String[] stringArray, String currencyCode) {
        for (int i = 0; i < stringArray.length; ++i) {
            if (currencyCode.equalsIgnoreCase(stringArray[i])) {
                return i;
            }
        }

        return 0;
    }
}
