package com.galravia.app.data.redDots;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.galravia.app.AppApplication;

public class HaveRedDotsSeenDAO {

    /**
     * Read once when the class loads, so AppApplication must already be initialised the first time
     * this class is used.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    /**
     * will tell if the red dots should be initialised again.
     *
     * @return true on a fresh install or on the first start after an update (the stored version code is then
     * replaced by the current one), false otherwise or if the package info can't be read.
     */

    public static boolean shouldInitialiseRedDots(Context context) {

        try {
            PackageInfo pInfo;
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // version code stored the last time the red dots were initialised, -1 if never
            int versionCodeOfUserIfHeHasUpdatedTheApp = mSharedPreferences.getInt(
                    "user_opened_the_app_for_the_first_time_after_updating_last_version_code_for_red_dots",
                    -1
            );

            int currentVersionCode = pInfo.versionCode; // user might have installed the app for the first time

            // Strictly greater, so reopening the same version or a downgrade gives false. The -1
            // default makes any first run count.
            if (currentVersionCode > versionCodeOfUserIfHeHasUpdatedTheApp) { // it's an update or fresh install
                mSharedPreferences.edit()
                        .putInt("user_opened_the_app_for_the_first_time_after_updating_last_version_code_for_red_dots",
                                currentVersionCode
                        )
                        .apply();
                // apply() writes to disk asynchronously but updates the in-memory value at once,
                // so a second call in the same run returns false.
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
