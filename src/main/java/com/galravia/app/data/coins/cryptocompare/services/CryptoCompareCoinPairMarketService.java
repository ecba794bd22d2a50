package com.galravia.app.data.coins.cryptocompare.services;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrieves the market prices of a coin against the given symbols on an exchange.
 */
public interface CryptoCompareCoinPairMarketService {
    @GET("cryptocompare/data/price/{fsym}/{tsyms}/{e}")
    Call<Map<String, String>> getPrices(@Path("fsym") String fromSymbol, @Path("tsyms") String toSymbols,
                                        @Path("e") String exchange);
}
