/*
 * Retrofit declarations for the pro cryptocurrency endpoints: one listings call limited by count
 * and converted to one currency, and two quotes calls. Each path already carries fixed query
 * parameters, and Retrofit appends the @Query arguments after them.
 */
package com.galravia.app.data.coins.cmc.network;

import com.galravia.app.data.coins.cmc.models.pro.CMCProListingsResponse;
import com.galravia.app.data.coins.cmc.models.pro.CMCProQuotesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CMCProCoinsService
{

    @GET("cryptocurrency/listings/latest?CMC_PRO_API_KEY=YOUR_CMC_PRO_API_KEY")
    Call<CMCProListingsResponse> getCoins(
            @Query("limit") int limit,
            @Query("convert") String currencyCode
    );

    /**
     * Always converts to USD because convert is fixed in the path; only the id varies.
     */
    @GET("cryptocurrency/quotes/latest?convert=USD&CMC_PRO_API_KEY=YOUR_CMC_PRO_API_KEY")
    Call<CMCProQuotesResponse> getCoin(
            @Query("id") String coinId
    );

    @GET("cryptocurrency/quotes/latest?CMC_PRO_API_KEY=YOUR_CMC_PRO_API_KEY")
    Call<CMCProQuotesResponse> getCoinsById(
            @Query("convert") String currencyCode,
            @Query("symbol") String symbols,
            @Query("id") String coinsIds
    );

}
