/*
 * Declares RxJava price endpoints. getPrice fills the same path template as the Call-based price
 * service, while getHistoricalPrice sends fsym, tsyms and ts as query parameters and decodes a map
 * of string-keyed maps.
 */
package com.galravia.app.data.coins.cryptocompare.services;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CryptoComparePriceServiceRXJava {
    @GET("cryptocompare/data/price/{fsym}/{tsyms}/{e}")
    Observable<Map<String, String>> getPrice(@Path("fsym") String fromSymbol, @Path("tsyms") String toSymbols,
                                             @Path("e") String exchange);

    @GET("data/pricehistorical")
    Observable<Map<String, Map<String, String>>> getHistoricalPrice(@Query("fsym") String fromSymbol,
                                                                    @Query("tsyms") String toSymbols,
                                                                    @Query("ts") long timeStamp);
}
