/*
 * Loads global market data for the currently selected currency and caches the last successful
 * response in the instance. getData passes the data to a Listener, taking it from the cache unless
 * forceRefresh is set, or else from an enqueued Retrofit request. getDataAndSendEvent wraps
 * getData and posts the result, or null on failure, as a sticky EventBus event.
 */
package com.galravia.app.data.global_data;

import com.galravia.app.data.global_data.events.OnGlobalDataReceivedEvent;
import com.galravia.app.data.global_data.model.GlobalDataResponse;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.global_data.GlobalDataHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalDataRepository {

    /**
     * Only replaced by a non-null body, so a failed request keeps the previous value.
     */
    private GlobalDataResponse globalDataResponse = null;

    public void getDataAndSendEvent(final boolean forceRefresh) {

        getData(new Listener() {
            @Override
            public void onDataLoaded(final GlobalDataResponse globalDataResponse) {
                // Sticky posting keeps the latest event, so subscribers that register later still
                // receive it.
                EventBus.getDefault().postSticky(new OnGlobalDataReceivedEvent(globalDataResponse));
            }

            @Override
            public void onDataFailed() {
                EventBus.getDefault().postSticky(new OnGlobalDataReceivedEvent(null));
            }
        }, forceRefresh);
    }


    public void getData(final Listener listener, final boolean forceRefresh) {
        // serve the cached response unless a refresh is forced
        if (globalDataResponse != null && !forceRefresh) {
            // Called synchronously here, before getData returns, unlike the network path.
            listener.onDataLoaded(globalDataResponse);
            return;
        }

        // get data based on selected currency
        GlobalDataHelper.getGlobalDataCallRequest(CurrencyStateDAO.getState())
                .enqueue(new Callback<GlobalDataResponse>() {
                    @Override
                    public void onResponse(Call<GlobalDataResponse> call, Response<GlobalDataResponse> response) {
                        if (response.body() == null) {
                            // A response without a body is routed through onFailure, so the
                            // listener sees it as a failure and the cache stays unchanged.
                            this.onFailure(call, new Throwable("Couldn't retrieve data from the server"));
                            return;
                        }
                        globalDataResponse = response.body();
                        listener.onDataLoaded(globalDataResponse);

                    }

                    @Override
                    public void onFailure(Call<GlobalDataResponse> call, Throwable t) {
                        listener.onDataFailed();
                    }
                });
    }

    public interface Listener {
        void onDataLoaded(GlobalDataResponse globalDataResponse);

        void onDataFailed();
    }
}
