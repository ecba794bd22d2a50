/*
 * Keeps the time of the last rewarded watch in shared preferences and derives from it whether ads
 * are currently removed and how far the cooldown has progressed. The interval length comes from
 * remote config in hours and falls back to three hours when reading it throws. renew writes the
 * current UTC time. The reading methods parse that stored string, and when nothing is stored they
 * use a past date, so a first-time user counts as not having watched.
 */
package com.belredor.coinmarketcap.ads.rewarded_video_ad;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.general.utilities.DateUtil;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class WatchedRewardedVideoAdForADayDao {

    private static final String WATCHED_REWARDED_VIDEO_AD_TIMESTAMP = "watched_rewarded_video_ad_to_remove_ads_for_a_time_period_timestamp";
    private static final int DEFAULT_INTERVAL_VALUE_IN_HOURS = 3;

    private WatchedRewardedVideoAdForADayDao() {
    }

    /**
     * Returns the percent of the interval already elapsed. With a 3 hour interval and a watch 1
     * hour ago, the remaining 7,200,000 ms times 100, divided by 10,800,000, gives 66 with integer
     * division, so the result is 34. A remaining time below zero (after the window) or above the
     * interval gives 100.
     */
    public static long calculateProgressCooldownForRewardAd(String watchedRewardVideoDateForRemovingAdTimestamp,
                                                             String nowTimestamp) {

        long endTimestamp = new DateTime(watchedRewardVideoDateForRemovingAdTimestamp, DateTimeZone.UTC).plusHours(getVideoRewardedAdIntervalInHours()).getMillis();
        long nowMillis = new DateTime(nowTimestamp, DateTimeZone.UTC).getMillis();

        long timeoutUntilNextAd = endTimestamp - nowMillis;

        if (timeoutUntilNextAd <= getVideoRewardedAdIntervalInMillis() && timeoutUntilNextAd >= 0) {
            return 100 - ((timeoutUntilNextAd * 100) / getVideoRewardedAdIntervalInMillis());
        }
        return 100;
    }

    public static int getTimeoutUntilNextVideoAd() {
        SharedPreferences sharedPreferences = AppApplication.getInstance().getSharedPreferences();
        // Defaults to a month ago when no watch is stored, which yields 100 for any interval
        // shorter than that.
        String watchedVideoTimestamp = sharedPreferences.getString(WATCHED_REWARDED_VIDEO_AD_TIMESTAMP, DateTime.now().minusMonths(1).toString());
        String nowTimestamp = DateTime.now(DateTimeZone.UTC).toString();
        long timeoutUntilNextAd = calculateProgressCooldownForRewardAd(watchedVideoTimestamp, nowTimestamp);
        if (timeoutUntilNextAd > Integer.MAX_VALUE) {
            return 100;
        }
        return (int) timeoutUntilNextAd;
    }

    private static int getVideoRewardedAdIntervalInHours() {
        try {
            // Any exception while reading the remote value falls back to three hours; the long is
            // narrowed to int.
            return (int) AppApplication.getInstance().getAppFirebaseRemoteConfig().getLong("video_rewarded_ad_to_remove_ads_duration_time_in_hours");
        } catch (Exception e) {
            return DEFAULT_INTERVAL_VALUE_IN_HOURS;
        }
    }

    public static String getVideoRewardedAdIntervalInHoursText() {
        try {
            // Read as a string from the same key so the dialogs can show the configured value as
            // text.
            return AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("video_rewarded_ad_to_remove_ads_duration_time_in_hours");
        } catch (Exception e) {
            return String.valueOf(DEFAULT_INTERVAL_VALUE_IN_HOURS);
        }
    }

    private static long getVideoRewardedAdIntervalInMillis() {
        try {
            return TimeUnit.HOURS.toMillis(AppApplication.getInstance().getAppFirebaseRemoteConfig().getLong("video_rewarded_ad_to_remove_ads_duration_time_in_hours"));
        } catch (Exception e) {
            return TimeUnit.HOURS.toMillis(DEFAULT_INTERVAL_VALUE_IN_HOURS);
        }
    }

    public static boolean hasWatchedForRemovingAdsForThisTimePeriod() {
        // A default of one year ago puts a user with no stored watch outside the window, for any
        // interval under a year.
        String dbTimestamp = AppApplication.getInstance().getSharedPreferences().getString(WATCHED_REWARDED_VIDEO_AD_TIMESTAMP, DateTime.now(DateTimeZone.UTC).minusYears(1).toString());
        DateTime rewardedDate = new DateTime(dbTimestamp, DateTimeZone.UTC);
        DateTime now = new DateTime(DateTimeZone.UTC);

        return !DateUtil.isDiffMoreThan(
                rewardedDate.getMillis(),
                now.getMillis(),
                getVideoRewardedAdIntervalInMillis());
    }

    public static void renew() {
        SharedPreferences sharedPreferences = AppApplication.getInstance().getSharedPreferences();
        String now = DateTime.now(DateTimeZone.UTC).toString();
        // apply writes to disk asynchronously, but the in-memory preferences return the new value
        // to the next read.
        sharedPreferences.edit().putString(WATCHED_REWARDED_VIDEO_AD_TIMESTAMP, now).apply();
    }

}
