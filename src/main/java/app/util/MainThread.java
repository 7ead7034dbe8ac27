package app.util;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/** Thread-hop helpers. */
public abstract class MainThread {

    /** Execute on the main thread. If already on main, executes in place; otherwise posts. */
    public static final void runOnMainThread(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // On the main thread the callback finishes before this method returns. Elsewhere it is
        // posted and runs later.
        if (isMainThread()) {
            callback.invoke();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> invokeCallback(callback));
        }
    }

    private static final void invokeCallback(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callback.invoke();
    }

    /** @return true when the calling thread is the main thread. */
    public static final boolean isMainThread() {
        // Looper.myLooper() is null on threads without a looper, so they never count as main.
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }
}
