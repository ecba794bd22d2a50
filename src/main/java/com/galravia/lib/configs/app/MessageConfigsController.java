/*
 * Builds the giveaway or generic-message controller from the Remote Config JSON under the type's
 * key and pairs it with the stored user stats. When parsing gives no object, it falls back to a
 * bundled default string resource. Visibility puts an expiry check before the base percentile and
 * country targeting. getDefaultJsonByKey also loads the defaults for the other controllers.
 */
package com.galravia.lib.configs.app;

import android.content.Context;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;
import com.galravia.lib.features.giveaway.MessageConfigsResponse;

public class MessageConfigsController extends BaseConfigsController {

    /**
     * The same object given to the base class, kept with its concrete type so getConfigs can
     * return MessageConfigsResponse without a cast.
     */
    private final MessageConfigsResponse configs;

    public MessageConfigsController(MessageConfigsResponse messageConfigs,
                                   CurrentUserConfigsStats currentUserConfigsStats) {
        super(messageConfigs, currentUserConfigsStats);
        this.configs = messageConfigs;
    }

    public static MessageConfigsController newInstance(Context appContext,
                                                       AppConfigsControllerRepository.MessageConfigType messageConfigType) {
        String          json     = AppApplication.getInstance()
                                                 .getAppFirebaseRemoteConfig()
                                                 .getString(messageConfigType.getRemoteConfigsKey());
        // Gson returns null for empty input, such as the empty string Remote Config gives for a
        // key with no value, and that triggers the fallback below.
        MessageConfigsResponse response = new Gson().fromJson(json, MessageConfigsResponse.class);
        if (response == null) {
            String defaultRemoteConfig;
            switch (messageConfigType) {
                case GIVEAWAY:
                    defaultRemoteConfig = getDefaultJsonByKey(appContext,
                                                              AppConfigsControllerRepository.RemoteConfigType.GIVEAWAY);
                    break;
                case GENERIC_MESSAGE:
                    defaultRemoteConfig = getDefaultJsonByKey(appContext,
                                                              AppConfigsControllerRepository.RemoteConfigType.GENERIC_MESSAGE);
                    break;
                // Neither current type reaches this branch; it would load the generic-message
                // default.
                default:
                    defaultRemoteConfig = getDefaultJsonByKey(appContext,
                                                              AppConfigsControllerRepository.RemoteConfigType.GENERIC_MESSAGE);
                    break;
            }
            response = new Gson().fromJson(defaultRemoteConfig, MessageConfigsResponse.class);
        }

        return new MessageConfigsController(response, CurrentUserConfigsStatsDAO.get());
    }

    public static String getDefaultJsonByKey(Context appContext,
                                             AppConfigsControllerRepository.RemoteConfigType remoteConfigType) {
        return appContext.getString(remoteConfigType.getDefaultConfigsJsonStringRes());
    }

    @Override
    public MessageConfigsResponse getConfigs() {
        return configs;
    }

    @Override
    public boolean shouldFeatureBeShown() {
        // Expiry is checked before targeting, so an expired message is hidden whatever the user's
        // percentile or country.
        if (AppConfigsUtils.hasItemExpired(getConfigs().getExpiryDetails())) {
            return false;
        }
        return super.shouldFeatureBeShown();
    }
}
