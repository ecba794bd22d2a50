/*
 * Fetches fresh CryptoCompare prices with RxJava and stores them on portfolio transactions. For
 * each transaction, two requests run in parallel on the io scheduler: the base coin priced in its
 * pair on the transaction's own market, and the pair priced in the default currency on the
 * aggregate market. They are zipped into one map, keyed by the first result's key and by
 * "DefaultCurrency". The map is handed on the main thread to the caller's listener, typically
 * onNextHandler, which writes the values into Realm. Every subscription goes into one
 * CompositeDisposable, which clear() empties when the owner stops needing updates.
 */
package com.galravia.app.ui.main_features.portfolio.helper;

import android.util.Log;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cryptocompare.services.CryptoComparePriceServiceRXJava;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class TransactionUpdateHelper {

    private static final String TAG = "TransactionUpdateHelper";

    /**
     * Obtained from the application's services factory when the helper is constructed.
     */
    private CryptoComparePriceServiceRXJava cryptoCompareService;
    private CompositeDisposable compositeDisposable;

    public TransactionUpdateHelper() {
        cryptoCompareService = AppApplication.getInstance().getServicesFactory().getCryptoComparePriceServiceRXJava();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Receives the latest transactions values - the trading pair value and it's value in the default currency.
     */
    public void updateTransactions(List<Transaction> transactions, OnNextListener nextListenerImpl, OnCompleteListener completionListener, OnErrorListener errorListener) {

        // Read once, so every transaction in this batch is converted with the same currency code.
        String defaultCurrency = PortfolioCurrencyPrefs.retrieveCurrencyCode();
        Disposable disposable = Observable
                .fromIterable(transactions)
                .flatMap(transaction -> {

                    // the value of the base coin in the traded pair, on the transaction's market
                    Observable<Map<String, String>> observable = cryptoCompareService
                            .getPrice(transaction.getBaseCoinSymbol(), transaction.getPair(), transaction.getMarket());

                    // the value in default currency
                    Observable<Map<String, String>> observable1 = cryptoCompareService
                            .getPrice(transaction.getPair(), defaultCurrency, "CCCAGG");


                    // zip waits for both requests. A failure in either one fails the pair, and
                    // retry then resubscribes both.
                    return Observable
                            .zip(observable.subscribeOn(Schedulers.io()),
                                    observable1.subscribeOn(Schedulers.io()),
                                    (map, map1) -> {
                                        Map<String, String> newMap = new HashMap<>();

                                        // Only the first entry of each map is used. The second
                                        // map's key is dropped and its value is stored under
                                        // "DefaultCurrency".
                                        if (map != null && map.size() > 0) {
                                            Map.Entry<String, String> k = map.entrySet().iterator().next();
                                            newMap.put(k.getKey(), k.getValue());
                                        }

                                        if (map1 != null && map1.size() > 0) {
                                            Map.Entry<String, String> k = map1.entrySet().iterator().next();
                                            newMap.put("DefaultCurrency", k.getValue());
                                        }

                                        return newMap;
                                    })
                            .retry(3L) // up to three retries
                            .timeout(60L, TimeUnit.SECONDS)
                            .onErrorReturn(throwable -> new HashMap<>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())

                            // doOnNexts are executed for each new emitted item in the stream
                            .doOnNext(prices -> nextListenerImpl.performAction(prices, transaction));
                })
                .ignoreElements()
                .subscribe(completionListener::performAction, errorListener::performAction);

        compositeDisposable.add(disposable);
    }


    /**
     * Fetches one price, the transaction's coin in the default currency on the aggregate market.
     * Errors before onErrorReturn reach the listener as an empty map rather than reaching
     * errorHandler.
     */
    public void retrieveGlobalValue(Transaction transaction, OnNextListenerMapConsumer nextListenerImpl, OnCompleteListener completionListener, OnErrorListener errorHandler) {
        String crypto = transaction.getCoin().getSymbol();
        String defaultFiatCurrency = PortfolioCurrencyPrefs.retrieveCurrencyCode();
        Disposable subscription = cryptoCompareService
                .getPrice(crypto, defaultFiatCurrency, "CCCAGG")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .timeout(60L, TimeUnit.SECONDS)
                .onErrorReturn(throwable -> new HashMap<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextListenerImpl::performAction,
                        errorHandler::performAction,
                        completionListener::performAction);

        compositeDisposable.add(subscription);
    }

    /**
     * Disposes the pending subscriptions but leaves the container usable, so later update calls
     * still work.
     */
    public void clear() {
        compositeDisposable.clear();
    }

    /**
     * Matches the OnNextListener shape plus a caller-supplied Realm. Each non-blank price is
     * written in its own write transaction. Missing or blank values leave the stored quote or rate
     * unchanged, and an empty map writes nothing.
     */
    public void onNextHandler(Map<String, String> receivedPrices, Transaction transaction, Realm realm) {
        Log.i(TAG, "Transaction for pair has been renewed " + transaction.getCoin().getSymbol() + "/" + transaction.getPair());

        if (!receivedPrices.isEmpty()) {

            // price of the coin in the trading pair currency
            String priceOfCryptoInFiat = receivedPrices.get(transaction.getPair());

            if (StringUtils.isNotBlank(priceOfCryptoInFiat)) {
                Log.i(TAG, "Successful coin pair value received");

                realm.executeTransaction(transactionRealm-> transaction.setQuote(priceOfCryptoInFiat));
            }

            String priceCryptoInDefaultCurrency = receivedPrices.get("DefaultCurrency");
            if (StringUtils.isNotBlank(priceCryptoInDefaultCurrency)) {
                Log.i(TAG, "Successful quote pair value received " + priceOfCryptoInFiat);
                realm.executeTransaction(transactionRealm-> transaction.setTradingPairValueInDefaultCurrency(priceCryptoInDefaultCurrency));
            }
        }
    }

    public interface OnNextListenerMapConsumer {
        void performAction(Map<String, String> response);
    }

    public interface OnNextListener {
        void performAction(Map<String, String> response, Transaction transaction);
    }

    /**
     * When used as a method reference for subscribe, performAction itself is the callback, and the
     * Action it returns is discarded; the same holds for OnErrorListener's Consumer.
     */
    public interface OnCompleteListener {
        Action performAction();
    }

    public interface OnErrorListener {
        Consumer performAction(Throwable error);
    }
}
