/*
 * Retrofit GET whose path takes the first argument as {fsym} and the second as {tsym}; get("BTC",
 * "USD") requests cryptocompare/coinsnapshot/BTC/USD.
 */
package com.galravia.app.data.exchange_markets.services.exchange_market;

import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarketResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ExchangeMarketsService {

    @GET("cryptocompare/coinsnapshot/{fsym}/{tsym}")
    Call<ExchangeMarketResponse> get(
            @Path("fsym") String symbolCurrencyA,
            @Path("tsym") String symbolCurrencyB
    );
}
