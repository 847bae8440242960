/*
 * Reads and writes auto-clean settings in a private SharedPreferences file named "autoclean" that
 * lives in device-protected storage. Each getter returns a fixed default when its key has never
 * been written. Each setter saves with apply, which returns before the disk write finishes. A get
 * made right afterwards still sees the new value from the in-memory cache.
 */
package com.lenovo.tablet.common.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AutoCleanPrefs {

    public static boolean isAutoCleanMemoryEnabled(Context context) {
        // Memory cleaning counts as enabled until it is explicitly turned off.
        return getPrefs(context).getBoolean("enable_auto_clean_memory", true);
    }

    public static void setAutoCleanMemoryEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("enable_auto_clean_memory", enabled);
        editor.apply();
    }

    public static boolean isAutoCleanFileEnabled(Context context) {
        // File cleaning also defaults to enabled.
        return getPrefs(context).getBoolean("enable_autoclean_file", true);
    }

    public static void setAutoCleanFileEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("enable_autoclean_file", enabled);
        editor.apply();
    }

    public static long getAutoCleanMemoryInterval(Context context) {
        // 300000 is returned when no interval has been stored.
        return getPrefs(context).getLong("timeInterval_auto_clean_memory", 300000L);
    }

    public static void setAutoCleanMemoryInterval(Context context, long interval) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("timeInterval_auto_clean_memory", interval);
        editor.apply();
    }

    public static long getAutoCleanFileInterval(Context context) {
        // 604800000 is returned when no file interval has been stored.
        return getPrefs(context).getLong("timeInterval_autoclean_file", 604800000L);
    }

    public static void setAutoCleanFileInterval(Context context, long interval) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("timeInterval_autoclean_file", interval);
        editor.apply();
    }

    public static int getTriggerSpaceSize(Context context) {
        // 50 is returned when no trigger size has been stored; its unit is not defined here.
        return getPrefs(context).getInt("triggerSpaceSize_autoclean_file", 50);
    }

    public static void setTriggerSpaceSize(Context context, int size) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("triggerSpaceSize_autoclean_file", size);
        editor.apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        // A device-protected context is derived from the application context on every call, so all
        // accessors use the same file whatever Context is passed in.
        context = context.getApplicationContext().createDeviceProtectedStorageContext();
        return context.getSharedPreferences("autoclean", Context.MODE_PRIVATE);
    }
}
