package app.ui;

import android.util.Log;

/**
 * The app's logging front. Each call takes a tag and a message, like android.util.Log, and passes
 * them on to the platform log at the matching level. A null message is logged as "null".
 */
public final class AppLogger {

    private AppLogger() {
    }

    /**
     * General-purpose log line, written at debug level.
     */
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * A named event from a flow (e.g. a countdown's "error"), written at info level.
     */
    public static void logEvent(String event, String message) {
        Log.i(event, String.valueOf(message));
    }

    /**
     * Short form of debug.
     */
    public static void d(String tag, String message) {
        debug(tag, message);
    }
}
