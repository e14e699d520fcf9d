/*
 * Job service that starts DaemonService.DaemonInnerService with a plain service intent when the
 * scheduler runs job id 100; any other job id is only logged.
 */
package com.soldabex.safe.daemon;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

@TargetApi(21) public class DaemonJobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("Daemon", "onStartJob");
        if (params.getJobId() == 100) {
            Intent intent = new Intent(getApplicationContext(), DaemonService.DaemonInnerService.class);
            startService(intent);
        }
        // Returning false tells the scheduler the work is already finished, so it keeps nothing
        // running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("Daemon", "onStopJob");
        return false;
    }
}
