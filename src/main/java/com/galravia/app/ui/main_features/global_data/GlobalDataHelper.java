/*
 * Builds the Retrofit call for global market data from the app's services factory, asking for BTC
 * conversion only when the currency state is BTC. The Call is returned unexecuted, and the caller
 * runs it.
 */
package com.galravia.app.ui.main_features.global_data;

import com.galravia.app.AppApplication;
import com.galravia.app.data.global_data.model.GlobalDataResponse;
import com.galravia.app.ui.common.currency.CurrencyState;

import retrofit2.Call;

public class GlobalDataHelper {

    public static Call<GlobalDataResponse> getGlobalDataCallRequest(CurrencyState currencyState) {
        if (currencyState.equals(CurrencyState.BTC)) {
            return AppApplication.getInstance().getServicesFactory().getGlobalDataService().getGlobalData(CurrencyState.BTC.getCode());
        } else {
            // no conversion currency is passed for any other state
            return AppApplication.getInstance().getServicesFactory().getGlobalDataService().getGlobalData(null);
        }
    }

}
