package com.galravia.app.ui.main_features.alerts;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * A dispatcher job that starts a check of every coin held by CoinsNotificationsRepository.
 */
public class CoinAlertJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.v(CoinAlertJobService.class.getSimpleName(), "onStartJob");

        new CoinsNotificationsRepository().checkCoins();

        // Returning false reports that no work remains for the dispatcher to wait on.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        Log.v(CoinAlertJobService.class.getSimpleName(), "onStopJob");
        // Returning true asks the dispatcher to retry the job after it is stopped.
        return true;
    }

}
