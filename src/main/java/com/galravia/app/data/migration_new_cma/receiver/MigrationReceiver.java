/*
 * Starts a migration each time a broadcast reaches this receiver; the intent and context are not
 * read.
 */
package com.galravia.app.data.migration_new_cma.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravia.app.data.migration_new_cma.MigrationFromLegacyToNewApp;

public class MigrationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        MigrationFromLegacyToNewApp migrationFromLegacyToNewApp = new MigrationFromLegacyToNewApp();
        // A fresh migration object is built per broadcast, and "silent_migration" picks the
        // migration kind, with null as the second argument.
        migrationFromLegacyToNewApp.chooseMigration("silent_migration", null);

    }
}
