package com.lenovo.tablet.memorybooster.ui;

import android.preference.Preference;

import java.util.Optional;

/**
 * Forwards changes of the auto-clean switch to the bound service, if there is one.
 */
final class SwitchPreferenceListener implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        // cleanService is read at the moment of the change; when it is null, nothing is sent.
        Optional optional = Optional.ofNullable(fragment.cleanService);
        if ("switch_pref_membooster_auto".equals(preference.getKey())) {
            optional.ifPresent(new SwitchServiceConsumer(this, value));
        }
        // Always returns true, so the preference stores the new value even when no service
        // received it.
        return true;
    }

    final MemoryBoosterAutoCleanSettingsActivity.AutoCleanSettingsFragment fragment;

    SwitchPreferenceListener(MemoryBoosterAutoCleanSettingsActivity.AutoCleanSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
