/*
 * Fetches the preset favourites config through a Retrofit service and reports one of three
 * outcomes to a Listener: success with the response, failure, or that the feature should not
 * apply. getConfigs stores the listener, then either rechecks the cached response or enqueues the
 * live request. Both request callbacks write the shared response field and then run the same
 * checks. The checks run in order: a null body fails, and a user outside the target or an empty
 * coin list means the feature is skipped.
 */
package com.galravia.lib.configs.app.preset_favourites;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresetFavouritesController {

    private PresetFavouritesService presetFavouritesService;
    /**
     * Last fetched body. It is kept between calls so getConfigs can reuse it, and each successful
     * callback overwrites it, with null included.
     */
    private PresetFavouritesConfigsResponse response;
    /**
     * Only the most recent listener is kept, so a callback that arrives after a newer getConfigs
     * call reports to the newer listener.
     */
    private Listener listener;

    public void getConfigs(Boolean forceRefresh, Listener listener) {
        this.listener = listener;

        // A cached response goes through the same target-user and empty-list checks as a fresh
        // one. forceRefresh must be non-null because it is unboxed.
        if (response != null && !forceRefresh) {
            handleOnResponse();
            return;
        }

        // The service is looked up only when a request is actually made; the cached path never
        // touches the services factory.
        presetFavouritesService = AppApplication.getInstance().getServicesFactory().getPresetFavouritesService();

        handlePresetFavouritesForLive();
    }

    private void handlePresetFavouritesForLive() {
        presetFavouritesService.getPresetFavouritesConfigsForLive()
                .enqueue(new Callback<PresetFavouritesConfigsResponse>() {

                    @Override
                    public void onResponse(@NonNull Call<PresetFavouritesConfigsResponse> call,
                                           @NonNull Response<PresetFavouritesConfigsResponse> response) {

                        // Retrofit gives a null body for a non-success HTTP status, and
                        // handleOnResponse turns that null into onFailure.
                        PresetFavouritesController.this.response = response.body();

                        handleOnResponse();
                    }

                    @Override
                    public void onFailure(@NonNull Call<PresetFavouritesConfigsResponse> call, @NonNull Throwable t) {
                        // A network or parsing error leaves the previously cached response
                        // untouched.
                        PresetFavouritesController.this.onFailure();
                    }
                });
    }

    /**
     * Same flow as the live request, but it calls the debug endpoint.
     */
    private void handlePresetFavouritesForDebug() {
        presetFavouritesService.getPresetFavouritesConfigsForDebug()
                .enqueue(new Callback<PresetFavouritesConfigsResponse>() {

                    @Override
                    public void onResponse(@NonNull Call<PresetFavouritesConfigsResponse> call,
                                           @NonNull Response<PresetFavouritesConfigsResponse> response) {

                        PresetFavouritesController.this.response = response.body();

                        handleOnResponse();
                    }

                    @Override
                    public void onFailure(@NonNull Call<PresetFavouritesConfigsResponse> call, @NonNull Throwable t) {
                        PresetFavouritesController.this.onFailure();
                    }
                });
    }

    /**
     * The null check must come first, because the next two checks dereference response.
     */
    private void handleOnResponse() {
        if (isResponseNotValid()) {
            onFailure();
            return;
        }

        // A response that excludes this user stays cached, and a later call without forceRefresh
        // checks it again here.
        if (shouldNotRunLogicForUserTarget()) {
            listener.onFeatureShouldNotBeApplied();
            return;
        }

        if (doesNotHavePresetFavouritesInResponse()) {
            listener.onFeatureShouldNotBeApplied();
            return;
        }

        listener.onSuccess(response);
    }

    private void onFailure() {
        listener.onFailure();
    }

    private boolean isResponseNotValid() {
        return response == null;
    }

    /**
     * Compares the response's target user with the stored stats of the current user.
     */
    private boolean shouldNotRunLogicForUserTarget() {
        return !AppConfigsUtils.shouldRunLogicForUserTarget(response.getTargetUser(), CurrentUserConfigsStatsDAO.get());
    }


    private boolean doesNotHavePresetFavouritesInResponse() {
        return response.getPresetFavourites() == null || response.getPresetFavourites().isEmpty();
    }

    /**
     * Each getConfigs call that completes ends in one of these methods. The call comes either from
     * a Retrofit callback or directly from the cached path.
     */
    public interface Listener {
        void onSuccess(PresetFavouritesConfigsResponse response);

        void onFailure();

        void onFeatureShouldNotBeApplied();
    }
}
