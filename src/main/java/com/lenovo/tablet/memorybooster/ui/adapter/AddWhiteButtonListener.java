/*
 * Handles a tap on a memory-list row's whitelist button. It builds a whitelist entry from the
 * row's package name, label and icon, and asks a WhitelistUpdater to add it. An AppMemoryAddBridge
 * later reports the package name to the adapter's PackageChosenListener. AppMemoryAdapter.getView
 * makes one of these per row, holding that row's item.
 */
package com.lenovo.tablet.memorybooster.ui.adapter;

import android.util.Log;
import android.view.View;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

final class AddWhiteButtonListener implements View.OnClickListener {
    final AppMemoryAdapter adapter;

    final AppMemoryInfo item;

    AddWhiteButtonListener(AppMemoryAdapter adapter, AppMemoryInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null item only logs: no update is started and the list is not redrawn.
        if (item != null) {
            BoosterWhitelistApp app = new BoosterWhitelistApp(item.packageName, item.label, item.icon, 0);
            WhitelistUpdater updater = new WhitelistUpdater(TabletMasterApplication.getInstance());
            // Action 1: add the app to the whitelist
            updater.updateWhitelist(1, app, new AppMemoryAddBridge(this, app));
            adapter.notifyDataSetChanged();
        } else {
            Log.d("AddWhiteList", "Error! mApps is null, cannot add");
        }
    }
}
