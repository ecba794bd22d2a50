/*
 * A recurring Firebase JobDispatcher job that uploads the transactions Realm file to a Google
 * Drive folder, but only while the portfolio-changed flag is set. onStartJob hands the work to a
 * new thread, and the job ends at once when the flag is clear. Otherwise performBackup connects a
 * GoogleApiClient with the Drive file scope. Once connected, it passes the Realm path from the job
 * extras and the stored folder id to GoogleDriveBackupHelper. Success clears the flag and finishes
 * without reschedule. A failed connection, an exception while building it, or an upload error
 * reported to the result observer finishes with reschedule.
 */
package com.galravia.app.ui.main_features.backup.data;

import android.os.Bundle;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveId;
import com.galravia.app.ui.main_features.backup.dao.BackupFolderLocationDAO;
import com.galravia.app.ui.main_features.backup.dao.PortfolioStateDAO;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BackupJobService extends JobService {

    private static final String TAG = "BackupJobService";
    public static final String BACKUP_SERVICE_JOB_TAG = "BackupServiceJob";
    public static final String REALM_FILE_PATH = "realmFilePath";
    /**
     * Window bounds are in seconds, 24 h = 86400 and 25 h = 90000, so each run falls in that span
     * after scheduling.
     */
    public static final int BACKUP_WINDOW_START = (int) TimeUnit.HOURS.toSeconds(24);
    public static final int BACKUP_WINDOW_END = (int) TimeUnit.HOURS.toSeconds(25);

    /**
     * Reassigned on every backup attempt; finishBackup disconnects whichever client is stored
     * here.
     */
    GoogleApiClient driveApiClient;
    /**
     * Kept so the observer from getResultObserver, which gets no job argument, can still finish
     * the running job on an upload error.
     */
    private JobParameters currentJob;

    static String getTag() {
        return TAG;
    }

    @Override
    public boolean onStartJob(final JobParameters job) {
        Log.d(TAG, "Service Job is starting");
        startJobInBackground(job);
        return true; // the job keeps running on a background thread
    }

    private void startJobInBackground(final JobParameters job) {
        // jobFinished is called later, from this thread or from Drive callbacks, which is why
        // onStartJob returns true.
        new Thread(() -> startBackupJob(job)).start();
    }

    private void startBackupJob(final JobParameters job) {
        Log.d(TAG, "Perform backup if Needed");
        if (PortfolioStateDAO.hasPortfolioStateChanged()) {
            performBackup(job);
        } else {
            Log.d(TAG, "Auto Backup was not needed, portfolio didn't change");
            jobFinished(job, false); // since backup was not needed, job is done
        }
    }

    private void performBackup(final JobParameters job) {
        // Set before connecting so that an upload error reaching the result observer can finish
        // this job.
        currentJob = job;
        try {
            driveApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle arg0) {
                            Log.d(BackupJobService.getTag(), "Google client successfully connected");
                            // The path comes from the extras Bundle handed to buildJob under
                            // REALM_FILE_PATH.
                            String realmFilePath = job.getExtras().getString(REALM_FILE_PATH);
                            GoogleDriveBackupHelper driveHelper = new GoogleDriveBackupHelper(driveApiClient, realmFilePath, getResultObserver());
                            driveHelper.uploadToDrive(DriveId.decodeFromString(BackupFolderLocationDAO.retrieve()),
                                    () -> {
                                        PortfolioStateDAO.store(false);
                                        finishBackup(job, false);
                                    });
                            Log.d(BackupJobService.getTag(), "Service Job has uploaded filed to drive");
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                        }
                    })
                    .addOnConnectionFailedListener(connectionResult -> {
                        // No retry happens here; finishing with reschedule leaves the retry to the
                        // dispatcher.
                        AppCrashlytics.log("Google client unable to connect");
                        finishBackup(job, true);
                    })
                    .build();
            driveApiClient.connect();
        } catch (Exception e) {
            AppCrashlytics.log("Auto Backup failure, due to " + e.getMessage());
            Log.e(TAG, "Backup failure, client was unable to connect");
            finishBackup(job, true);
        }
    }

    /**
     * Every path except the no-change one ends here, so the Drive client is disconnected before
     * the job is reported done. Passing true lets the dispatcher retry with the exponential
     * strategy.
     */
    private void finishBackup(JobParameters job, boolean needsReschedule) {
        if (driveApiClient != null) {
            driveApiClient.disconnect();
        }
        jobFinished(job, needsReschedule);
    }

    final Observer<Object> getResultObserver() {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // NO-OP
            }

            @Override
            public void onNext(Object o) {
                // NO-OP
            }

            @Override
            public void onError(Throwable e) {
                // Only errors raised before the Drive create call arrive here, such as a failed
                // contents request or a copy failure. Those finish the job with reschedule.
                AppCrashlytics.log("Auto Backup upload failure, due to " + e.getMessage());
                Log.e(TAG, "Backup upload failure", e);
                if (currentJob != null) {
                    finishBackup(currentJob, true);
                }
            }

            @Override
            public void onComplete() {
                // NO-OP
            }
        };
    }

    /**
     * Builds the recurring backup job. setReplaceCurrent(false) keeps an already scheduled job
     * with the same tag instead of replacing it.
     */
    public static Job buildJob(FirebaseJobDispatcher dispatcher, Bundle extra) {
        return dispatcher.newJobBuilder()
                .setLifetime(2)
                .setService(BackupJobService.class)
                .setExtras(extra)
                .setTag(BackupJobService.BACKUP_SERVICE_JOB_TAG)
                .setReplaceCurrent(false)
                .setRecurring(true)
                .setTrigger(Trigger.NOW)
                .setConstraints(2, 8)
                .setTrigger(Trigger.executionWindow(BACKUP_WINDOW_START, BACKUP_WINDOW_END))
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .build();
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // returning true asks for the job to be rescheduled
        return true;
    }
}
