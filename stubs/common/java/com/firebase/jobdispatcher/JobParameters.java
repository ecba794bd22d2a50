// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.JobParameters): what a running
// JobService is told about its job.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    String getTag();

    Bundle getExtras();
}
