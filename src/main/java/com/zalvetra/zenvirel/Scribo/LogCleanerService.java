/*
 * A WorkManager background job that calls DebugHelper.init with the application context and a true
 * flag, then finishes.
 */
package com.zalvetra.zenvirel.Scribo;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class LogCleanerService extends Worker {

    public LogCleanerService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        DebugHelper.init(getApplicationContext(),true);
        // Success is returned unconditionally, so WorkManager never retries this job.
        return Result.success();
    }
}
