/*
 * Keeps the user's chosen notification categories as a string set in shared preferences and
 * mirrors that set into Firebase Cloud Messaging topic subscriptions. Each value of the
 * notification_entries_values array is both a selectable entry and a topic name. The first call to
 * initialiseNotificationsSubscriptions migrates five older boolean preferences into the set and
 * drops their old topics, with flags ensuring this happens only once.
 * updateNotificationPrefsAndUpdateFirebaseTopics stores a new selection, subscribes every selected
 * entry, unsubscribes every other entry, and always subscribes the hidden-actions topic.
 */
package com.belredor.coinmarketcap.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.belredor.coinmarketcap.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SubscriptionPrefs {

    private SubscriptionPrefs() {
    }

    @NonNull
    private static Set<String> getDefaultNotificationsSet(Context context) {
        String entryValues[] = context.getResources().getStringArray(R.array.notification_entries_values);
        return new HashSet<>(Arrays.asList(entryValues));
    }

    private static Set<String> getNotificationsSet(Context context, SharedPreferences sharedPrefs) {
        String notificationSubscriptionKey = context.getString(R.string.notifications_multi_select_actions_subscription_keys);

        return sharedPrefs.getStringSet(notificationSubscriptionKey, getDefaultNotificationsSet(context));
    }

    private static boolean getOldNotificationPrefsForMigration(SharedPreferences sharedPrefs, String oldKey) {
        // Defaults to true, so an old preference that was never written counts as enabled; on a
        // fresh install all five migrated entries end up selected.
        return sharedPrefs.getBoolean(oldKey, true);
    }

    public static void initialiseNotificationsSubscriptions(Context context, SharedPreferences sharedPrefs) {
        boolean hasInitialised = sharedPrefs.getBoolean("is_initialise_notifs_subscriptions_done", false);

        // Once this flag is set, neither the migration nor its topic calls run again; it is only
        // written after the migration returns.
        if (hasInitialised) return;

        migrateNotificationsSubscriptions(context, sharedPrefs);

        sharedPrefs.edit().putBoolean("is_initialise_notifs_subscriptions_done", true).apply();
    }

    private static void migrateNotificationsSubscriptions(Context context, SharedPreferences sharedPrefs) {
        boolean hasMigrated = sharedPrefs.getBoolean("is_notifs_migration_done", false);

        // This separate flag is also set only at the very end, so a migration interrupted before
        // that point is repeated on the next call.
        if (hasMigrated) return;

        Set<String> newNotificationsSet = new HashSet<>();

        String notificationEntriesValues[] = context.getResources().getStringArray(R.array.notification_entries_values);

        if (getOldNotificationPrefsForMigration(sharedPrefs, context.getString(R.string.notifications_giveaways_checkbox_preference_key_old))) {
            // Indexes 0 to 4 are paired with the old giveaways, recently-added, news,
            // breaking-news and app-updates keys in that order; for example, an old news
            // preference stored as false leaves out entry 2, which is then unsubscribed.
            newNotificationsSet.add(notificationEntriesValues[0]);
        }

        if (getOldNotificationPrefsForMigration(sharedPrefs, context.getString(R.string.notifications_recently_added_coins_checkbox_preference_key_old))) {
            newNotificationsSet.add(notificationEntriesValues[1]);
        }

        if (getOldNotificationPrefsForMigration(sharedPrefs, context.getString(R.string.notifications_news_checkbox_preference_key_old))) {
            newNotificationsSet.add(notificationEntriesValues[2]);
        }

        if (getOldNotificationPrefsForMigration(sharedPrefs, context.getString(R.string.notifications_breaking_news_checkbox_preference_key_old))) {
            newNotificationsSet.add(notificationEntriesValues[3]);
        }

        if (getOldNotificationPrefsForMigration(sharedPrefs, context.getString(R.string.notifications_app_updates_checkbox_preference_key_old))) {
            newNotificationsSet.add(notificationEntriesValues[4]);
        }

        //This entry has no old preference and is always enabled
        newNotificationsSet.add(notificationEntriesValues[5]);

        // Runs after every old key has already been read, so deleting those keys below cannot
        // change the migrated set.
        updateNotificationPrefsAndUpdateFirebaseTopics(context, sharedPrefs, newNotificationsSet);

        sharedPrefs.edit().remove(context.getString(R.string.notifications_news_checkbox_preference_key_old)).apply();
        sharedPrefs.edit().remove(context.getString(R.string.notifications_giveaways_checkbox_preference_key_old)).apply();
        sharedPrefs.edit().remove(context.getString(R.string.notifications_app_updates_checkbox_preference_key_old)).apply();
        sharedPrefs.edit().remove(context.getString(R.string.notifications_recently_added_coins_checkbox_preference_key_old)).apply();
        sharedPrefs.edit().remove(context.getString(R.string.notifications_breaking_news_checkbox_preference_key_old)).apply();

        // The old preference keys also served as topic names, so each one is unsubscribed here in
        // addition to being removed from preferences.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.notifications_news_checkbox_preference_key_old));
        FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.notifications_giveaways_checkbox_preference_key_old));
        FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.notifications_app_updates_checkbox_preference_key_old));
        FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.notifications_recently_added_coins_checkbox_preference_key_old));
        FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.notifications_breaking_news_checkbox_preference_key_old));

        sharedPrefs.edit().putBoolean("is_notifs_migration_done", true).apply();
    }

    private static void updateFirebaseSubscriptionTopicState(Set<String> topics, boolean isSubscribed) {
        for (String topic : topics) {

            if (isSubscribed) {
                // Each subscribe or unsubscribe call is issued without waiting for its result, so
                // the topic changes complete asynchronously.
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        }
    }
    public static void updateNotificationPrefsAndUpdateFirebaseTopics(Context context, SharedPreferences sharedPrefs, Set<String> notificationsSet) {
        // With a null context nothing is written and no topic changes.
        if (context == null) return;

        String notificationSubscriptionKey = context.getString(R.string.notifications_multi_select_actions_subscription_keys);
        sharedPrefs.edit()
                .putStringSet(notificationSubscriptionKey, notificationsSet)
                .apply();

        // apply has already updated the in-memory preferences, so getNotificationsSet inside this
        // call reads back the set that was just stored.
        updateNotificationsSubscriptions(context, sharedPrefs);
    }

    private static void updateNotificationsSubscriptions(Context context, SharedPreferences sharedPrefs) {
        List<String> entryValues = Arrays.asList(context.getResources().getStringArray(R.array.notification_entries_values));

        // Falls back to all entry values when nothing is stored under the key.
        Set<String> notificationsSet = getNotificationsSet(context, sharedPrefs);

        Set<String> subscribedTopics = new HashSet<>();
        Set<String> unSubscribedTopics = new HashSet<>();
        // Only array entry values are considered, so a stored value missing from the array is kept
        // in preferences but never subscribed or unsubscribed.
        for (String value : entryValues) {
            if (notificationsSet.contains(value)) {
                subscribedTopics.add(value);
            } else {
                unSubscribedTopics.add(value);
            }
        }

        //Subscribe/Unsubscribe based on user selection
        updateFirebaseSubscriptionTopicState(subscribedTopics, true);
        updateFirebaseSubscriptionTopicState(unSubscribedTopics, false);

        //Hidden actions. User can't manage them
        FirebaseMessaging.getInstance().subscribeToTopic(context.getString(R.string.notifications_hidden_actions_subscription_key));
    }
}
