// Stand-in for Google datatransport's JobInfoSchedulerService: the job service that uploads queued events; nothing is uploaded.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** How many upload jobs were started. */
    public static int a;

    @Override
    public boolean onStartJob(JobParameters params) {
        a++;
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
