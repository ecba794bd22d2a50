/*
 * Checks and requests a single runtime permission. Devices below Marshmallow are treated as
 * already granted, because permissions there are given at install time.
 */
package com.galravia.lib.core_components.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    public static boolean isPermissionEnabled(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static void requestToEnablePermission(Activity activity, String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the permission is already granted, nothing is requested and only a log line is
            // printed.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                System.out.println("SDK > BuildVersion TRUE");
            } else {
                int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 666;
                // The result arrives in the activity's onRequestPermissionsResult with request
                // code 666, which the activity must match to handle it.
                activity.requestPermissions(new String[]{permission}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
                System.out.println("go to requestPermissions");

            }
        }
    }

}
