package com.galravia.lib.configs.groups;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.lib.configs.groups.models.GroupConfigItem;

/**
 * Stores per-item click counts in private shared preferences; a count that was never stored reads
 * as 0.
 */
public class ClickToLiveDAO {

    private static final long DEFAULT_VALUE = 0;

    private static final String PREFS_NAME = "group_config_item_prefs_name";

    private static final SharedPreferences sharedPreferences = AppApplication.getInstance()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);


    public static long get(GroupConfigItem groupConfigItem) {
        return sharedPreferences.getLong(getGroupConfigItemKey(groupConfigItem), DEFAULT_VALUE);
    }

    public static void store(GroupConfigItem groupConfigItem) {
        // Read, increment and write are not atomic. apply() updates the in-memory value at once
        // and writes to disk later.
        long clicks = sharedPreferences.getLong(getGroupConfigItemKey(groupConfigItem), DEFAULT_VALUE);
        clicks++;
        sharedPreferences.edit().putLong(getGroupConfigItemKey(groupConfigItem), clicks).apply();
    }

    /**
     * The key includes {@link GroupConfigItem#getGroupConfigItemType()}, so the same item in different
     * group types keeps its own clicks count.
     */
    @NonNull
    private static String getGroupConfigItemKey(GroupConfigItem groupConfigItem) {
        return groupConfigItem.getGroupConfigItemType().getId() + "_" + groupConfigItem.getId();
    }

    /**
     * Check clicks and return whether this config item should remain active
     *
     * @return true if it has matched clicksToLive, and false if it hasn't matched and should remain active
     */
    public static boolean hasItemMatchedClicksToLive(GroupConfigItem groupConfigItem) {
        // E.g. with clicksToLive 3, this is true once three clicks have been stored.
        return get(groupConfigItem) >= groupConfigItem.getClicksToLive();
    }
}
