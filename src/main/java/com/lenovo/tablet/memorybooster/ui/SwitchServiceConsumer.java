/*
 * Applies a switch value to the auto-clean service interface it is handed.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

import java.util.function.Consumer;

final class SwitchServiceConsumer implements Consumer {

    @Override
    public final void accept(Object o) {
        AutoCleanService autoCleanService = (AutoCleanService) o;
        try {
            // Boolean.valueOf returns true only for "true", in any letter case; any other string
            // disables cleaning.
            autoCleanService.setMemoryCleanEnabled(Boolean.valueOf(value));
        } catch (Exception e) {
            // Exceptions from the call are printed and swallowed, so a failed call does not stop
            // the preference change.
            e.printStackTrace();
        }
    }

    final SwitchPreferenceListener listener;

    final String value;

    SwitchServiceConsumer(SwitchPreferenceListener listener, String value) {
        this.listener = listener;
        this.value = value;
    }

}
