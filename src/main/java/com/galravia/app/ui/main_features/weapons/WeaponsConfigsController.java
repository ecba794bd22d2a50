/*
 * Builds the weapons configuration from a remote config string, falling back to bundled default
 * JSON, and filters its weapon list for the current user. newInstance parses the remote value with
 * Gson and passes the result, with the stored user stats, to the base controller. getWeaponsToShow
 * then walks getConfigs().getData() and keeps each weapon that passes shouldItemBeShown, which
 * checks a version threshold, then the user's percentile range, then the target country.
 */
package com.galravia.app.ui.main_features.weapons;

import android.content.Context;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.app.ui.main_features.weapons.models.Weapon;
import com.galravia.app.ui.main_features.weapons.models.WeaponsConfigsResponse;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;
import com.galravia.lib.configs.app.BaseConfigsController;
import com.galravia.lib.configs.app.MessageConfigsController;
import com.galravia.lib.configs.app.models.TargetUser;

import java.util.ArrayList;
import java.util.List;

public class WeaponsConfigsController extends BaseConfigsController {

    /**
     * Kept as the concrete response type so getConfigs can return it without a cast; the same
     * object is also handed to the superclass.
     */
    private final WeaponsConfigsResponse configs;


    private WeaponsConfigsController(
            WeaponsConfigsResponse configs,
            CurrentUserConfigsStats stats) {

        super(configs, stats);
        this.configs = configs;
    }

    /**
     * @return a new instance of the controller. If the remote config under "weapons_configs" can't be read, the
     * default json of {@link com.galravia.lib.configs.AppConfigsControllerRepository.RemoteConfigType#WEAPONS}
     * is used instead
     */
    public static WeaponsConfigsController newInstance(Context context) {
        String weaponsConfigJson = AppApplication.getInstance()
                                                 .getAppFirebaseRemoteConfig()
                                                 .getString("weapons_configs");

        // Gson returns null when the string holds no JSON content, which triggers the fallback
        // below; malformed JSON throws instead and reaches the caller.
        WeaponsConfigsResponse weaponsConfigsResponse = new Gson().fromJson(weaponsConfigJson, WeaponsConfigsResponse.class);

        if (weaponsConfigsResponse == null) {
            String configJson =
                    MessageConfigsController.getDefaultJsonByKey(context, AppConfigsControllerRepository.RemoteConfigType.WEAPONS);
            weaponsConfigsResponse = new Gson().fromJson(configJson, WeaponsConfigsResponse.class);
        }

        return new WeaponsConfigsController(weaponsConfigsResponse, CurrentUserConfigsStatsDAO.get());
    }


    @Override
    public WeaponsConfigsResponse getConfigs() {
        return configs;
    }

    /**
     * @return the list of weapons that should be shown.
     */
    synchronized List<Weapon> getWeaponsToShow() {
        // Each call builds a new list in config order, so callers can change it without touching
        // the list from getData().
        List<Weapon> weaponsToShow = new ArrayList<>();

        for (Weapon curerntWeapon : this.getConfigs().getData()) {
            if (shouldItemBeShown(curerntWeapon)) {
                weaponsToShow.add(curerntWeapon);
            }
        }

        return weaponsToShow;
    }


    /**
     * Decides if the {@code weapon} should be shown or not, based on the user stats and his country
     */
    private boolean shouldItemBeShown(Weapon toBeValidated) {

        // This check runs first: a weapon whose getShowInAppVersionCodeFrom is above 230 is hidden
        // whatever the user's stats. For example, 231 fails and 230 passes.
        if (toBeValidated.getShowInAppVersionCodeFrom() > 230) {
            return false;
        }

        TargetUser targetUser = toBeValidated.getTargetUser();
        float msgPercentileFrom = targetUser.getFromPercentile();
        float msgPercentileTo = targetUser.getToPercentile();
        double userPercentile = this.stats.getPercentile();
        boolean shouldBeShown = false;

        // The country is read only once the user's percentile falls in the target's from/to range;
        // failing either check leaves shouldBeShown false.
        if (AppMathUtil.isValueInRange(userPercentile, msgPercentileFrom, msgPercentileTo)) {

            String targetCountries = targetUser.getCountries();
            String currentUserCountryName = stats.getCountry();

            if (AppConfigsUtils.isUserInTargetCountry(targetCountries, currentUserCountryName)) {
                shouldBeShown = true;
            }
        }

        return shouldBeShown;
    }
}
