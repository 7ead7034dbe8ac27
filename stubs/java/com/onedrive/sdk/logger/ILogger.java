// Stand-in for the OneDrive SDK (com.onedrive.sdk.logger.ILogger): the logger a client config
// carries.
package com.onedrive.sdk.logger;

public interface ILogger {

    void setLoggingLevel(LoggerLevel level);

    LoggerLevel getLoggingLevel();

    void logDebug(String message);

    void logError(String message, Throwable throwable);
}
