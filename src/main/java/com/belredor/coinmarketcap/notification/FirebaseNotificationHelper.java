package com.belredor.coinmarketcap.notification;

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
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class FirebaseNotificationHelper {

    /*
     * Extra key set on intents started from a notification.
     */
    public static final String IS_FROM_NOTIFICATION_EXTRAS_KEY = "is_from_notification_extras_key";
    /*
     * Channel ID used for notifications.
     */
    private static final String CHANNEL_ID = "CoinMarketApp";

    /*
     * Default value for the tracking category id.
     */
    private static final String TRACKING_CATEGORY_ID_DEFAULT_VALUE = "push_notification";

    /**
     * A notification needs a url or a recognized action. It also needs parseable boolean values
     * for the country, language and delay keys. For example, "yes" or "false" pass, while a
     * missing key or "wwewwe" rejects the whole message.
     */
    static boolean isNotificationEligible(Context context, Map<String, String> notificationMap) {
        return (hasNotifUrlKey(notificationMap) || NotifActions.hasValidAction(context, notificationMap))
                && hasValidCountryTargetValue(notificationMap)
                && hasValidDeviceLanguageTargetValue(notificationMap)
                && hasValidDelayValue(notificationMap);
    }

    /**
     * Every branch requires the app version range and the user target group. Country and language
     * checks are added only when their flags are true. Membership in those targets comes from
     * remote config, not from the message.
     */
    static boolean isNotificationTargeted(Map<String, String> notificationMap) {
        if (shouldTargetDeviceLanguage(notificationMap) && shouldTargetCountrySpecific(notificationMap)) {
            // scenario where both language and country are targeted
            return isUserInDeviceLanguageTarget() && isUserInCountryTarget()
                    && isAppVersionInTarget(notificationMap) && isUserInTargetGroup(notificationMap);
        } else if (FirebaseNotificationHelper.shouldTargetDeviceLanguage(notificationMap)) {
            // scenario where only device language is targeted
            return isUserInDeviceLanguageTarget() && isAppVersionInTarget(notificationMap)
                    && isUserInTargetGroup(notificationMap);
        } else if (FirebaseNotificationHelper.shouldTargetCountrySpecific(notificationMap)) {
            // scenario where only country is targeted
            return isUserInCountryTarget() && isAppVersionInTarget(notificationMap)
                    && isUserInTargetGroup(notificationMap);
        } else {
            // scenario where neither language nor country is targeted
            return isAppVersionInTarget(notificationMap) && isUserInTargetGroup(notificationMap);
        }
    }

    /**
     * Delays only when the flag parses as true and the remote config delay is non-zero. A
     * configured delay of 0 shows the notification at once.
     */
    static boolean shouldDelayNotification(Map<String, String> notificationMap) {
        return hasValidDelayValue(notificationMap) && getDelayInMillis() != 0
                ? BooleanUtils.toBoolean(notificationMap.get(NotificationKeys.SHOULD_DELAY_NOTIFICATION_KEY)) : false;
    }

    private static void buildNotification(Context context,
                                          Map<String, String> notificationMap,
                                          String trackingCategoryId,
                                          String message,
                                          PendingIntent pendingIntent) {
        long when = System.currentTimeMillis();
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder.setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L, 1000L});
        // build notification based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder
                    .setContentTitle(notificationMap.get(NotificationKeys.TITLE_KEY))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_splash))
                    .setColorized(true)
                    .setColor(context.getResources().getColor(R.color.black))
                    .setSmallIcon(getNotificationIcon())
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(pendingIntent);
            // The big picture style, when an image is fetched, replaces this big text style.
            // Otherwise big text remains.
            setNotifBigTextStyle(notificationMap, message, notificationBuilder);
            setNotifBigPicture(notificationMap, message, notificationBuilder);
        } else {
            notificationBuilder
                    .setContentTitle(notificationMap.get(NotificationKeys.TITLE_KEY))
                    .setColorized(true)
                    .setColor(context.getResources().getColor(R.color.black))
                    .setSmallIcon(getNotificationIcon())
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(pendingIntent);
            setNotifBigTextStyle(notificationMap, message, notificationBuilder);
            setNotifBigPicture(notificationMap, message, notificationBuilder);
        }
        // get a system notification service
        NotificationManager systemNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager nothing is shown and no tracking event is logged.
        if (systemNotificationManager == null) return;
        // build notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.app_name);
            // On Android O and up, creating a channel with an existing ID does not reset the
            // importance the user has chosen for it.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            systemNotificationManager.createNotificationChannel(notificationChannel);
        }
        // track
        AppTracking appTracking = new AppTracking();
        // The event is logged before posting. The notification ID is taken from the post time, so
        // each push gets its own notification.
        appTracking.logEvent(trackingCategoryId, "Notification Received");
        // send
        systemNotificationManager.notify((int) when, notificationBuilder.build());
    }

    /**
     * Remote config gives minutes; for example, 15 becomes 900000 ms. Any exception falls back to
     * 10 minutes, which is 600000 ms.
     */
    public static long getDelayInMillis() {
        long delayInMillis;
        try {
            long delayInMinutes = AppApplication.getInstance().getAppFirebaseRemoteConfig()
                    .getLong("notif_target_delay_minutes");
            delayInMillis = TimeUnit.MINUTES.toMillis(delayInMinutes);
        } catch (Exception e) {
            delayInMillis = TimeUnit.MINUTES.toMillis(10);
        }
        return delayInMillis;
    }

    @Nullable
    private static Intent getIntentForNotification(Context context, Map<String, String> notificationMap, String trackingCategoryId) {
        // A url takes precedence over an action. The action read from the map still travels as the
        // NOTIF_ACTION extra.
        if (hasNotifUrlKey(notificationMap)) {
            // check if open activity action is one of the actions we have
            NotifActions.NotifActivityAction type = NotifActions.NotifActivityAction.getActionById(NotifActions.getNotifAction(notificationMap));
            // make intent
            return getIntentForNotificationChromeTabsActivity(context, notificationMap.get(NotificationKeys.URL_KEY), trackingCategoryId, type.getId());
        } else if (NotifActions.hasValidAction(context, notificationMap)) {
            // check if open activity action is one of the actions we have
            return NotifActions.getActivityIntentFromAction(context, notificationMap);
        }
        // Null here makes handleNotification show nothing.
        return null;
    }

    private static Intent getIntentForNotificationChromeTabsActivity(Context context, String url, String trackingCategoryId, String appShortcutAction) {
        if (context == null) return null;
        Intent activityIntent = new Intent(context, NotificationReceiverForChromeTabsActivity.class);
        activityIntent.putExtra(NotificationKeys.URL_KEY, url);
        activityIntent.putExtra(NotificationKeys.TRACKING_CATEGORY_ID_KEY, trackingCategoryId);
        // add the action to the extras
        activityIntent.putExtra(NotificationKeys.NOTIF_ACTION, appShortcutAction);
        return activityIntent;
    }

    /**
     * Returns -1 for a missing or unparseable value (for example "12a"), which
     * isAppVersionInTarget treats as out of target.
     */
    private static int getNotifAppVersionCodeRange(Map<String, String> notificationMap, String targetKey) {
        if (!notificationMap.containsKey(targetKey)) return -1;
        try {
            return Integer.parseInt(notificationMap.get(targetKey));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Same rule as the version range, but for doubles. For example, "0.5" gives 0.5 and "abc"
     * gives -1.
     */
    private static double getNotifUserTargetGroupRange(Map<String, String> notificationMap, String targetKey) {
        if (!notificationMap.containsKey(targetKey)) return -1;
        try {
            return Double.parseDouble(notificationMap.get(targetKey));
        } catch (Exception e) {
            return -1;
        }
    }

    private static int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_cma_logo2;
        }
        return R.drawable.ic_cma_logo2;
    }


    /**
     * PendingIntent matching ignores extras, so the random request code (0..99) keeps most
     * notifications from reusing each other's intent. FLAG_ONE_SHOT lets each one fire once.
     */
    @Nullable
    private static PendingIntent getPendingIntentForNotification(Context context, Map<String, String> notificationMap, String trackingCategoryId) {
        // decide where to send audience to
        Intent notificationIntent = getIntentForNotification(context, notificationMap, trackingCategoryId);
        // build intent, based on whether we have an intent or not
        if (notificationIntent == null) return null;
        // add extra to intent
        notificationIntent.putExtra(IS_FROM_NOTIFICATION_EXTRAS_KEY, true);
        notificationIntent.putExtra(NotificationKeys.TRACKING_CATEGORY_ID_KEY, trackingCategoryId);
        // If the activity is already in the task, the activities above it are cleared and the
        // existing instance gets the intent, rather than a new instance being created.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // we have an intent, build pending
        return PendingIntent.getActivity(context, new Random().nextInt(100), notificationIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * A missing or blank value, such as "  ", falls back to "push_notification".
     */
    private static String getTrackingCategoryIdValue(Map<String, String> notificationMap) {
        String trackingCategoryId = TRACKING_CATEGORY_ID_DEFAULT_VALUE;
        if (notificationMap.containsKey(NotificationKeys.TRACKING_CATEGORY_ID_KEY)) {
            trackingCategoryId = notificationMap.get(NotificationKeys.TRACKING_CATEGORY_ID_KEY);
            if (StringUtils.isBlank(trackingCategoryId))
                trackingCategoryId = TRACKING_CATEGORY_ID_DEFAULT_VALUE;
        }
        return trackingCategoryId;
    }

    /**
     * The clear-cache action is checked before anything else, so it never shows a notification
     * even when a url is present. Failures during the fetch are logged and swallowed.
     */
    public static void handleNotification(Context context, Map<String, String> notificationMap) {

        String trackingCategoryId = getTrackingCategoryIdValue(notificationMap);
        String notificationMessage = notificationMap.get(NotificationKeys.MESSAGE_KEY);

        /*
         * A clear firebase cache action only refetches the remote config.
         * No notification is shown.
         */
        if (NotifActions.isFirebaseClearCacheAction(notificationMap)) {
            try {
                AppTracking appTracking = new AppTracking();
                appTracking.logEvent(trackingCategoryId, "Notification Action clear_firebase_cache");
                AppApplication.getInstance().getAppFirebaseRemoteConfig().fetch();
            } catch (Exception e) {
                Crashlytics.log("handle notification, NotifActions.isFirebaseClearCacheAction(notificationMap)) something went wrong");
            }
            return;
        }

        PendingIntent pendingIntent = getPendingIntentForNotification(context, notificationMap, trackingCategoryId);

        if (pendingIntent == null) return;

        buildNotification(
                context,
                notificationMap,
                trackingCategoryId,
                notificationMessage,
                pendingIntent);
    }

    /**
     * Only presence is checked, so an empty url value still counts.
     */
    private static boolean hasNotifUrlKey(Map<String, String> notificationMap) {
        // check if any url key was passed
        return notificationMap.containsKey(NotificationKeys.URL_KEY);
    }

    private static boolean hasValidCountryTargetValue(Map<String, String> notificationMap) {
        /*
         * if the notification does not have key should_target_country
         * then it's invalid
         */
        if (!notificationMap.containsKey(NotificationKeys.TARGET_COUNTRY_KEY))
            return false;
        /*
         * if the value can't be parsed as boolean
         * then it's an invalid value e.g "wwewwe"
         */
        return BooleanUtils.toBooleanObject(notificationMap.get(NotificationKeys.TARGET_COUNTRY_KEY)) != null;
    }

    private static boolean hasValidDelayValue(Map<String, String> notificationMap) {
        /*
         * if the notification does not have key should_delay
         * then it's invalid
         */
        if (!notificationMap.containsKey(NotificationKeys.SHOULD_DELAY_NOTIFICATION_KEY))
            return false;
        /*
         * if the value can't be parsed as boolean
         * then it's an invalid value e.g "wwewwe"
         */
        return BooleanUtils.toBooleanObject(notificationMap.get(NotificationKeys.SHOULD_DELAY_NOTIFICATION_KEY)) != null;
    }

    private static boolean hasValidDeviceLanguageTargetValue(Map<String, String> notificationMap) {
        /*
         * if the notification does not have key should_target_device_language
         * then it's invalid
         */
        if (!notificationMap.containsKey(NotificationKeys.TARGET_DEVICE_LANGUAGE_KEY))
            return false;
        /*
         * if the value can't be parsed as boolean
         * then it's an invalid value e.g "wwewwe"
         */
        return BooleanUtils.toBooleanObject(notificationMap.get(NotificationKeys.TARGET_DEVICE_LANGUAGE_KEY)) != null;
    }

    private static boolean isAppVersionInTarget(Map<String, String> notificationMap) {
        // get version from-to keys
        int appVersionFrom = getNotifAppVersionCodeRange(notificationMap, NotificationKeys.TARGET_APP_VERSION_CODE_FROM_KEY);
        int appVersionTo = getNotifAppVersionCodeRange(notificationMap, NotificationKeys.TARGET_APP_VERSION_CODE_TO_KEY);
        // A missing, unparseable or negative bound on either side rejects the message. The fixed
        // value 135 is the one compared; for example, from=100 and to=140 contain it.
        if (appVersionFrom <= -1 || appVersionTo <= -1) return false;
        // check
        return AppMathUtil.isValueInRange(
                135,
                appVersionFrom,
                appVersionTo);
    }

    /**
     * Any remote config failure counts as not in target.
     */
    private static boolean isUserInCountryTarget() {
        try {
            return AppApplication.getInstance().getAppFirebaseRemoteConfig()
                    .getBoolean("notif_is_in_target_country");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any remote config failure counts as not in target.
     */
    private static boolean isUserInDeviceLanguageTarget() {
        try {
            return AppApplication.getInstance().getAppFirebaseRemoteConfig()
                    .getBoolean("notif_is_in_target_device_language");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the country and language checks, a remote config exception is not caught here. On the
     * message path it reaches the catch in onMessageReceived.
     */
    private static boolean isUserInTargetGroup(Map<String, String> notificationMap) {
        // get user's target group value
        double userTargetGroup = AppApplication.getInstance().getAppFirebaseRemoteConfig()
                .getDouble("notif_target_group");
        // get from-to values
        double targetFrom = getNotifUserTargetGroupRange(notificationMap, NotificationKeys.TARGET_GROUP_PERCENTAGE_FROM_KEY);
        double targetTo = getNotifUserTargetGroupRange(notificationMap, NotificationKeys.TARGET_GROUP_PERCENTAGE_TO_KEY);
        // For example, a user value of 0.3 with from=0.0 and to=0.5 lies inside the range.
        if (targetFrom <= -1 || targetTo <= -1) return false;
        // check
        return AppMathUtil.isValueInRange(
                userTargetGroup,
                targetFrom,
                targetTo);
    }

    private static void setNotifBigPicture(Map<String, String> notificationMap, String notificationMessage, NotificationCompat.Builder notificationBuilder) {
        /*
         * This block of code is for displaying an image in the notification.
         */
        if (notificationMap.containsKey(NotificationKeys.BIG_PICTURE_KEY)) {
            // setup image
            Bitmap bitmap = UiUtil.getBitmapFromURL(notificationMap.get(NotificationKeys.BIG_PICTURE_KEY));
            if (bitmap != null) {
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle()
                        .setSummaryText(notificationMessage)
                        .bigPicture(bitmap);
                notificationBuilder.setStyle(s);
            }
        }
    }

    private static void setNotifBigTextStyle(Map<String, String> notificationMap, String notificationMessage, NotificationCompat.Builder notificationBuilder) {
        // initial state is big text
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .setBigContentTitle(notificationMap.get(NotificationKeys.TITLE_KEY))
                .bigText(notificationMessage));
    }

    /**
     * Unboxing a null result throws. This must only run after isNotificationEligible has passed,
     * as handleRemoteMessage ensures.
     */
    private static boolean shouldTargetCountrySpecific(Map<String, String> notificationMap) {
        /*
         * if the notification does have key should_target_country its value can't be null
         */
        return BooleanUtils.toBooleanObject(notificationMap.get(NotificationKeys.TARGET_COUNTRY_KEY));
    }

    /**
     * Unboxing a null result throws. This must only run after isNotificationEligible has passed,
     * as handleRemoteMessage ensures.
     */
    private static boolean shouldTargetDeviceLanguage(Map<String, String> notificationMap) {
        /*
         * if the notification does have key should_target_device_language its value can't be null
         */
        return BooleanUtils.toBooleanObject(notificationMap.get(NotificationKeys.TARGET_DEVICE_LANGUAGE_KEY));
    }

    /**
     * These are the data payload field names. NOTIF_ACTION and TRACKING_CATEGORY_ID_KEY are public
     * because they also serve as intent extra names.
     */
    public static class NotificationKeys {
        /*
         * KEY for the notification message text.
         */
        private static final String MESSAGE_KEY = "message";
        /*
         * KEY for the notification title.
         */
        private static final String TITLE_KEY = "title";
        /*
         * KEY for an url to open in a browser tab.
         */
        private static final String URL_KEY = "url";
        /*
         * KEY for whether the notification targets specific countries.
         */
        private static final String TARGET_COUNTRY_KEY = "should_target_country";
        /*
         * KEY for whether the notification targets specific device languages.
         */
        private static final String TARGET_DEVICE_LANGUAGE_KEY = "should_target_device_language";
        /*
         * KEY for the lower bound of the targeted user group.
         */
        private static final String TARGET_GROUP_PERCENTAGE_FROM_KEY = "target_group_percentage_from";
        /*
         * KEY for the upper bound of the targeted user group.
         */
        private static final String TARGET_GROUP_PERCENTAGE_TO_KEY = "target_group_percentage_to";
        /*
         * KEY for the lowest targeted app version code.
         */
        private static final String TARGET_APP_VERSION_CODE_FROM_KEY = "target_app_version_code_from";
        /*
         * KEY for the highest targeted app version code.
         */
        private static final String TARGET_APP_VERSION_CODE_TO_KEY = "target_app_version_code_to";
        /*
         * KEY for whether the notification should be delayed.
         */
        private static final String SHOULD_DELAY_NOTIFICATION_KEY = "should_delay";
        /*
         * KEY for an image url shown in the notification.
         */
        private static final String BIG_PICTURE_KEY = "big_picture";
        /*
         * KEY for the notification action.
         */
        public static final String NOTIF_ACTION = "action";
        /*
         * KEY for the tracking category id used for tracking events.
         */
        public static final String TRACKING_CATEGORY_ID_KEY = "tracking_category_id";

    }

}
