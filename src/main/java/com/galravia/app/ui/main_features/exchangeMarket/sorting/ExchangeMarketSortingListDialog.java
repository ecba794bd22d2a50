/*
 * Shows a single-choice dialog of exchange-market sort options with the stored choice preselected;
 * picking an item closes the dialog, saves the chosen state by name and posts a sticky event, so
 * listeners that register later still receive it.
 */
package com.galravia.app.ui.main_features.exchangeMarket.sorting;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.exchangeMarket.events.exchange_market.OnExchangeMarketSortingStateChangedEvent;
import com.galravia.app.ui.common.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

public class ExchangeMarketSortingListDialog extends BaseListDialog {


    public ExchangeMarketSortingListDialog(Context context) {
        super(context);
    }

    @Override
    protected Dialog buildDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_sorting)
                .setSingleChoiceItems(R.array.exchange_market_array_sorting, ExchangeMarketSortingStateDAO.retrieveExchangeMarketSortingState().getId(), (dialog, which) -> {
                    dialog.dismiss();
                    ExchangeMarketSortingStateDAO.storeExchangeMarketSortingState(ExchangeMarketSortingState
                            .getSortingStateById(which)
                            .getSortingName());
                    EventBus.getDefault().postSticky(new OnExchangeMarketSortingStateChangedEvent());
                }).create();
    }
}
