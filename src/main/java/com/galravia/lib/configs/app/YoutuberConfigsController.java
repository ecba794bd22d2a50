/*
 * Builds the YouTuber feature controller from the "youtubers_configs" Remote Config JSON, falling
 * back to the YOUTUBERS default resource when Gson returns null, and attaches the stored user
 * stats. Visibility uses the base percentile and country targeting.
 */
package com.galravia.lib.configs.app;

import android.content.Context;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;
import com.galravia.lib.configs.app.models.YoutubeFeatureConfigsResponse;

public class YoutuberConfigsController extends BaseConfigsController {

    /**
     * The same object passed to the base class, kept with its concrete type for the overriding
     * getConfigs.
     */
    private final YoutubeFeatureConfigsResponse configs;

    public YoutuberConfigsController(YoutubeFeatureConfigsResponse youtubeFeatureConfigs,
                                     CurrentUserConfigsStats currentUserConfigsStats) {
        super(youtubeFeatureConfigs, currentUserConfigsStats);
        this.configs = youtubeFeatureConfigs;
    }

    public static YoutuberConfigsController newInstance(Context appContext) {
        // This key equals RemoteConfigType.YOUTUBERS's key, so the remote value and its bundled
        // default describe the same feature.
        String json = AppApplication.getInstance()
                                    .getAppFirebaseRemoteConfig()
                                    .getString("youtubers_configs");
        YoutubeFeatureConfigsResponse response = new Gson().fromJson(json, YoutubeFeatureConfigsResponse.class);

        if (response == null) {
            String defaultRemoteConfig = MessageConfigsController.getDefaultJsonByKey(appContext,
                                                                                      AppConfigsControllerRepository.RemoteConfigType.YOUTUBERS);
            response = new Gson().fromJson(defaultRemoteConfig, YoutubeFeatureConfigsResponse.class);
        }

        return new YoutuberConfigsController(response, CurrentUserConfigsStatsDAO.get());
    }

    @Override
    public YoutubeFeatureConfigsResponse getConfigs() {
        return configs;
    }
}
