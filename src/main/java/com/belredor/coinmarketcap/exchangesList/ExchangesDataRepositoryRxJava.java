/*
 * Supplies the exchanges list to an RxJava Observer from the first available source: the in-memory
 * data field, a JSON copy kept in a private preferences file, or two online requests. The online
 * path fetches the markets-to-pairs map and the exchanges response in parallel, combines them,
 * saves the result as JSON and delivers it on the main thread. Both the stored path and the online
 * path drop one market by name before delivery.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.ServicesFactory;
import com.belredor.coinmarketcap.exchangesList.model.ExchangesResponse;
import com.belredor.coinmarketcap.exchangesList.model.MarketData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExchangesDataRepositoryRxJava {

  private static final String EXCHANGES_DATA_KEY = "exchangesData";
  private static final String EXCHANGES_DATA_FILE_KEY = "exchangesDataFile";
  /**
   * In-memory copy, set only by the stored-data path.
   */
  private ExchangesResponse data;
  private SharedPreferences prefs;

  @SuppressWarnings("unused") private ExchangesDataRepositoryRxJava() {}

  public ExchangesDataRepositoryRxJava(Context context) {
    prefs = context.getSharedPreferences(EXCHANGES_DATA_FILE_KEY, Context.MODE_PRIVATE);
  }

  /**
   * Rebuilds the map keyed by each market's internal name and leaves out markets whose name equals
   * the fixed string, ignoring case; if two markets share an internal name, the later one is kept.
   */
  private void filterListOfMarkets(ExchangesResponse data) {
    LinkedTreeMap<String, MarketData> markets = data.getMarkets();
    LinkedTreeMap<String, MarketData> filteredMarkets = new LinkedTreeMap<>();
    for (MarketData market : markets.values()) {
      if (!market.getName().equalsIgnoreCase("yobit")) {
        filteredMarkets.put(market.getInternalName(), market);
      }
    }
    data.setMarkets(filteredMarkets);
  }

  /**
   * Only checks that the key exists; the stored JSON is not parsed here.
   */
  private boolean hasValidStoredData() {
    return prefs.contains(EXCHANGES_DATA_KEY);
  }

  private ExchangesResponse retrieve() {
    String data = prefs.getString(EXCHANGES_DATA_KEY, null);
    if (data != null) {
      Type typeOfHashMap = new TypeToken<ExchangesResponse>() {
      }.getType();
      return new Gson().fromJson(data, typeOfHashMap);
    }
    return null;
  }

  private void retrieveFromOnlineSource(Observer<ExchangesResponse> observer) {
    ServicesFactory servicesFactory = AppApplication.getInstance().getServicesFactory();
    Observable<LinkedTreeMap<String, LinkedTreeMap<String, List<String>>>> o1 =
        servicesFactory.getPairsInExchangeMarketsRxJava().getPairsInMarkets();

    Observable<ExchangesResponse> o2 =
        servicesFactory.getCryptoCompareExchangesServiceRxJava().getExchanges();

    // zip waits for one item from each request, both started on io threads, then runs the
    // combiner. retry(3) resubscribes up to three more times after an error, and timeout fails the
    // stream if no item arrives within 60 seconds.
    Observable.zip(o1.subscribeOn(Schedulers.io()), o2.subscribeOn(Schedulers.io()),
        (BiFunction<LinkedTreeMap<String, LinkedTreeMap<String, List<String>>>, ExchangesResponse, ExchangesResponse>) (pairsInMarkets, exchangesResponse) -> {
          // Every remaining market gets the same full pairs map, and the combined result is saved
          // before it is returned.
          filterListOfMarkets(exchangesResponse);
          for (MarketData marketData : exchangesResponse.getMarkets().values()) {
            marketData.setPairs(pairsInMarkets);
          }
          store(exchangesResponse);
          return exchangesResponse;
        }).retry(3)
        .timeout(60, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  private void store(ExchangesResponse exchangesResponse) {
    Gson gson = new GsonBuilder().create();
    String json = gson.toJson(exchangesResponse);
    prefs.edit().putString(EXCHANGES_DATA_KEY, json).apply();
  }

  public void retrieveData(Observer<ExchangesResponse> observer) {
    // The cached copy is delivered synchronously on the calling thread.
    if (data != null) {
      observer.onNext(data);
      observer.onComplete();
      return;
    }

    if (hasValidStoredData()) {
      // Parsing and filtering run on an io thread, and the result is cached in data before it is
      // delivered on the main thread.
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
}
