/*
 * Declares Retrofit GET endpoints for chart data. Per-coin and global market cap series come back
 * as Graph, and some of them have a date-range overload. Dominance data is parsed into a generic
 * map instead.
 */
package com.belredor.coinmarketcap.general.coins.services;

import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.graphs.Graph;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GraphsService {

    @GET("currencies/{coinId}/")
    Call<Graph> getGraph(@Path("coinId") String coinId);

    /**
     * Overload of the path-only form above. Both long timestamps are written into the URL path, so
     * neither can be left out.
     */
    @GET("currencies/{coinId}/{fromDate}/{toDate}")
    Call<Graph> getGraph(@Path("coinId") String coinId, @Path("fromDate") long fromDate, @Path("toDate") long toDate);

    @GET("global/marketcap-total/")
    Call<Graph> getGlobalMarketCapTotalGraph();

    @GET("global/marketcap-total/{fromDate}/{toDate}/")
    Call<Graph> getGlobalMarketCapTotalGraph(@Path("fromDate") long fromDate, @Path("toDate") long toDate);

    @GET("global/marketcap-altcoin/")
    Call<Graph> getGlobalMarketCapAltcoinGraph();

    /**
     * Unlike the other ranged endpoints, this one sends the dates as query parameters. Gson maps
     * the body into a string-keyed map of float lists rather than a Graph.
     */
    @GET("global/dominance/")
    Call<LinkedTreeMap<String, List<List<Float>>>> getDominanceDataDynamic(@Query("fromDate") long fromDate, @Query("toDate") long toDate);
}
