/*
 * Reports whether the device's manufacturer string matches one fixed name, ignoring case, and runs
 * an Android version from Lollipop through Lollipop MR1, both ends included.
 */
package com.galravia.app.ui.main_features.portfolio.dialog;

import android.os.Build;

public final class DatePickerHelper {

    private static boolean isBetweenAndroidVersions(int minSdk, int maxSdk) {
        return Build.VERSION.SDK_INT >= minSdk && Build.VERSION.SDK_INT <= maxSdk;
    }

    public static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersions(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1));
    }

}
