/*
 * Base visibility check for a feature: it is shown when the user stats held since construction
 * fall in the target percentile range and match the target countries of the feature's TargetUser.
 */
package com.galravia.lib.configs.app;

import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.app.models.BaseFeatureConfigs;

public abstract class BaseConfigsController {

    private final BaseFeatureConfigs configs;

    protected final CurrentUserConfigsStats stats;

    public BaseConfigsController(BaseFeatureConfigs featureConfigs, CurrentUserConfigsStats currentUserConfigsStats) {
        this.configs = featureConfigs;
        this.stats = currentUserConfigsStats;
    }

    public BaseFeatureConfigs getConfigs() {
        return configs;
    }

    public boolean shouldFeatureBeShown() {
        return AppConfigsUtils.isUserInTargetPercentile(stats, configs.getTargetUser())
                && AppConfigsUtils.isUserInTargetCountry(stats, configs.getTargetUser());
    }
}
