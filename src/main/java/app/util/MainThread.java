package app.util;

import android.os.Handler;
import android.os.Looper;

import sh.a_2;

import app.util2.j_2;

/** Thread-hop helpers. */
public abstract class MainThread {

    /** Execute on the main thread. If already on main, executes in place; otherwise posts. */
    public static final void runOnMainThread(a_2 callback) {
        j_2.f(callback, "callback");
        // On the main thread the callback finishes before this method returns. Elsewhere it is
        // posted and runs later.
        if (isMainThread()) {
            callback.invoke();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> invokeCallback(callback));
        }
    }

    private static final void invokeCallback(a_2 callback) {
        j_2.f(callback, "$tmp0");
        callback.invoke();
    }

    /** @return true when the calling thread is the main thread. */
    public static final boolean isMainThread() {
        // Looper.myLooper() is null on threads without a looper, so they never count as main.
        return j_2.a(Looper.myLooper(), Looper.getMainLooper());
    }
}
