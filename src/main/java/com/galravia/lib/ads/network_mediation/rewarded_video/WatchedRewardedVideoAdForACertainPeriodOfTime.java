/*
 * Tracks the cooldown that follows a rewarded video watch and turns it into UI values. renew
 * stores the current UTC time as an ISO string in the default shared preferences, and every query
 * reads that string back and compares it, plus the configured interval, with now. The interval is
 * re-read from a new AppConfigsControllerRepository on each call and falls back to three hours if
 * reading throws. calculateTimeCooldownForRewardAd must run before getRemainingTimeReadable,
 * because it loads the localized unit texts that the formatter reads from static fields.
 */
package com.galravia.lib.ads.network_mediation.rewarded_video;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.ads.configs.AdConfigsController;
import com.galravia.lib.configs.AppConfigsControllerRepository;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Manages with the state of the rewarded ad for removing ads for a certain period of time
 */
public class WatchedRewardedVideoAdForACertainPeriodOfTime {

    private static final long MINUTE_IN_SECONDS = 60;
    private static final long SECOND_IN_MILLISECONDS = 1000;
    private static final long HOUR_IN_MINUTES = 60;

    private static final String WATCHED_REWARDED_VIDEO_AD_TIMESTAMP = "watched_rewarded_video_ad_to_remove_ads_for_a_time_period_timestamp";
    /**
     * Fallback interval for when the configs can't be read; used by all three interval getters.
     */
    private final static int DEFAULT_INTERVAL_VALUE_IN_HOURS = 3;

    /**
     * Unit texts cached from resources by calculateTimeCooldownForRewardAd; null until it first
     * runs.
     */
    private static String hoursText;
    private static String hourText;
    private static String minutesText;

    private WatchedRewardedVideoAdForACertainPeriodOfTime() {
    }

    // stores the UTC timestamp of the moment the user got rewarded for watching the video ad
    public static void renew() {
        SharedPreferences defaultSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();
        final String utcDateTime = DateTime.now(DateTimeZone.UTC).toString();
        defaultSharedPreferences.edit().putString(WATCHED_REWARDED_VIDEO_AD_TIMESTAMP, utcDateTime).apply();
    }

    public static boolean hasWatchedForRemovingAdsForThisTimePeriod() {
        // A missing key defaults to a year ago, so the gap exceeds the interval unless that is
        // configured above a year, and a user who never watched counts as not having watched.
        final String prefDateTime = AppApplication.getInstance().getDefaultSharedPreferences().getString(
                WATCHED_REWARDED_VIDEO_AD_TIMESTAMP,
                DateTime.now(DateTimeZone.UTC).minusYears(1).toString() // default value - the ads should be available
        );
        final long prefMillis = new DateTime(prefDateTime, DateTimeZone.UTC).getMillis();
        // Counts as watched while DateUtil does not report the gap from the stored time to now as
        // exceeding the interval.
        return !DateUtil.isDiffMoreThan(prefMillis, new DateTime(DateTimeZone.UTC).getMillis(), getVideoRewardedAdIntervalInMillis());
    }

    public static int getTimeoutUntilNextVideoAd() {
        final String currentTimestampUTC = DateTime.now(DateTimeZone.UTC).toString();
        final long resultFromCastingToInt = calculateProgressCooldownForRewardAd(currentTimestampUTC);
        // The progress value stays within 0 to 100 here, so the cast keeps it unchanged; 100 is
        // returned for a value beyond int range.
        return (resultFromCastingToInt > Integer.MAX_VALUE) ? 100 : (int) resultFromCastingToInt;
    }

    public static long calculateProgressCooldownForRewardAd(final String currentTimestampUTC) {
        // 40 => 60%; 90 => 10%; 60 => 40%;
        final String timestampOfWatchedVideoAd = getPrefWatchedVideoTimestamp();
        // End of the cooldown: the stored watch time plus the interval in whole hours.
        long prefTimeWithAddedMilisOfVideoReward = new DateTime(timestampOfWatchedVideoAd, DateTimeZone.UTC).plusHours(getVideoRewardedAdIntervalInHours()).getMillis();
        final long differenceInMillis = prefTimeWithAddedMilisOfVideoReward - new DateTime(currentTimestampUTC, DateTimeZone.UTC).getMillis();

        // A negative difference means the cooldown has ended, and one above the interval means the
        // stored time lies ahead of now; both report 100.
        if (differenceInMillis > getVideoRewardedAdIntervalInMillis() || differenceInMillis < 0) {
            return 100;
        }
        else {
            // Elapsed share of the interval with integer division: with a 3-hour interval and 2
            // hours left, 100 - (7,200,000 × 100 / 10,800,000) = 100 - 66 = 34.
            return 100 - ((differenceInMillis * 100) / (getVideoRewardedAdIntervalInMillis()));
        }
    }

    public static String calculateTimeCooldownForRewardAd(final Context context) {
        // Loaded here so getRemainingTimeReadable uses the texts for this context's locale.
        hoursText = context.getResources().getString(R.string.hours_text);
        hourText = context.getResources().getString(R.string.hour_text);
        minutesText = context.getResources().getString(R.string.minutes_text);
        final String timestampOfWatchedVideoAd = getPrefWatchedVideoTimestamp();
        long prefTimeWithAddedMilisOfVideoReward = new DateTime(timestampOfWatchedVideoAd, DateTimeZone.UTC).plusHours(getVideoRewardedAdIntervalInHours()).getMillis();
        final String currentTimestampUTC = DateTime.now(DateTimeZone.UTC).toString();
        final long millisRemaining = prefTimeWithAddedMilisOfVideoReward - new DateTime(currentTimestampUTC, DateTimeZone.UTC).getMillis();
        // Minutes and whole hours both come from the same millisecond gap; for example, 130
        // minutes gives 2 hours and is formatted as 2 hours 10 minutes.
        return getRemainingTimeReadable(getTimeRemainingInMinutes(millisRemaining), getTimeRemainingInMinutes(millisRemaining) / HOUR_IN_MINUTES);
    }

    @NonNull
    private static String getRemainingTimeReadable(final long remainingTimeMins, final long defaultHourCount) {
        // Under an hour, only minutes are shown, joined without a space. One hour and several
        // hours pick the singular or plural text, and the minutes part is what remains after the
        // whole hours, so 75 minutes gives 1 hour 15 minutes.
        if (defaultHourCount == 0) {
            return Long.toString(remainingTimeMins) + minutesText;
        }
        else if (defaultHourCount == 1) {
            return Long.toString(defaultHourCount) + " " + hourText + " " + Long.toString(remainingTimeMins - defaultHourCount * HOUR_IN_MINUTES) + " " + minutesText;
        }
        else {
            return Long.toString(defaultHourCount) + " " + hoursText + " " + Long.toString(remainingTimeMins - defaultHourCount * HOUR_IN_MINUTES) + " " + minutesText;
        }
    }

    private static long getTimeRemainingInMinutes(long millisRemaining) {
        // Integer division truncates, so 119,999 ms gives 1 minute.
        return (millisRemaining / (SECOND_IN_MILLISECONDS)) / MINUTE_IN_SECONDS;
    }

    @NonNull
    private static String getPrefWatchedVideoTimestamp() {
        // A default of a month back makes a missing watch look long finished, so the progress
        // computes as 100.
        return AppApplication.getInstance().getDefaultSharedPreferences().getString(
                WATCHED_REWARDED_VIDEO_AD_TIMESTAMP,
                DateTime.now().minusMonths(1).toString()
        );
    }

    /**
     * Each call builds a new repository and reads the current configs, so a config change takes
     * effect on the next query; any exception gives the 3-hour fallback.
     */
    private static long getVideoRewardedAdIntervalInMillis() {
        try {
            final AppConfigsControllerRepository repository = new AppConfigsControllerRepository();
            final AdConfigsController adConfigs = repository.getAdConfigs();
            return TimeUnit.HOURS.toMillis(adConfigs.getRewardedVideo().getRemoveAdsDurationInHours());
        } catch (Exception e) {
            // in case the configs can't be read => return default value
            return TimeUnit.HOURS.toMillis(DEFAULT_INTERVAL_VALUE_IN_HOURS);
        }
    }

    private static int getVideoRewardedAdIntervalInHours() {
        try {
            final AppConfigsControllerRepository repository = new AppConfigsControllerRepository();
            final AdConfigsController adConfigs = repository.getAdConfigs();
            // plusHours takes an int, hence the cast from the configured long.
            return (int) adConfigs.getRewardedVideo().getRemoveAdsDurationInHours();
        } catch (Exception e) {
            // in case the configs can't be read => return default value
            return DEFAULT_INTERVAL_VALUE_IN_HOURS;
        }
    }

    public static String getVideoRewardedAdIntervalInHoursText() {
        try {
            final AppConfigsControllerRepository repository = new AppConfigsControllerRepository();
            final AdConfigsController adConfigs = repository.getAdConfigs();
            // Returned as text for the watch confirmation message, without any unit.
            return "" + (adConfigs.getRewardedVideo().getRemoveAdsDurationInHours());
        } catch (Exception e) {
            // in case the configs can't be read => return default value
            return DEFAULT_INTERVAL_VALUE_IN_HOURS + "";
        }
    }
}
