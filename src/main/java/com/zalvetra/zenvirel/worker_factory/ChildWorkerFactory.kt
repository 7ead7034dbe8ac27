package com.zalvetra.zenvirel.worker_factory

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters

/**
 * Factory that creates a specific RxWorker for the given context and worker parameters.
 * */

interface ChildWorkerFactory {
    /**
     * The return type is non-null, so implementations cannot decline to build a worker.
     */
    fun create(appContext: Context, params: WorkerParameters): RxWorker
}
