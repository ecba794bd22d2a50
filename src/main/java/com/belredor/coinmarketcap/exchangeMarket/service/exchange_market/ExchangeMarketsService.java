/*
 * Retrofit endpoint that requests a coin snapshot by filling the coin and currency symbols or ids
 * into the fsym and tsym path segments.
 */
package com.belredor.coinmarketcap.exchangeMarket.service.exchange_market;

import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarketResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ExchangeMarketsService
{
	@GET("cryptocompare/coinsnapshot/{fsym}/{tsym}")
	Call<ExchangeMarketResponse> get(@Path("fsym") String cryptocurrencySymbolOrId, @Path("tsym") String currencySymbolOrId);
}
