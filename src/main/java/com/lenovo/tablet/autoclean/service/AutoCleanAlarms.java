/*
 * Schedules and cancels alarms that start TabletAutoCleanService with a given action. Each
 * PendingIntent is built the same way from the action and a request code, so cancel only matches
 * an alarm set with the same action and code. Scheduling again with an existing pair replaces the
 * earlier alarm instead of adding a second one.
 */
package com.lenovo.tablet.autoclean.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class AutoCleanAlarms {

    public static void scheduleOnce(Context context, String action) {
        Object manager = context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            // The one-shot alarm fires one minute (60000 ms) from now on wall-clock time and
            // always uses request code 2, which cancel callers must pass to match it.
            long triggerAtTime = System.currentTimeMillis();
            ((AlarmManager) manager).set(AlarmManager.RTC_WAKEUP, triggerAtTime + 60000,
                    AutoCleanAlarms.createPendingIntent(context, action, 2));
        }
    }

    public static void scheduleRepeating(Context context, String action, int code,
            long interval) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            long triggerAtTime = System.currentTimeMillis();
            // The first firing is immediate, then it repeats every interval milliseconds.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime,
                    interval,
                    AutoCleanAlarms.createPendingIntent(context, action, code));
        }
    }

    public static void cancel(Context context, String action, int code) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            manager.cancel(AutoCleanAlarms.createPendingIntent(context, action,
                    code));
        }
    }

    private static PendingIntent createPendingIntent(Context context,
            String action, int code) {
        Intent intent = new Intent(context, TabletAutoCleanService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, code,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
