/*
 * Coordinates memory scans and process kills for one Application, running each scan and optimize
 * task on a single background thread so tasks run one at a time in the order submitted. A scan
 * fills processes through ScanCallback and keeps its latest sample. optimize hands both to a task
 * whose OptimizeCallback then drops the killed apps from the list. The static caches are shared by
 * every instance: non-skipCache scans and optimizes store their sample in cachedMemory, and a
 * finished non-skipCache optimize stores the list in cachedProcesses, which lets scan replay
 * results instead of rescanning.
 */
package com.lenovo.tablet.memorybooster.library;

import android.app.Application;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryList;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;
import com.lenovo.tablet.memorybooster.library.util.MemoryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MemoryBoosterManager
{
    private Application app;
    /**
     * scanAndOptimizeAll depends on this single thread: the optimize started from the scan's
     * onFinished is queued behind the scan that is still running.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    ProcessScanTask scanTask;
    ProcessOptimizeTask optimizeTask;
    ArrayList<AppMemoryInfo> candidates;
    AppMemoryList processes;
    boolean scanning = false;
    boolean optimizing = false;
    /** The last sample of this manager's own scan, which a skipCache optimize works on. */
    MemorySample sample;

    static AppMemoryList cachedProcesses;
    static MemorySample cachedMemory;

    public MemoryBoosterManager(Application application) {
        this.app = application;
    }

    public final int getProcessCount() {
        if (processes == null) {
            return 0;
        }

        return processes.size();
    }

    public final boolean isScanning() {
        return this.scanning;
    }

    public final boolean isOptimizing() {
        return this.optimizing;
    }

    public static MemorySample getLastMemory() {
        return MemoryBoosterManager.cachedMemory;
    }

    public final void scan(MemoryListener listener) {
        long ts = MemoryUtils.getLastOptimizeTime(this.app);

        // Replays cached results when the last optimize time is at most 60000 ms (one minute) old
        // and both caches exist. This path sends no onStarted and leaves the scanning flag
        // unchanged.
        if (System.currentTimeMillis() - ts <= 60000
                && MemoryBoosterManager.cachedProcesses != null
                && MemoryBoosterManager.cachedMemory != null) {
            MemorySample info = MemoryBoosterManager.cachedMemory;
            // processes now shares the static list, so setWhitelisted and a later optimize change
            // the cached list too.
            this.processes = MemoryBoosterManager.cachedProcesses;

            long appMemory = 0L;
            Iterator<AppMemoryInfo> it = this.processes.iterator();
            while (it.hasNext()) {
                AppMemoryInfo p = it.next();
                appMemory += p.memory;
                // The percent comes from the running sum, not the single app: apps of 100 and 200
                // bytes pass sums of 100, then 300.
                float percent = MemoryUtils.getUsagePercent(appMemory, info.totalMemory);
                listener.onAppMemoryUpdated(percent, p);
            }

            listener.onMemorySampled(info);
            listener.onFinished(MemoryUtils.getLastOptimizeTime(this.app));
            return;
        }

        this.startScan(false, listener);
    }

    public final void optimize(boolean skipCache, MemoryListener callback) {
        // Uses whatever the last scan or replay left in processes and sample. The task skips apps
        // whose isSelected is unset.
        AppMemoryList targets = this.processes;
        this.scanning = false;
        this.optimizing = true;

        this.optimizeTask = new ProcessOptimizeTask(skipCache, this.app, targets, this.sample, new OptimizeCallback(this, callback, skipCache));
        this.executor.submit(this.optimizeTask);
    }

    /**
     * A whitelisted app leaves the list that optimize kills from and a replayed scan reports; undo
     * puts it back.
     */
    public final void setWhitelisted(AppMemoryInfo app, boolean whitelisted) {
        if (this.processes == null) {
            return;
        }

        if (whitelisted) {
            this.processes.remove(app);
        } else {
            this.processes.add(app);
        }
    }

    /**
     * Only raises the tasks' flags. Each task stops at its next check and still calls onFinished,
     * which clears the scanning or optimizing flag.
     */
    public final void cancel() {
        if (this.scanTask != null) {
            this.scanTask.cancel();
        }

        if (this.optimizeTask != null) {
            this.optimizeTask.cancel();
        }
    }

    public final void scanAndOptimizeAll() {
        this.startScan(true, new OptimizeAllCallback(this));
    }

    private void startScan(boolean skipCache, MemoryListener listener) {
        this.scanning = true;
        this.optimizing = false;

        this.processes = new AppMemoryList();
        this.scanTask = new ProcessScanTask(this.app, new ScanCallback(this, listener, skipCache));
        this.executor.submit(this.scanTask);
    }
}
