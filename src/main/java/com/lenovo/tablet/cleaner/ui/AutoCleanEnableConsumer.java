/*
 * Turns a switch value string into a boolean and passes it to the auto-clean service's file-clean
 * flag. The preference listener runs it only when a service is bound.
 */
package com.lenovo.tablet.cleaner.ui;

import android.os.RemoteException;

import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

import java.util.function.Consumer;

final class AutoCleanEnableConsumer implements Consumer {
    final AutoCleanPreferenceChangeListener listener;
    final String value;

    AutoCleanEnableConsumer(AutoCleanPreferenceChangeListener listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void accept(Object service) {
        AutoCleanService autoCleanService = (AutoCleanService) service;
        try {
            // Boolean.valueOf gives true only for "true", in any case. Any other string turns file
            // cleaning off.
            boolean enabled = Boolean.valueOf(this.value);
            autoCleanService.setFileCleanEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
