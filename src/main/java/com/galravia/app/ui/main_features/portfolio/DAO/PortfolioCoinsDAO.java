/*
 * Records when portfolio coin data was last refreshed, as UTC epoch millis in the default shared
 * preferences, and reports whether that time is too old. A caller saves the time after a refresh
 * with storeTimestamp, and hasStaleData later compares the saved time with now through DateUtil.
 */
package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.utils.DateUtil;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PortfolioCoinsDAO {

    private static final String PORTFOLIO_COINS_LAST_UPDATED_TIMESTAMP = "portfolio_coins_last_updated_timestamp";
    private static final DateTimeZone DEFAULT_DATE_TIME_ZONE = DateTimeZone.UTC;
    /**
     * Computed once when the class loads: ten days before that moment, five times the two-day
     * caching window. It is the value used when no timestamp has been stored yet.
     */
    private static final long OLD_TIMESTAMP = new DateTime(DEFAULT_DATE_TIME_ZONE).minusDays(10).getMillis();

    private final static SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    private static final long DATA_CACHING_TIME = TimeUnit.DAYS.toMillis(2);

    public PortfolioCoinsDAO() {
    }

    public static void storeTimestamp(long timestamp) {
        mSharedPreferences.edit().putLong(PORTFOLIO_COINS_LAST_UPDATED_TIMESTAMP, timestamp).apply();
    }

    private static long getLatestUpdateTimeStamp() {
        return mSharedPreferences.getLong(PORTFOLIO_COINS_LAST_UPDATED_TIMESTAMP, OLD_TIMESTAMP);
    }

    public static boolean hasStaleData() {
        return DateUtil.isDiffMoreThan(getLatestUpdateTimeStamp(), getDateTimeNowInMillis(), DATA_CACHING_TIME);
    }

    public static long getDateTimeNowInMillis() {
        return DateTime.now(DEFAULT_DATE_TIME_ZONE).getMillis();
    }
}
