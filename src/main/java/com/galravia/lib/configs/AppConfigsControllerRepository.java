/*
 * Lazily builds and caches one controller per remote-config feature and decides whether a screen
 * section is shown. Each controller is parsed from Firebase Remote Config JSON, with a bundled
 * fallback in the factories shown. The constructor first stores the user's percentile and target
 * country through CurrentUserConfigsStatsDAO. The shown controller factories read those stats
 * once, when the controller is built, and keep them. Both message types share one cache slot, and
 * the group controller is a single shared instance that is reconfigured on each request.
 */
package com.galravia.lib.configs;

import android.content.Context;

import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.weapons.WeaponsConfigsController;
import com.galravia.lib.ads.configs.AdConfigsController;
import com.galravia.lib.configs.app.MessageConfigsController;
import com.galravia.lib.configs.app.RecentlyAddedConfigsController;
import com.galravia.lib.configs.app.YoutuberConfigsController;
import com.galravia.lib.configs.app.models.UserTargetPercentileWithDelay;
import com.galravia.lib.configs.app.preset_favourites.PresetFavouritesController;
import com.galravia.lib.configs.groups.GroupConfigType;
import com.galravia.lib.configs.groups.GroupConfigsController;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import java.util.Random;

public class AppConfigsControllerRepository {

    /**
     * Application context from AppApplication, passed to every controller factory; the shown
     * factories use it to load default JSON string resources.
     */
    private final Context applicationContext;

    private YoutuberConfigsController youtuberConfigsController;

    private MessageConfigsController messageConfigsController;

    // type the cached message controller was created for
    private MessageConfigType messageConfigsControllerType;

    private PresetFavouritesController presetFavouritesController;

    private RecentlyAddedConfigsController recentlyAddedConfigsController;

    private AdConfigsController adConfigsController;

    private GroupConfigsController groupConfigsController;

    private WeaponsConfigsController weaponsConfigsController;

    public AppConfigsControllerRepository() {
        applicationContext = AppApplication.getInstance()
                                           .getApplicationContext();
        // A blank value becomes "all" in CurrentUserConfigsStats, and that matches only target
        // lists that themselves contain "all".
        String userTargetCountry = AppApplication.getInstance()
                                                 .getAppFirebaseRemoteConfig()
                                                 .getString("user_target_country");
        UserTargetPercentileWithDelay userPercentileAndDelay = getUserPercentileAndDelay();
        // Each new repository overwrites the stored stats. apply() updates the in-memory
        // preferences at once, so controllers built afterwards through
        // CurrentUserConfigsStatsDAO.get() see these values.
        CurrentUserConfigsStatsDAO.store(
                new CurrentUserConfigsStats(userPercentileAndDelay.getPercentile(), userTargetCountry));
    }

    /**
     * Static, so it can run without a repository; parses the "user_percentile_and_delay" JSON into
     * UserTargetPercentileWithDelay.
     */
    public static UserTargetPercentileWithDelay getUserPercentileAndDelay() {
        String json = AppApplication.getInstance()
                                    .getAppFirebaseRemoteConfig()
                                    .getString("user_percentile_and_delay");
        UserTargetPercentileWithDelay userTargetPercentileWithDelay = new Gson().fromJson(json,
                                                                                          UserTargetPercentileWithDelay.class);
        // a percentile of -1 means a random one is assigned to the user
        if (userTargetPercentileWithDelay.getPercentile() == -1d) {
            // nextInt(101) gives an integer from 0 to 100 inclusive. The remote value stays -1, so
            // every call draws again and two calls can give different numbers.
            userTargetPercentileWithDelay.setTempPercentile(new Random().nextInt(101));
        }

        return userTargetPercentileWithDelay;
    }

    public YoutuberConfigsController getYoutuberConfigsController() {
        // Built on first request and then reused; it keeps the stats read at that moment.
        if (youtuberConfigsController == null) {
            youtuberConfigsController = YoutuberConfigsController.newInstance(applicationContext);
        }
        return youtuberConfigsController;
    }

    public MessageConfigsController getMessageConfigsController(MessageConfigType messageConfigType) {
        // One slot serves both message types. Asking for the other type rebuilds the controller
        // and re-parses its JSON, so alternating GIVEAWAY and GENERIC_MESSAGE requests create a
        // new instance each time.
        if (messageConfigsController == null || messageConfigsControllerType != messageConfigType) {
            messageConfigsController = MessageConfigsController.newInstance(applicationContext, messageConfigType);
            messageConfigsControllerType = messageConfigType;
        }
        return messageConfigsController;
    }

    public PresetFavouritesController getPresetFavouritesController() {
        if (presetFavouritesController == null) {
            presetFavouritesController = new PresetFavouritesController();
        }
        return presetFavouritesController;
    }

    public RecentlyAddedConfigsController getRecentlyAddedConfigsController() {
        if (recentlyAddedConfigsController == null) {
            recentlyAddedConfigsController = RecentlyAddedConfigsController.newInstance(applicationContext);
        }
        return recentlyAddedConfigsController;
    }

    public AdConfigsController getAdConfigs() {
        if (adConfigsController == null) {
            adConfigsController = AdConfigsController.newInstance(applicationContext);
        }
        return adConfigsController;
    }

    public GroupConfigsController getGroupConfigsController(AppScreenSectionType sectionType,
                                                            GroupConfigType groupConfigItemType) {
        // There is only one group controller, and the setters below change it for every holder. A
        // reference obtained earlier therefore reflects the section and item type of the latest
        // request.
        if (groupConfigsController == null) {
            groupConfigsController = GroupConfigsController.newInstance(applicationContext);
        }
        groupConfigsController.setGroupConfigItemType(groupConfigItemType);
        groupConfigsController.setAppScreenSectionType(sectionType);
        return groupConfigsController;
    }

    public WeaponsConfigsController getWeaponsConfigsController() {
        if (weaponsConfigsController == null) {
            weaponsConfigsController = WeaponsConfigsController.newInstance(applicationContext);
        }
        return weaponsConfigsController;
    }

    /**
     * Routes a section to its controller's visibility check; any section not listed here returns
     * true.
     */
    public boolean shouldFeatureBeShown(AppScreenSectionType sectionType) {
        switch (sectionType) {
            case GENERIC_MESSAGE:
                // Each of these two cases may replace the cached message controller.
                return getMessageConfigsController(MessageConfigType.GENERIC_MESSAGE).shouldFeatureBeShown();
            case GIVEAWAY:
                return getMessageConfigsController(MessageConfigType.GIVEAWAY).shouldFeatureBeShown();
            case YOUTUBERS:
                return getYoutuberConfigsController().shouldFeatureBeShown();
            case RECENTLY_ADDED:
                return getRecentlyAddedConfigsController().shouldFeatureBeShown();
            default:
                return true;
        }
    }

    /**
     * Pairs each feature's Remote Config key with a string resource holding the default JSON used
     * when the remote value parses to no object.
     */
    public enum RemoteConfigType {
        GROUPED_ADS("grouped_ads_configs", R.string.remote_configs_default_grouped_ads),
        GROUPED_ITEMS("grouped_items_configs", R.string.remote_configs_default_grouped_items),
        GENERIC_MESSAGE("generic_message_configs", R.string.remote_configs_default_generic_message),
        GIVEAWAY("giveaway_configs", R.string.remote_configs_default_giveaway),
        YOUTUBERS("youtubers_configs", R.string.remote_configs_default_youtubers),
        RECENTLY_ADDED("recently_added_configs", R.string.remote_configs_default_recently_added),
        WEAPONS("weapons_configs", R.string.remote_configs_default_weapons);

        private String remoteConfigsKey;

        private int defaultConfigsJsonStringRes;

        RemoteConfigType(String remoteConfigsKey, @StringRes int defaultConfigsJsonStringRes) {
            this.remoteConfigsKey = remoteConfigsKey;
            this.defaultConfigsJsonStringRes = defaultConfigsJsonStringRes;
        }

        public String getRemoteConfigsKey() {
            return remoteConfigsKey;
        }

        public int getDefaultConfigsJsonStringRes() {
            return defaultConfigsJsonStringRes;
        }
    }

    /**
     * These keys equal the GIVEAWAY and GENERIC_MESSAGE keys of RemoteConfigType;
     * MessageConfigsController maps each type to that enum's matching default resource.
     */
    public enum MessageConfigType {
        GIVEAWAY("giveaway_configs"),
        GENERIC_MESSAGE("generic_message_configs");

        private String remoteConfigsKey;

        MessageConfigType(String remoteConfigsKey) {
            this.remoteConfigsKey = remoteConfigsKey;
        }

        public String getRemoteConfigsKey() {
            return remoteConfigsKey;
        }
    }
}
