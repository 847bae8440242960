/*
 * On each run, posts a what-1 message (arg1 0, arg2 2500, obj the snackbar view) to the activity's
 * static handler, so the view work leaves the timer thread.
 */
package com.lenovo.tablet.memorybooster.ui;

import java.util.TimerTask;

final class AutoHideTimerTask extends TimerTask {
    final MemoryBoosterActivity activity;

    AutoHideTimerTask(MemoryBoosterActivity memoryBoosterActivity) {
        activity = memoryBoosterActivity;
    }

    @Override
    public final void run() {
        MemoryBoosterActivity.handler.sendMessage(MemoryBoosterActivity.handler.obtainMessage(1, 0, 2500, activity.snackbarView));
    }
}
