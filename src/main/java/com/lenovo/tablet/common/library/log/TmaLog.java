/*
 * Configures the shared LogCore logger and forwards log calls to it. init must run first, because
 * setDebug does nothing until the logger field is set. init copies the static enabled and debug
 * flags into LogCore's console, location and file settings, sets the global tag, and points the
 * log directory at TabletMasterLog on external storage. The format methods prefix each tag with
 * "TMA." before forwarding.
 */
package com.lenovo.tablet.common.library.log;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.lenovo.tablet.common.library.util.PackageFilter;

import java.io.File;

public final class TmaLog {
    /**
     * Holds the config returned by LogCore.init; setDebug uses it only to check whether init has
     * run.
     */
    private static LogCore.Config logger;

    /**
     * Starts true, so console output and file writing are on even when debug is false.
     */
    private static boolean enabled = true;

    private static boolean debug;

    public static synchronized void init(Context context, String filePrefix) {
        initLog(context, "TMA", filePrefix);
    }

    private static synchronized void initLog(Context context, String tag, String filePrefix) {
        File logDir = new File(Environment.getExternalStorageDirectory(), "TabletMasterLog");
        // Debug defaults to false, so the directory is not created at init unless setDebug ran
        // earlier.
        if (!logDir.exists() && debug) {
            logDir.mkdirs();
        }

        LogCore.Config config = LogCore.init(context);
        LogCore.logToConsole = debug | enabled;
        LogCore.syncConsoleSettings();
        LogCore.showLocation = debug;
        LogCore.writeToFile = enabled;
        // A blank tag is stored as an empty string, and a flag marks it as empty.
        if (LogCore.isBlank(tag)) {
            LogCore.globalTag = "";
            LogCore.tagIsEmpty = true;
        } else {
            LogCore.globalTag = tag;
            LogCore.tagIsEmpty = false;
        }

        // The directory path is stored with a trailing separator.
        LogCore.logDir = logDir.getAbsolutePath() + LogCore.fileSeparator;
        LogCore.syncDirSettings();
        LogCore.syncFileSettings();

        if (LogCore.isBlank(filePrefix)) {
            LogCore.filePrefix = "";
        } else {
            LogCore.filePrefix = filePrefix;
        }

        logger = config;
    }

    public static synchronized void setDebug(boolean debug) {
        if (logger != null) {
            // enabled is forced back to true, so console output and file writing stay on in both
            // modes; only location display follows debug.
            enabled = true;
            TmaLog.debug = debug;
            LogCore.logToConsole = enabled | debug;
            LogCore.writeToFile = enabled;
            LogCore.showLocation = debug;

            File logDir = new File(Environment.getExternalStorageDirectory(), "TabletMasterLog");
            // Debug on keeps the directory, creating it when it is missing; debug off deletes it.
            if (!logDir.exists() && TmaLog.debug) {
                logDir.mkdirs();
            } else if (!TmaLog.debug) {
                PackageFilter.delete(logDir);
            }
        }
    }

    /**
     * Plain messages are passed through without any tag.
     */
    public static void debug(@NonNull String message) {
        LogCore.debug(message);
    }

    public static void info(@NonNull String message) {
        LogCore.info(message);
    }

    public static void debugFormat(@NonNull String tag, @NonNull Object... params) {
        // "TMA." is prepended to the tag string itself, not added as a separate tag argument.
        LogCore.debugTag("TMA." + tag, params);
    }

    public static void infoFormat(@NonNull String tag, @NonNull Object... params) {
        LogCore.infoTag("TMA." + tag, params);
    }

    public static void warnFormat(@NonNull String tag, @NonNull Object... params) {
        LogCore.warnTag("TMA." + tag, params);
    }

    public static void errorFormat(@NonNull String tag, @NonNull Object... params) {
        LogCore.errorTag("TMA." + tag, params);
    }

}
