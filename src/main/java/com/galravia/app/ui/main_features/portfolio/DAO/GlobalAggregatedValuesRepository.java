/*
 * Fetches prices for a list of coin symbols in the chosen portfolio currency and hands them to an
 * Observer as a map keyed "SYMBOL/CURRENCY". getCoinValues picks the source: the network when
 * forced or when nothing has been persisted, otherwise the in-memory cache if it holds entries,
 * else the JSON saved in a private preferences file. Network results and disk loads both merge
 * into the shared synchronized cachedValues. A network batch with any price then writes the whole
 * cache back to disk, so a later instance can start from it. Every path that goes through RxJava
 * delivers to the observer on the Android main thread.
 */
package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cryptocompare.services.CryptoComparePriceServiceRXJava;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class GlobalAggregatedValuesRepository {

    private final CryptoComparePriceServiceRXJava cryptoCompareService;
    private final SharedPreferences prefs;
    private Map<String, String> cachedValues;
    private CompositeDisposable compositeDisposable;
    
    private static final String PREFS_NAME = "portfolio_global_prices_prefs";
    private static final String PREFS_KEY = "portfolio_global_prices_key";

    /**
     * The prices live in their own named preferences file, kept apart from the default preferences
     * that the other DAO classes use.
     */
    public GlobalAggregatedValuesRepository() {
        cachedValues = Collections.synchronizedMap(new HashMap<>());
        cryptoCompareService = AppApplication.getInstance().getServicesFactory().getCryptoComparePriceServiceRXJava();
        prefs = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        compositeDisposable = new CompositeDisposable();
    }

    public void getCoinValues(List<String> coinSymbols, Observer<Map<String, String>> observer, boolean forceRefresh) {
        // Only the presence of the key is checked, not which symbols it covers, so on the cache
        // and disk paths coinSymbols is ignored and coins missing from the stored map are simply
        // absent from the result.
        if (forceRefresh || !hasDataStored()) {
            retrieveFromInternet(coinSymbols, observer);
        } else {
            // cachedValues belongs to this instance and starts empty, so the first non-forced call
            // on a new repository reads from disk and fills the cache for the calls after it.
            if (!cachedValues.isEmpty()) {
                retrieveFromCache(observer);
            } else {
                retrieveFromPersistentStorage(observer);
            }
        }
    }

    private boolean hasDataStored() {
        return prefs.contains(PREFS_KEY);
    }

    private void retrieveFromCache(Observer<Map<String, String>> observer) {
        // The observer receives a snapshot of cachedValues, so later cacheData calls do not
        // change it.
        Map<String, String> snapshot;
        // Iterating a Collections.synchronizedMap needs its lock held by hand, so the copy is made
        // inside the block to keep a concurrent cacheData from changing it mid-copy.
        synchronized (cachedValues) {
            snapshot = new HashMap<>(cachedValues);
        }
        observer.onNext(snapshot);
        observer.onComplete();
    }

    private void retrieveFromInternet(List<String> coinSymbols, Observer<Map<String, String>> observer) {
        updateGlobalAggregateCoinValues(coinSymbols, observer);
    }

    private void retrieveFromPersistentStorage(Observer<Map<String, String>> observer) {
        // Parsing runs on a new thread; any exception, including a failed parse, becomes an empty
        // map, so the observer gets onNext with no entries instead of onError.
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                String persistentData = prefs.getString(PREFS_KEY, null);
                Map<String, String> returnable = getPersistentData(persistentData);
                // Filling the memory cache here means the next non-forced call takes the cheaper
                // retrieveFromCache path.
                cacheData(returnable);
                return returnable;
            }
        }).onErrorReturn(throwable -> new HashMap<>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Overwrites the whole stored value with the JSON of the given map; nothing is merged on disk.
     */
    public void storeToPersistentStorage(Map<String, String> globalValuesMap) {
        String dataMap_json = new Gson().toJson(globalValuesMap);
        prefs.edit().putString(PREFS_KEY, dataMap_json).apply();
    }

    private Map<String, String> getPersistentData(String dataMapJSON) {
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        return new Gson().fromJson(dataMapJSON, type);
    }

    private void updateGlobalAggregateCoinValues(List<String> coinSymbols, Observer<Map<String, String>> observer) {
        String currencyCode = PortfolioCurrencyPrefs.retrieveCurrencyCode();
        List<Observable<Map<String, String>>> requests = buildRequests(coinSymbols, currencyCode);

        // zip waits for every request and passes the results in the same order as the list, so
        // values[i] belongs to coinSymbols.get(i). Each request already turns its errors into an
        // empty map, so one failing coin does not fail the batch.
        Observable<Map<String, String>> combinedResponse = Observable.zip(requests, values -> {
            Map<String, String> result = buildCombinedMap(coinSymbols, values);
            // The cache merges into existing entries, and persistence writes the merged cache
            // when this batch has any price. An empty batch leaves disk as it is.
            cacheData(result);
            if (!result.isEmpty()) {
                synchronized (cachedValues) {
                    // The lock is held while Gson iterates the cache, so no other thread can merge
                    // entries into it during serialization.
                    storeToPersistentStorage(cachedValues);
                }
            }
            return result;
        });
        combinedResponse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @NonNull
    private Map<String, String> buildCombinedMap(List<String> coinSymbols, Object[] values) {
        Map<String, String> resultMap = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            Iterator<Map.Entry<String, String>> iterator = ((Map<String, String>) values[i]).entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();   //get the first entry from the price map, failed requests are empty
                String keyName = coinSymbols.get(i) + "/" + entry.getKey();
                resultMap.put(keyName, entry.getValue());
            }
        }
        return resultMap;
    }

    @NonNull
    private List<Observable<Map<String, String>>> buildRequests(List<String> coinSymbols, String currencyCode) {
        List<Observable<Map<String, String>>> requests = new ArrayList<>();
        for (String coinSymbol : coinSymbols) {
            // get USD  values , for example, for all cryptocurrencies
            Observable<Map<String, String>> observable =
                    cryptoCompareService
                            .getPrice(coinSymbol, currencyCode, "CCCAGG")
                            .subscribeOn(Schedulers.newThread())
                            .retry(3)
                            .timeout(30, TimeUnit.SECONDS)
                            .onErrorReturn(throwable -> new HashMap<>()); //in case something goes wrong just ignore the element
            requests.add(observable);
        }
        return requests;
    }

    /**
     * Entries are merged, not replaced, so prices from earlier batches survive unless the same key
     * is fetched again; null or empty input changes nothing.
     */
    private void cacheData(Map<String, String> result) {
        if (result != null && !result.isEmpty()) {
            synchronized (cachedValues) {
                for (Map.Entry<String, String> e : result.entrySet()) {
                    cachedValues.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public void clear() {
        compositeDisposable.dispose();
    }

    public interface OnCompleteHandler {
        Action performAction();
    }

    public interface OnNextHandler {
        void performAction(Map<String,String> result);
    }

    public interface OnErrorConsumer {
        Consumer performAction (Throwable throwable);
    }
}
