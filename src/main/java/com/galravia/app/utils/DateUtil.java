/*
 * Converts between epoch values, date strings and display text. Joda-Time handles UTC parsing of
 * ISO-style strings, relative periods, the offsets computed by getMillisForPeriod and the
 * portfolio pattern. SimpleDateFormat handles most other pattern-based formatting and parsing in
 * the default locale and time zone. Some methods take epoch seconds and multiply by 1000, while
 * others take milliseconds. Graph labels pick a pattern from Duration, and the string-to-string
 * helpers log parse failures to AppCrashlytics and fall back to an empty string or the current
 * time.
 */
package com.galravia.app.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravia.app.ui.main_features.graphs.enums.Duration;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DateUtil {

    /**
     * The quoted 'Z' is literal text, so it is matched or printed as the letter Z rather than read
     * as a zone offset.
     */
    public static final String FORMAT_YYYY_MM_DD_T_HH_MM_SS_SSS_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String FORMAT_YOUTUBE_VIDEO_DATE = "dd-MMM-yyyy";
    public static final String FORMAT_NEWS_DATE = "dd-MMM-yyyy";
    public static final String FORMAT_GRAPH_DAY = "HH:mm";
    public static final String FORMAT_TIME_DAY_MONTH = "HH:mm dd-MMM";
    public static final String FORMAT_GRAPH_WEEK = "EEE, dd";
    public static final String FORMAT_DATE_MONTH = "dd/MMM";
    public static final String FORMAT_DATE_YEAR = "MMM/yy";
    public static final String FORMAT_DATE_LIFETIME = "MMM/yy";
    public static final String FORMAT_GRAPH_FULL_DATE = "dd-MMM-yyyy HH:mm";
    public static final String FORMAT_COIN_LAST_UPDATED = "HH:mm dd-MMM-yyyy";

    public static final String FORMAT_CMC_COIN_FIRST_LAST_HISTO_DATA = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String PORTFOLIO_FORMAT_DATE = "EEE, dd MMM yyyy";

    public static final String FORMAT_MMM_DD_COMMA_YYYY = "MMM dd,yyyy";
    public static final String FORMAT_MMM_SLASH_DD_SLASH_YYYY = "MM/dd/yyyy";


    public static String getCurrentTimeAsString() {
        // LocalDateTime.now uses the default time zone, and Joda's toString(pattern) formats it.
        return LocalDateTime.now()
                .toString(FORMAT_COIN_LAST_UPDATED);
    }

    public static String getCurrentTimeAsString(@NonNull String format) {
        return LocalDateTime.now()
                .toString(format);
    }

    public static long convertToEpoch(String sysTime) {
        // Joda parses the ISO string. A string without an offset is read as UTC, and text that is
        // not ISO throws IllegalArgumentException.
        DateTime dateTime = new DateTime(sysTime, DateTimeZone.UTC);
        return dateTime.getMillis();
    }

    public static String getPeriodBetween(String sysTime, DateTime timeNow) {


        DateTime oldTime = new DateTime(sysTime, DateTimeZone.UTC);

        // PeriodType.dayTime has no years, months or weeks, so a 40-day gap stays 40 days instead
        // of rolling into a month.
        Period period = new Period(oldTime, timeNow, PeriodType.dayTime());

        // A timeNow earlier than sysTime gives negative fields, which map to the fixed text "1
        // hour".
        if (period.getDays() < 0 || period.getHours() < 0 || period.getMinutes() < 0)
            return "1 hour";


        // A gap of 2 days 5 hours 30 minutes prints "2 days and 5 hours", because minutes are left
        // out once days exist. A gap of 3 hours 15 minutes prints "3 hours and 15 minutes", and a
        // gap under one minute prints nothing.
        PeriodFormatter formatter = getPeriodFormatter(period);

        return formatter.print(period);


    }

    public static String getFormattedDateTime(long timeInSeconds, String format) {

        // Seconds times 1000 gives epoch millis; the result is formatted in the default time zone.
        DateTime dateTime = new DateTime(timeInSeconds * 1000); // in millis
        return dateTime.toString(format);

    }

    /**
     * The parsed seconds are multiplied by 1000 for Date(long), which takes epoch milliseconds.
     * Null or empty returns "N/A". A non-numeric string throws NumberFormatException.
     */
    public static String convertSecondsToReadableDate(String secondsStr, String format) {


        if (secondsStr == null || secondsStr.isEmpty())
            return "N/A";

        // Output uses the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        Date date = new Date(Long.parseLong(secondsStr) * 1000); // in millis

        return dateFormat.format(date);
    }

    private static long getMillisForPreviousDay(int numberOfDay) {
        final DateTime now = DateTime.now();
        // Despite the name the result is epoch seconds: the millis of now minus the given days,
        // divided by 1000; the month and hour helpers below work the same way.
        return now.minusDays(numberOfDay).getMillis() / 1000;
    }

    private static long getMillisForPreviousMonth(int numbersOfMonth) {
        final DateTime now = DateTime.now();
        return now.minusMonths(numbersOfMonth).getMillis() / 1000;
    }



    private static long getMillisForPreviousHour(int hour) {
        final DateTime now = DateTime.now();
        return now.minusHours(hour).getMillis() / 1000;
    }

    //@formatter:off
    // e.g day period = 1d, 2d, 20d
    // e.g month period = 1m, 2m, 20m
    // e.g hour period = 1h, 2h, 20h
    //@formatter:on
    public static long getMillisForPeriod(@NonNull String period) {

        // Checks run in order: h, then d, then everything else as months after removing "m". So
        // "20d" gives the epoch seconds of 20 days ago, while a unit such as "1w" reaches the
        // month branch and parseInt throws NumberFormatException.
        if (period.contains("h")) {
            return getMillisForPreviousHour(Integer.parseInt(period.replace("h", "")));

        } else if (period.contains("d")) {
            return getMillisForPreviousDay(Integer.parseInt(period.replace("d", "")));

        } else {
            return getMillisForPreviousMonth(Integer.parseInt(period.replace("m", "")));
        }

    }

    @NonNull
    private static PeriodFormatter getPeriodFormatter(Period period) {


        PeriodFormatter formatter;

        // printZeroNever hides zero fields, so 1 day and 0 hours prints just "1 day".
        if (period.getDays() > 0) {
            formatter = new PeriodFormatterBuilder()
                    .printZeroNever()
                    .appendDays()
                    .appendSuffix(" day", " days")
                    .appendSeparator(", ", " and ").printZeroNever()
                    .appendHours()
                    .appendSuffix(" hour", " hours")
                    .appendSeparator(", ", " and ").printZeroNever()
                    .toFormatter();
        } else {
            formatter = new PeriodFormatterBuilder()
                    .printZeroNever()
                    .appendHours()
                    .appendSuffix(" hour", " hours")
                    .appendSeparator(", ", " and ").printZeroNever()
                    .appendMinutes()
                    .appendSuffix(" minute", " minutes").printZeroNever()
                    .toFormatter();
        }

        return formatter;
    }

    public static String convertEpochToReadableDate(long epoch, String format) {
        // Epoch millis are formatted in the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = new Date(epoch);
        return dateFormat.format(date);
    }

    public static String getAppropiateDateFormat(@NonNull Duration duration) {
        //@formatter:off
        switch (duration) {
            case DAY:                           return FORMAT_GRAPH_DAY;
            case WEEK:                          return FORMAT_GRAPH_WEEK;
            case MONTH:                         return FORMAT_DATE_MONTH;
            case MONTHS_3:                      return FORMAT_DATE_MONTH;
            case MONTHS_6:                      return FORMAT_DATE_MONTH;
            case YEAR:                          return FORMAT_DATE_YEAR;
            case LIFETIME:                      return FORMAT_DATE_LIFETIME;
            default:                            return FORMAT_GRAPH_DAY;
        }
        //@formatter:on
    }

    //@formatter:off
    // epoch time should come in UTC time
    public static String getDateTimeFormatted(long milliseconds, @NonNull Duration duration){

            // Formatted in UTC, so the label does not depend on the device time zone.
            DateTime dateTime = new DateTime(milliseconds, DateTimeZone.UTC);

            return dateTime.toString(getAppropiateDateFormat(duration));

        }

    // epoch time should come in UTC time
    // @formatter:on
    public static String getDateTimeFormatted(
            long milliseconds,
            @NonNull String format
    ) {
        DateTime dateTime = new DateTime();
        int offset = dateTime.getZone()
                .toTimeZone()
                .getRawOffset();
        // The default zone's raw offset, which excludes daylight saving, is added to the instant.
        // The shifted instant is then printed in that same zone, which applies its offset again:
        // with a +2 hour raw offset and no daylight saving, 10:00 UTC prints as 14:00.
        dateTime = dateTime.withMillis(milliseconds + offset);

        return dateTime.toString(format);
    }

    @NonNull
    private static String convertEpochToReadableDatePlusLocal(
            long epoch,
            String format
    ) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        final TimeZone timeZone = dateFormat.getTimeZone();
        // Same approach with SimpleDateFormat: its time zone is the default one, and the raw
        // offset is added before formatting in that zone.
        int rawOffset = timeZone.getRawOffset();

        Date date = new Date(epoch + rawOffset);
        return dateFormat.format(date);
    }

    public static String getFormattedDate(long epoch, @NonNull Duration duration) {

        //@formatter:off
        switch (duration) {
            // Picks the same patterns as getAppropiateDateFormat but formats through the
            // offset-adding helper rather than in UTC.
            case DAY:                           return convertEpochToReadableDatePlusLocal(epoch, FORMAT_GRAPH_DAY);
            case WEEK:                          return convertEpochToReadableDatePlusLocal(epoch, FORMAT_GRAPH_WEEK);
            case MONTH:                         return convertEpochToReadableDatePlusLocal(epoch,FORMAT_DATE_MONTH);
            case MONTHS_3:                      return convertEpochToReadableDatePlusLocal(epoch,FORMAT_DATE_MONTH);
            case MONTHS_6:                      return convertEpochToReadableDatePlusLocal(epoch,FORMAT_DATE_MONTH);
            case YEAR:                          return convertEpochToReadableDatePlusLocal(epoch,FORMAT_DATE_YEAR);
            case LIFETIME:                      return convertEpochToReadableDatePlusLocal(epoch, FORMAT_DATE_LIFETIME);
            default:                            return convertEpochToReadableDatePlusLocal(epoch, FORMAT_GRAPH_DAY);
        }
        //@formatter:on
    }

    public static String getFullFormattedDate(long milliseconds) {
        // Takes milliseconds, unlike convertSecondsToReadableDate.
        return convertEpochToReadableDate(milliseconds, FORMAT_GRAPH_FULL_DATE);

    }






    /**
     * Constructs the basic string representation for the date which will be used
     * in the portfolio. It uses {@link org.joda.time.format.DateTimeFormat}
     */
    @SuppressWarnings("JavaDoc")
    //@formatter:off
    public static String constructPortfolioFormattedDate(DateTime dateTime) {
    //@formatter:on

        final DateTimeFormatter formatter = DateTimeFormat.forPattern(PORTFOLIO_FORMAT_DATE);

        // The Joda formatter uses the default locale for day and month names, so
        // getMillisFromPortfolioFormattedDate reads back strings made under that same locale.
        return dateTime.toString(formatter);
    }

    public static long getMillisFromPortfolioFormattedDate(String date) {
        // The pattern has no time fields, so the result is midnight in the default zone; text not
        // matching the pattern throws IllegalArgumentException.
        return DateTime.parse(date, DateTimeFormat.forPattern(PORTFOLIO_FORMAT_DATE))
                .getMillis();
    }



    private static long getMillisecondDiff(long firstMillis, long secondMillis) {
        long diff = secondMillis - firstMillis;

        // absolute difference
        if (diff < 0)
            diff *= -1;
        return diff;
    }

    public static boolean isDiffMoreThan(long firstMillis, long secondMillis, long thresholdMillis) {
        long diff = getMillisecondDiff(firstMillis, secondMillis);
        // Strict comparison: a difference equal to the threshold gives false, and argument order
        // does not matter.
        return diff > thresholdMillis;
    }

    public static String getFormattedDateTimeInString(String dateTime) {
        try {
            // DateFormat.parse(String) need not consume all the text. Trailing milliseconds or a
            // zone suffix after the seconds are therefore ignored, and the time is read in the
            // default zone.
            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
            // 12-hour clock with an AM/PM marker in the default locale.
            String outputPattern = "MMM dd,yyyy hh:mm a";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
            Date date = inputFormat.parse(dateTime);
            return outputFormat.format(date);
        }catch (Exception e){
            AppCrashlytics.log("getFormattedDateTimeInString: "+e.getMessage());
            // Any failure, including a null input, is logged and becomes the empty string.
            return "";
        }
    }
    public static Date getChangedFormattedDate(String date,String inputPattern,String outputPattern) {
        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            Date formattedDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
            // Formatting and parsing back with outputPattern drops every field that pattern lacks,
            // so "yyyy-MM-dd" leaves midnight of that day; on failure the current time is
            // returned.
            return outputFormat.parse(outputFormat.format(formattedDate));
        }catch (Exception e){
            AppCrashlytics.log("getChangedFormattedDate: "+e.getMessage());
            return new Date();
        }
    }
    public static String getChangedFormattedDateToString(String date, String inputPattern, String outputPattern) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            Date formattedDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
            return outputFormat.format(formattedDate);
        } catch (Exception e) {
            // Failures are logged under the getChangedFormattedDate tag and return the empty
            // string.
            AppCrashlytics.log("getChangedFormattedDate: " + e.getMessage());
            return "";
        }
    }
    //return true if date is in future
    public static boolean isDateInTheFuture(DateTime dateTime){
        long millis = DateTime.now(DateTimeZone.UTC).getMillis();
        // Instants compare by millis, so the zone of now does not matter; a time equal to now is
        // not in the future.
        return dateTime.isAfter(millis);
    }

    public static long convertReadableDateToMillis(@Nullable String readableDate,String format){
        // Null, blank and unparsable input all return 0, the same value as the epoch start;
        // parsing uses the default locale and time zone.
        if (StringUtils.isNotBlank(readableDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            try {
                Date date = simpleDateFormat.parse(readableDate);
                return date.getTime();

            } catch (ParseException e) {
                return 0;
            }
        }
        return 0;
    }


}
