/*
 * Fetches the dead-coins listing through the app's Retrofit service and keeps the last response
 * body in memory. getDeadCoins answers from that copy unless forceUpdate is set or nothing is
 * cached; otherwise it enqueues a request. A successful reply with a body goes to
 * onDeadCoinsSuccess, and anything else ends in onDeadCoinsFailure.
 */
package com.galravia.app.data.dead_coins;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.app.data.dead_coins.models.DeadCoinsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeadCoinsDataRepository {

    private DeadCoinsResponse mDeadCoinsResponse;

    public void getDeadCoins(DeadCoinsListener listener, Boolean forceUpdate) {
        // With a cached copy and no forced update, the listener is called synchronously, before
        // getDeadCoins returns; otherwise the call arrives later from Retrofit's callback.
        if (mDeadCoinsResponse != null && ! forceUpdate) {
            listener.onDeadCoinsSuccess(mDeadCoinsResponse);
        } else {
            Call<DeadCoinsResponse> call = AppApplication.getInstance()
                    .getServicesFactory()
                    .getDeadCoinsService().getDeadCoins();
            call.enqueue(new Callback<DeadCoinsResponse>() {
                @Override
                public void onResponse(
                        @NonNull Call<DeadCoinsResponse> call,
                        @NonNull Response<DeadCoinsResponse> response) {

                    // The cache is overwritten before the success check, so an error reply, whose
                    // body Retrofit gives as null, empties it and the next call goes to the
                    // network again.
                    mDeadCoinsResponse = response.body();
                    if (response.isSuccessful()) {
                        if (mDeadCoinsResponse == null) {
                            onFailure(call, new Throwable());
                        } else {
                            listener.onDeadCoinsSuccess(mDeadCoinsResponse);
                        }
                    } else {
                        onFailure(call, new Throwable());
                    }
                }

                @Override
                public void onFailure(
                        @NonNull Call<DeadCoinsResponse> call, @NonNull Throwable throwable) {
                    listener.onDeadCoinsFailure();
                }
            });
        }
    }

    public interface DeadCoinsListener {
        void onDeadCoinsSuccess(DeadCoinsResponse deadCoinsResponse);

        void onDeadCoinsFailure();
    }
}
