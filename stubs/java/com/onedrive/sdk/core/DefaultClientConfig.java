// Stand-in for the OneDrive SDK (com.onedrive.sdk.core.DefaultClientConfig): pairs an
// authenticator with a logger that keeps its messages in memory and echoes them to logcat.
package com.onedrive.sdk.core;

import android.util.Log;

import com.onedrive.sdk.authentication.IAuthenticator;
import com.onedrive.sdk.logger.ILogger;
import com.onedrive.sdk.logger.LoggerLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK version also supplies an HTTP provider, executors and a serializer; this one gives only
 * a logger.
 */
public abstract class DefaultClientConfig implements IClientConfig {

    private final ILogger logger = new MemoryLogger();

    public static IClientConfig createWithAuthenticator(final IAuthenticator authenticator) {
        return new DefaultClientConfig() {
            @Override
            public IAuthenticator getAuthenticator() {
                return authenticator;
            }
        };
    }

    @Override
    public ILogger getLogger() {
        return logger;
    }

    /**
     * Unlike the SDK's DefaultLogger, which only writes to logcat, this one also keeps its lines
     * in memory.
     */
    private static final class MemoryLogger implements ILogger {
        private static final String TAG = "OneDriveSDK";
        /** Older lines are dropped once this many are held. */
        private static final int MAX_LINES = 200;

        private final List<String> lines = new ArrayList<>();
        private LoggerLevel level = LoggerLevel.Error;

        @Override
        public synchronized void setLoggingLevel(LoggerLevel level) {
            this.level = level;
        }

        @Override
        public synchronized LoggerLevel getLoggingLevel() {
            return level;
        }

        @Override
        public void logDebug(String message) {
            synchronized (this) {
                if (level != LoggerLevel.Debug) {
                    return;
                }
                keep("D " + message);
            }
            Log.d(TAG, message);
        }

        @Override
        public void logError(String message, Throwable throwable) {
            synchronized (this) {
                keep("E " + message + (throwable != null ? " : " + throwable : ""));
            }
            Log.e(TAG, message, throwable);
        }

        private void keep(String line) {
            if (lines.size() == MAX_LINES) {
                lines.remove(0);
            }
            lines.add(line);
        }
    }
}
