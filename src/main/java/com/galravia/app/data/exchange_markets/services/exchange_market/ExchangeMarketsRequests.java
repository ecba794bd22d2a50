/*
 * Static helper that requests a coin snapshot for a symbol pair, removes markets named yobit from
 * a complete successful reply, and then passes the same Response object to the caller's
 * RequestCallback. Transport failures go straight to callback.onFailure. Unsuccessful or
 * incomplete replies are forwarded to onResponse unfiltered, so callers still have to check them.
 */
package com.galravia.app.data.exchange_markets.services.exchange_market;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarket;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarketResponse;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarketsData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeMarketsRequests {

    public static void retrieveExchangeMarkets(
            String symbolCurrencyA, String symbolCurrencyB, final RequestCallback callback) {
        Call<ExchangeMarketResponse> call = AppApplication.getInstance()
                .getServicesFactory()
                .getExchangeMarketsService()
                .get(symbolCurrencyA, symbolCurrencyB);
        call.enqueue(new Callback<ExchangeMarketResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExchangeMarketResponse> call, @NonNull Response<ExchangeMarketResponse> response) {
                // Filtering runs before the caller is notified, so the caller, and any later
                // getListOfExchangeMarketsNames call, sees the reduced list.
                filterListOfMarkets(response);
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ExchangeMarketResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });

    }

    /**
     * Removes the "yobit" market from the markets list of the given response, in place.
     *
     * @param response retrieved from the service endpoint
     */
    private static void filterListOfMarkets(@NonNull Response<ExchangeMarketResponse> response) {

        if (isResponseValid(response)) {

            ExchangeMarketsData exchangeMarketsData = response.body().getData();

            List<ExchangeMarket> listOfExchangeMarkets = exchangeMarketsData.getListOfExchangeMarkets();
            // A new list is built instead of removing entries while iterating, and it is then
            // swapped in through the setter; for example, Binance, YoBit, Kraken leaves Binance
            // and Kraken.
            ArrayList<ExchangeMarket> filteredListOfExchangeMarket = new ArrayList<>();
            for (ExchangeMarket market : listOfExchangeMarkets) {
                if (! market.getMarketName().equalsIgnoreCase("yobit")) {
                    filteredListOfExchangeMarket.add(market);
                }
            }

            exchangeMarketsData.setListOfExchangeMarkets(filteredListOfExchangeMarket);
        }
    }

    /**
     * Each level is checked so that the chained getData().getListOfExchangeMarkets() reads in
     * filterListOfMarkets cannot hit a null.
     */
    private static boolean isResponseValid(Response<ExchangeMarketResponse> response) {
        return response.isSuccessful() && response.body() != null &&
                response.body().getData() != null &&
                response.body().getData().getListOfExchangeMarkets() != null;
    }

    public interface RequestCallback {
        void onResponse(Call<ExchangeMarketResponse> call, Response<ExchangeMarketResponse> response);

        void onFailure(Call<ExchangeMarketResponse> call, Throwable t);
    }

}
