/*
 * Relays the cleaner's callbacks for the detail screen onto the application event bus as start,
 * per-item and finish events. The detail screen's progress handler reacts to the start and finish
 * events.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkModels;
import com.lenovo.tablet.common.library.TabletMasterApplication;

final class JunkDetailJunkListener implements JunkCleanCallback {
    final JunkCleanerDetailActivity activity;

    JunkDetailJunkListener(JunkCleanerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCleanStart() {
        TabletMasterApplication.getInstance().getEventBus().post(new JunkModels.CleanStartedEvent());
    }

    @Override
    public final void onItemCleaned(JunkInfo junkInfo) {
        // Each cleaned item is posted in its own holder event, one per callback.
        TabletMasterApplication.getInstance().getEventBus().post(new JunkModels.JunkInfoHolder(junkInfo));
    }

    @Override
    public final void onCleanFinished() {
        TabletMasterApplication.getInstance().getEventBus().post(new JunkModels.CleanFinishedEvent());
    }

    /**
     * Scan progress is dropped here and never reaches the bus.
     */
    @Override
    public final void onPathScanned(String path) {
        // No operation needed
    }
}
