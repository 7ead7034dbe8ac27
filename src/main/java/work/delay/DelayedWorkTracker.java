package work.delay;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import androidx.work.impl.background.greedy.GreedyScheduler;

import java.util.HashMap;
import java.util.Map;

import androidx.work.impl.model.WorkSpec;

/**
 * Delays the execution of a {@link WorkSpec}: a {@link Runnable} is handed to the
 * {@link RunnableScheduler} with the time left until the work is due, and when it runs the
 * work is passed to the {@link GreedyScheduler}.
 */
public class DelayedWorkTracker {

    /**
     * Tag under which each scheduling run is logged.
     */
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final GreedyScheduler scheduler;
    private final RunnableScheduler alarmManager;
    private final Map runnables;

    public DelayedWorkTracker(GreedyScheduler workScheduler, RunnableScheduler alarmManager) {
        scheduler = workScheduler;
        this.alarmManager = alarmManager;
        runnables = new HashMap();
    }

    public void schedule(final WorkSpec workSpec) {
        // Any runnable already pending for this work id is removed and cancelled first, so
        // rescheduling replaces it and at most one runnable per id is ever pending.
        Runnable runnable = (Runnable) runnables.remove(workSpec.id);
        if (runnable != null) {
            alarmManager.cancel(runnable);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                scheduler.schedule(workSpec);
            }
        };
        runnables.put(workSpec.id, r);
        long now = System.currentTimeMillis();
        // The delay is workSpec.calculateNextRunTime() minus the current wall-clock time, so it can be zero or
        // negative.
        alarmManager.scheduleWithDelay(workSpec.calculateNextRunTime() - now, r);
    }

    /**
     * An id with no pending runnable is ignored.
     */
    public void cancel(String workSpecId) {
        Runnable remove = (Runnable) runnables.remove(workSpecId);
        if (remove != null) {
            alarmManager.cancel(remove);
        }
    }
}
