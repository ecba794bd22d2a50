/*
 * Declares two Retrofit GET calls for the preset favourites JSON, one for the debug file and one
 * for the live file, each parsed into the same response type.
 */
package com.galravia.lib.configs.app.preset_favourites;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PresetFavouritesService {

    @GET("preset_favourites/preset_favourites_configs_DEBUG.json")
    Call<PresetFavouritesConfigsResponse> getPresetFavouritesConfigsForDebug();


    @GET("preset_favourites/preset_favourites_configs_LIVE.json")
    Call<PresetFavouritesConfigsResponse> getPresetFavouritesConfigsForLive();
}
