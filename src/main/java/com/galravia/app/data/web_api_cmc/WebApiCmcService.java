/*
 * Retrofit endpoint: GET "map" with the CMC symbol as the symbol query parameter, parsed into
 * HistoricalDataResponse.
 */
package com.galravia.app.data.web_api_cmc;

import com.galravia.app.data.graphs.new_models.HistoricalDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WebApiCmcService {

    @GET("map")
    Call<HistoricalDataResponse> getMappingData(@Query("symbol") String cmcSymbol);
}
