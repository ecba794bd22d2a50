/*
 * Shows a restart notice, schedules HomeActivity to launch 300 ms later through AlarmManager, then
 * ends the process with System.exit(0). The app therefore comes back up in a new process.
 */
package com.galravia.app.ui.main_features.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;

public class AppRebooter {

    private AppRebooter() {
    }

    public static void reboot(Context context) {
        Toast.makeText(context, R.string.restart_apply_changes, Toast.LENGTH_LONG).show();
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 123456, new Intent(context, HomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, plain set may be deferred and batched, so setExact keeps the relaunch
        // close to 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + 300, mPendingIntent);
        } else {
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 300, mPendingIntent);
        }
        System.exit(0);
    }
}
