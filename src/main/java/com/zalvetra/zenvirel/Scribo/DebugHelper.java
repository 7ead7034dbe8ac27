package com.zalvetra.zenvirel.Scribo;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The diagnostic log: every request/response line that the app logs through logRequest goes to
 * logcat and, once init has given it a place, to a text file that Help uploads as the
 * diagnostic log. LogCleanerService calls init(context, true) once a week to start the file anew.
 */
public final class DebugHelper {

    /** Level for failures (exceptions, error answers). */
    public static final int LEVEL_ERROR = 1;
    /** Level for plain flow information; the default of logRequest(tag, message). */
    public static final int LEVEL_INFO = 4;
    /** Level for detailed trace lines. */
    public static final int LEVEL_VERBOSE = 8;

    private static final String LOG_DIRECTORY = "logs";
    private static final String LOG_FILE_NAME = "debug_log.txt";
    /** The file is started anew once it grows past this size. */
    private static final long MAX_LOG_FILE_SIZE = 2 * 1024 * 1024;

    private static String filePath;

    private DebugHelper() {
    }

    /**
     * Sets up the log file under the app's private files. With clearOldLogs the file written so
     * far is removed and the log starts empty.
     */
    public static synchronized void init(Context context, boolean clearOldLogs) {
        if (context == null) {
            return;
        }
        File directory = new File(context.getFilesDir(), LOG_DIRECTORY);
        if (!directory.exists() && !directory.mkdirs()) {
            android.util.Log.w("DebugHelper", "unable to create log directory " + directory.getPath());
            return;
        }
        File logFile = new File(directory, LOG_FILE_NAME);
        if (clearOldLogs && logFile.exists() && !logFile.delete()) {
            android.util.Log.w("DebugHelper", "unable to clear log file " + logFile.getPath());
        }
        filePath = logFile.getPath();
    }

    /** The log file's path, or null while init has not been called. */
    public static synchronized String getFilePath() {
        return filePath;
    }

    public static void logRequest(String tag, String message) {
        logRequest(tag, message, LEVEL_INFO);
    }

    public static void logRequest(String tag, String message, int level) {
        String text = String.valueOf(message);
        if (level <= LEVEL_ERROR) {
            android.util.Log.e(tag, text);
        } else if (level >= LEVEL_VERBOSE) {
            android.util.Log.v(tag, text);
        } else {
            android.util.Log.i(tag, text);
        }
        writeToFile(tag, text, level);
    }

    private static synchronized void writeToFile(String tag, String message, int level) {
        if (filePath == null) {
            return;
        }
        File logFile = new File(filePath);
        boolean append = !logFile.exists() || logFile.length() < MAX_LOG_FILE_SIZE;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(logFile, append);
            writer.write(time + " [" + level + "] " + tag + ": " + message + "\n");
        } catch (IOException e) {
            android.util.Log.w("DebugHelper", "unable to write log: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // nothing more can be logged here
                }
            }
        }
    }
}
