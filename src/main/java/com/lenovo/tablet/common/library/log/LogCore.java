/*
 * Formats log messages and sends them to logcat and, when enabled, to a daily text file. Callers
 * set the public static fields, then run the sync methods, which fill blank settings with
 * defaults. syncDirSettings can pick the default directory only after init has supplied a context.
 * Each debug, info, warn and error method funnels into log, which finds the calling class, builds
 * the message and writes it out.
 */
package com.lenovo.tablet.common.library.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logging core behind TmaLog: logcat output and, while file output is on, lines appended to
 * a daily file under logDir. File output needs the log directory to exist; it is not created here.
 */
public final class LogCore {
    public static boolean logToConsole = true;
    public static boolean showLocation;
    public static boolean writeToFile;
    public static boolean tagIsEmpty = true;
    public static String globalTag = "";
    public static String logDir = "";
    public static String filePrefix = "";
    public static final String fileSeparator = File.separator;

    /**
     * Holds the application context from init; it is read only to build the default log directory.
     */
    private static Config config;
    /**
     * Built on first need, so later blank directories reuse the same path.
     */
    private static String defaultDir;

    public static final class Config {
        final Context context;

        Config(Context context) {
            this.context = context;
        }
    }

    public static Config init(Context context) {
        config = new Config(context.getApplicationContext());
        return config;
    }

    /** Console output needs a tag: an empty one falls back to the caller's class. */
    public static void syncConsoleSettings() {
        tagIsEmpty = isBlank(globalTag);
    }

    /** A blank directory falls back to the app's own files; any other is kept with a trailing separator. */
    public static void syncDirSettings() {
        if (isBlank(logDir)) {
            // Without init, config is null, so defaultDir stays null and logDir becomes null,
            // which the blank check in log treats as no file output.
            if (defaultDir == null && config != null) {
                defaultDir = config.context.getFilesDir() + fileSeparator + "log" + fileSeparator;
            }
            logDir = defaultDir;
        } else if (!logDir.endsWith(fileSeparator)) {
            // The trailing separator lets log build the file path by plain concatenation with the
            // prefix.
            logDir = logDir + fileSeparator;
        }
    }

    /** A blank prefix names the files "log". */
    public static void syncFileSettings() {
        if (isBlank(filePrefix)) {
            filePrefix = "log";
        }
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static void debug(Object... contents) {
        log(Log.DEBUG, globalTag, contents);
    }

    public static void info(Object... contents) {
        log(Log.INFO, globalTag, contents);
    }

    public static void debugTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void infoTag(String tag, Object... contents) {
        log(Log.INFO, tag, contents);
    }

    public static void warnTag(String tag, Object... contents) {
        log(Log.WARN, tag, contents);
    }

    public static void errorTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    private static void log(int priority, String tag, Object... contents) {
        StackTraceElement caller = null;
        // The trace starts at this frame. The loop stops at the first frame whose class is outside
        // this package, so wrappers in the log package such as TmaLog are skipped. If every frame
        // were inside it, caller would end as the outermost frame.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            caller = element;
            if (!element.getClassName().startsWith(LogCore.class.getPackage().getName())) {
                break;
            }
        }
        if (isBlank(tag)) {
            // The simple class name becomes the tag: com.example.MainActivity gives MainActivity,
            // and an inner class keeps its $ part, such as Outer$Inner.
            String className = caller.getClassName();
            tag = className.substring(className.lastIndexOf('.') + 1);
        }
        StringBuilder message = new StringBuilder();
        // With showLocation, the first line names the thread and the caller frame, which prints as
        // class.method(File:line).
        if (showLocation) {
            message.append(Thread.currentThread().getName()).append(", ").append(caller).append('\n');
        }
        // Items are joined by newlines. A null array leaves only the location line, if there is
        // one.
        for (int i = 0; contents != null && i < contents.length; i++) {
            message.append(i == 0 ? "" : "\n").append(contents[i]);
        }
        if (logToConsole) {
            Log.println(priority, tag, message.toString());
        }
        // A line reaches the file only when all three conditions hold; if the directory is
        // missing, the line is dropped without any error.
        if (writeToFile && !isBlank(logDir) && new File(logDir).isDirectory()) {
            Date now = new Date();
            // There is one file per day, named prefix-yyyy-MM-dd.txt inside logDir. The US locale
            // keeps the digits ASCII whatever the device language.
            String path = logDir + filePrefix + "-"
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt";
            String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + "..VDIWEA".charAt(priority) + "/" + tag + ": " + message + "\n";
            new FileAppendTask(path, line).call();
        }
    }
}
