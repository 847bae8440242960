/*
 * Shows the junk-file auto-clean settings in a preference fragment placed in the base activity's
 * content container. The fragment binds TabletAutoCleanService in onStart and unbinds it in
 * onStop. syncPreferencesWithService reads the switch state, clean interval and trigger size from
 * autoCleanService into the three preferences. One AutoCleanPreferenceChangeListener receives
 * changes to all three.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.lenovo.tablet.autoclean.service.TabletAutoCleanService;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

import java.util.concurrent.TimeUnit;

/**
 * Settings screen of the junk-file auto clean: the switch, the clean cycle and the trigger size,
 * shown through a preference fragment and pushed to the auto-clean service.
 */
public class JunkCleanerAutoCleanSettingsActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty view fills the layout; the settings appear in the contentView container that
        // the fragment transaction below fills.
        setContentView(new View(this));
        setTitle(R.string.junk_cleaner_auto_activity_title);
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new AutoCleanSettingsCloseListener(this));

        // replace removes any fragment already in the container, so a recreated activity still
        // shows a single settings fragment.
        getFragmentManager().beginTransaction().replace(com.lenovo.tablet.common.ui.R.id.contentView, new SettingsFragment()).commit();
    }

    public static final class SettingsFragment extends PreferenceFragment {

        /**
         * Starts null. While it is null, changes are stored by the preferences but reach no
         * service.
         */
        AutoCleanService autoCleanService;

        private ServiceConnection serviceConnection = new AutoCleanServiceConnection(this);

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_junk_cleaner_auto_settings);
            // A single listener instance is registered on the switch, the cycle list and the mode
            // list.
            Preference.OnPreferenceChangeListener listener = new AutoCleanPreferenceChangeListener(this);
            findPreference("switch_pref_junk_cleaner_auto").setOnPreferenceChangeListener(listener);
            findPreference("list_pref_file_auto_clean_cycle").setOnPreferenceChangeListener(listener);
            findPreference("list_pref_file_auto_clean_mode").setOnPreferenceChangeListener(listener);
        }

        @Override
        public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The null check covers a layout with no list; dropping the divider leaves the
            // preference rows without separators.
            ListView lv = (ListView) view.findViewById(android.R.id.list);
            if (lv != null) {
                lv.setDivider(null);
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            Intent intent = new Intent(getActivity(), TabletAutoCleanService.class);
            // Bound while the screen is visible.
            boolean result = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // The bind result is only logged; nothing else checks it.
            TmaLog.errorFormat("JCACSActivity", "bindService = " + result);
        }

        @Override
        public final void onStop() {
            super.onStop();
            // Pairs with the bind in onStart and uses the same connection object, which
            // unbindService needs to find the binding.
            getActivity().unbindService(serviceConnection);
            TmaLog.errorFormat("JCACSActivity", "unbindService");
        }

        /**
         * Shows the service's settings: the switch, the cycle in hours and the trigger size. The
         * two lists can be edited only while the switch is on.
         */
        static void syncPreferencesWithService(SettingsFragment fragment) {
            try {
                // autoCleanService must be set before this runs. Each service call can throw
                // RemoteException, and one catch covers all three reads, so a failure partway
                // leaves the later preferences unchanged.
                boolean enabled = fragment.autoCleanService.isFileCleanEnabled();
                ((SwitchPreference) fragment.findPreference("switch_pref_junk_cleaner_auto")).setChecked(enabled);

                ListPreference cycle = (ListPreference) fragment.findPreference("list_pref_file_auto_clean_cycle");
                // The service gives milliseconds and the list stores hour counts, so 86400000 ms
                // becomes "24". If no list value matches, getEntry gives null and the summary is
                // left empty.
                cycle.setValue(String.valueOf(TimeUnit.MILLISECONDS.toHours(fragment.autoCleanService.getFileCleanInterval())));
                // Set after setValue so the summary names the entry just chosen.
                cycle.setSummary(cycle.getEntry());
                // The cycle and mode lists follow the switch, so they can be edited only while
                // auto clean is on.
                cycle.setEnabled(enabled);

                ListPreference mode = (ListPreference) fragment.findPreference("list_pref_file_auto_clean_mode");
                // The trigger size is stored as the service's number unchanged, so the list values
                // must use the same unit.
                mode.setValue(String.valueOf(fragment.autoCleanService.getTriggerSpaceSize()));
                mode.setSummary(mode.getEntry());
                mode.setEnabled(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
