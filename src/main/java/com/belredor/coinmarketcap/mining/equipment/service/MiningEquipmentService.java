/*
 * Retrofit interface with one GET on a relative path, resolved against the base URL of the
 * Retrofit instance that builds it.
 */
package com.belredor.coinmarketcap.mining.equipment.service;

import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipmentResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MiningEquipmentService {

    @GET("cryptocompare/data/mining_equipment/")
    Call<MiningEquipmentResponse> getMiningEquipment();

}
