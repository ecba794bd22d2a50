/*
 * Retrofit interface whose one method sends a GET to data/miningcontracts/ relative to the
 * client's base URL and returns a Call with the body parsed into MiningContractsResponse, which
 * the caller must execute or enqueue.
 */
package com.belredor.coinmarketcap.mining.contracts.services;

import com.belredor.coinmarketcap.mining.contracts.models.MiningContractsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MiningContractService {

    @GET("data/miningcontracts/")
    Call<MiningContractsResponse> getMiningContractsResponse();
}
