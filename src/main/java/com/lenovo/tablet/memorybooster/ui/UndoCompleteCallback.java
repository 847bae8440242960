/*
 * Completion callback for the undo's whitelist update. It does nothing when the update reports
 * done, so the undo path goes on without waiting for it.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;

final class UndoCompleteCallback implements WhitelistUpdater.WhitelistUpdateCallback {
    final UndoWhiteListClickListener parent;

    UndoCompleteCallback(UndoWhiteListClickListener undoWhiteListClickListener) {
        parent = undoWhiteListClickListener;
    }

    @Override
    public final void onWhitelistUpdated() {}
}
