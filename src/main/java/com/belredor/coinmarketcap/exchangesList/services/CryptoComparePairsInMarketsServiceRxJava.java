/*
 * Retrofit Observable for the nested pairs payload; its outer keys are what MarketData.setPairs
 * matches against internalName.
 */
package com.belredor.coinmarketcap.exchangesList.services;

import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface CryptoComparePairsInMarketsServiceRxJava {

	@GET("data/all/exchanges")
	Observable<LinkedTreeMap<String, LinkedTreeMap<String, List<String>>>> getPairsInMarkets();

}
