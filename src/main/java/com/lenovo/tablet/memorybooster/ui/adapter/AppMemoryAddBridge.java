/*
 * Forwards the end of a whitelist add started by AddWhiteButtonListener. When WhitelistUpdater
 * calls back, it sends the app's package name to the memory adapter's PackageChosenListener,
 * reached through the click listener. It does nothing if that listener is unset.
 */
package com.lenovo.tablet.memorybooster.ui.adapter;

import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

final class AppMemoryAddBridge implements WhitelistUpdater.WhitelistUpdateCallback {
    final AddWhiteButtonListener clickListener;
    final BoosterWhitelistApp app;

    AppMemoryAddBridge(AddWhiteButtonListener clickListener, BoosterWhitelistApp app) {
        this.clickListener = clickListener;
        this.app = app;
    }
    @Override
    public void onWhitelistUpdated() {
        if (clickListener.adapter.listener != null) {
            clickListener.adapter.listener.onPackageChosen(app.getPackageName());
        }
    }
}
