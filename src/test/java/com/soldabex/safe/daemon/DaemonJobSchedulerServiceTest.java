/*
 * Checks, under Robolectric, that starting the app leaves a periodic job with id 100 pending for
 * DaemonJobSchedulerService, and that this service reacts to that id only. After AppRun.gateway()
 * and AppHolder.instance.init(), the job is read back from the shadowed JobScheduler. A freshly
 * set-up service is then driven by hand with built JobParameters, and the test watches which
 * services it starts.
 */
package com.soldabex.safe.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class DaemonJobSchedulerServiceTest {

    /**
     * Builds JobParameters carrying only the given job id; every other argument is null, an empty
     * bundle, zero or false, so the id is the only meaningful value the service receives.
     */
    private static JobParameters job(int id) {
        return new JobParameters(null, null, id, new PersistableBundle(), new Bundle(), null, 0, false, false, false,
                null, null, null);
    }

    /** The start schedules the periodic daemon job (100); when the system runs it, the daemon's inner service is
     * started, while another job id starts nothing. */
    @Test
    public void theStartSchedulesTheDaemonJobWhichStartsTheDaemonService() throws Exception {
        AppRun.gateway();
        AppHolder.instance.init();
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getPendingJob returns null when nothing is scheduled under 100, so the next line would
        // then fail with a NullPointerException rather than an assertion message.
        JobInfo daemon = scheduler.getPendingJob(100);
        assertEquals(DaemonJobSchedulerService.class.getName(), daemon.getService().getClassName());
        assertTrue(daemon.isPeriodic());

        DaemonJobSchedulerService service = Robolectric.setupService(DaemonJobSchedulerService.class);
        // getNextStartedService pops as it reads, so this empty loop drains everything queued so
        // far.
        while (shadowOf(service).getNextStartedService() != null) {
            // only what the job starts (the start itself starts the app's services)
        }
        // An unrelated id such as 7 must leave the queue empty, while id 100 must start
        // DaemonInnerService.
        service.onStartJob(job(7));
        assertNull(shadowOf(service).getNextStartedService());
        service.onStartJob(job(100));
        assertEquals(DaemonService.DaemonInnerService.class.getName(),
                shadowOf(service).getNextStartedService().getComponent().getClassName());
    }
}
