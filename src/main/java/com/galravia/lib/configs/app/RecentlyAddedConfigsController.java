/*
 * Builds the recently-added controller from the "recently_added_configs" Remote Config JSON, using
 * the RECENTLY_ADDED default resource when that parses to no object, and attaches the stored user
 * stats. Visibility uses the base targeting unchanged.
 */
package com.galravia.lib.configs.app;

import android.content.Context;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;
import com.galravia.lib.configs.app.models.RecentlyAddedFeatureConfigsResponse;

public class RecentlyAddedConfigsController extends BaseConfigsController {

    private final RecentlyAddedFeatureConfigsResponse configs;

    /**
     * Private, so newInstance is the only way to create one.
     */
    private RecentlyAddedConfigsController(RecentlyAddedFeatureConfigsResponse featureConfigs,
                                           CurrentUserConfigsStats userStats) {
        super(featureConfigs, userStats);
        this.configs = featureConfigs;
    }

    public static RecentlyAddedConfigsController newInstance(Context appContext) {
        // This key is written out here and equals RemoteConfigType.RECENTLY_ADDED's key; changing
        // one without the other separates the remote value from its default.
        String json = AppApplication.getInstance()
                                    .getAppFirebaseRemoteConfig()
                                    .getString("recently_added_configs");
        RecentlyAddedFeatureConfigsResponse response = new Gson().fromJson(json,
                                                                           RecentlyAddedFeatureConfigsResponse.class);

        if (response == null) {
            String defaultRemoteConfig = MessageConfigsController.getDefaultJsonByKey(appContext,
                                                                                      AppConfigsControllerRepository.RemoteConfigType.RECENTLY_ADDED);
            response = new Gson().fromJson(defaultRemoteConfig, RecentlyAddedFeatureConfigsResponse.class);
        }


        // Stats are read once here and kept for the controller's life.
        return new RecentlyAddedConfigsController(response, CurrentUserConfigsStatsDAO.get());
    }

    @Override
    public RecentlyAddedFeatureConfigsResponse getConfigs() {
        return configs;
    }
}
