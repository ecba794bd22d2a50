/*
 * Loads the exchanges list once per repository instance and serves later requests from memory.
 * getExchanges answers at once from the cached response, or else fetches it through the services
 * factory. It caches the result only when both the body and its markets map are present; otherwise
 * the listener gets a failure and the next call fetches again.
 */
package com.galravia.app.data.exchanges_list;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.app.data.exchanges_list.model.ExchangesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangesDataRepository {
    private ExchangesResponse exchangesResponse;

    public ExchangesDataRepository() {
        exchangesResponse = null;
    }

    public void getExchanges(final ExchangesListener listener) {
        // The cached path calls the listener synchronously, before getExchanges returns.
        if(exchangesResponse != null) {
            listener.onExchangesResponseLoaded(exchangesResponse);
        } else {
            AppApplication.getInstance()
                    .getServicesFactory()
                    .getCryptoCompareExchangesService()
                    .getExchanges()
                    .enqueue(new Callback<ExchangesResponse>() {


                        @Override
                        public void onResponse(@NonNull Call<ExchangesResponse> call, @NonNull Response<ExchangesResponse> response) {
                            exchangesResponse = response.body();

                            if (exchangesResponse == null) {
                                // Calls this callback's own onFailure, so the listener sees a
                                // network error and an empty body alike.
                                onFailure(call, new Throwable("No data"));
                            } else if (exchangesResponse.getMarkets() == null) {
                                // Cleared so that a response lacking markets is not served from
                                // the cache later.
                                exchangesResponse = null;
                                onFailure(call, new Throwable("No data"));
                            } else {
                                listener.onExchangesResponseLoaded(exchangesResponse);
                            }
                        }

                        @Override
                        public void onFailure(Call<ExchangesResponse> call, Throwable t) {
                            listener.onExchangesResponseFailure();
                        }
                    });
        }
    }

    public interface ExchangesListener {

        void onExchangesResponseLoaded(ExchangesResponse markets);

        void onExchangesResponseFailure();

    }

}
