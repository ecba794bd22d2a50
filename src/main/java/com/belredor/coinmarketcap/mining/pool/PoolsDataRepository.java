/*
 * Keeps the mining-pool list in memory after the first successful fetch and serves it either
 * whole, through an asynchronous listener, or as a single pool by id. getPools must have succeeded
 * before getPoolById can return anything. Failed or empty responses are not cached, so the next
 * getPools call fetches again.
 */
package com.belredor.coinmarketcap.mining.pool;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.mining.pool.models.MiningPool;
import com.belredor.coinmarketcap.mining.pool.models.MiningPoolsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoolsDataRepository {

    private MiningPoolsResponse miningPoolsResponse = null;

    @Nullable
    public MiningPool getPoolById(final String id) {
        if (miningPoolsResponse == null) {
            return null;
        }

        final LinkedTreeMap<String, MiningPool> miningPools = miningPoolsResponse.getPools();

        if (miningPools == null || miningPools.isEmpty()) {
            return null;
        }

        // Linear scan comparing each key with equals; a null id matches nothing and yields null.
        for (Map.Entry<String, MiningPool> entry : miningPools.entrySet()) {
            if (entry.getKey().equals(id)) {
                return entry.getValue();
            }
        }

        return null;
    }

    public void getPools(final PoolsListener listener) {

        // With data cached, the listener is called synchronously, before getPools returns;
        // otherwise it is called only after the request completes.
        if (miningPoolsResponse != null) {
            // return cached data
            listener.onPoolsResponseLoaded(miningPoolsResponse);
            return;
        }

        // Calls made while a request is still pending each start their own request, since nothing
        // is cached until one succeeds.
        AppApplication
                .getInstance()
                .getServicesFactory()
                .getMiningPoolService()
                .getMiningPoolsResponse().enqueue(new Callback<MiningPoolsResponse>() {
            @Override
            public void onResponse(@NonNull Call<MiningPoolsResponse> call, @NonNull Response<MiningPoolsResponse> response) {
                // body() is null for unsuccessful HTTP responses, and the check below routes that
                // to failure as well.
                miningPoolsResponse = response.body();

                if (miningPoolsResponse == null || miningPoolsResponse.getPools() == null ||
                        miningPoolsResponse.getPools().isEmpty()) {

                    // Reset so an empty result is never served as cached data and the next call
                    // retries the fetch.
                    miningPoolsResponse = null;
                    onFailure(call, new Throwable("No data"));
                    return;
                }

                listener.onPoolsResponseLoaded(miningPoolsResponse);
            }

            @Override
            public void onFailure(@NonNull Call<MiningPoolsResponse> call, @NonNull Throwable e) {
                listener.onPoolsResponseFailure();
            }
        });
    }

    public interface PoolsListener {

        void onPoolsResponseLoaded(final MiningPoolsResponse miningPoolsResponse);

        void onPoolsResponseFailure();
    }
}
