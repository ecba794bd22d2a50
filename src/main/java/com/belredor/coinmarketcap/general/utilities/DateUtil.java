/*
 * Formats and parses times for the app's screens from one set of shared pattern strings, using
 * both Joda-Time and java.text.SimpleDateFormat. Chart labels get their pattern from a Duration,
 * either through getAppropiateDateFormat with a Joda DateTime in UTC or through getFormattedDate
 * with SimpleDateFormat in the device zone, so the two routes can label one instant differently.
 * Other helpers turn ISO strings into epoch millis, compute "now minus N units" offsets, describe
 * spans in words and round-trip portfolio dates. Most methods take milliseconds, but
 * getFormattedDateTime takes seconds.
 */
package com.belredor.coinmarketcap.general.utilities;

import android.support.annotation.NonNull;

import com.belredor.coinmarketcap.graphs.Duration;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DateUtil {

    /**
     * FORMAT_DATE_LIFETIME reuses FORMAT_DATE_YEAR and FORMAT_YOUTUBE_VIDEO_DATE reuses
     * FORMAT_NEWS_DATE, so editing the reused pattern changes both.
     */
    public static final String
            FORMAT_COIN_LAST_UPDATED = "HH:mm dd-MMM-yyyy",
            FORMAT_GRAPH_DAY = "HH:mm",
            FORMAT_GRAPH_WEEK = "EEE, dd",
            FORMAT_GRAPH_FULL_DATE = "dd-MMM-yyyy HH:mm",
            FORMAT_DATE_MONTH = "dd/MMM",
            FORMAT_DATE_YEAR = "MMM/yy",
            FORMAT_DATE_LIFETIME = FORMAT_DATE_YEAR,
            PORTFOLIO_FORMAT_DATE = "EEE, dd MMM yyyy",
            FORMAT_NEWS_DATE = "dd-MMM-yyyy",
            FORMAT_YOUTUBE_VIDEO_DATE = FORMAT_NEWS_DATE;

    public static String getCurrentTimeAsString() {
        // LocalDateTime carries no zone, so the text shows the device's current wall-clock time.
        LocalDateTime now = new LocalDateTime();
        return now.toString(FORMAT_COIN_LAST_UPDATED);
    }

    public static long convertToEpoch(String timeInUTC) {
        // Joda reads the string as ISO-8601; text without an offset is taken as UTC, and malformed
        // text throws IllegalArgumentException.
        DateTime date = new DateTime(timeInUTC, DateTimeZone.UTC);
        return date.getMillis();
    }

    /**
     * Gets the correct date format based on the duration parameter.
     *
     * @param duration the specified duration
     * @return The correct date format based on the duration parameter. Returns 'HH:mm' by default
     */
    public static String getAppropiateDateFormat(Duration duration) {
        String format;
        // MONTH and MONTHS_3 share one pattern and LIFETIME reuses the year pattern; a null
        // duration makes the switch throw NullPointerException.
        switch (duration) {
            case DAY:
                format = FORMAT_GRAPH_DAY;
                break;
            case WEEK:
                format = FORMAT_GRAPH_WEEK;
                break;
            case MONTH:
                format = FORMAT_DATE_MONTH;
                break;
            case MONTHS_3:
                format = FORMAT_DATE_MONTH;
                break;
            case YEAR:
                format = FORMAT_DATE_YEAR;
                break;
            case LIFETIME:
                format = FORMAT_DATE_LIFETIME;
                break;
            default:
                format = FORMAT_GRAPH_DAY;
                break;
        }

        return format;
    }

    /**
     * Mirrors the mapping in getAppropiateDateFormat but formats in the device zone, so both
     * switches must change together when a Duration is added.
     */
    public static String getFormattedDate(long date, Duration duration) {
        String formattedDate;
        switch (duration) {
            case DAY:
                formattedDate = convertEpochToReadableDate(date, FORMAT_GRAPH_DAY);
                break;
            case WEEK:
                formattedDate = convertEpochToReadableDate(date, FORMAT_GRAPH_WEEK);
                break;
            case MONTH:
                formattedDate = convertEpochToReadableDate(date, FORMAT_DATE_MONTH);
                break;
            case MONTHS_3:
                formattedDate = convertEpochToReadableDate(date, FORMAT_DATE_MONTH);
                break;
            case YEAR:
                formattedDate = convertEpochToReadableDate(date, FORMAT_DATE_YEAR);
                break;
            case LIFETIME:
                formattedDate = convertEpochToReadableDate(date, FORMAT_DATE_LIFETIME);
                break;
            default:
                formattedDate = convertEpochToReadableDate(date, FORMAT_GRAPH_DAY);
                break;
        }

        return formattedDate;
    }


    public static String convertEpochToReadableDate(long epochMillis, String dateFormat) {
        // A new formatter is built on each call with the default locale and zone, so month and
        // weekday names follow the device language.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);

        Date date = new Date(epochMillis);

        return format.format(date);
    }

    public static String convertEpochToReadableDate(String epochTime, String format) {
        // Null or empty input gives "N/A"; non-numeric text throws NumberFormatException. The
        // number is read as milliseconds.
        if (epochTime != null && !epochTime.isEmpty()) {
            long epoch = Long.parseLong(epochTime);
            return convertEpochToReadableDate(epoch, format);
        } else {
            return "N/A";
        }
    }

    public static String getFullFormattedDate(long date) {
        return convertEpochToReadableDate(date, FORMAT_GRAPH_FULL_DATE);
    }

    public static String getFormattedDateTime(long timestamp, String format) {
        // The input is in seconds: 1500000000 becomes 1500000000000 ms, formatted in the default
        // zone.
        DateTime time = new DateTime(timestamp * 1000L);
        return time.toString(format);
    }

    public static String getDateTimeFormatted(long timestampInMillis, Duration duration) {
        DateTime time = new DateTime(timestampInMillis, DateTimeZone.UTC);
        return time.toString(getAppropiateDateFormat(duration));
    }

    public static String getDateTimeFormatted(long timestampInMillis, String format) {
        DateTime time = new DateTime(timestampInMillis);
        return time.toString(format);
    }

    public static long getMillisForPeriod(@NonNull String period) {
        // The unit comes from the letter present: "12h" goes back 12 hours, "7d" 7 days, and
        // anything else has "m" stripped, so "3m" goes back 3 months and a bare "3" also counts as
        // months. Other leftover letters make Integer.parseInt throw.
        if (period.contains("h")) {
            return getMillisForPreviousHour(Integer.parseInt(period.replace("h", "")));
        } else if (period.contains("d")) {
            return getMillisForPreviousDay(Integer.parseInt(period.replace("d", "")));
        } else {
            return getMillisForPreviousMonth(Integer.parseInt(period.replace("m", "")));
        }
    }

    private static long getMillisForPreviousHour(int hours) {
        // Dividing by 1000 gives whole seconds since the epoch.
        return DateTime.now().minusHours(hours).getMillis()/1000;
    }

    private static long getMillisForPreviousDay(int days) {
        return DateTime.now().minusDays(days).getMillis()/1000;
    }

    private static long getMillisForPreviousMonth(int months) {
        return DateTime.now().minusMonths(months).getMillis()/1000;
    }

    public static String getPeriodBetween(String start, DateTime now) {

        DateTime startDate = new DateTime(start, DateTimeZone.UTC);
        // The dayTime type has no years or months, so long spans pile up in days.
        Period period = new Period(startDate, now, PeriodType.dayTime());

        // A start later than now gives negative fields, and such cases report a fixed "1 hour".
        if (period.getDays() < 0 || period.getHours() < 0 || period.getMinutes() < 0) {
            return "1 hour";
        }

        PeriodFormatter formatter = getPeriodFormatter(period);
        return formatter.print(period);
    }

    private static PeriodFormatter getPeriodFormatter(Period period) {
        // if the time difference is more than a day
        // we need to show days + hours
        // e.g. 1 day and 6 hours
        PeriodFormatter formatter;
        // Example: 30 hours apart gives days=1 and hours=6, printed "1 day and 6 hours"; exactly 2
        // days prints "2 days" because zero fields are skipped, and minutes are dropped once a day
        // has passed.
        if (period.getDays() > 0) {
            formatter = new PeriodFormatterBuilder()
                    .printZeroNever()
                    .appendDays()
                    .appendSuffix(" day", " days")
                    .appendSeparator(", ", " and ")
                    .printZeroNever()
                    .appendHours()
                    .appendSuffix(" hour", " hours")
                    .appendSeparator(", ", " and ")
                    .printZeroNever()
                    .toFormatter();
        } else {
            // otherwise we show hours + minutes
            // e.g. 3 hours and 15 minutes
            formatter = new PeriodFormatterBuilder()
                    .printZeroNever()
                    .appendHours()
                    .appendSuffix(" hour", " hours")
                    .appendSeparator(", ", " and ")
                    .printZeroNever()
                    .appendMinutes()
                    .appendSuffix(" minute", " minutes")
                    .printZeroNever()
                    .toFormatter();
        }

        return formatter;
    }

    private static long getMillisecondDiff(long dateOne, long dateTwo) {
        return Math.abs(dateTwo - dateOne);
    }

    /**
     * @param dateTo    date to be compared
     * @param dateFrom  subtrahend
     * @param threshold threshold
     * @return true if the absolute difference between dateTo and dateFrom is greater than the threshold
     */
    public static boolean isDiffMoreThan(long dateTo, long dateFrom, long threshold) {
        // The order of the two dates does not matter because the difference is absolute, and the
        // test is strict: 1000 and 4000 with threshold 3000 gives false.
        return getMillisecondDiff(dateFrom, dateTo) > threshold;
    }

    public static String constructPortfolioFormattedDate(DateTime dateTime){
        // The pattern holds only the date, so parsing the text back yields midnight of that day in
        // the default zone and loses the time of day.
        return dateTime.toString(DateTimeFormat.forPattern(PORTFOLIO_FORMAT_DATE));
    }

    public static long getMillisFromPortfolioFormattedDate(String formattedDate){
        // Day and month names are read in the default locale; text that does not match the pattern
        // throws IllegalArgumentException.
        return DateTime.parse(formattedDate, DateTimeFormat.forPattern(PORTFOLIO_FORMAT_DATE)).getMillis();
    }
}
