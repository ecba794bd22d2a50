package com.galravia.app.data.graphs;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 Set of services to get global dominance and market cap graph data
 from an HTTP API.
 */
public interface GlobalDominanceGraphsService {

    /**
     * These mirror the endpoints and signatures in GraphsService, so a change to one belongs in
     * both.
     */
    @GET("global/dominance/")
    Call<LinkedTreeMap<String, List<List<Float>>>> getDominanceDataDynamic(@Query("fromDate") long time1, @Query("toDate") long time2);

    @GET("global/marketcap-altcoin/")
    Call<Graph> getGlobalMarketCapAltcoinGraph();
}
