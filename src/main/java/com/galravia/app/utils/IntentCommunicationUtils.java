package com.galravia.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galravia.app.R;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

/**
 * Intents that hand the user over to other apps: share sheet, email client, Play Store.
 */
public class IntentCommunicationUtils {

    private static final String CONTACT_EMAIL_ADDRESS = "hello@mail.example";
    private static final String PLAY_STORE_MARKET_URL = "market://details?id=";
    private static final String PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the app's page in the Play Store app, or in the browser when there is no Play Store.
     */
    public static void openAppRate(Context context) {
        openStorePage(context, context.getPackageName());
    }

    public static void openEmailClient(Context context, String subject, String text, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, null);
    }

    public static void openEmailForAdvertiseWithUs(Activity activity) {
        openEmailClient(activity, activity.getString(R.string.advertise_with_us), "", CONTACT_EMAIL_ADDRESS);
    }

    public static void openEmailForSupport(Activity activity) {
        openEmailClient(activity,
                activity.getString(R.string.app_name) + " - " + activity.getString(R.string.support),
                "", CONTACT_EMAIL_ADDRESS);
    }

    public static void openShareApp(Context context) {
        share(context, context.getString(R.string.share_app), context.getString(R.string.app_name), true);
    }

    /**
     * Opens the share sheet for a plain text.
     *
     * @param withWebsiteUrl when true, the link to the app's store page is added below the text
     */
    public static void share(Context context, String subject, String text, boolean withWebsiteUrl) {
        String body = withWebsiteUrl ? text + "\n\n" + PLAY_STORE_WEB_URL + context.getPackageName() : text;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startChooser(context, intent, context.getString(R.string.share));
    }

    public static void shareText(Context context, String text, boolean withWebsiteUrl) {
        share(context, null, text, withWebsiteUrl);
    }

    public static void shareWithoutWebsiteUrl(Context context, String title, String text) {
        share(context, title, text, false);
    }

    /**
     * Starts the app of packageName, or opens its store page when it is not installed.
     */
    public static void startApp(Context context, String packageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            openStorePage(context, packageName);
            return;
        }
        addNewTaskFlagIfNeeded(context, launchIntent);
        context.startActivity(launchIntent);
    }

    private static void openStorePage(Context context, String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_MARKET_URL + packageName));
        addNewTaskFlagIfNeeded(context, marketIntent);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB_URL + packageName));
            addNewTaskFlagIfNeeded(context, webIntent);
            startActivity(context, webIntent);
        }
    }

    private static void startChooser(Context context, Intent intent, String chooserTitle) {
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        addNewTaskFlagIfNeeded(context, chooser);
        startActivity(context, chooser);
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppCrashlytics.log("No activity found for " + intent);
        }
    }

    /**
     * A context that is not an Activity can start an activity only in a new task.
     */
    private static void addNewTaskFlagIfNeeded(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
