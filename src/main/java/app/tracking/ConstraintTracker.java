/*
 * Keeps a set of ConstraintListener objects and one shared state value. Subclass tracking starts
 * when the first listener arrives and stops when the last one leaves. Listener and state changes
 * are serialized on one lock, and a changed state is posted to a snapshot of the listeners on the
 * main-thread executor.
 */
package app.tracking;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker{

    private static final String tag = Logger.tagWithPrefix("ConstraintTracker");

    protected final TaskExecutor taskExecutor;
    protected final Context appContext;

    private final Object lock = new Object();
    private final Set listeners = new LinkedHashSet();
    /**
     * Null until addListener or setState assigns it.
     */
    Object state;

    ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public void addListener(ConstraintListener listener) {
        synchronized(this.lock) {
            if (this.listeners.add(listener)) {
                // Only the first listener triggers getInitialState and onStartTracking. A
                // duplicate add is rejected by the set and gets no callback.
                if (this.listeners.size() == 1) {
                    this.state = this.getInitialState();
                    Logger.get().debug(tag, String.format("%s: initial state = %s", this.getClass().getSimpleName(), this.state));
                    this.onStartTracking();
                }

                // Each new listener receives the current state at once, on the calling thread,
                // while the lock is held.
                listener.onConstraintChanged(this.state);
            }
        }
    }

    public void removeListener(ConstraintListener listener) {
        synchronized(this.lock) {
            // onStopTracking runs only when an actual removal empties the set.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                this.onStopTracking();
            }

        }
    }

    public void setState(final Object newState) {
        synchronized(this.lock) {
            // Skips the update when the new value is the same object or equal to the old one. A
            // null old state counts as changed unless the new value is also null.
            if (this.state != newState && (this.state == null || !this.state.equals(newState))) {
                this.state = newState;
                // The copy lets the posted task iterate without the lock while listeners are added
                // or removed.
                final List listenersCopy = new ArrayList(this.listeners);
                this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Iterator iterator = listenersCopy.iterator();

                        while(iterator.hasNext()) {
                            ConstraintListener listener = (ConstraintListener)iterator.next();
                            listener.onConstraintChanged(ConstraintTracker.this.state);
                        }

                    }
                });
            }
        }
    }

    public abstract Object getInitialState();

    public abstract void onStartTracking();

    public abstract void onStopTracking();
}
