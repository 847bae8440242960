/*
 * Parses a list value as an integer and sends it to the auto-clean service as the trigger space
 * size. It runs only while a service is bound.
 */
package com.lenovo.tablet.cleaner.ui;

import android.os.RemoteException;

import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

import java.util.function.Consumer;

final class AutoCleanModeConsumer implements Consumer {

    final AutoCleanPreferenceChangeListener listener;
    final String value;

    AutoCleanModeConsumer(AutoCleanPreferenceChangeListener listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void accept(Object service) {
        AutoCleanService autoCleanService = (AutoCleanService) service;
        try {
            // A string that is not an integer throws NumberFormatException, which the
            // RemoteException handler does not catch.
            int level = Integer.valueOf(this.value);
            autoCleanService.setTriggerSpaceSize(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
