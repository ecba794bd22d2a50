/*
 * Job entry point that calls checkCoins on a new CoinsNotificationsRepository. onStartJob returns
 * false to tell the dispatcher no work remains outstanding. onStopJob returns true to ask for the
 * job to be rescheduled if it is stopped.
 */
package com.belredor.coinmarketcap.alerts;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class CoinAlertJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.v(CoinAlertJobService.class.getSimpleName(), "onStartJob");

        final CoinsNotificationsRepository coinsNotificationsRepository = new CoinsNotificationsRepository();
        coinsNotificationsRepository.checkCoins();
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        Log.v(CoinAlertJobService.class.getSimpleName(), "onStopJob");
        return true;
    }

}
