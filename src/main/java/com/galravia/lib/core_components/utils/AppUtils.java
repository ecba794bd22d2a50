/*
 * Collects app-wide helpers: version tracking in SharedPreferences, dp conversion, back-press
 * handling, the update prompt dialog, package lookup and a rotation check. Version logic compares
 * the installed version code with the one last stored. getPreviousVersionCode also copies a value
 * from an older preference key into the current key when it finds none. The update dialog logs its
 * outcome through AppTrackings, so tracking must be initialised before the dialog is shown.
 */
package com.galravia.lib.core_components.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.core_components.AppFirebaseRemoteConfig;
import com.galravia.lib.core_components.tracking.AppTrackings;

import java.util.List;

public class AppUtils {

    /**
     * Holds the version code recorded by the last updateAppVersionCodeWithTheLatest call, or -1.
     */
    private static final String APP_CURRENT_VERSION_CODE_KEY = "user_opened_the_app_for_the_first_time_after_updating_last_version_code";

    public static int getPreviousVersionCode(SharedPreferences mPrefs) {
        // if it returns -1, it means user made a fresh installation
        int currentVersionCode = mPrefs.getInt(APP_CURRENT_VERSION_CODE_KEY, -1);

        // Any stored value, including 0, is returned directly; only -1 falls through to the older
        // key.
        if (currentVersionCode > -1) {
            return currentVersionCode;
        }

        // Migration: reads the older key and writes whatever it holds, even -1, under the current
        // key. With neither key set, -1 is written and returned, and later calls repeat this read
        // until a real code is stored.
        int previousVersionCode = mPrefs.getInt("last_version_code_update_msg_was_shown", -1);
        // Save the value to a more generic key
        mPrefs.edit().putInt(APP_CURRENT_VERSION_CODE_KEY, previousVersionCode).apply();

        return previousVersionCode;
    }

    /**
     * Call once first-run or update handling is done; from then on both checks return false until
     * the installed version code rises.
     */
    public static void updateAppVersionCodeWithTheLatest(Context c, SharedPreferences mPrefs) {
        int currentVersionCode = getCurrentVersionCode(c);
        mPrefs.edit().putInt(APP_CURRENT_VERSION_CODE_KEY, currentVersionCode).apply();
    }

    public static boolean isAFirstTimeOpenOrAnUpdate(Context c, SharedPreferences mPrefs) {
        // Example: with 41 stored and 42 installed, the first check is false and the second true,
        // so this returns true; with 42 stored and 42 installed it returns false.
        return isAppOpenedForTheFirstTime(mPrefs) || isAppOpenedAfterAnUpdate(c, mPrefs);
    }

    public static boolean isAppOpenedForTheFirstTime(SharedPreferences mPrefs) {
        return getPreviousVersionCode(mPrefs) == -1;
    }

    public static boolean isAppOpenedAfterAnUpdate(Context c, SharedPreferences mPrefs) {
        int previousVersionCode = getPreviousVersionCode(mPrefs);
        int currentVersionCode = getCurrentVersionCode(c);

        // A fresh install counts only as a first-time open, never as an update.
        if (isAppOpenedForTheFirstTime(mPrefs)) {
            return false;
        }

        // Example: previous 41 and current 42 returns true; a downgrade to 40 returns false.
        return currentVersionCode > previousVersionCode;
    }

    /***
     * @param c context
     * @return current version of app, -1 in case if there is no related app
     */
    public static int getCurrentVersionCode(Context c) {
        PackageManager pm = c.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the stack trace is printed and -1 is returned, which never counts
            // as an update because -1 is not greater than any stored code.
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Method to convert dp to pixels
     */
    public static int convertDpToPixels(Context c, float dp) {
        // applyDimension multiplies dp by the display density and the cast truncates: 10 dp at
        // density 1.5 gives 15 px, and 1 dp at 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /**
     * Opens the home screen when the given activity is the only one left in its task
     */
    public static void handleOnBackPressedWithTaskInfo(Activity a) {
        if (a == null) {
            return;
        }

        Object serviceObject = a.getSystemService(Context.ACTIVITY_SERVICE);

        // Task details are read through getAppTasks and getTaskInfo only from Marshmallow on; on
        // older versions the method does nothing.
        if (serviceObject == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        ActivityManager mActivityManager = (ActivityManager) serviceObject;
        List<AppTask> appTasks = mActivityManager.getAppTasks();
        // Treats the first listed task as the app's current task.
        RecentTaskInfo recentTaskInfo = appTasks.get(0).getTaskInfo();
        int numOfActivitiesInTheTask = recentTaskInfo.numActivities;
        String topActivityName = recentTaskInfo.topActivity.getClassName();
        String currentActivityName = a.getClass().getName();

        // HomeActivity is started only when this activity is both the top and the only activity in
        // the task; otherwise there is an earlier screen to go back to.
        if (numOfActivitiesInTheTask == 1 && topActivityName.equals(currentActivityName)) {
            a.startActivity(new Intent(a, HomeActivity.class));
        }
    }

    /**
     * Shows "New version available" dialog
     */
    public static void showNewVersionAvailableDialog(Context c) {
        AppApplication application = AppApplication.getInstance();
        AppFirebaseRemoteConfig appFirebaseRemoteConfig = application.getAppFirebaseRemoteConfig();

        // A one-element array lets the button lambdas set a flag that the dismiss listener reads,
        // since a lambda cannot assign a captured local.
        final boolean[] hasClickedOnButton = {false};
        // Title and message come from remote config, so their text follows whatever values were
        // last fetched.
        new AlertDialog.Builder(c)
                .setTitle(appFirebaseRemoteConfig.getString("has_old_app_version_dialog_title"))
                .setMessage(appFirebaseRemoteConfig.getString("has_old_app_version_dialog_message"))
                .setPositiveButton(R.string.update, (dialog, which) -> {
                    try {
                        hasClickedOnButton[0] = true;
                        AppTrackings.logEvent("update_app_popup_clicked", Boolean.TRUE);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.coinmarketcap"));
                        intent.setPackage("com.android.vending");
                        c.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.coinmarketcap")));
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    hasClickedOnButton[0] = true;
                    AppTrackings.logEvent("update_app_popup_clicked", Boolean.FALSE);
                })
                .setOnDismissListener(dialog -> {
                    // Dismiss also fires after a button click, and the flag stops a button choice
                    // from being logged twice, so only a dismissal without a button choice logs
                    // false here.
                    if (!hasClickedOnButton[0]) {
                        AppTrackings.logEvent("update_app_popup_clicked", Boolean.FALSE);
                    }
                })
                .show();
    }

    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // The uri argument is used as a package name; NameNotFoundException means no such
            // package is installed.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static boolean isRotation(Bundle savedInstanceState) {
        /* savedInstanceState is non-null when there is state
         * saved from previous configurations of this activity
         * (e.g. when rotating the screen from portrait to landscape). */
        return savedInstanceState != null;
    }

}
