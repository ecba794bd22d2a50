package com.belredor.coinmarketcap.general.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Hands a text over to other apps: the share sheet and the email client.
 */
public class IntentCommunicationUtils {

    private static final String TAG = "IntentCommunication";
    private static final String PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    //region Public Static Methods
    /**
     * An empty body shares the app's store page.
     */
    public static void share(Context context, String title, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body.isEmpty() ? PLAY_STORE_WEB_URL + context.getPackageName() : body);
        startChooser(context, intent, title);
    }

    /**
     * Only email apps answer ACTION_SENDTO with a mailto uri; the user fills in the address.
     */
    public static void openEmailClient(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startChooser(context, intent, subject);
    }
    //endregion

    //region Private Static Methods
    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // A context that is not an Activity can start an activity only in a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app to handle " + intent, e);
        }
    }
    //endregion
}
