package com.galravia.app.data.beam;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.app.data.beam.models.BeamResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeamDataRepository {

    private BeamResponse beamResponse;

    /**
     * Returns the cached response unless forceRefresh is set. A cache hit calls the listener before
     * this method returns; a network fetch calls it later, from the Retrofit callback.
     */
    public void getBeams(BeamsListener listener, boolean forceRefresh) {
        if (beamResponse != null && !forceRefresh) {
            listener.onBeamsSuccess(beamResponse);
        } else {
            AppApplication.getInstance()
                    .getServicesFactory()
                    .getBeamService()
                    .getBeams()
                    .enqueue(new Callback<BeamResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<BeamResponse> call,
                                               @NonNull Response<BeamResponse> response) {
                            // Only a successful reply with a body is cached; anything else is
                            // reported as a failure and leaves the cache as it was.
                            if (response.isSuccessful() && response.body() != null) {
                                beamResponse = response.body();
                                listener.onBeamsSuccess(beamResponse);
                            } else {
                                onFailure(call, new Throwable());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BeamResponse> call, @NonNull Throwable t) {
                            listener.onBeamsFailure();
                        }
                    });
        }
    }

    public interface BeamsListener {
        void onBeamsSuccess(BeamResponse beamResponse);

        void onBeamsFailure();
    }
}
