/*
 * Declares the Retrofit GET on data/miningpools/, resolved against the client's base URL, with the
 * body parsed into MiningPoolsResponse.
 */
package com.belredor.coinmarketcap.mining.pool.services;

import com.belredor.coinmarketcap.mining.pool.models.MiningPoolsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MiningPoolService {
	@GET
	("data/miningpools/")
	Call<MiningPoolsResponse> getMiningPoolsResponse();
}
