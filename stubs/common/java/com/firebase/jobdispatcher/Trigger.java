// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.Trigger).
package com.firebase.jobdispatcher;

public final class Trigger {

    /**
     * Run as soon as possible.
     */
    public static final JobTrigger NOW = new JobTrigger(0, 0);

    private Trigger() {
    }

    /**
     * Run between windowStart and windowEnd seconds from now; the stand-in runs at windowStart.
     *
     * @throws IllegalArgumentException for a negative start or an end before the start
     */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Invalid execution window " + windowStart + ".." + windowEnd);
        }
        return new JobTrigger(windowStart, windowEnd);
    }
}
