/*
 * Wraps the caller's listener for a scan: every event is passed on when that listener is not null,
 * and each found item is also added to the manager's list for its type. The finish event removes
 * the current scan from the manager's task list.
 */
package com.lenovo.tablet.cleaner.library;

import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

final class ScanListenerAdapter implements JunkCleanCallback {

    final JunkCleanerManager manager;
    final JunkCleanCallback listener;

    ScanListenerAdapter(JunkCleanerManager manager, JunkCleanCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onCleanStart() {
        Log.d("BaseJunkCleanerManager", "scan onStart ");

        if (listener != null) {
            listener.onCleanStart();
        }
    }

    @Override
    public final void onPathScanned(String path) {
        if (listener != null)
            listener.onPathScanned(path);
    }

    @Override
    public final void onItemCleaned(JunkInfo junkInfo) {

        if (listener != null)
            listener.onItemCleaned(junkInfo);

        // Types outside 1 to 6 are passed on but not stored, so cleanAll and cleanTypes never see
        // them.
        if (junkInfo.type == 1) {
            manager.junkType1.add(junkInfo);
        } else if (junkInfo.type == 2) {
            manager.junkType2.add(junkInfo);
        } else if (junkInfo.type == 3) {
            manager.junkType3.add(junkInfo);
        } else if (junkInfo.type == 4) {
            manager.junkType4.add(junkInfo);
        } else if (junkInfo.type == 5) {
            manager.junkType5.add(junkInfo);
        } else if (junkInfo.type == 6) {
            manager.junkType6.add(junkInfo);
        }
    }

    @Override
    public final void onCleanFinished() {
        Log.d("BaseJunkCleanerManager", "scan onFinish. ");
        // If scan or cancel already removed this task, the remove does nothing.
        manager.scanTasks.remove(manager.currentScan);
        manager.currentScan = null;
        if (listener != null)
            listener.onCleanFinished();
    }
}
