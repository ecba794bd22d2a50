/*
 * Loads the exchanges list once through the Retrofit exchanges service and caches it in
 * exchangesResponse, so later calls on the same instance answer at once without a request. A reply
 * with no body or no markets map is reported as a failure and is not cached.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.support.annotation.NonNull;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.exchangesList.model.ExchangesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangesDataRepository {

  private ExchangesResponse exchangesResponse = null;

  public void getExchanges(final ExchangesListener listener) {

    // A cached result is delivered synchronously on the calling thread.
    if (exchangesResponse != null) {
      listener.onExchangesResponseLoaded(exchangesResponse);
      return;
    }

    AppApplication.getInstance().getServicesFactory()
        .getCryptoCompareExchangesService()
        .getExchanges()
        .enqueue(new Callback<ExchangesResponse>() {
          @Override public void onFailure(Call<ExchangesResponse> call, Throwable t) {
            listener.onExchangesResponseFailure();
          }

          @Override
          public void onResponse(@NonNull Call<ExchangesResponse> call,
              @NonNull Response<ExchangesResponse> response) {

            exchangesResponse = response.body();

            if (exchangesResponse == null) {
              // Routed through onFailure so the listener gets the same failure callback that
              // network errors produce.
              onFailure(call, new Throwable("No data"));
              return;
            }

            if (exchangesResponse.getMarkets() == null) {
              // Cleared so that the unusable response is not cached and the next call sends a new
              // request.
              exchangesResponse = null;
              onFailure(call, new Throwable("No data"));
              return;
            }

            listener.onExchangesResponseLoaded(exchangesResponse);
          }
        });
  }

  public interface ExchangesListener {
    void onExchangesResponseFailure();

    void onExchangesResponseLoaded(ExchangesResponse exchangesResponse);
  }
}
