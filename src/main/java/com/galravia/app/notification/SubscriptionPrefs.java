/*
 * Keeps the user's chosen notification keys in SharedPreferences and mirrors them onto Firebase
 * Cloud Messaging topic subscriptions. initialiseNotificationsSubscriptions runs a one-time
 * migration guarded by two stored boolean flags, and
 * updateNotificationPrefsAndUpdateFirebaseTopics is the entry point after a selection change. The
 * migration and the update path both reach updateNotificationsSubscriptions, which walks the
 * notification_entries_values array, subscribes each entry present in the stored set and
 * unsubscribes each one absent. When no set has been stored yet, every entry in that array counts
 * as selected, and a hidden topic is subscribed on every sync regardless of the selection.
 */
package com.galravia.app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galravia.app.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SubscriptionPrefs {

    /**
     * Only static helpers exist, so the private constructor keeps the class from being
     * instantiated.
     */
    private SubscriptionPrefs() {
    }

    /**
     * The migration inside keeps its own flag, so if that flag is already set this call only
     * records its own flag and changes neither the selection nor any topic. Its flag is written
     * after migration returns, so an exception before then leaves it unset and the next call
     * retries.
     */
    public static void initialiseNotificationsSubscriptions(final Context context, final SharedPreferences sharedPreferences) {
        // this method should run only once
        boolean isDone = sharedPreferences.getBoolean("is_initialise_notifs_subscriptions_done_100", false);
        if (isDone) {
            return;
        }
        migrateNotificationsSubscriptions(context, sharedPreferences);
        sharedPreferences.edit().putBoolean("is_initialise_notifs_subscriptions_done_100", true).apply();
    }

    /**
     * Stores the given set as the selection, then re-syncs every topic from what is stored rather
     * than from the argument; apply updates the in-memory preferences at once, so the read that
     * follows sees this set. A null context returns before anything is written. An empty set
     * leaves only the hidden topic subscribed.
     */
    public static void updateNotificationPrefsAndUpdateFirebaseTopics(final Context context, final SharedPreferences sharedPreferences, final Set<String> notificationKeysToPersist) {
        if (context == null) {
            return;
        }
        sharedPreferences.edit()
            .putStringSet(context.getString(R.string.notifications_multi_select_actions_subscription_keys), notificationKeysToPersist)
            .apply();

        updateNotificationsSubscriptions(context, sharedPreferences);
    }

    private static void updateNotificationsSubscriptions(final Context context, final SharedPreferences sharedPreferences) {
        final List<String> notificationsEntriesValues = Arrays.asList(context.getResources().getStringArray(R.array.notification_entries_values));
        final Set<String> subscribedNotifications = getNotificationsSet(context, sharedPreferences);

        final Set<String> selectedTopicsToBeSubscribed = new HashSet<>();
        final Set<String> unCheckedTopicsToBeUnsubscribed = new HashSet<>();
        // Stored keys that are not in the entries array are neither subscribed nor unsubscribed
        // here, and duplicates in the array collapse into one set element.
        for (String actionKey : notificationsEntriesValues) {
            if (subscribedNotifications.contains(actionKey)) {
                selectedTopicsToBeSubscribed.add(actionKey);
            } else {
                unCheckedTopicsToBeUnsubscribed.add(actionKey);
            }
        }

        // The two sets are disjoint, so no topic is both subscribed and unsubscribed in one pass.
        updateFirebaseSubscriptionTopicState(selectedTopicsToBeSubscribed, true);
        updateFirebaseSubscriptionTopicState(unCheckedTopicsToBeUnsubscribed, false);

        // subscribing to a hidden topic, even if the user unchecks all the notification checkboxes.
        FirebaseMessaging.getInstance().subscribeToTopic(context.getString(R.string.notifications_hidden_actions_subscription_key));
    }

    /**
     * if isSubscribe is true, then this method will subscribe to the firebase topic with which, user can get mass notifications, else
     * they will be unsubscribed, if already subscribed.
     *
     * @param topicsToChangeState
     * @param isSubscribe
     */
    private static void updateFirebaseSubscriptionTopicState(final Set<String> topicsToChangeState, boolean isSubscribe) {
        // Each subscribe or unsubscribe call returns a Task that is not awaited, so the loop moves
        // on before Firebase reports any result.
        for (String topic : topicsToChangeState) {
            if (isSubscribe) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        }
    }

    /**
     * Adds the element at index 5 of the entries array to the current selection, or to the
     * all-entries default when nothing is stored, and saves it through the normal update path so
     * that topic becomes subscribed too. The array must hold at least six entries or the index
     * throws ArrayIndexOutOfBoundsException; adding a key already present leaves the set
     * unchanged.
     */
    private static void migrateNotificationsSubscriptions(final Context context, final SharedPreferences sharedPreferences) {
        boolean isNotificationsMigrationDone = sharedPreferences.getBoolean("is_notifs_migration_done_100", false);
        if (isNotificationsMigrationDone) {
            return;
        }
        // copy, since the set returned by SharedPreferences must not be modified
        Set<String> notificationsSet = new HashSet<>(getNotificationsSet(context, sharedPreferences));
        String[] notificationEntriesValues = context.getResources().getStringArray(R.array.notification_entries_values);
        notificationsSet.add(notificationEntriesValues[5]);
        updateNotificationPrefsAndUpdateFirebaseTopics(context, sharedPreferences, notificationsSet);
        // Written only after the update path returns, and separate from the caller's flag.
        sharedPreferences.edit().putBoolean("is_notifs_migration_done_100", true).apply();
    }

    private static Set<String> getNotificationsSet(final Context context, final SharedPreferences sharedPreferences) {
        // When the key is absent the default holds every entry value, so a first-time user is
        // treated as subscribed to all of them.
        return sharedPreferences.getStringSet(context.getString(R.string.notifications_multi_select_actions_subscription_keys), getDefaultNotificationsSet(context));
    }

    @NonNull
    private static Set<String> getDefaultNotificationsSet(final Context context) {
        return new HashSet<>(
            Arrays.asList(context.getResources().getStringArray(R.array.notification_entries_values))
        );
    }

}
