/*
 * Callbacks arrive in order: start, then one per cleaned item, then finish. Each one is turned
 * into an event object, so subscribers such as the image list's result listener act on bus
 * delivery rather than inside the cleaner.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkModels;
import com.lenovo.tablet.common.library.TabletMasterApplication;

/**
 * Relays clean progress as events on the application's event bus so subscribers react
 * outside the cleaner's callback.
 */
final class ImageSelectorJunkListener implements JunkCleanCallback {
    final ImageSelectorActivity activity;

    ImageSelectorJunkListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCleanStart() {
        TabletMasterApplication.getInstance().getEventBus().post(new JunkModels.CleanStartedEvent());
    }

    @Override
    public final void onItemCleaned(JunkInfo junkInfo) {
        // The cleaned item is wrapped in a holder so subscribers can pull it out and remove it
        // from their lists.
        TabletMasterApplication.getInstance().getEventBus().post(new JunkModels.JunkInfoHolder(junkInfo));
    }

    @Override
    public final void onCleanFinished() {
        TabletMasterApplication.getInstance().getEventBus().post(new JunkModels.CleanFinishedEvent());
    }

    /**
     * Scanned paths are not posted, so bus subscribers never see scan progress from this listener.
     */
    @Override
    public final void onPathScanned(String path) {
        // No operation needed
    }
}
