/*
 * Runnable whose work goes in execute. run catches any Exception from it and fails the optional
 * TaskCompletionSource through trySetException, which leaves an already completed task as it is.
 */
package app.update.play;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskCompletionRunnable implements Runnable {
    private final TaskCompletionSource taskSource;

    final TaskCompletionSource getTaskSource() {
        return this.taskSource;
    }

    TaskCompletionRunnable() {
        // With this constructor there is no source, so fail does nothing and exceptions from
        // execute are dropped.
        this.taskSource = null;
    }

    public TaskCompletionRunnable(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    public final void fail(Exception exc) {
        TaskCompletionSource taskCompletionSource = this.taskSource;
        if (taskCompletionSource != null) {
            taskCompletionSource.trySetException(exc);
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            fail(e);
        }
    }

    protected abstract void execute();
}
