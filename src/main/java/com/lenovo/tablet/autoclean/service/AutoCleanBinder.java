/*
 * Serves the AIDL auto-clean interface for TabletAutoCleanService, reading and writing settings
 * through AutoCleanPrefs with the service's context. The setters for enabled flags and intervals
 * save the preference first and then keep the alarms in step. Enabling schedules a repeating alarm
 * at the stored interval, and disabling cancels it. Changing an interval reschedules only while
 * that kind of cleaning is enabled. The action and code pairs match those the service uses when it
 * rebuilds alarms, so a reschedule replaces the alarm rather than duplicating it.
 */
package com.lenovo.tablet.autoclean.service;

import android.content.Intent;

import com.lenovo.tablet.common.library.util.AutoCleanPrefs;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

/**
 * Method names map onto preferences this way. The file-clean interval and enabled flag drive file
 * cleaning with code 3, the memory-clean interval and enabled flag drive memory cleaning with code
 * 1, and the trigger space size is the junk trigger size in MB.
 */
final class AutoCleanBinder extends AutoCleanService.AutoCleanServiceStub {

    /**
     * Context is read from the service on each call rather than cached, because this binder is
     * built in the service's field initializer, before onCreate sets the context.
     */
    final TabletAutoCleanService service;

    AutoCleanBinder(TabletAutoCleanService autoCleanService) {
        super();
        this.service = autoCleanService;
    }

    @Override
    public final long getFileCleanInterval() {
        return AutoCleanPrefs.getAutoCleanFileInterval(service
                .context);
    }

    @Override
    public final void setMemoryCleanEnabled(boolean enabled) {
        AutoCleanPrefs.setAutoCleanMemoryEnabled(service
                .context, enabled);
        if (enabled) {
            // The interval is read back from preferences rather than passed in, so enabling reuses
            // whatever interval was last saved.
            long interval = getMemoryCleanInterval();
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_memory", 1, interval);
        } else {
            AutoCleanAlarms.cancel(service.context,
                    "com.lenovo.tablet.action.auto_clean_memory", 1);
        }
    }

    @Override
    public final void setMemoryCleanInterval(long interval) {
        AutoCleanPrefs.setAutoCleanMemoryInterval(service
                .context, interval);
        // When memory cleaning is disabled, only the preference changes; the new interval takes
        // effect the next time it is enabled.
        if (isMemoryCleanEnabled()) {
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_memory", 1, interval);
        }
    }

    @Override
    public final int getCount() {
        return 1002;
    }

    @Override
    public final void setFileCleanEnabled(boolean enabled) {
        AutoCleanPrefs.setAutoCleanFileEnabled(service
                .context, enabled);
        if (enabled) {
            long interval = getFileCleanInterval();
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_file", 3, interval);
        } else {
            AutoCleanAlarms.cancel(service.context,
                    "com.lenovo.tablet.action.auto_clean_file", 3);
        }
    }

    @Override
    public final int getTriggerSpaceSize() {
        return AutoCleanPrefs
                .getTriggerSpaceSize(service.context);
    }

    @Override
    public final long getMemoryCleanInterval() {
        return AutoCleanPrefs
                .getAutoCleanMemoryInterval(service.context);
    }

    @Override
    public final boolean isMemoryCleanEnabled() {
        return AutoCleanPrefs
                .isAutoCleanMemoryEnabled(service.context);
    }

    @Override
    public final boolean isFileCleanEnabled() {
        return AutoCleanPrefs
                .isAutoCleanFileEnabled(service.context);
    }

    @Override
    public final boolean handleAction(Intent action) {
        service.handleAction(action);
        // Returns true whether or not the action matched any case in the service.
        return true;
    }

    @Override
    public final void setFileCleanInterval(long interval) {
        AutoCleanPrefs.setAutoCleanFileInterval(service
                .context, interval);
        if (isFileCleanEnabled()) {
            AutoCleanAlarms.scheduleRepeating(service
                    .context,
                    "com.lenovo.tablet.action.auto_clean_file", 3, interval);
        }
    }

    @Override
    public final void setTriggerSpaceSize(int size) {
        AutoCleanPrefs.setTriggerSpaceSize(service.context, size);
    }
}
