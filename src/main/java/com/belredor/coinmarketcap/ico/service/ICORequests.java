/*
 * Fetches the ICO list for one state asynchronously through the app's Retrofit ICO service and
 * forwards each outcome, unchanged, to a caller-supplied RequestCallback.
 */
package com.belredor.coinmarketcap.ico.service;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.ico.model.ICOResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ICORequests {

  /**
   * The state's string, such as "live", becomes the path segment. enqueue returns at once and the
   * callback runs later, so callback must still be non-null when the call completes.
   */
  static public void retrieveICOs(ICOState icoState, RequestCallback callback) {
    AppApplication.getInstance().getServicesFactory()
        .getICOService().getICOs(icoState.getState()).enqueue(new Callback<ICOResponse>() {
      @Override
      public void onResponse(Call<ICOResponse> call, Response<ICOResponse> response) {
        callback.onResponse(call, response);
      }

      @Override
      public void onFailure(Call<ICOResponse> call, Throwable t) {
        callback.onFailure(call, t);
      }
    });
  }

  public interface RequestCallback {
    void onResponse(Call<ICOResponse> call, Response<ICOResponse> response);
    void onFailure(Call<ICOResponse> call, Throwable t);
  }
}
