/*
 * Handles events from a junk scan that the service runs. Only the finish event acts: it asks the
 * service whether the junk found is over its threshold and, if so, starts the automatic clean.
 */
package com.lenovo.tablet.autoclean.service;

import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

final class JunkScanCallback implements JunkCleanCallback {
    final TabletAutoCleanService service;

    JunkScanCallback(TabletAutoCleanService service) {
        this.service = service;
    }

    @Override
    public final void onCleanStart() {
        Log.d("TabletAutoCleanService", "doScanJunk:onStart");
    }

    @Override
    public final void onPathScanned(String path) {
    }

    @Override
    public final void onItemCleaned(JunkInfo cleanedItem) {
    }

    @Override
    public final void onCleanFinished() {
        // Below the threshold nothing more happens, and this callback does not stop the service.
        if (TabletAutoCleanService.isJunkOverThreshold(this.service)) {
            TabletAutoCleanService.doAutoOptimizeJunk(this.service);
        }
    }
}
