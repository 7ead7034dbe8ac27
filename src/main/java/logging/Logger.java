/*
 * Sends log lines through a replaceable LogSink, with a lazily created shared instance backed by
 * android.util.Log. The constructor probes the sink once to fix a minimum level. Every static
 * helper goes through getInstance and log, which drops messages below that level, formats
 * arguments and appends any stack trace.
 */
package logging;

import android.util.Log;

import net.openid.appauth.Preconditions;

/**
 * Writes log messages through a LogSink under the "AppAuth" tag, skipping levels
 * below the lowest one the sink reports as loggable.
 */
public final class Logger {

    private static final String TAG = "AppAuth";

    /**
     * Created on the first getInstance call; the synchronized method ensures concurrent first
     * calls create only one.
     */
    private static Logger instance;

    private final LogSink sink;

    private final int minLevel;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger(DefaultLogger.INSTANCE);
        }
        return instance;
    }

    /**
     * Package-private so another sink can be supplied. The level is probed only here, so later
     * changes to the sink's loggable settings are not seen.
     */
    Logger(LogSink sink) {
        this.sink = (LogSink) Preconditions.checkNotNull(sink);

        int level = Log.ASSERT;
        // Walks down from ASSERT (7) while the sink accepts each level. Example: loggable down to
        // INFO but not DEBUG stops at 3, giving minLevel 4. If every level down to VERBOSE (2) is
        // accepted, minLevel is 2. If ASSERT is refused, minLevel is 8 and nothing logs.
        while (level >= Log.VERBOSE && this.sink.isLoggable(TAG, level)) {
            level--;
        }
        minLevel = level + 1;
    }

    public static void error(String message, Object... args) {
        getInstance().log(Log.ERROR, null, message, args);
    }

    public static void warn(String message, Object... args) {
        getInstance().log(Log.WARN, null, message, args);
    }

    public static void info(String message, Object... args) {
        getInstance().log(Log.INFO, null, message, args);
    }

    public static void debug(String message, Object... args) {
        getInstance().log(Log.DEBUG, null, message, args);
    }

    public static void debugWithThrowable(Throwable throwable, String message, Object... args) {
        getInstance().log(Log.DEBUG, throwable, message, args);
    }

    public void log(int level, Throwable throwable, String message, Object... args) {
        if (minLevel > level) {
            return;
        }

        // Formats only with at least one argument, so a message containing % and no arguments is
        // printed as is.
        if (args != null && args.length >= 1) {
            message = String.format(message, args);
        }

        if (throwable != null) {
            message += "\n" + sink.getStackTraceString(throwable);
        }

        sink.println(level, TAG, message);
    }

    /**
     * Default sink that forwards each call to android.util.Log.
     */
    private static final class DefaultLogger implements LogSink {
        private static final DefaultLogger INSTANCE = new DefaultLogger();

        @Override
        public boolean isLoggable(String tag, int level) {
            return Log.isLoggable(tag, level);
        }

        @Override
        public void println(int level, String tag, String message) {
            Log.println(level, tag, message);
        }

        @Override
        public String getStackTraceString(Throwable throwable) {
            return Log.getStackTraceString(throwable);
        }
    }

    public interface LogSink {
        boolean isLoggable(String tag, int level);

        void println(int level, String tag, String message);

        String getStackTraceString(Throwable throwable);
    }
}
