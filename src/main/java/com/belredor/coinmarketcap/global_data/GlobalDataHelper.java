/*
 * Picks the Retrofit global-data request for a given currency state.
 */
package com.belredor.coinmarketcap.global_data;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.global_data.model.GlobalDataResponse;

import retrofit2.Call;

public class GlobalDataHelper {

    /**
     * BTC sends its code as convert. Every other state passes null, which Retrofit leaves out of
     * the query, so the server's default conversion applies.
     */
    public static Call<GlobalDataResponse> getGlobalDataCallRequest(CurrencyState state) {
        if (state.equals(CurrencyState.BTC)) {
            return AppApplication.getInstance().getServicesFactory()
                    .getGlobalDataService()
                    .getGlobalData(CurrencyState.BTC.getCode());
        } else {
            return AppApplication.getInstance().getServicesFactory()
                    .getGlobalDataService()
                    .getGlobalData(null);
        }
    }

}
