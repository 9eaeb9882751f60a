package com.cyvolix.coolcam.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Push on API 21 and above: a periodic job that starts NotificationService, whose every start runs
 * one evening check. That service also holds the receiver that opens the camera screen when the
 * gallery opened from the notification goes back.
 */
public class NotificationJobService extends JobService {
    static final int JOB_ID = 1;
    /** The same 30 min that NotificationService waits between checks in the afternoon. */
    static final long PERIOD_MS = 1800000L;

    public static void start(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, NotificationJobService.class))
                .setPeriodic(PERIOD_MS)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    /** Cancels the job and stops the service, which also removes a notification that is showing. */
    public static void stop(Context context) {
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(JOB_ID);
        NotificationService.stopNotificationService(context);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        NotificationService.startNotificationService(this);
        // The check runs in the service, so the job itself is done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
