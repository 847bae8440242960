/*
 * Settings screen for automatic memory cleaning, hosting one preference fragment with a switch.
 * The fragment binds TabletAutoCleanService in onStart and unbinds it in onStop using the same
 * connection object. While a bound interface is held in cleanService, SwitchPreferenceListener
 * forwards each switch change to it. refreshSwitchState copies the stored auto-clean setting back
 * onto the switch.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.lenovo.tablet.autoclean.service.TabletAutoCleanService;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.common.library.util.AutoCleanPrefs;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

public class MemoryBoosterAutoCleanSettingsActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain placeholder view is set as content; the visible settings come from the fragment
        // placed into the shared contentView container.
        setContentView(new View(this));
        setTitle(R.string.membooster_auto_switch_title);
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new AutoCleanSettingsCloseListener(this));

        getFragmentManager().beginTransaction().replace(com.lenovo.tablet.common.ui.R.id.contentView, new AutoCleanSettingsFragment()).commit();
    }

    public static final class AutoCleanSettingsFragment extends PreferenceFragment {

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preferences must be inflated before findPreference can locate the switch; if the
            // key were missing, findPreference would return null and the call below would throw.
            addPreferencesFromResource(R.xml.pref_memorybooster_auto_settings);
            setHasOptionsMenu(true);
            findPreference("switch_pref_membooster_auto").setOnPreferenceChangeListener(preferenceListener);
        }

        @Override
        public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (view != null) {
                // Removes the dividers from the fragment's built-in preference list.
                ListView lv = (ListView) view.findViewById(android.R.id.list);
                if (lv != null) {
                    lv.setDivider(null);
                }
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), TabletAutoCleanService.class);
                // BIND_AUTO_CREATE starts the service if it is not already running; the result is
                // only logged.
                boolean result = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                TmaLog.errorFormat("MBACSActivity", "bindService = " + result);
            }
        }

        @Override
        public final void onStop() {
            super.onStop();
            if (getActivity() != null) {
                // Pairs with the bind in onStart, using the same connection instance.
                getActivity().unbindService(serviceConnection);
                TmaLog.errorFormat("MBACSActivity", "unbindService");
            }
        }

        // Syncs the switch with the stored auto-clean setting.
        void refreshSwitchState() {
            // The value is read through the application instance, and the cast assumes the key
            // names a SwitchPreference.
            boolean enabled = AutoCleanPrefs.isAutoCleanMemoryEnabled(TabletMasterApplication.getInstance());
            ((SwitchPreference) findPreference("switch_pref_membooster_auto")).setChecked(enabled);
        }

        /**
         * Stays null until a bound interface is stored here; SwitchPreferenceListener checks it on
         * each change.
         */
        AutoCleanService cleanService;

        /**
         * A single instance is kept so that unbindService receives the same connection that
         * bindService used.
         */
        private ServiceConnection serviceConnection = new AutoCleanServiceConnection(this);

        private Preference.OnPreferenceChangeListener preferenceListener = new SwitchPreferenceListener(this);

    }
}
