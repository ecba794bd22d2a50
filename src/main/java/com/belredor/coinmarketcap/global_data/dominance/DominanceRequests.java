/*
 * Requests the dominance series for a time range from the graphs service, which it gets from the
 * app's services factory. It forwards the asynchronous Retrofit result to the caller's callback
 * unchanged.
 */
package com.belredor.coinmarketcap.global_data.dominance;

import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.AppApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DominanceRequests {

  /**
   * The response body maps each coin name to a list of points, and each point is itself a list of
   * floats.
   */
  public interface DominanceRequestCallback {
    void onResponse(Call<LinkedTreeMap<String, List<List<Float>>>> call, Response<LinkedTreeMap<String, List<List<Float>>>> response);

    void onFailure(Call<LinkedTreeMap<String, List<List<Float>>>> call, Throwable t);
  }

  /**
   * Returns at once because enqueue runs the call in the background. Exactly one of the two
   * callback methods is then forwarded.
   */
  public static void sendRequest(long startDate, long endDate, final DominanceRequestCallback callback) {
    AppApplication.getInstance().getServicesFactory()
        .getGraphsService()
        .getDominanceDataDynamic(startDate, endDate)
        .enqueue(new Callback<LinkedTreeMap<String, List<List<Float>>>>() {
          @Override
          public void onResponse(Call<LinkedTreeMap<String, List<List<Float>>>> call, Response<LinkedTreeMap<String, List<List<Float>>>> response) {
            callback.onResponse(call, response);
          }

          @Override
          public void onFailure(Call<LinkedTreeMap<String, List<List<Float>>>> call, Throwable t) {
            callback.onFailure(call, t);
          }
        });
  }
}
