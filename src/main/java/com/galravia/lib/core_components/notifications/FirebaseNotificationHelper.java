/*
 * Turns a push payload (a string map) into a posted notification and decides whether and when it
 * may be shown. The messaging service calls isEligibleForNotification first, which checks only the
 * payload's shape. It then calls isUserInTargetAudience, which matches the user's country, a fixed
 * app version code and the user's percentile against ranges in the payload, and then
 * shouldDelayNotification. handleNotification finally picks a tap target, builds the notification
 * and posts it. Missing or unparseable range values become -1, which fails the audience check. The
 * delay length comes from remote config with a ten-minute fallback, and the alarm that replays a
 * delayed payload uses the same value.
 */
package com.galravia.lib.core_components.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galravia.app.R;
import com.galravia.app.notification.NotifActions;
import com.galravia.app.notification.OpenUrlIn;
import com.galravia.app.notification.ScreenToShowAfterNotificationInteraction;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class FirebaseNotificationHelper
{
    /**
     * The builder and the channel created on Android O and later use this same id; on those
     * versions a notification is only shown on a channel that exists.
     */
    private static final String
            CHANNEL_ID = "CMA",
            CHANNEL_VISIBLE_NAME = "CMA";

    /**
     * Set to true on every tap intent built here, alongside the tracking extras.
     */
    public static final String IS_FROM_NOTIFICATION_EXTRAS_KEY = "is_from_notification_extras_key";


    /**
     * The tracking subcategory and label fall back to "other" and "*" when missing or blank. They
     * feed both the tap intent extras and the "received" tracking event. If no tap target can be
     * built (no usable URL and no valid action), nothing is posted. Called directly by the
     * messaging service, and later from the alarm receiver for delayed payloads.
     */
    public static void handleNotification(final Context context, final Map<String, String> notificationData)
    {
        final String message = notificationData.get(NotificationKeys.MESSAGE_KEY),
                subCategoryId = getValueFromNotificationKeys(notificationData, "other", NotificationKeys.TRACKING_SUBCATEGORY_ID_VALUE_KEY),
                trackingLabelId = getValueFromNotificationKeys(notificationData, "*", NotificationKeys.TRACKING_LABEL_ID_VALUE_KEY);
        final PendingIntent contentIntent = getPendingIntentForNotification(context, notificationData, subCategoryId, trackingLabelId);

        if (contentIntent == null) {
            return;
        }
        
        buildNotification(context, notificationData, subCategoryId, trackingLabelId, message, contentIntent);
    }


    /**
     * Checks structure only. The payload needs a non-blank url or an action NotifActions accepts,
     * a countries_to_target key whose value is not inspected here, and a should_delay value that
     * parses as a boolean. Example: a payload with a url and a countries key but should_delay
     * "later" is rejected, because "later" maps to no Boolean.
     */
    static boolean isEligibleForNotification(final Context context, final Map<String, String> notificationData)
    {
        if (!hasValidNotifUrlKey(notificationData) && !NotifActions.hasValidAction(context, notificationData)) {
            return false;
        }

        if (!hasValidCountryTargetValue(notificationData)) {
            return false;
        }

        return hasValidDelayValue(notificationData);
    }


    /**
     * All three checks must pass. Evaluation stops at the first failure, so the percentile lookup
     * is skipped when the country does not match.
     */
    static boolean isUserInTargetAudience(final Map<String, String> notificationData)
    {
        return isUserInCountryTarget(notificationData)
                && isAppVersionInTarget(notificationData)
                && isUserInTargetGroup(notificationData);
    }

    /**
     * A key that is present but holds an empty or whitespace-only value counts as no URL.
     */
    private static boolean hasValidNotifUrlKey(final Map<String, String> notificationData)
    {
        return notificationData.containsKey(NotificationKeys.URL_KEY) && !StringUtils.isBlank(notificationData.get(NotificationKeys.URL_KEY));
    }


    /**
     * A missing key fails. Otherwise the value must be one that commons-lang3 maps to a Boolean,
     * such as "true", "no" or "off" in any letter case. This checks the flag's form, not whether
     * it is true.
     */
    private static boolean hasValidDelayValue(final Map<String, String> notificationData)
    {
        if (!notificationData.containsKey(NotificationKeys.SHOULD_DELAY_NOTIFICATION_KEY)) {
            return false;
        }

        final String stringValueOfDelayKey = notificationData.get(NotificationKeys.SHOULD_DELAY_NOTIFICATION_KEY);
        return BooleanUtils.toBooleanObject(stringValueOfDelayKey) != null;
    }

    private static boolean isAppVersionInTarget(final Map<String, String> notificationData)
    {
        // The version compared is the constant 230. Both bounds must be present and parse as
        // integers. Example: from "200" and to "250" leaves the decision to AppMathUtil, while to
        // "abc" becomes -1 and rejects the payload.
        final int appVersionCode = 230,
                from = getNotifAppVersionCodeRange(notificationData, NotificationKeys.TARGET_APP_VERSION_CODE_FROM_KEY),
                to = getNotifAppVersionCodeRange(notificationData, NotificationKeys.TARGET_APP_VERSION_CODE_TO_KEY);

        if (!(from > -1 && to > -1)) {
            return false;
        }

        return AppMathUtil.isValueInRange(appVersionCode, from, to);
    }


    private static boolean hasValidCountryTargetValue(final Map<String, String> notificationData)
    {
        return notificationData.containsKey(NotificationKeys.COUNTRIES_TO_TARGET_KEY);
    }

    private static boolean isUserInCountryTarget(final Map<String, String> notificationData)
    {
        final String countriesKey = notificationData.get(NotificationKeys.COUNTRIES_TO_TARGET_KEY);

        // Any exception from reading the stored country or from the matching call counts as not
        // targeted.
        try {
            final String userCountry = CurrentUserConfigsStatsDAO.get().getCountry();
            return AppConfigsUtils.isUserInTargetCountry(countriesKey, userCountry);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isUserInTargetGroup(final Map<String, String> notificationData)
    {
        // The user's percentile comes from remote config, and the bounds are read as doubles, e.g.
        // from "0" and to "25.5". A missing or non-numeric bound becomes -1.0 and rejects the
        // user.
        final double userPercentile = AppConfigsControllerRepository.getUserPercentileAndDelay().getPercentile();

        final double from = getNotifUserTargetGroupRange(notificationData, NotificationKeys.TARGET_GROUP_PERCENTAGE_FROM_KEY),
                to = getNotifUserTargetGroupRange(notificationData, NotificationKeys.TARGET_GROUP_PERCENTAGE_TO_KEY);

        if (from <= -1 || to <= -1) {
            return false;
        }

        return AppMathUtil.isValueInRange(userPercentile, from, to);
    }


    /**
     * Returns -1.0 as the not-set marker for a missing key or for any value Double.parseDouble
     * rejects, including null.
     */
    private static double getNotifUserTargetGroupRange(final Map<String, String> notificationData, final String key)
    {
        if (!notificationData.containsKey(key)) {
            return -1.0;
        }

        try {
            return Double.parseDouble(notificationData.get(key));
        } catch (Exception e) {
            return -1.0;
        }
    }

    /**
     * Returns -1 for a missing key or for a value Integer.parseInt rejects, which includes
     * decimals such as "230.0".
     */
    private static int getNotifAppVersionCodeRange(final Map<String, String> notificationData, final String key)
    {
        if (!notificationData.containsKey(key)) {
            return -1;
        }

        try {
            return Integer.parseInt(notificationData.get(key));
        } catch (Exception e) {
            return -1;
        }
    }


    /**
     * Adds the notification marker and tracking extras to the chosen tap intent, then wraps it in
     * a one-shot activity pending intent. CLEAR_TOP with SINGLE_TOP makes Android reuse an
     * existing top instance of the target activity, clearing activities above it, instead of
     * stacking a new copy. The request code is a random number from 0 to 99. Returns null when
     * there is no tap intent, and handleNotification then posts nothing.
     */
    @Nullable
    private static PendingIntent getPendingIntentForNotification(final Context context,
                                                                 final Map<String, String> notificationData,
                                                                 final String subCategoryId,
                                                                 final String labelId)
    {
        final Intent intent = getIntentForNotification(context, notificationData, subCategoryId, labelId);
        if (intent == null) {
            return null;
        }
        intent.putExtra(IS_FROM_NOTIFICATION_EXTRAS_KEY, true);
        intent.putExtra(NotificationKeys.TRACKING_SUBCATEGORY_ID_VALUE_KEY, subCategoryId);
        intent.putExtra(NotificationKeys.TRACKING_LABEL_ID_VALUE_KEY, labelId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(context, new Random().nextInt(100), intent, PendingIntent.FLAG_ONE_SHOT);
    }


    /**
     * A non-blank url takes priority: the tap opens the interaction activity, which loads the URL
     * and later shows the follow-up screen named in the payload. Only without a URL does the
     * payload's own action open a screen directly.
     */
    @Nullable
    private static Intent getIntentForNotification(final Context context,
                                                   final Map<String, String> notificationData,
                                                   final String subCategoryId,
                                                   final String labelId)
    {
        if (hasValidNotifUrlKey(notificationData)) {
            final ScreenToShowAfterNotificationInteraction screenToShowAfterNotification = ScreenToShowAfterNotificationInteraction.getValueById(NotifActions.getScreenToShowAfterId(notificationData));
            final OpenUrlIn openUrlIn = OpenUrlIn.getValueById(NotifActions.getOpenInUrlId(notificationData));
            return getIntentForOpenUrlInActivity(context, NotifActions.getTitle(notificationData),
                    notificationData.get(NotificationKeys.URL_KEY),
                    subCategoryId,
                    labelId,
                    openUrlIn,
                    screenToShowAfterNotification);
        }

        if (NotifActions.hasValidAction(context, notificationData)) {
            return NotifActions.getActivityIntentForScreenToShow(context, notificationData);
        }

        return null;
        
    }

    /**
     * Packs what the interaction activity reads back: URL, title and tracking values in onCreate,
     * and the follow-up screen id in onResume. Both enums are stored as their ids.
     */
    private static Intent getIntentForOpenUrlInActivity(final Context context,
                                                        final String title,
                                                        final String url,
                                                        final String subCategoryId,
                                                        final String labelId,
                                                        final OpenUrlIn openIn,
                                                        final ScreenToShowAfterNotificationInteraction screenToShowAfterNotification)
    {
        // A null result here means handleNotification posts nothing.
        if (context == null) {
            return null;
        }

        final Intent intent = new Intent(context, ReceiverForNotificationInteractionActivity.class);

        intent.putExtra(ReceiverForNotificationInteractionActivity.URL_EXTRAS_KEY, url);
        intent.putExtra(ReceiverForNotificationInteractionActivity.TITLE_EXTRAS_KEY, title);
        intent.putExtra(ReceiverForNotificationInteractionActivity.TRACKING_SUBCATEGORY_VALUE_EXTRAS_KEY, subCategoryId);
        intent.putExtra(ReceiverForNotificationInteractionActivity.TRACKING_LABEL_VALUE_EXTRAS_KEY, labelId);
        intent.putExtra(NotificationKeys.SCREEN_TO_SHOW_AFTER, screenToShowAfterNotification.getId());
        intent.putExtra(NotificationKeys.OPEN_URL_IN, openIn.getId());

        return intent;
    }

    private static void buildNotification(final Context context,
                                          final Map<String, String> notificationData,
                                          final String subCategoryId,
                                          final String labelId,
                                          final String message,
                                          final PendingIntent contentIntent)
    {
        long when = System.currentTimeMillis();
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // Before Lollipop the large logo is left out. Both branches otherwise set the same fields,
        // including auto-cancel, so a tap also dismisses the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(NotifActions.getTitle(notificationData))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_colored))
                    .setColorized(true)
                    .setContentText(message)
                    .setColor(context.getResources().getColor(R.color.black))
                    .setSmallIcon(getNotificationIcon())
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(contentIntent);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(NotifActions.getTitle(notificationData))
                    .setColorized(true)
                    .setContentText(message)
                    .setColor(context.getResources().getColor(R.color.black))
                    .setSmallIcon(getNotificationIcon())
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(contentIntent);
        }

        // The pattern alternates off and on durations: a one-second wait, then three one-second
        // buzzes with one-second gaps.
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000, 1000});

        // The big picture style is applied after the big text style. When the image loads it
        // replaces the text style; if the key is missing or the bitmap is null, the expanded text
        // remains.
        setNotifBigTextStyle(notificationData, message, builder);
        setNotifBigPicture(notificationData, message, builder);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a notification manager nothing is posted and no received event is logged.
        if(notificationManager == null) {
            return;
        }

        // Creating a channel whose id already exists keeps that channel rather than adding
        // another, so this runs before every notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_VISIBLE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The event label is the tracking label plus "_received", e.g. "*_received" when the
        // payload had none. The interaction activity logs the matching "_clicked".
        AppTrackings.logEvent("push_notification", subCategoryId, labelId + "_received");
        // The notification id is taken from the post time, so each push gets its own notification.
        notificationManager.notify((int) when, builder.build());
    }

    /**
     * The expanded view shows the title and the full message text.
     */
    private static void setNotifBigTextStyle(final Map<String, String> notificationData, final String bigTextStyle, final NotificationCompat.Builder builder)
    {
        builder.setStyle(new NotificationCompat.BigTextStyle()
                .setBigContentTitle(NotifActions.getTitle(notificationData))
                .bigText(bigTextStyle));
    }

    /**
     * The image is fetched from the payload's URL while the notification is being built. That is
     * why both callers build it off the main thread: the messaging service callback and the alarm
     * receiver's background task.
     */
    private static void setNotifBigPicture(final Map<String, String> notificationData, final String summaryText, final NotificationCompat.Builder builder)
    {
        if (notificationData.containsKey(NotificationKeys.BIG_PICTURE_KEY)) {

            final Bitmap b = UiUtil.getBitmapFromURL(notificationData.get(NotificationKeys.BIG_PICTURE_KEY));

            if (b != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .setSummaryText(summaryText)
                        .bigPicture(b));
            }
        }
    }

    /**
     * The small icon used in both builder branches; the same drawable is returned on every API
     * level.
     */
    private static int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return R.drawable.ic_cma_logo2;
    }


    /**
     * Delays only when the flag is well formed, the configured delay is not zero, and the flag
     * reads true. Example: should_delay "yes" with a 15-minute config gives true, but the same
     * payload with a configured delay of 0 is shown at once. "false" or "no" also gives false
     * here.
     */
    static boolean shouldDelayNotification(final Map<String, String> notificationData)
    {
        if (!hasValidDelayValue(notificationData)) {
            return false;
        }

        final long
                delay = getDelayInMillis();

        if (delay == 0) {
            return false;
        }

        final String delayValue = notificationData.get(NotificationKeys.SHOULD_DELAY_NOTIFICATION_KEY);
        return BooleanUtils.toBoolean(delayValue);
    }

    /**
     * Converts the configured delay from minutes to milliseconds, e.g. 5 becomes 300000. If
     * reading the config throws, 10 minutes (600000 ms) is used. The alarm for delayed payloads is
     * scheduled with this same value.
     */
    public static long getDelayInMillis() {
        long delayMillis;

        try {
            delayMillis = TimeUnit.MINUTES.toMillis(AppConfigsControllerRepository.getUserPercentileAndDelay().getDelay());
        } catch (Exception e) {
            delayMillis = TimeUnit.MINUTES.toMillis(10);
        }
        return delayMillis;
    }

    /**
     * Returns the default for a missing key or a blank value, e.g. a tracking_label_id of "  "
     * yields "*".
     */
    private static String getValueFromNotificationKeys(final Map<String, String> notificationData, final String defaultValue, final String key)
    {
        if (!notificationData.containsKey(key)) {
            return defaultValue;
        }
        final String retrievedValue = notificationData.get(key);
        if (StringUtils.isBlank(retrievedValue)) {
            return defaultValue;
        }

        return retrievedValue;
    }


    /**
     * Payload keys. The private ones can only be read inside this helper, while several of the
     * public ones also name intent extras read by the interaction activity.
     */
    public static class NotificationKeys
    {
        private static final String
                MESSAGE_KEY = "message",
                URL_KEY = "url",
                SHOULD_DELAY_NOTIFICATION_KEY = "should_delay",
                BIG_PICTURE_KEY = "big_picture",
                COUNTRIES_TO_TARGET_KEY = "countries_to_target",
                TARGET_APP_VERSION_CODE_FROM_KEY = "target_app_version_code_from",
                TARGET_APP_VERSION_CODE_TO_KEY = "target_app_version_code_to",
                TARGET_GROUP_PERCENTAGE_FROM_KEY = "target_group_percentage_from",
                TARGET_GROUP_PERCENTAGE_TO_KEY = "target_group_percentage_to";

        public static final String
                TRACKING_SUBCATEGORY_ID_VALUE_KEY = "tracking_subcategory_id",
                TRACKING_LABEL_ID_VALUE_KEY = "tracking_label_id",
                SCREEN_TO_SHOW_AFTER = "screen_to_show_after",
                OPEN_URL_IN = "open_url_in",
                TITLE_KEY = "title";
    }

}
