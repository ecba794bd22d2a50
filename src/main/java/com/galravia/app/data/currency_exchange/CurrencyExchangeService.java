/*
 * Declares the GET for the latest exchange rates, decoded into a CurrencyExchange.
 */
package com.galravia.app.data.currency_exchange;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CurrencyExchangeService {

    @GET("currency_exchange_rates")
    Call<CurrencyExchange> getRate();
}
