package com.galravia.app.data.coins.cmc.network;

import com.galravia.app.data.coins.cmc.models.public_v1.CMCv1Coin;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CMCPublicV1CoinsService
{
    /**
     * CMC responds with a single coin wrapped in an array, so the response is read as a list.
     */
    @GET("tickers/{coinId}")
    Call<List<CMCv1Coin>> getCoin(@Path("coinId") String coinId);

    /**
     * The first argument is sent as "convert" and the second as "limit", whatever their parameter
     * names say. The limit goes out as a string.
     */
    @GET("tickers/")
    Call<List<CMCv1Coin>> getCoins(@Query("convert") String grade, @Query("limit") String start);
}
