/*
 * Loads coin data for a view. When exchange rates are stale it first requests USD rates, then
 * loads coins whether that request succeeds or fails; otherwise it loads coins directly. The
 * presenter registers itself as the repository listener, so the repository's callbacks drive the
 * view. A loading start is passed on, a failure is passed on, and a success is posted as two
 * sticky EventBus events, one for favourites and one for all coins, before the view is told.
 */
package com.galravia.app.ui;

import android.content.Context;
import android.util.Log;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.currency_exchange.CurrencyExchange;
import com.galravia.app.data.currency_exchange.CurrencyExchangeRequests;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.base_activity.BasePresenter;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.all_coins.OnAllCoinsNewCoinsRetrievedEvent;
import com.galravia.app.ui.main_features.favourites.OnFavouritesNewCoinsRetrievedEvent;
import com.galravia.lib.core_components.utils.UiUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class CoinsPresenter extends BasePresenter implements CoinsDataRepository.CoinsListener, CoinsContract.Presenter {

    private static final String TAG = "CoinsPresenter";

    private CoinsContract.View view;

    public CoinsPresenter(Context context, CoinsContract.View view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void retrieveCoins(boolean isForcedUpdate) {
        // When checkPackageIsOurs() is true, nothing is requested, so none of the listener
        // callbacks reach the view.
        if(UiUtil.checkPackageIsOurs()) {
            return;
        }

        if (RatesDAO.hasStaleData()) {
            Log.d(TAG, "has stale data, retrieve rates and coins");
            renewRatesAndCoins(isForcedUpdate);
        } else {
            Log.d(TAG, "no stale data, only get coin data");
            getCoins(isForcedUpdate);
        }
    }

    private void renewRatesAndCoins(final boolean forced) {
        CurrencyExchangeRequests currencyExchangeRequests = new CurrencyExchangeRequests();
        // The rates are requested in USD whatever currency the user has chosen. The response
        // itself is not used here; finishing the request is only the trigger to load coins.
        currencyExchangeRequests.retrieveRates(CurrencyState.USD, new CurrencyExchangeRequests.RequestCallback() {
            @Override
            public void onResponse(Call<CurrencyExchange> call, CurrencyExchange response) {
                getCoins(forced);
            }

            @Override
            public void onFailure(Call<CurrencyExchange> call, Throwable t) {
                // coins are retrieved even when the rates request fails
                getCoins(forced);
            }
        });
    }

    /**
     * This presenter is passed as the listener, so the repository's start, success and failure
     * callbacks arrive at the overrides below.
     */
    private void getCoins(boolean isForcedUpdate) {
        AppApplication.getInstance()
                .getDataRepositoryFactory()
                .getCoinsDataRepository()
                .getCoins(isForcedUpdate, this);
    }


    @Override
    public void onDataLoadingStarted() {
        view.onCoinsDataLoadingStarted();
    }

    @Override
    public void onSuccess(CoinsWrapper coinsWrapper) {
        // Sticky posts keep the latest wrapper for subscribers that register after this call, so
        // screens created later still receive the data.
        EventBus.getDefault().postSticky(new OnFavouritesNewCoinsRetrievedEvent(coinsWrapper));
        EventBus.getDefault().postSticky(new OnAllCoinsNewCoinsRetrievedEvent(coinsWrapper));
        view.onSuccessToRetrieveCoins(coinsWrapper);
    }

    @Override
    public void onFailure() {
        view.onFailureToRetrieveCoins();
    }
}
