/*
 * Forwards the end of a whitelist add started from AddWhiteListAdapter. When WhitelistUpdater
 * calls back, it sends the tapped app's package name to the adapter's AddWhiteListCallback,
 * reached through the holder that started the update. It does nothing when no callback is set.
 */
package com.lenovo.tablet.memorybooster.ui.adapter;

import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

final class AddWhiteListAdapterBridge implements WhitelistUpdater.WhitelistUpdateCallback {
    final AddWhiteListAdapter.AddViewHolder holder;

    final BoosterWhitelistApp app;

    AddWhiteListAdapterBridge(AddWhiteListAdapter.AddViewHolder holder, BoosterWhitelistApp app) {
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
