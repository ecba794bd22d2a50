package com.belredor.coinmarketcap.currencyExchange;

import com.galravia.app.data.currency_exchange.CurrencyExchange;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Service with the available Requests for currency rates.
 */

public interface CurrencyExchangeService {

    /**
     * The path is relative to the Retrofit base URL; the method returns a Call that has not
     * started.
     */
    @GET("currency_exchange_rates")
    Call<CurrencyExchange> getRate();

}
