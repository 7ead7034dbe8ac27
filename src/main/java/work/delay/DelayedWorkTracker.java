package work.delay;

import g1.j_2;
import g1.q_2;

import work.delay.b_2;

import java.util.HashMap;
import java.util.Map;

import o1.p_2;

/**
 * Delays the execution of a {@link p_2}: a {@link Runnable} is handed to the
 * {@link q_2} with the time left until the work is due, and when it runs the
 * work is passed to the {@link b_2}.
 */
public class DelayedWorkTracker {

    /**
     * Tag under which each scheduling run is logged.
     */
    static final String TAG = j_2.f("DelayedWorkTracker");

    final b_2 scheduler;
    private final q_2 alarmManager;
    private final Map runnables;

    public DelayedWorkTracker(b_2 workScheduler, q_2 alarmManager) {
        scheduler = workScheduler;
        this.alarmManager = alarmManager;
        runnables = new HashMap();
    }

    public void schedule(final p_2 workSpec) {
        // Any runnable already pending for this work id is removed and cancelled first, so
        // rescheduling replaces it and at most one runnable per id is ever pending.
        Runnable runnable = (Runnable) runnables.remove(workSpec.a);
        if (runnable != null) {
            alarmManager.b(runnable);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                j_2.c().a(TAG, String.format("Scheduling work %s", workSpec.a));
                scheduler.a(workSpec);
            }
        };
        runnables.put(workSpec.a, r);
        long now = System.currentTimeMillis();
        // The delay is workSpec.a() minus the current wall-clock time, so it can be zero or
        // negative.
        alarmManager.a(workSpec.a() - now, r);
    }

    /**
     * An id with no pending runnable is ignored.
     */
    public void cancel(String workSpecId) {
        Runnable remove = (Runnable) runnables.remove(workSpecId);
        if (remove != null) {
            alarmManager.b(remove);
        }
    }
}
