/*
 * Persists the time a rewarded video was last completed, as an ISO date string in shared
 * preferences. From that time it derives both whether the ad-free day is still running and a
 * cooldown progress from 0 to 100. renew writes the current UTC time, and hasWatchedForToday and
 * getTimeoutUntilNextVideoAd read it back. When nothing is stored, the readers fall back to a date
 * one year or one month in the past.
 */
package com.belredor.coinmarketcap.rewarded_video_ad;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.general.utilities.DateUtil;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class WatchedRewardedVideoAdForADayDao {

  private static final long ONE_DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1);

  private static final String WATCHED_REWARDED_VIDEO_AD_TIMESTAMP
      = "watched_rewarded_video_ad_for_a_day_timestamp";

  private WatchedRewardedVideoAdForADayDao() {

  }

  /**
   * Progress is the share of the day that has elapsed since the stored time, and diff is the time
   * left until stored time plus one day. A video watched 6 hours ago gives a diff of 18 hours;
   * 18/24 of 100 is 75, so progress is 100 - 75 = 25. A diff below zero (the day is over) or above
   * one day (the stored time is in the future) yields 100.
   */
  public static long calculateProgressCooldownForRewardAd(String watchedRewardedAdTimestamp,
                                                          String nowTime) {
    //watch ads after one day from the first watch
    DateTime storedDateTime = new DateTime(watchedRewardedAdTimestamp, DateTimeZone.UTC).plusDays(1);
    DateTime now = new DateTime(nowTime, DateTimeZone.UTC);
    long diff = storedDateTime.getMillis() - now.getMillis();
    if (diff > ONE_DAY_IN_MILLIS || diff < 0) {
      return 100;
    }
    long progress = 100 - (diff * 100 / ONE_DAY_IN_MILLIS);
    return progress;
  }

  public static int getTimeoutUntilNextVideoAd() {
    long progress = calculateProgressCooldownForRewardAd(
        AppApplication.getInstance().getSharedPreferences().getString(
            WATCHED_REWARDED_VIDEO_AD_TIMESTAMP,
            DateTime.now().minusMonths(1).toString()),
        DateTime.now(DateTimeZone.UTC).toString());
    // values outside the int range fall back to full progress
    if (progress > Integer.MAX_VALUE) {
      return 100;
    }
    return (int) progress;
  }

  public static boolean hasWatchedForToday() {
    String watchedRewardedVideoForADayTimestampAsStringFormat =
        AppApplication.getInstance()
            .getSharedPreferences()
            .getString(WATCHED_REWARDED_VIDEO_AD_TIMESTAMP,
                DateTime.now(DateTimeZone.UTC).minusYears(1).toString());

    long watchedRewardedVideoForADayTimestampAsMilliseconds =
        (new DateTime(watchedRewardedVideoForADayTimestampAsStringFormat)).getMillis();

    long nowAsMilliseconds = (new DateTime(DateTimeZone.UTC)).getMillis();

    return !DateUtil.isDiffMoreThan(watchedRewardedVideoForADayTimestampAsMilliseconds,
        nowAsMilliseconds,
        ONE_DAY_IN_MILLIS);
  }

  public static void renew() {
    AppApplication.getInstance()
        .getSharedPreferences()
        .edit()
        .putString(WATCHED_REWARDED_VIDEO_AD_TIMESTAMP, DateTime.now(DateTimeZone.UTC).toString())
        .apply();
  }
}
