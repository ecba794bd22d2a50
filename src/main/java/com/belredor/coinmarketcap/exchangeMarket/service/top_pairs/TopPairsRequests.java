/*
 * Fetches the top trading pairs for one currency asynchronously. retrieveTopPairs takes the pairs
 * service from the application's services factory, enqueues its call, and passes Retrofit's
 * failure or response unchanged to the caller's RequestCallback.
 */
package com.belredor.coinmarketcap.exchangeMarket.service.top_pairs;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.exchangeMarket.model.top_pairs.TopPairsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopPairsRequests {

  public static void retrieveTopPairs(String currencyName, int limit, final RequestCallback callback) {

    AppApplication.getInstance().getServicesFactory()
        .getTopPairsService()
        .get(currencyName)
        .enqueue(new Callback<TopPairsResponse>() {
          @Override
          public void onFailure(Call<TopPairsResponse> call, Throwable t) {
            callback.onFailure(call, t);
          }

          @Override
          public void onResponse(Call<TopPairsResponse> call, Response<TopPairsResponse> response) {
            callback.onResponse(call, response);
          }
        });
  }

  /**
   * Callers implement this to get the raw call and either the error or the full Response, which
   * Retrofit also delivers for non-success HTTP replies.
   */
  public interface RequestCallback {
    void onFailure(Call<TopPairsResponse> call, Throwable t);

    void onResponse(Call<TopPairsResponse> call, Response<TopPairsResponse> response);
  }
}
