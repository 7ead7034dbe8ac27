/*
 * Builds WorkManager workers from a map of worker classes to providers of RxWorkerFactory. For a
 * requested class name it loads the class, takes the first map entry whose key is that class or a
 * subtype of it, and lets that entry's factory create the worker with the given context and
 * parameters.
 */
package app.inject;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.work.WorkerFactory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.work.RxWorkerFactory;

import java.util.Iterator;
import java.util.Map;

public final class MapWorkerFactory extends WorkerFactory {
    private final Map<Class<? extends ListenableWorker>, Provider<RxWorkerFactory>> workers;

    public MapWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<RxWorkerFactory>> workers) {
        Intrinsics.checkNotNullParameter(workers, "workers");
        this.workers = workers;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Object match;
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        try {
            Class<?> cls = Class.forName(workerClassName);
            // First registered worker class that the requested class is assignable from
            Iterator<Map.Entry<Class<? extends ListenableWorker>, Provider<RxWorkerFactory>>> it = this.workers.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                match = it.next();
                // A key qualifies if it can be assigned to the requested class, so asking for a
                // base class can match a registered subclass; with several matches, map iteration
                // order decides.
                if (cls.isAssignableFrom((Class) ((Map.Entry) match).getKey())) {
                    break;
                }
            }
            Map.Entry entry = (Map.Entry) match;
            Provider dependencyProvider = entry != null ? (Provider) entry.getValue() : null;
            if (dependencyProvider != null) {
                return ((RxWorkerFactory) dependencyProvider.get()).create(appContext, workerParameters);
            }
            // A loadable class with no registered entry fails with an exception, unlike a name
            // that cannot be loaded.
            throw new IllegalArgumentException("unknown worker class name: " + workerClassName);
        } catch (ClassNotFoundException e) {
            // Returning null from createWorker lets WorkManager fall back to its default worker
            // creation.
            return null;
        }
    }
}
