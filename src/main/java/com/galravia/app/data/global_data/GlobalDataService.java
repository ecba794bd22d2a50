package com.galravia.app.data.global_data;

import com.galravia.app.data.global_data.model.GlobalDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Defines global data retrieval methods.
 */
public interface GlobalDataService {

    /**
     * Retrieves global data from server converted to the given currency.
     */
    @GET("global/data/")
    Call<GlobalDataResponse> getGlobalData(@Query(value = "convert") String currency);
}
