package com.lenovo.tablet.memorybooster.ui.adapter;

import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

/**
 * Completion callback for an add started from a memory row. It tells the adapter's package
 * listener, if set, which package was whitelisted.
 */
final class AppMemoryAddBridge implements WhitelistUpdater.WhitelistUpdateCallback {
    final AddWhiteButtonListener holder;
    final BoosterWhitelistApp app;

    AppMemoryAddBridge(AddWhiteButtonListener holder, BoosterWhitelistApp app) {
        this.holder = holder;
        this.app = app;
    }
    @Override
    public void onWhitelistUpdated() {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onPackageChosen(app.getPackageName());
        }
    }
}
