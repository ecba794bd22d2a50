/*
 * Converts a channel id into a color value by resolving the enum's color resource through
 * ContextCompat, and turns an ISO 8601 duration string into a clock-style label. The label uses
 * only the hours, minutes and seconds fields of the parsed period.
 */
package com.belredor.coinmarketcap.youtube;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.belredor.coinmarketcap.youtube.channels.enums.YouTubersDetails;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;

import java.util.Locale;

public class YoutubeUtils {

    public static int getChannelThemeColor(Context context, String channelId) {
        return ContextCompat.getColor(context, YouTubersDetails.getColorById(channelId));
    }

    @NonNull
    public static String getFormattedDuration(String duration) {
        String durationText;
        // Joda's standard ISO parser keeps each field as written and does not normalize, so
        // "PT90M" yields minutes 90 and prints "90:00". Days are not part of the label.
        Period period = ISOPeriodFormat.standard().parsePeriod(duration);
        // The largest non-zero field picks the format: "PT1H2M3S" gives "1:02:03", "PT4M5S" gives
        // "4:05", and "PT45S" gives just "45".
        if(period.getHours() != 0) {
            durationText = String.format(Locale.US, "%d:%02d:%02d", period.getHours(), period.getMinutes(), period.getSeconds());
        } else if(period.getMinutes() != 0) {
            durationText = String.format(Locale.US, "%d:%02d", period.getMinutes(), period.getSeconds());
        } else {
            durationText = period.getSeconds() + "";
        }
        return durationText;
    }
}
