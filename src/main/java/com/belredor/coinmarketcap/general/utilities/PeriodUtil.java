/*
 * Provides time-window and coin-ordering helpers. Three methods parse "yyyy-MM-dd HH:mm:ss"
 * strings in the default zone and compare them with now, giving the percent of a window already
 * passed or a days-hours-minutes text. The sort methods map a PeriodState to the matching
 * CoinsUtil sort, and getPeriodState picks which DAO holds the state for a given adapter.
 */
package com.belredor.coinmarketcap.general.utilities;

import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.favourites.FavouriteCoinsAdapter;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.sorting.AllCoinsPeriodStateDAO;
import com.belredor.coinmarketcap.general.sorting.PeriodState;
import com.belredor.coinmarketcap.general.sorting.PeriodStateDAO;
import com.belredor.coinmarketcap.heroes_zeroes.HeroesZeroesAdapter;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public enum PeriodUtil { ;

    /**
     *
     * @return the elapsed percentage between the 2 dates
     * @param startTime start of the period, formatted as yyyy-MM-dd HH:mm:ss
     * @param endTime end of the period, formatted as yyyy-MM-dd HH:mm:ss
     */
    public static int getElapsedPercentageInPeriod(String startTime, String endTime) {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime start = format.parseDateTime(startTime);
        DateTime end = format.parseDateTime(endTime);

        long startMillis = start.getMillis();
        long endMillis = end.getMillis();
        long durationMillis = endMillis - startMillis;
        long elapsedMillis = DateTime.now().getMillis() - startMillis;

        // Example: start 10:00, end 12:00, now 10:30 gives 1800000 / 7200000 * 100 = 25. The int
        // cast truncates, results fall below 0 before the start and go above 100 after the end,
        // and equal start and end divide by zero in float, which the cast turns into
        // Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        float elapsedPercentage = (elapsedMillis / (float) durationMillis) * 100F;

        return (int) elapsedPercentage;
    }

    /**
     *
     * @return the remaining time between the specified date and now
     * @param endTime end date, formatted as yyyy-MM-dd HH:mm:ss
     */
    public static String getRemainingTime(String endTime) {
        DateTime now = DateTime.now();
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime end = format.parseDateTime(endTime);
        // Once end has passed, the fields are negative and print with minus signs.
        Period period = new Period(now, end, PeriodType.dayTime());

        return getDayHourMinutePeriodFormatter().print(period);
    }

    /**
     *
     * @return the elapsed time between the specified date and now
     * @param startTime start date, formatted as yyyy-MM-dd HH:mm:ss
     */
    public static String getElapsedTime(String startTime) {
        DateTime now = DateTime.now();
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime start = format.parseDateTime(startTime);
        Period period = new Period(start, now, PeriodType.dayTime());

        return getDayHourMinutePeriodFormatter().print(period);
    }

    /**
     * @return A PeriodFormatter with the days, hours and minutes attributes.
     */
    private static PeriodFormatter getDayHourMinutePeriodFormatter() {
        // Seconds are never appended, so they are dropped, and each suffix carries a trailing
        // space: 1 day and 5 minutes prints "1 day 5 minutes ".
        return new PeriodFormatterBuilder()
                .appendDays().appendSuffix(" day ", " days ")
                .appendHours().appendSuffix(" hour ", " hours ")
                .appendMinutes().appendSuffix(" minute ", " minutes ")
                .toFormatter();
    }

    public static void sortCoinsByPercentageForPeriodHL(List<Coin> coins, PeriodState periodState){
        // A PeriodState other than these three leaves the list in its current order.
        switch (periodState){
            case ONE_HOUR:
                CoinsUtil.sortByChange1h(coins);
                break;
            case ONE_DAY:
                CoinsUtil.sortByChange24h(coins);
                break;
            case ONE_WEEK:
                CoinsUtil.sortByChange7d(coins);
                break;
        }
    }

    /**
     * Uses the same mapping as the method above, with the low-to-high CoinsUtil sorts.
     */
    public static void sortCoinsByPercentageForPeriodLH(List<Coin> coins, PeriodState periodState){
        switch (periodState){
            case ONE_HOUR:
                CoinsUtil.sortByChange1hLH(coins);
                break;
            case ONE_DAY:
                CoinsUtil.sortByChange24hLH(coins);
                break;
            case ONE_WEEK:
                CoinsUtil.sortByChange7dLH(coins);
                break;
        }
    }

    public static PeriodState getPeriodState(Object adapter){
        //TODO REFACTOR
        if (adapter instanceof HeroesZeroesAdapter){
            return PeriodStateDAO.getState();
        } else if (adapter instanceof AllCoinsAdapter || adapter instanceof FavouriteCoinsAdapter){
            return AllCoinsPeriodStateDAO.getState();
        } else {
            return AllCoinsPeriodStateDAO.getState();
        }
    }

}
