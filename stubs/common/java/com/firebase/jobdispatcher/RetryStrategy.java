// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.RetryStrategy): how long to
// wait before running again a job that asked to be rescheduled.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(true, 30, 3600);
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(false, 30, 3600);

    private final boolean exponential;
    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(boolean exponential, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.exponential = exponential;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /**
     * The wait before the given retry (1 for the first).
     */
    long backoffSeconds(int retry) {
        long backoff = exponential
                ? (long) initialBackoffSeconds << Math.min(retry - 1, 20)
                : (long) initialBackoffSeconds * retry;
        return Math.min(backoff, maximumBackoffSeconds);
    }
}
