/*
 * When the scheduler starts a job, broadcasts an intent carrying that job's id through
 * LocalBroadcastManager, so only receivers in this process see it. Returning true from onStartJob
 * tells the system that work continues past the call. A true return from onStopJob asks for the
 * job to be rescheduled.
 */
package com.zalbetia.digital.mobilesdk;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CollectorsJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Intent intent = new Intent("com.zalbetia.digital.mobilesdk.JOB_SERVICE_ID");
        intent.putExtra("com.zalbetia.digital.mobilesdk.COLLECTOR_ID_KEY", jobParameters.getJobId());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
