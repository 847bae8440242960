/*
 * Handles changes to the three auto-clean preferences. For each one it first updates the on-screen
 * preference state, then hands the raw value string to a matching consumer that forwards it to the
 * bound service. The service reference lives on the fragment and is set or cleared by the service
 * connection. UI updates therefore happen even while disconnected, but remote calls do not.
 */
package com.lenovo.tablet.cleaner.ui;

import android.preference.ListPreference;
import android.preference.Preference;

import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

import java.util.Optional;

final class AutoCleanPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final JunkCleanerAutoCleanSettingsActivity.SettingsFragment fragment;

    AutoCleanPreferenceChangeListener(JunkCleanerAutoCleanSettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        String valueStr = value.toString();
        // The field is null until the connection callback fills it, and again after a disconnect.
        // An empty Optional then skips the remote call.
        Optional<AutoCleanService> autoCleanServiceOpt = Optional.ofNullable(this.fragment.autoCleanService);

        boolean isAutoCleanSwitch = "switch_pref_junk_cleaner_auto".equals(preference.getKey());
        boolean isAutoCleanCycle = "list_pref_file_auto_clean_cycle".equals(preference.getKey());
        boolean isAutoCleanMode = "list_pref_file_auto_clean_mode".equals(preference.getKey());

        // The cycle and mode lists stay usable only while the master switch is on. Their state
        // follows each toggle before the service hears of it.
        if (isAutoCleanSwitch) {
            boolean enabled = Boolean.valueOf(valueStr);
            this.fragment.findPreference("list_pref_file_auto_clean_cycle").setEnabled(enabled);
            this.fragment.findPreference("list_pref_file_auto_clean_mode").setEnabled(enabled);
            autoCleanServiceOpt.ifPresent(new AutoCleanEnableConsumer(this, valueStr));
        } else if (isAutoCleanCycle) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(valueStr);
            // The summary shows the label of the entry whose value matches. If no entry matches,
            // findIndexOfValue returns -1 and the summary is cleared to null.
            CharSequence summary = index >= 0 ? listPreference.getEntries()[index] : null;
            preference.setSummary(summary);
            autoCleanServiceOpt.ifPresent(new AutoCleanCycleConsumer(this, valueStr));
        } else if (isAutoCleanMode) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(valueStr);
            CharSequence summary = index >= 0 ? listPreference.getEntries()[index] : null;
            preference.setSummary(summary);
            autoCleanServiceOpt.ifPresent(new AutoCleanModeConsumer(this, valueStr));
        }
        // Returning true lets the preference store the new value in every case, including unknown
        // keys and an unbound service.
        return true;
    }
}
