package com.galravia.app.utils;

import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodState;
import com.galravia.app.ui.common.sorting.PercentagePeriodChangeDAO;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class PeriodUtil {
    
    /**
     * Returns the stored percentage change period for the given section.
     * @param section - the section for which the period is requested
     * @return - the stored period, or null for any other section */
    public static PercentageChangePeriodState getPeriodState(CoinsConfigsLayout.Section section) {
        
        // A null section throws NullPointerException at the switch. Any section without a case
        // here gets null rather than a stored state.
        switch (section) {
            
            case ALL_COINS:
                return PercentagePeriodChangeDAO.getState(CoinsConfigsLayout.Section.ALL_COINS);
            
            case FAVOURITES:
                return PercentagePeriodChangeDAO.getState(CoinsConfigsLayout.Section.FAVOURITES);
            
            case HEROES_ZEROES:
                return PercentagePeriodChangeDAO.getState(CoinsConfigsLayout.Section.HEROES_ZEROES);
        }
        
        return null;
    }
    
    
    /**
     * Sorts in a DESCENDING ORDER a list of coins by percentage variation for a certain period
     * @param coins - list of coins that will be returned sorted (in the same object)
     * @param periodState - the period */
    public static void sortCoinsByPercentageForPeriodDesc(List<? extends Coin> coins, PercentageChangePeriodState periodState) {
        
        // Period states without a case leave the list in its current order. A null state throws
        // NullPointerException.
        switch (periodState) {
            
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
     * Sorts in a ASCENDING ORDER a list of coins by percentage variation for a certain period
     * @param coins - list of coins that will be returned sorted (in the same object)
     * @param periodState - the period */
    public static void sortCoinsByPercentageForPeriodAsc(List<? extends Coin> coins, PercentageChangePeriodState periodState) {
        
        // This uses the same dispatch as the descending method, but calls the LH sort methods.
        // Unmatched states leave the list unchanged.
        switch (periodState) {
            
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
    
    
    /**
     * Determines how much time (days, hours, minutes) is left until endTime
     * @param endTime - the ending time
     * @return - days, hours etc in String that can be displayed to the user */
    public static String getRemainingTime(String endTime) {
        DateTime currentTime = DateTime.now();
        // The pattern has no zone, so the string is read in the device's default time zone. A
        // string that doesn't match the pattern throws IllegalArgumentException.
        DateTime endTimeObj = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(endTime);
        // dayTime has no years or months, so 40 days prints as "40 days". An end time in the past
        // gives negative fields.
        Period p = new Period(currentTime, endTimeObj, PeriodType.dayTime());
        PeriodFormatter formatter = getDayHourMinutePeriodFormatter();
        return formatter.print(p);
    }
    
    
    /**
     * Determines what percentage of the period between startTime and endTime has passed up to the current time.
     * @return - percentage, example if 25%, you receive back 25*/
    public static int getElapsedPercentageInPeriod(String startTime, String endTime) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        long start = formatter.parseDateTime(startTime).getMillis();
        long end = formatter.parseDateTime(endTime).getMillis();
        // If start equals end, the quotient is infinite and casts to Integer.MAX_VALUE or
        // MIN_VALUE, or it is NaN exactly at start and casts to 0.
        long periodDifference = end - start;
        long currentTimeWithoutStart = DateTime.now().getMillis() - start;
        // The result is not clamped: it is negative before start and above 100 after end. For
        // example, with start 10:00, end 14:00 and now 11:00, 3,600,000 / 14,400,000 = 0.25.
        float percentagePassed = (float)currentTimeWithoutStart/(float)periodDifference;
        // The cast truncates toward zero, so 25.9% returns 25.
        return (int)(percentagePassed * 100);
    }
    
    
    /**
     * Determines how much time (days, hours, minutes) has passed since startTime
     * @param startTime - the starting time
     * @return - days, hours etc in String that can be displayed to the user */
    public static String getElapsedTime(String startTime) {
        DateTime currentTime = DateTime.now();
        DateTime startTimeObj = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(startTime);
        Period p = new Period(startTimeObj, currentTime, PeriodType.dayTime());
        PeriodFormatter formatter = getDayHourMinutePeriodFormatter();
        return formatter.print(p);
    }
    
    
    /**
     * Contains the logic to format a certain period in days, hours and minutes, e.g.:
     * 1 day 17 hours 40 minutes
     * 17 hours 25 minutes*/
    private static PeriodFormatter getDayHourMinutePeriodFormatter() {
        // Seconds and millis are not appended, so they are dropped rather than rounded. Zero
        // fields are omitted, except the last one when all are zero ("0 minutes "). Every suffix
        // leaves a trailing space, e.g. "1 day 2 hours ".
        return new PeriodFormatterBuilder()
                .appendDays()
                .appendSuffix(" day ", " days ")
                .appendHours()
                .appendSuffix(" hour ", " hours ")
                .appendMinutes()
                .appendSuffix(" minute ", " minutes ").toFormatter();
    }
    
}
