/*
 * Receives progress events from the junk cleaner during the service's automatic clean. It logs the
 * start, ignores per-path and per-item events, and stops the service when cleaning finishes.
 */
package com.lenovo.tablet.autoclean.service;

import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

final class AutoOptimizeCallback implements JunkCleanCallback {
    final TabletAutoCleanService service;

    AutoOptimizeCallback(TabletAutoCleanService service) {
        this.service = service;
    }

    @Override
    public final void onCleanStart() {
        Log.d("TabletAutoCleanService", "doAutoOptimizeJunk:onStart...");
    }

    @Override
    public final void onPathScanned(String path) {
    }

    @Override
    public final void onItemCleaned(JunkInfo cleanedItem) {
    }

    @Override
    public final void onCleanFinished() {
        // The stop comes only after the cleaner reports completion, so the service is not ended
        // mid-clean.
        this.service.stopSelf();
    }
}
