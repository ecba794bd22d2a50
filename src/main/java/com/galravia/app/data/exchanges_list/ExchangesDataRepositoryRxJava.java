/*
 * Supplies the exchanges list to an RxJava Observer from one of three sources, tried in order: the
 * in-memory field, a JSON copy kept in SharedPreferences, or the network. The network path zips
 * the pairs-per-exchange map with the exchanges list, filters the exchanges, attaches each one's
 * pairs and saves the result to preferences. The stored path later reads that copy back and caches
 * it in the field. Disk and network work run on io threads, and results reach the observer on the
 * main thread.
 */
package com.galravia.app.data.exchanges_list;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.galravia.app.AppApplication;
import com.galravia.app.data.ServicesFactory;
import com.galravia.app.data.exchanges_list.model.ExchangesResponse;
import com.galravia.app.data.exchanges_list.model.MarketData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExchangesDataRepositoryRxJava {

    private static final String EXCHANGES_DATA_FILE_KEY = "exchangesDataFile";
    private static final String EXCHANGES_DATA_KEY = "exchangesData";

    private ExchangesResponse data;
    private SharedPreferences prefs;


    public ExchangesDataRepositoryRxJava(Context context) {
        this.prefs = context.getSharedPreferences(EXCHANGES_DATA_FILE_KEY, Context.MODE_PRIVATE);
    }

    private ExchangesDataRepositoryRxJava() {
    }

    public void retrieveData(Observer<ExchangesResponse> observer) {
        // The network path never sets this field, so the call after a download is answered from
        // preferences.
        if (data != null) {
            observer.onNext(this.data);
            observer.onComplete();
        } else if (hasValidStoredData()) {
            Observable.fromCallable(() -> {
                data = retrieve();
                filterListOfMarkets(data);
                return data;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            retrieveFromOnlineSource(observer);
        }
    }

    private void retrieveFromOnlineSource(Observer<ExchangesResponse> observer) {
        ServicesFactory servicesFactory = AppApplication.getInstance().getServicesFactory();
        Observable<LinkedTreeMap<String, LinkedTreeMap<String, List<String>>>> marketPairs = servicesFactory.getPairsInExchangeMarketsRxJava()
                                                                     .getPairsInMarkets();

        Observable<ExchangesResponse> exchanges = servicesFactory.getCryptoCompareExchangesServiceRxJava()
                                                                 .getExchanges();

        // zip emits once both requests have answered. retry resubscribes both sources up to three
        // more times on error, and the 60 second timeout, placed after retry, bounds the wait for
        // the result including those retries.
        Observable.zip(
                marketPairs.subscribeOn(Schedulers.io()),
                exchanges.subscribeOn(Schedulers.io()),
                (pairs, allMarkets) -> {
                    filterListOfMarkets(allMarkets);
                    for (MarketData marketData: allMarkets.getMarkets().values()) {
                        marketData.setPairs(pairs);
                    }
                    store(allMarkets);
                    return allMarkets;
                }
        ).retry(3)
        .timeout(60, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    /**
     * Rebuilds the map keyed by each exchange's internal name and drops any exchange named yobit
     * in any letter case; for example, entries named Yobit and ExA leave only ExA, under its
     * internal name. Entries sharing an internal name collapse to the last one, and a missing
     * internal name gives the key "" from getInternalName.
     */
    private void filterListOfMarkets(ExchangesResponse allMarkets) {
        LinkedTreeMap<String, MarketData> listOfMarkets = allMarkets.getMarkets();
        LinkedTreeMap<String, MarketData> filteredListOfMarkets = new LinkedTreeMap<>();

        for (MarketData marketData : listOfMarkets.values()) {

            // excluded markets
            if (marketData.getName().equalsIgnoreCase("yobit")) {

            } else {
                filteredListOfMarkets.put(marketData.getInternalName(), marketData);
            }
        }
        allMarkets.setMarkets(filteredListOfMarkets);
    }

    private void store (ExchangesResponse data) {
        Gson gson = new GsonBuilder().create();
        // Plain Gson ignores @Expose, so each market's pairs map is saved along with the API
        // fields.
        String exchanges = gson.toJson(data);
        this.prefs.edit()
                  .putString(EXCHANGES_DATA_KEY, exchanges)
                  .apply();
    }

    private ExchangesResponse retrieve() {
        String exchanges = this.prefs.getString(EXCHANGES_DATA_KEY, null);
        ExchangesResponse data = null;

        if (exchanges != null) {
            Type type = new TypeToken<ExchangesResponse>(){}.getType();
            data = new Gson().fromJson(exchanges, type);
        }
        return data;
    }

    private boolean hasValidStoredData() {
        return this.prefs.contains(EXCHANGES_DATA_KEY);
    }

}
