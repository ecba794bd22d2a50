/*
 * Fetches fresh prices for a list of portfolio transactions and returns each result through
 * caller-supplied listeners. For each transaction, two price requests run on the IO scheduler. One
 * prices the coin against its trading pair on the transaction's market, and the other prices that
 * pair against the user's default currency. Their first entries are merged into one map and
 * delivered on the Android main thread, and the completion listener fires once all transactions
 * are handled. Subscriptions are kept so that clear() can cancel work still in flight.
 */
package com.belredor.coinmarketcap.portfolio.helper;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.portfolio.DAO.PortfolioCurrencyPrefs;
import com.belredor.coinmarketcap.portfolio.model.Transaction;
import com.belredor.coinmarketcap.portfolio.service.CryptoComparePriceServiceRXJava;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TransactionUpdateHelper {
    /**
     * Holds every subscription started by updateTransactions; once clear() disposes it, RxJava
     * disposes anything added later straight away, so the helper cannot be reused after clear().
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CryptoComparePriceServiceRXJava cryptoCompareService = AppApplication.getInstance().getServicesFactory().getCryptoComparePriceServiceRXJava();

    public void clear() {
        compositeDisposable.dispose();
    }

    public void updateTransactions(List<Transaction> transactions, OnNextListener onNextListener, OnCompleteListener onCompleteListener, OnErrorListener onErrorListener) {
        // Read once per call, so every transaction in this batch is priced against the same
        // default currency even if the preference changes meanwhile.
        String defaultCurrency = PortfolioCurrencyPrefs.retrieve();

        // flatMap subscribes to all per-transaction requests at once, so results can reach the
        // listener in any order rather than list order; an empty list completes immediately.
        Disposable d = Observable.fromIterable(transactions)
                .flatMap(transaction -> {
                        Observable<Map<String, String>> api = cryptoCompareService.getPrice(transaction.getBaseCoinSymbol(), transaction.getPair(), transaction.getMarket());
                        // price of the trading pair in the default currency, taken from the aggregate of all markets
                        Observable<Map<String, String>> defaultCurrencyPair = cryptoCompareService.getPrice(transaction.getPair(), defaultCurrency, "CCCAGG");

                        // zip waits for both requests. After up to three retries, or 60 seconds in
                        // total, a failure becomes an empty map, so one bad transaction does not
                        // stop the others and its listener is still called.
                        return Observable.zip(
                                api.subscribeOn(Schedulers.io()),
                                defaultCurrencyPair.subscribeOn(Schedulers.io()),
                                (map, map2) -> {
                                    // Keeps only the first entry of each response: {USD=4200.5}
                                    // and {EUR=0.9} become {USD=4200.5, DefaultCurrency=0.9}, and
                                    // an empty or null response leaves its key out.
                                    Map<String, String> map3 = new HashMap<>();
                                    if (map != null && map.size() > 0) {
                                        Map.Entry<String, String> entry = map.entrySet().iterator().next();
                                        map3.put(entry.getKey(), entry.getValue());
                                    }
                                    if (map2 != null && map2.size() > 0) {
                                        map3.put("DefaultCurrency", map2.entrySet().iterator().next().getValue());
                                    }
                                    return map3;
                                })
                                .retry(3)
                                .timeout(60, TimeUnit.SECONDS)
                                .onErrorReturn(throwable -> new HashMap<>())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(priceMap -> {
                                    // Runs on the main thread; an exception thrown here comes
                                    // after onErrorReturn, so it ends the whole update through the
                                    // error listener.
                                    onNextListener.performAction(priceMap, transaction);
                                });
                }).ignoreElements()
                .subscribe(
                        onCompleteListener::performAction,
                        onErrorListener::performAction);
        compositeDisposable.add(d);

    }

    public interface OnNextListener {
        void performAction(Map<String, String> priceMap, Transaction transaction);
    }

    public interface OnErrorListener {
        Consumer<? super Throwable> performAction(Throwable throwable);
    }

    public interface OnCompleteListener {
        Action performAction();
    }

}
