/*
 * Sends a single-coin ticker request asynchronously and passes both outcomes unchanged to a
 * callback supplied by the caller. The Retrofit service comes from the application singleton's
 * services factory. The anonymous Callback only forwards failure and response and does no handling
 * of its own.
 */
package com.belredor.coinmarketcap.general.coins.services;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.general.coins.Coin;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinsRequest {

    public interface CoinsRequestCallback {
        void onFailure(Call<ArrayList<Coin>> call, Throwable t);
        void onResponse(Call<ArrayList<Coin>> call, Response<ArrayList<Coin>> response);
    }

    public void sendCoinRequest(String coinName, CoinsRequestCallback callback) {

        Call<ArrayList<Coin>> call = AppApplication.getInstance().getServicesFactory().getCoinsService().getCoin(coinName);
        // enqueue returns at once, and one of the two forwarding methods runs later, when the call
        // completes.
        call.enqueue(new Callback<ArrayList<Coin>>() {
            @Override
            public void onFailure(Call<ArrayList<Coin>> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<ArrayList<Coin>> call, Response<ArrayList<Coin>> response) {
                callback.onResponse(call, response);
            }
        });
    }
}
