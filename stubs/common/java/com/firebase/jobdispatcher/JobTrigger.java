// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.JobTrigger): when a job may run,
// as a window in seconds from the time it is scheduled (or finished, for a recurring job).
package com.firebase.jobdispatcher;

public final class JobTrigger {

    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    boolean isImmediate() {
        return windowEnd == 0;
    }
}
