/*
 * Runs one-time preference migrations: each method checks its DAO's migrated flag, copies the
 * stored value into its new form, then sets the flag so later calls skip the work.
 */
package com.belredor.coinmarketcap.general.utilities;

import android.util.Log;

import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.all_coins.ViewTypeDAO;
import com.belredor.coinmarketcap.general.sorting.SortingStateDAO;

/**
 * An enum with no constants cannot be instantiated, which leaves only the static methods.
 */
public enum  MigrationUtil { ;

    public static void migrateSortingPrefs() {
        Log.d("MIGRATION", "Migration Status: " + SortingStateDAO.isSortingStateMigrated());
        if (!SortingStateDAO.isSortingStateMigrated()) {
            Log.d("MIGRATION", "Inside Migration");
            SortingStateDAO.storeStateName(SortingStateDAO.getState().getSortingName());
            // The flag is written after the value, so an interrupted run repeats the copy on the
            // next call instead of being marked done.
            SortingStateDAO.storeSortingStateMigrationStatus(true);
            Log.d("MIGRATION", "Migration Finished");
        }
    }

    public static  void migrateViewTypePrefs() {
        Log.d("MIGRATION", "Migration Status: " + ViewTypeDAO.isViewStateMigrated());
        if (!ViewTypeDAO.isViewStateMigrated()) {
            Log.d("MIGRATION", "Inside Migration");
            ViewType oldState = ViewTypeDAO.getStateOld();
            ViewTypeDAO.storeState(oldState);
            ViewTypeDAO.storeViewStateMigrationStatus(true);
            Log.d("MIGRATION", "Migration Finished");
        }
    }
}
