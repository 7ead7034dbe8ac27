package com.zalvetra.zenvirel.Scribo;

import androidx.work.Worker;

public class LogCleanerService extends Worker {

    @Override
    public Result doWork() {
        // Returns SUCCESS whatever the init call does, so the work is never retried on failure.
        DebugHelper.init(getApplicationContext(),true);
        return Result.SUCCESS;
    }
}
