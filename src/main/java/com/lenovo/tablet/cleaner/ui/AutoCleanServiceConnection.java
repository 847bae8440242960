/*
 * Bridges the bind to the auto-clean service and the settings fragment. On connect it stores the
 * binder proxy on the fragment, then refreshes the preferences from the service. On disconnect it
 * clears the proxy, so later preference changes skip remote calls.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

final class AutoCleanServiceConnection implements ServiceConnection {
    final JunkCleanerAutoCleanSettingsActivity.SettingsFragment fragment;

    AutoCleanServiceConnection(JunkCleanerAutoCleanSettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The proxy must be stored before the sync call, because the sync reads it from the
        // fragment.
        fragment.autoCleanService = AutoCleanService.AutoCleanServiceStub.asInterface(binder);
        JunkCleanerAutoCleanSettingsActivity.SettingsFragment.syncPreferencesWithService(fragment);
        TmaLog.errorFormat("JCACSActivity", "AutoCleanService connected");
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        fragment.autoCleanService = null;
        TmaLog.errorFormat("JCACSActivity", "AutoCleanService disconnected");
    }
}
