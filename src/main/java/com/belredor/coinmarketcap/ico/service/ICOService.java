/*
 * Retrofit endpoint that requests icowatchlist/{status}, with status filled from ICOState strings
 * such as "upcoming".
 */
package com.belredor.coinmarketcap.ico.service;

import com.belredor.coinmarketcap.ico.model.ICOResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ICOService {

  @GET("icowatchlist/{status}")
  Call<ICOResponse> getICOs(@Path("status") String status);
}
