/*
 * Retrofit endpoints for the public v2 API: getCoins fetches the full listings with no parameters,
 * and getCoin fetches one ticker by an id placed into the path.
 */
package com.galravia.app.data.coins.cmc.network;

import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2CoinResponse;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2ListingsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CMCPublicV2CoinsService
{
    @GET("listings/")
    Call<CMCv2ListingsResponse> getCoins();

    @GET("ticker/{numericCoinId}")
    Call<CMCv2CoinResponse> getCoin(@Path("numericCoinId") String coinId);
}
