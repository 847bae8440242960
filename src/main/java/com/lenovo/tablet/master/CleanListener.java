/*
 * Receives callbacks from the optimize run that CleanupButtonListener starts and mirrors them on
 * the dashboard. onStarted resets the running total and disables the buttons. Each app update
 * removes that app from cleanItems and adds its memory to accumulatedSize. Samples reach
 * PercentConsumer over the event bus. onFinished schedules the success message and the later
 * restore.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.master.value.Wrappers;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

final class CleanListener implements MemoryListener {
    final MainActivity activity;

    CleanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStarted(long memoryChanged) {
        activity.accumulatedSize = 0;
        activity.showCleanedSize(activity.accumulatedSize);
        // LastCleanupObserver shows this long as a date-time; zero or less reads as never
        // optimized.
        activity.showLastCleanupTime(memoryChanged);
        activity.setButtonsEnabled(false);
    }

    @Override
    public final void onAppMemoryUpdated(float accumulation, AppMemoryInfo memoryInfo) {
        if (activity.cleanItems.contains(memoryInfo)) {
            activity.cleanItems.remove(memoryInfo);
        }
        // Example: apps freeing 100 and then 250 leave accumulatedSize at 350, which
        // MemorySizeObserver formats for display.
        activity.accumulatedSize += memoryInfo.memory;

        activity.showCleanedSize(activity.accumulatedSize);
    }

    @Override
    public final void onMemorySampled(MemorySample sample) {
        // The cast truncates to a whole percent, so a usage rate of 0.637 gives 63.
        activity.releasePercent = (int) (sample.usageRate * 100F);
        TabletMasterApplication.getInstance().getEventBus().post(new Wrappers.IntWrapper(activity.releasePercent));
    }

    @Override
    public final void onFinished(long memoryReleased) {
        activity.showLastCleanupTime(memoryReleased);
        // The success message comes after one second. The two-second restoreDashboardLater then
        // replaces it with the latest usage percent.
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReleaseObserver(activity));
        activity.restoreDashboardLater();
    }
}
