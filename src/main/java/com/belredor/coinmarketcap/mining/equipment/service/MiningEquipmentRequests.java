/*
 * Starts the equipment request through the service from the application's services factory and
 * hands Retrofit's result to a RequestCallback. The call is enqueued, so retrieveMiningEquipment
 * returns at once and one of the two callback methods runs later. The inner Callback forwards both
 * outcomes unchanged.
 */
package com.belredor.coinmarketcap.mining.equipment.service;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipmentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiningEquipmentRequests {

    public void retrieveMiningEquipment(RequestCallback callback) {

        AppApplication.getInstance()
                .getServicesFactory()
                .getMiningEquipmentService()
                .getMiningEquipment()
                .enqueue(new Callback<MiningEquipmentResponse>() {
                    @Override
                    public void onResponse(Call<MiningEquipmentResponse> call, Response<MiningEquipmentResponse> response) {
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<MiningEquipmentResponse> call, Throwable t) {
                        callback.onFailure(call, t);
                    }
                });

    }

    /**
     * In Retrofit, onResponse also runs for HTTP error status codes, so callers must check the
     * response; onFailure covers network and conversion errors.
     */
    public interface RequestCallback {
        void onResponse(Call<MiningEquipmentResponse> call, Response<MiningEquipmentResponse> response);
        void onFailure(Call<MiningEquipmentResponse> call, Throwable t);
    }
}
