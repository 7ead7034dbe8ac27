/*
 * Builds an RxWorker from a context and WorkManager's WorkerParameters.
 */
package app.work;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import org.jetbrains.annotations.NotNull;

public interface RxWorkerFactory {
    @NotNull
    RxWorker create(@NotNull Context context, @NotNull WorkerParameters workerParameters);
}
