/*
 * When the scheduler starts a job, broadcasts a fixed action through LocalBroadcastManager,
 * carrying no job id, so receivers cannot tell which job fired. Both callbacks return true: the
 * work continues after the start, and a stopped job is rescheduled.
 */
package com.zalbetia.digital.mobilesdk;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TREJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Intent intent = new Intent("com.zalbetia.digital.mobilesdk.TargetEvaluator.JOB_SERVICE_ID");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
