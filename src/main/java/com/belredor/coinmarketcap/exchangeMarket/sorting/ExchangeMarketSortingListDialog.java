/*
 * Shows a single-choice dialog of exchange-market sort orders with the stored order checked.
 * Picking one closes the dialog, saves that order's name through the DAO and posts a sticky change
 * event on the default EventBus.
 */
package com.belredor.coinmarketcap.exchangeMarket.sorting;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.exchangeMarket.events.exchange_market.OnExchangeMarketSortingStateChangedEvent;
import com.belredor.coinmarketcap.general.BaseListDialog;

import org.greenrobot.eventbus.EventBus;

public class ExchangeMarketSortingListDialog extends BaseListDialog {

  public ExchangeMarketSortingListDialog(Context context) {
    super(context);
  }

  @Override protected Dialog createDialog(Context context) {
    // The checked index and the picked index are both treated as enum ids, so the array entries
    // must stay in the same order as ids 0 to 3.
    return new AlertDialog.Builder(context).setTitle(R.string.prompt_sorting)
        .setSingleChoiceItems(R.array.exchange_market_array_sorting,
            ExchangeMarketSortingStateDAO.retrieveExchangeMarketSortingState().getId(),
            (dialog, which) -> {
              dialog.dismiss();
              ExchangeMarketSortingStateDAO.storeExchangeMarketSortingState(
                  ExchangeMarketSortingState.getSortingStateById(which).getSortingName());
              // Sticky, so a subscriber that registers after the dialog closes still receives the
              // latest change.
              EventBus.getDefault().postSticky(new OnExchangeMarketSortingStateChangedEvent());
            })
        .create();
  }
}
