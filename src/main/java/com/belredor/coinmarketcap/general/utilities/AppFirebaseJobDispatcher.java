/*
 * Schedules CoinAlertJobService through Firebase JobDispatcher's Google Play driver under one tag.
 * An instance schedules once and ignores later calls until cancel clears its flag.
 */
package com.belredor.coinmarketcap.general.utilities;

import android.content.Context;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.belredor.coinmarketcap.alerts.CoinAlertJobService;

public class AppFirebaseJobDispatcher {

    //region Fields and Variables
    private FirebaseJobDispatcher mDispatcher;
    /**
     * Per-instance flag that makes repeat scheduling calls no-ops. A second dispatcher instance
     * with the same tag has its own flag.
     */
    private boolean sJobInitialized;

    private final String mTag;
    //endregion

    //region Constructor
    public AppFirebaseJobDispatcher(Context context, String tag) {
        mDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        mTag = tag;
    }
    //endregion

    //region Methods
    public void cancel() {
        // Clearing the flag lets the next scheduleNotifications call build and schedule the job
        // again.
        sJobInitialized = false;
        mDispatcher.cancel(mTag);
    }

    synchronized public void scheduleNotifications(int interval, int window) {

        if (sJobInitialized) {
            return;
        }

        // Both values go to executionWindow as its start and end in seconds; for example, 60 and
        // 120 let the job run between one and two minutes after scheduling.
        int periodicity = interval;
        int toleranceInterval = window;

        // The job needs any network, is kept across device reboots, replaces any job already
        // scheduled with the same tag, and retries with linear backoff.
        Job scheduleNotificationJob = mDispatcher.newJobBuilder()
                .setService(CoinAlertJobService.class)
                .setTag(mTag)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(periodicity, toleranceInterval))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .build();

        mDispatcher.schedule(scheduleNotificationJob);
        // Set only after schedule returns, so a call that throws while building or scheduling
        // leaves the flag false.
        sJobInitialized = true;
    }
    //endregion
}
