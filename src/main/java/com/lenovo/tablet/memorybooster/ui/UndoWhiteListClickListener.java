/*
 * Undoes the last whitelisting from the snackbar. Only if the app is missing from the list does it
 * send the app to WhitelistUpdater, unmark it in the manager and add it back. The snackbar then
 * animates out, its timer stops and its views are hidden after a short delay.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

/**
 * Undo for the snackbar: puts whitelistedApp back into the list with whitelist update type 2, then
 * hides the snackbar.
 */
final class UndoWhiteListClickListener implements View.OnClickListener {
    final AppWhitelistedCallback callback;

    UndoWhiteListClickListener(AppWhitelistedCallback appWhitelistedCallback) {
        callback = appWhitelistedCallback;
    }

    @Override
    public final void onClick(View v) {
        Log.d("Snackbar", "onClick undo the " + callback.activity.whitelistedApp.packageName);
        // The containsItem check keeps a repeated tap from adding the same app twice.
        if (!callback.activity.adapter.containsItem(callback.activity.whitelistedApp)) {
            BoosterWhitelistApp app = new BoosterWhitelistApp(callback.activity.whitelistedApp.packageName, callback.activity.whitelistedApp.label, callback.activity.whitelistedApp.icon, 0);
            (new WhitelistUpdater(TabletMasterApplication.getInstance())).updateWhitelist(2, app, new UndoCompleteCallback(this));
            callback.activity.manager.setWhitelisted(callback.activity.whitelistedApp, false);
            callback.activity.adapter.addItem(callback.activity.whitelistedApp);
            callback.activity.refreshCleanInfo();
        }
        callback.activity.snackbarView.animateContentOut(0, 2000);
        callback.activity.cancelTimer();
        callback.activity.snackbarView.setStopTimerFlag(false);
        // Hiding is posted 500 ms later as a what-2 message rather than done at once, which gives
        // the out animation time to start.
        MemoryBoosterActivity.handler.sendMessageDelayed(MemoryBoosterActivity.handler.obtainMessage(2, callback.activity.snackbarView), 500L);
    }
}
