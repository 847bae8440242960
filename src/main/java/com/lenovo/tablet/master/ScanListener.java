/*
 * Connects the scan started in MainActivity.onResume to the dashboard. Each callback works only
 * through MainActivity fields and helpers, and the Rx helpers move view changes onto the main
 * thread.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.master.value.Wrappers;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

/**
 * Receives scan progress. It fills cleanItems, updates the summary text and percent, and disables
 * buttons until the onFinished callback re-enables them.
 */
final class ScanListener implements MemoryListener {
    final MainActivity activity;

    ScanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStarted(long memoryChanged) {
        // LastCleanupObserver shows the long from onStarted as a date, or as the never-optimized
        // text.
        activity.showLastCleanupTime(memoryChanged);
        activity.setButtonsEnabled(false);
    }

    @Override
    public final void onAppMemoryUpdated(float accumulation, AppMemoryInfo memoryInfo) {
        activity.cleanItems.setAccumulation(false);
        activity.cleanItems.add(memoryInfo);
        // CleanupSummaryObserver turns the accumulation fraction into a whole percent and counts
        // cleanItems at that moment.
        Observable.just(accumulation).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CleanupSummaryObserver(activity));
    }

    @Override
    public final void onMemorySampled(MemorySample sample) {
        // The cast truncates, so 0.637 gives 63. PercentConsumer receives the value through the
        // event bus.
        activity.releasePercent = (int) (sample.usageRate * 100F);
        TabletMasterApplication.getInstance().getEventBus().post(new Wrappers.IntWrapper(activity.releasePercent));
    }

    @Override
    public final void onFinished(long memoryReleased) {
        activity.showLastCleanupTime(memoryReleased);
        // Re-enables the buttons that onStarted disabled.
        activity.setButtonsEnabled(true);
    }
}
