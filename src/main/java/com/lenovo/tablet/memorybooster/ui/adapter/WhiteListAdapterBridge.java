/*
 * Forwards the end of a whitelist removal started from WhiteListAdapter. When WhitelistUpdater
 * calls back, it sends the removed app's package name to the adapter's WhiteListCallback, reached
 * through the holder that started the update. It does nothing when no callback is set.
 */
package com.lenovo.tablet.memorybooster.ui.adapter;

import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

final class WhiteListAdapterBridge implements WhitelistUpdater.WhitelistUpdateCallback {
    final WhiteListAdapter.WhiteViewHolder holder;

    final BoosterWhitelistApp app;

    WhiteListAdapterBridge(WhiteListAdapter.WhiteViewHolder holder, BoosterWhitelistApp app) {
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
