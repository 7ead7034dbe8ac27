// Stand-in for the OneDrive SDK (com.onedrive.sdk.logger.LoggerLevel): how much the logger keeps.
package com.onedrive.sdk.logger;

public enum LoggerLevel {
    Error,
    Debug
}
