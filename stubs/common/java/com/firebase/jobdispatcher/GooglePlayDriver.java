// Stand-in for Firebase JobDispatcher's GooglePlayDriver (com.firebase.jobdispatcher): instead
// of handing jobs to Google Play services, it runs them in this process. A scheduled job is
// posted to the main looper for the start of its trigger window (Trigger.NOW: at once); when it
// runs, an instance of its JobService is made on the app's context and onStartJob is called. A
// job that needs a network waits while there is none; a recurring job is posted again when it
// finishes, and one that asks to be rescheduled after its retry backoff. The jobs belong to the
// application that scheduled them (a new Application, as in each Robolectric test, starts with
// none) and are not kept across a restart of the process.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GooglePlayDriver {

    private static final String TAG = "FJD.GooglePlayDriver";
    private static final long NETWORK_WAIT_MILLIS = TimeUnit.SECONDS.toMillis(30);
    private static final Object LOCK = new Object();
    private static Context jobsOwner;
    private static Map<String, ScheduledJob> scheduledJobs = new HashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * @return false when the job's service cannot be made
     */
    boolean schedule(Job job) {
        try {
            job.service.getConstructor();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, job.service + " has no public no-argument constructor");
            return false;
        }
        synchronized (LOCK) {
            Map<String, ScheduledJob> jobs = jobs();
            ScheduledJob existing = jobs.get(job.getTag());
            if (existing != null && !job.replaceCurrent) {
                return true;
            }
            if (existing != null) {
                existing.stop();
            }
            ScheduledJob scheduled = new ScheduledJob(job);
            jobs.put(job.getTag(), scheduled);
            scheduled.postAfter(TimeUnit.SECONDS.toMillis(job.trigger.windowStart));
        }
        return true;
    }

    void cancel(String tag) {
        synchronized (LOCK) {
            ScheduledJob scheduled = jobs().remove(tag);
            if (scheduled != null) {
                scheduled.stop();
            }
        }
    }

    private Map<String, ScheduledJob> jobs() {
        if (jobsOwner != context) {
            jobsOwner = context;
            scheduledJobs = new HashMap<>();
        }
        return scheduledJobs;
    }

    private boolean hasNetwork() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            return network != null && network.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    private final class ScheduledJob implements Runnable, JobService.FinishListener {
        private final Job job;
        private JobService running;
        private int retries;
        private boolean stopped;

        ScheduledJob(Job job) {
            this.job = job;
        }

        void postAfter(long delayMillis) {
            handler.postDelayed(this, delayMillis);
        }

        @Override
        public void run() {
            if (stopped || running != null) {
                return;
            }
            if ((job.constraints & Constraint.ON_ANY_NETWORK) != 0 && !hasNetwork()) {
                postAfter(NETWORK_WAIT_MILLIS);
                return;
            }
            JobService service;
            try {
                service = job.service.getConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Cannot make " + job.service, e);
                cancel(job.getTag());
                return;
            }
            service.attach(context, this);
            running = service;
            service.onCreate();
            if (!service.onStartJob(job)) {
                onJobFinished(service, false);
            }
        }

        @Override
        public void onJobFinished(JobService service, boolean needsReschedule) {
            if (service != running) {
                return;
            }
            end();
            if (stopped) {
                return;
            }
            if (needsReschedule) {
                retries++;
                postAfter(TimeUnit.SECONDS.toMillis(job.retryStrategy.backoffSeconds(retries)));
            } else if (job.recurring) {
                retries = 0;
                postAfter(TimeUnit.SECONDS.toMillis(job.trigger.windowStart));
            } else {
                synchronized (LOCK) {
                    Map<String, ScheduledJob> jobs = jobs();
                    if (jobs.get(job.getTag()) == this) {
                        jobs.remove(job.getTag());
                    }
                }
            }
        }

        /**
         * Takes the job off the looper; a running job is told through onStopJob.
         */
        void stop() {
            stopped = true;
            handler.removeCallbacks(this);
            if (running != null) {
                JobService service = running;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    service.onStopJob(job);
                    end();
                } else {
                    handler.post(() -> {
                        if (running == service) {
                            service.onStopJob(job);
                            end();
                        }
                    });
                }
            }
        }

        private void end() {
            JobService service = running;
            running = null;
            if (service != null) {
                service.detach();
                service.onDestroy();
            }
        }
    }
}
