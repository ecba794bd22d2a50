// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.JobService): the Service a job
// runs in. GooglePlayDriver makes one instance per run on the app's context, calls onStartJob on
// the main thread and, once the job is done (onStartJob returned false, or jobFinished was
// called), onDestroy. Such an instance has a base context but no Application (getApplication()
// is null).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class JobService extends Service {

    interface FinishListener {
        void onJobFinished(JobService service, boolean needsReschedule);
    }

    private FinishListener finishListener;

    /**
     * Runs on the main thread. True means the work goes on elsewhere and jobFinished will be
     * called when it is done.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Runs on the main thread when a running job is cancelled.
     */
    public abstract boolean onStopJob(JobParameters job);

    /**
     * May be called from any thread.
     *
     * @param needsReschedule true to run the job again after its retry strategy's backoff
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        FinishListener listener = finishListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onJobFinished(this, needsReschedule));
        }
    }

    void attach(Context base, FinishListener finishListener) {
        attachBaseContext(base);
        this.finishListener = finishListener;
    }

    void detach() {
        finishListener = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
