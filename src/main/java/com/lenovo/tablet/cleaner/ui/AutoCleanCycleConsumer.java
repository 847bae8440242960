/*
 * Sends a chosen auto-clean cycle to the auto-clean service as an interval in milliseconds. The
 * value arrives as a string of hours, and the preference listener runs this consumer through
 * Optional.ifPresent, so it only runs while a service is bound.
 */
package com.lenovo.tablet.cleaner.ui;

import android.os.RemoteException;

import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

final class AutoCleanCycleConsumer implements Consumer {

    final AutoCleanPreferenceChangeListener listener;
    final String value;

    AutoCleanCycleConsumer(AutoCleanPreferenceChangeListener listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void accept(Object service) {
        AutoCleanService autoCleanService = (AutoCleanService) service;
        // Negative hour counts are skipped. For example, "24" becomes 24 × 3,600,000 = 86,400,000
        // ms.
        if (Long.valueOf(this.value) >= 0L) {
            long intervalMillis = TimeUnit.HOURS.toMillis(Long.valueOf(this.value));
            try {
                autoCleanService.setFileCleanInterval(intervalMillis);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
