/*
 * Serves global data through a listener. getData answers from the instance's stored response
 * unless forced; otherwise it enqueues a request for the stored currency state.
 * getDataAndSendEvent turns the same outcome into a sticky EventBus event.
 */
package com.belredor.coinmarketcap.global_data;

import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.global_data.events.OnGlobalDataReceivedEvent;
import com.belredor.coinmarketcap.global_data.model.GlobalDataResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class handles the Global Data network calls and keeps the last loaded response
 */
public class GlobalDataRepository {

    /**
     * Set only on a successful response and never cleared, so a failed call keeps the previous
     * value.
     */
    private GlobalDataResponse globalDataResponse = null;

    /**
     * A stored hit calls onDataLoaded synchronously before returning; otherwise the listener runs
     * later from the Retrofit callback. Either way, exactly one listener method fires per call.
     */
    public void getData(final Listener listener, boolean forceNetworkCall) {
        if (globalDataResponse != null && !forceNetworkCall) {
            listener.onDataLoaded(globalDataResponse);
            return;
        }

        Call<GlobalDataResponse> globalDataResponseCall = GlobalDataHelper.getGlobalDataCallRequest(CurrencyStateDAO.getState());

        globalDataResponseCall.enqueue(new Callback<GlobalDataResponse>() {
            @Override
            public void onResponse(Call<GlobalDataResponse> call, Response<GlobalDataResponse> response) {

                // A null body, as with a non-success HTTP status, is routed through onFailure so
                // the listener sees a failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable("Couldn't retrieve data from the server"));
                } else {
                    globalDataResponse = response.body();
                    listener.onDataLoaded(globalDataResponse);
                }
            }

            @Override
            public void onFailure(Call<GlobalDataResponse> call, Throwable t) {
                listener.onDataFailed();
            }
        });
    }

    public void getDataAndSendEvent(boolean forceNetworkCall) {
        getData(new Listener() {
            @Override
            public void onDataLoaded(GlobalDataResponse data) {
                EventBus.getDefault().postSticky(new OnGlobalDataReceivedEvent(data));
            }

            @Override
            public void onDataFailed() {
                // A failure is posted as an event with null data, so subscribers must check for
                // null. Because the event is sticky, subscribers registered later also receive it.
                EventBus.getDefault().postSticky(new OnGlobalDataReceivedEvent(null));
            }
        }, forceNetworkCall);
    }

    public interface Listener {
        void onDataLoaded(GlobalDataResponse data);

        void onDataFailed();
    }
}
