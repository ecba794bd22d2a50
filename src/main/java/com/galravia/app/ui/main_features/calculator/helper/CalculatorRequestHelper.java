/*
 * Fetches a price for a pair of symbols on an IO thread and hands the result, completion or error
 * to caller-supplied listeners on the Android main thread. Every request is kept in one
 * CompositeDisposable so that clear can cancel all of them together.
 */
package com.galravia.app.ui.main_features.calculator.helper;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cryptocompare.services.CryptoComparePriceServiceRXJava;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CalculatorRequestHelper {
    private CryptoComparePriceServiceRXJava apiService = AppApplication.getInstance().getServicesFactory().getCryptoComparePriceServiceRXJava();
    /**
     * Once clear has disposed this composite, it also disposes anything added afterwards, so a
     * later retrieveRate is cancelled straight away.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void retrieveRate(String topSymbol, String bottomSymbol, OnNextListener onNextListener, OnCompleteListener onCompleteListener, OnErrorListener onErrorListener) {
        // The response maps reach onNextListener through doOnNext, and ignoreElements then drops
        // them, so the subscriber sees only completion or an error; the third argument is passed
        // to the price service unchanged.
        Disposable disposable = apiService.getPrice(topSymbol, bottomSymbol, "CCCAGG")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(onNextListener::performAction)
                .ignoreElements()
                .subscribe(onCompleteListener::performAction, onErrorListener::performAction);
        compositeDisposable.add(disposable);
    }

    public void clear() {
        if (!compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    /**
     * Receives each response map on the main thread before completion is reported.
     */
    public interface OnNextListener {
        void performAction(Map<String, String> data);
    }

    public interface OnCompleteListener {
        Action performAction();
    }

    public interface OnErrorListener {
        Consumer performAction(Throwable throwable);
    }


}
