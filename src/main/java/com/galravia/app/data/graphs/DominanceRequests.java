/*
 * Sends the dominance graph request asynchronously for a time range and forwards its outcome
 * unchanged to a callback the caller supplies. The Retrofit service is fetched from
 * AppApplication's services factory on every call.
 */
package com.galravia.app.data.graphs;

import com.google.gson.internal.LinkedTreeMap;
import com.galravia.app.AppApplication;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DominanceRequests {

    public static void sendRequest(long time1, long time2, DominanceRequestCallback callback) {

        // time1 and time2 become the fromDate and toDate query parameters; enqueue returns at
        // once, and the result arrives later through the anonymous Callback.
        AppApplication.getInstance().getServicesFactory().getGlobalDominanceGraphsService().getDominanceDataDynamic(time1, time2)
                .enqueue(new Callback<LinkedTreeMap<String, List<List<Float>>>>() {
                    @Override
                    public void onResponse(@NotNull Call<LinkedTreeMap<String, List<List<Float>>>> call,
                                           @NotNull Response<LinkedTreeMap<String, List<List<Float>>>> response) {
                        // HTTP error statuses also arrive here, so callers must check
                        // response.isSuccessful() or a null body.
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(@NotNull Call<LinkedTreeMap<String, List<List<Float>>>> call, @NotNull Throwable t) {
                        callback.onFailure(call, t);
                    }
                });
    }

    public interface DominanceRequestCallback {

        void onFailure(Call<LinkedTreeMap<String, List<List<Float>>>> call, Throwable t);

        void onResponse(Call<LinkedTreeMap<String, List<List<Float>>>> call,
                        Response<LinkedTreeMap<String, List<List<Float>>>> response);
    }
}
