/*
 * Matching helpers that compare the stored user stats with a feature's targeting rules: a
 * percentile range and a pipe-separated country list. There are also expiry and click-limit checks
 * for config items. List matching splits on a regex delimiter and treats an "all" entry as
 * matching any value.
 */
package com.galravia.lib.configs;

import android.text.TextUtils;

import com.galravia.app.utils.AppMathUtil;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.configs.app.models.TargetUser;
import com.galravia.lib.configs.groups.models.ExpiryDetails;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Class containing all re-usable logic related to the app configurations defined in the Firebase Remote Config
 */
public class AppConfigsUtils {

    // this is used in a split() call that means that we have to escape the pipe!
    public static final String         GROUP_CONFIGS_DELIMITER = "\\|";

    /**
     * TextUtils.split treats the delimiter as a regex and returns an empty array for an empty
     * string, so "" yields no items rather than one blank item.
     */
    private static String[] getItems(String data, String delimiter) {
        String[] elements = TextUtils.split(data, delimiter);
        if (elements.length <= 0) {
            return new String[]{};
        }
        return elements;
    }

    /**
     * Matching ignores case: "de|FR" matches "fr", and "us|ALL" matches any country. A user
     * country of "all" matches only lists that contain "all".
     */
    public static boolean isUserInTargetCountry(String targetCountries, String currentCountryForTheUserTarget) {
        String[] countries = getItems(targetCountries, GROUP_CONFIGS_DELIMITER);
        for (String country : countries) {
            if (StringUtils.equalsIgnoreCase(country, CurrentUserConfigsStats.To_ALL_VALUE)) {
                return true;
            } else if (StringUtils.equalsIgnoreCase(country, currentCountryForTheUserTarget)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching as the country check but with a caller-supplied regex delimiter; empty data
     * gives false.
     */
    public static boolean isSectionInThisData(String data, String value, String delimiter) {
        String[] items = getItems(data, delimiter);
        if (items.length <= 0) {
            return false;
        }

        for (String item : items) {
            if (StringUtils.equalsIgnoreCase(item, CurrentUserConfigsStats.To_ALL_VALUE)) {
                return true;
            } else if (StringUtils.equalsIgnoreCase(item, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The percentile check runs first, and both checks must pass.
     */
    public static boolean shouldRunLogicForUserTarget(TargetUser targetData, CurrentUserConfigsStats userStats) {
        return isUserInTargetPercentile(userStats, targetData)
                && isUserInTargetCountry(userStats, targetData);
    }
    public static boolean isUserInTargetPercentile(CurrentUserConfigsStats userStats, TargetUser targetData) {
        if (AppMathUtil.isValueInRange(userStats.getPercentile(),
                                       targetData.getFromPercentile(),
                                       targetData.getToPercentile())) {
            return true;
        }
        return false;
    }
    public static boolean isUserInTargetCountry(CurrentUserConfigsStats userStats, TargetUser targetData) {
        if (isUserInTargetCountry(targetData.getCountries(), userStats.getCountry())) {
            return true;
        }
        return false;
    }

    public static boolean hasItemExpired(ExpiryDetails expiryDetails) {
        return  expiryDetails.doesItemExpire()
                && hasExpired(expiryDetails.getEndDate());
    }

    /**
     * Joda parses the string as an ISO date-time in UTC; any moment that DateUtil does not report
     * as future counts as expired.
     */
    private static boolean hasExpired(String expiryDate) {
        DateTime expireIn = new DateTime(expiryDate, DateTimeZone.UTC);
        return !DateUtil.isDateInTheFuture(expireIn);
    }

    /**
     * Any negative value, such as -1, turns the click limit off: -1 gives false and 0 gives true.
     */
    public static boolean shouldTakeIntoAccountClicksToLive(long clicksToLive) {
         return clicksToLive > -1L;
    }
}
