/*
 * Retrofit interface for graph endpoints: the dominance and altcoin market cap paths also declared
 * in GlobalDominanceGraphsService, historical coin quotes and historical global metrics. Each
 * method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.galravia.app.data.graphs;

import com.google.gson.internal.LinkedTreeMap;
import com.galravia.app.data.global_data.model.new_models.GlobalDataResponse;
import com.galravia.app.data.graphs.new_models.cmc_graph_models.WebApiGraphsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 Set of services to get graph data
 from an HTTP API.
 */
public interface GraphsService {
    @GET("global/dominance/")
    Call<LinkedTreeMap<String, List<List<Float>>>> getDominanceDataDynamic(@Query("fromDate") long time1, @Query("toDate") long time2);
    @GET("global/marketcap-altcoin/")
    Call<Graph> getGlobalMarketCapAltcoinGraph();


    /**
     * Each argument becomes the named query parameter; the long times are sent as decimal numbers,
     * and symbols is passed as one string.
     */
    @GET("cryptocurrency/quotes/historical")
    Call<WebApiGraphsResponse> getWebApiGraphsResponse(@Query("convert") String currency, @Query("format") String format,
                                                    @Query("symbol") String symbols, @Query("time_end") long timeEnd,
                                                    @Query("time_start") long timeStart, @Query("interval") String interval
                                                    );

    /**
     * Returns the new_models GlobalDataResponse, whose data maps keys to float lists, not the
     * older global_data model.
     */
    @GET("global-metrics/quotes/historical")
    Call<GlobalDataResponse> getGlobalMarketCapTotalGraph(@Query("format") String format,
                                                        @Query("interval") String interval,
                                                        @Query("time_end") long timeEnd,
                                                        @Query("time_start") long timeStart
                                                        );
}
