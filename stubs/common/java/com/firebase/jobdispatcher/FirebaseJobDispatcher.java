// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.FirebaseJobDispatcher): hands
// jobs to the GooglePlayDriver stand-in, which runs them in this process.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_BAD_SERVICE = 4;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * A job with the tag of one already scheduled replaces it only if it was built with
     * setReplaceCurrent(true); otherwise it is dropped and the earlier one stays.
     *
     * @return SCHEDULE_RESULT_SUCCESS, or SCHEDULE_RESULT_BAD_SERVICE when the job's service
     * cannot be made
     */
    public int schedule(Job job) {
        return driver.schedule(job) ? SCHEDULE_RESULT_SUCCESS : SCHEDULE_RESULT_BAD_SERVICE;
    }

    /**
     * @throws ScheduleFailedException when schedule does not succeed
     */
    public void mustSchedule(Job job) {
        int result = schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            throw new ScheduleFailedException(result);
        }
    }

    /**
     * Cancels the job with this tag; a running one is stopped through onStopJob.
     */
    public int cancel(String tag) {
        driver.cancel(tag);
        return CANCEL_RESULT_SUCCESS;
    }

    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(int result) {
            super("Failed to schedule job: " + result);
        }
    }
}
