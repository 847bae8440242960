package com.lenovo.tablet.autoclean.service;

import android.content.Intent;

import com.lenovo.tablet.common.library.util.AutoCleanPrefs;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

/**
 * Method names map onto preferences this way. Duration and notification-enabled drive file
 * cleaning with code 3, threshold and enabled drive memory cleaning with code 1, and level is the
 * junk trigger size in MB.
 */
final class AutoCleanBinder extends AutoCleanService.AutoCleanServiceStub {

    final TabletAutoCleanService service;

    AutoCleanBinder(TabletAutoCleanService autoCleanService) {
        super();
        this.service = autoCleanService;
    }

    @Override
    public final long getDuration() {
        long interval = AutoCleanPrefs.getAutoCleanFileInterval(service
                .context);
        return interval;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The preference is saved first, so a later init-alarm action rebuilds the same schedule.
        AutoCleanPrefs.setAutoCleanMemoryEnabled(service
                .context, enabled);
        if (enabled) {
            // The interval comes from the memory-interval preference.
            long interval = getThreshold();
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_memory", 1, interval);
        } else {
            AutoCleanAlarms.cancel(service.context,
                    "com.lenovo.tablet.action.auto_clean_memory", 1);
        }
    }

    @Override
    public final void setThreshold(long threshold) {
        AutoCleanPrefs.setAutoCleanMemoryInterval(service
                .context, threshold);
        // The alarm is rescheduled only while memory cleaning is on. Otherwise the interval is
        // just stored for when it is enabled.
        boolean isEnabled = isEnabled();
        if (isEnabled) {
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_memory", 1, threshold);
        }
    }

    @Override
    public final int getCount() {
        return 1002;
    }

    @Override
    public final void setNotificationEnabled(boolean enabled) {
        AutoCleanPrefs.setAutoCleanFileEnabled(service
                .context, enabled);
        if (enabled) {
            // The interval comes from the file-interval preference.
            long interval = getDuration();
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_file", 3, interval);
        } else {
            AutoCleanAlarms.cancel(service.context,
                    "com.lenovo.tablet.action.auto_clean_file", 3);
        }
    }

    @Override
    public final int getLevel() {
        int sizeLevel = AutoCleanPrefs
                .getTriggerSpaceSize(service.context);
        return sizeLevel;
    }

    @Override
    public final long getThreshold() {
        long interval = AutoCleanPrefs
                .getAutoCleanMemoryInterval(service.context);
        return interval;
    }

    @Override
    public final boolean isEnabled() {
        boolean isMemoryEnabled = AutoCleanPrefs
                .isAutoCleanMemoryEnabled(service.context);
        return isMemoryEnabled;
    }

    @Override
    public final boolean isNotificationEnabled() {
        boolean isEnabled = AutoCleanPrefs
                .isAutoCleanFileEnabled(service.context);
        return isEnabled;
    }

    @Override
    public final boolean matchesIntent(Intent action) {
        // Runs the action synchronously on the calling binder thread and always returns true, even
        // for ignored actions.
        service.handleAction(action);
        return true;
    }

    @Override
    public final void setDuration(long interval) {
        AutoCleanPrefs.setAutoCleanFileInterval(service
                .context, interval);
        boolean isNotified = isNotificationEnabled();
        // The alarm is rescheduled only while file cleaning is on.
        if (isNotified) {
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_file", 3, interval);
        }
    }

    @Override
    public final void setLevel(int level) {
        // Only stored. It applies at the next isJunkOverThreshold check, compared in whole MB.
        AutoCleanPrefs.setTriggerSpaceSize(service.context, level);
    }
}
