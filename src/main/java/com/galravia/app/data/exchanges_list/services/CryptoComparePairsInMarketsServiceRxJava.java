/*
 * Retrofit endpoint whose Observable emits the response JSON as Gson LinkedTreeMaps: an outer
 * string-keyed map of inner maps, each mapping strings to string lists.
 */
package com.galravia.app.data.exchanges_list.services;

import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface CryptoComparePairsInMarketsServiceRxJava {

    @GET("cryptocompare/data/all/exchanges/")
    Observable<LinkedTreeMap<String, LinkedTreeMap<String, List<String>>>> getPairsInMarkets();

}
