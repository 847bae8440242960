/*
 * Links the auto-clean settings fragment to the auto-clean service. On connect it turns the binder
 * into an AutoCleanService interface, stores it in the fragment's cleanService and has the
 * fragment refresh its switch state. On disconnect it clears cleanService again.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;

final class AutoCleanServiceConnection implements ServiceConnection {
    final MemoryBoosterAutoCleanSettingsActivity.AutoCleanSettingsFragment parent;

    AutoCleanServiceConnection(MemoryBoosterAutoCleanSettingsActivity.AutoCleanSettingsFragment autoCleanSettingsFragment) {
        parent = autoCleanSettingsFragment;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The interface is stored before refreshSwitchState is called.
        parent.cleanService = AutoCleanService.AutoCleanServiceStub.asInterface(service);
        parent.refreshSwitchState();
        TmaLog.errorFormat("MBACSActivity", "AutoCleanService connected");
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Until the next connect the fragment holds no service reference, so its code has to cope
        // with a null cleanService.
        parent.cleanService = null;
        TmaLog.errorFormat("MBACSActivity", "AutoCleanService disconnected");
    }
}
