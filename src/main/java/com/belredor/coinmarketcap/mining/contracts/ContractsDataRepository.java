/*
 * Loads the mining contracts from a remote service through Retrofit and keeps the first valid
 * response in memory. Results go back through a ContractsListener. Once a response is cached,
 * later calls answer at once from memory. Otherwise a request is enqueued and the listener is
 * called from Retrofit's callback. A missing body, or one with no contracts, counts as a failure
 * and is never cached, so the next call tries the network again.
 */
package com.belredor.coinmarketcap.mining.contracts;

import android.support.annotation.NonNull;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.mining.contracts.models.MiningContractsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractsDataRepository {

    /**
     * Each getContracts call ends in exactly one of these two methods, whether the answer comes
     * from the cache, a valid body or a failure.
     */
    public interface ContractsListener {
        void onContractsResponseLoaded(MiningContractsResponse miningContractsResponse);

        void onContractsResponseFailure();
    }

    /**
     * Stays null until a response with at least one contract arrives. Two calls made before that
     * each start their own request.
     */
    private MiningContractsResponse miningContractsResponse = null;

    public void getContracts(final ContractsListener listener) {
        // A cache hit calls the listener synchronously, before getContracts returns.
        if (miningContractsResponse != null) {
            listener.onContractsResponseLoaded(miningContractsResponse);
            return;
        }

        AppApplication.getInstance().getServicesFactory().getMiningContractService()
                .getMiningContractsResponse().enqueue(new Callback<MiningContractsResponse>() {
            @Override
            public void onResponse(@NonNull Call<MiningContractsResponse> call, @NonNull Response<MiningContractsResponse> response) {
                // The body is stored before it is checked, so the reset below is needed; without
                // it an empty response would be served from the cache on every later call.
                miningContractsResponse = response.body();
                if (miningContractsResponse == null
                        || miningContractsResponse.getContracts() == null
                        || miningContractsResponse.getContracts().isEmpty()) {
                    miningContractsResponse = null;
                    // Sends an invalid body down the same path as a network error; that path
                    // ignores the Throwable.
                    onFailure(call, new Throwable());
                    return;
                }

                listener.onContractsResponseLoaded(miningContractsResponse);
            }

            @Override
            public void onFailure(@NonNull Call<MiningContractsResponse> call, @NonNull Throwable t) {
                // Reached for transport errors and for invalid bodies. Retrofit gives a null body
                // for non-2xx replies, so those end here as well.
                listener.onContractsResponseFailure();
            }
        });
    }

}
