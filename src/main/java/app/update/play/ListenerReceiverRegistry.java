/*
 * Keeps a set of StateUpdatedListener objects and a broadcast receiver whose registration follows
 * that set. The receiver is registered when the first listener is added and unregistered when the
 * last is removed. Subclasses handle broadcasts in onReceive and can call notifyListeners, which
 * passes an object to every listener. Register, unregister and notify are synchronized on the
 * instance, so set changes and receiver registration happen one at a time.
 */
package app.update.play;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.google.android.play.core.listener.StateUpdatedListener;

public abstract class ListenerReceiverRegistry {
    protected final PlayCoreLogger logger;
    protected final Set listeners = new HashSet();
    private final Context context;
    private ListenerBroadcastReceiver receiver = null;
    private volatile boolean registered = false;
    private final IntentFilter intentFilter;

    protected abstract void onReceive(Context context, Intent intent);

    protected ListenerReceiverRegistry(PlayCoreLogger playCoreLogger, IntentFilter intentFilter, Context context) {
        this.logger = playCoreLogger;
        this.intentFilter = intentFilter;
        this.context = ContextUtils.getApplicationContext(context);
    }

    private final void updateReceiverRegistration() {
        // Only called from the synchronized methods. With at least one listener and no receiver, a
        // receiver is created; on API 33 and above it is registered with flag 2
        // (Context.RECEIVER_EXPORTED).
        if (!this.listeners.isEmpty() && this.receiver == null) {
            ListenerBroadcastReceiver listenerBroadcastReceiver = new ListenerBroadcastReceiver(this, null);
            this.receiver = listenerBroadcastReceiver;
            if (Build.VERSION.SDK_INT >= 33) {
                this.context.registerReceiver(listenerBroadcastReceiver, this.intentFilter, 2);
            } else {
                this.context.registerReceiver(listenerBroadcastReceiver, this.intentFilter);
            }
        }
        // Once the set is empty, the receiver is unregistered and cleared, so a later add
        // registers a fresh one.
        if (this.listeners.isEmpty()) {
            ListenerBroadcastReceiver listenerBroadcastReceiver2 = this.receiver;
            if (listenerBroadcastReceiver2 != null) {
                this.context.unregisterReceiver(listenerBroadcastReceiver2);
                this.receiver = null;
            }
        }
    }

    public final synchronized void registerListener(StateUpdatedListener updateStateListener) {
        this.logger.d("registerListener");
        Preconditions.checkNotNull(updateStateListener, "Registered Play Core listener should not be null.");
        this.listeners.add(updateStateListener);
        updateReceiverRegistration();
    }

    public final synchronized void unregisterListener(StateUpdatedListener updateStateListener) {
        this.logger.d("unregisterListener");
        Preconditions.checkNotNull(updateStateListener, "Unregistered Play Core listener should not be null.");
        this.listeners.remove(updateStateListener);
        updateReceiverRegistration();
    }

    public final synchronized void notifyListeners(Object obj) {
        // Iterates over a copy, so a listener that registers or unregisters inside onStateUpdate
        // on the same thread does not break the loop.
        HashSet hashSet = new HashSet(this.listeners);
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((StateUpdatedListener) it.next()).onStateUpdate(obj);
        }
    }
}
