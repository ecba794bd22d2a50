/*
 * Wraps the price service's RxJava call for the calculator. retrieveRate requests a price for a
 * symbol pair and forwards results to three listener interfaces. Every subscription goes into one
 * CompositeDisposable, which clear() disposes.
 */
package com.belredor.coinmarketcap.calculator.helper;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.portfolio.service.CryptoComparePriceServiceRXJava;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CalculatorRequestHelper {

    private CompositeDisposable compositeDisposable;
    private CryptoComparePriceServiceRXJava priceService;

    public CalculatorRequestHelper() {
        this.priceService = AppApplication.getInstance().getServicesFactory().getCryptoComparePriceServiceRXJava();
        this.compositeDisposable = new CompositeDisposable();
    }

    public void clear() {
        // A disposed CompositeDisposable disposes anything added later right away. After clear,
        // any further retrieveRate call does no work.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public void retrieveRate(String fromSymbol, String toSymbol, OnNextListener onNextListener, OnCompleteListener onCompleteListener, OnErrorListener onErrorListener) {
        // The request runs on the io scheduler, and the listeners run on the main thread. Each
        // emitted map reaches onNext. ignoreElements then turns the stream into a Completable, so
        // subscribe takes only the completion and error handlers.
        Disposable priceServiceDisposable = priceService
                .getPrice(fromSymbol, toSymbol, "CCCAGG")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(onNextListener::performAction)
                .ignoreElements()
                .subscribe(onCompleteListener::performAction,
                        onErrorListener::performAction);
        compositeDisposable.add(priceServiceDisposable);
    }

    public interface OnErrorListener {
        /**
         * performAction is called directly through the method reference in retrieveRate, and the
         * Consumer it returns is not used there.
         */
        Consumer<Throwable> performAction(Throwable throwable);
    }

    public interface OnCompleteListener {
        /**
         * As with OnErrorListener, the returned Action is not used by the subscription.
         */
        Action performAction();
    }

    public interface OnNextListener {
        void performAction(Map<String, String> values);
    }

}
