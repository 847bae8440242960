/*
 * Kills the selected background apps from a scanned list and updates a memory sample as each one
 * goes. The listener gets onStarted, then an updated sample and the app for each selected app
 * reached, then onFinished from finish. A non-skipCache pass edits the shared static sample in
 * place and stores the finish time in preferences. A skipCache pass edits the sample it was given
 * and stores nothing.
 */
package com.lenovo.tablet.memorybooster.library;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;
import com.lenovo.tablet.memorybooster.library.util.MemoryUtils;

import java.util.Iterator;
import java.util.List;

final class ProcessOptimizeTask implements Runnable
{
    private float freedPercent;
    private long processMemory;
    private MemorySample memory;
    private Application app;
    private MemoryListener listener;
    private List<AppMemoryInfo> targets;
    /**
     * Written by cancel from another thread and read once per app in run.
     */
    private volatile boolean cancelled = false;
    private boolean skipCache = false;

    public ProcessOptimizeTask(boolean skipCache, Application app, List<AppMemoryInfo> targets, MemorySample memory, MemoryListener listener) {
        this.skipCache = skipCache;
        this.memory = memory;
        this.app = app;
        this.listener = listener;
        this.targets = targets;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void run() {
        long ts = MemoryUtils.getLastOptimizeTime(this.app);
        this.listener.onStarted(ts);

        // optimize memory
        ActivityManager am = (ActivityManager)this.app.getSystemService(Context.ACTIVITY_SERVICE);
        // Even without ActivityManager, finish still sends onFinished, so the optimizing flag gets
        // cleared.
        if(am == null) {
            this.finish();
            return;
        }

        // This is the shared static sample, and it is modified in place below. A skipCache pass
        // keeps to the sample of its own scan.
        if (!this.skipCache) {
            this.memory = MemoryBoosterManager.getLastMemory();
        }
        Iterator<AppMemoryInfo> it = this.targets.iterator();
        while(it.hasNext()) {
            AppMemoryInfo p = it.next();
            // A cancel stops before the next app; apps already killed stay killed, and finish
            // still runs.
            if (this.cancelled) {
                break;
            }

            // Unselected apps get no callback, so OptimizeCallback leaves them in the list.
            if (!p.isSelected) {
                continue;
            }

            // update memory
            String name = p.packageName;
            processMemory = p.memory;

            // freedPercent is a fraction of total memory: 209715200 of 4194304000 bytes gives
            // 0.05, which is taken off usageRate.
            freedPercent = (float)((((double)processMemory) / memory.totalMemory));
            memory.usageRate = memory.usageRate - freedPercent;
            if (memory.usageRate < 0.0f) {
                Log.w("ProcessOptimizeTask", "run: usedPercent after optimized = " + memory.usageRate);
                memory.usageRate = 0;
            }

            // After a scan, usedMemory holds used memory (total minus available), so freed
            // memory is subtracted from it.
            memory.usedMemory = memory.usedMemory - processMemory;
            if (memory.usedMemory < 0) {
                Log.w("ProcessOptimizeTask", "run: usedMemory after optimized = " + memory.usedMemory);
                memory.usedMemory = 0;
            }

            this.listener.onMemorySampled(memory);

            // notify to change the UI
            this.listener.onAppMemoryUpdated(freedPercent, p);

            // kill background process
            am.killBackgroundProcesses(name);
        }

        // success
        this.finish();
    }

    private void finish() {
        // Both paths report the current time. Only the non-skipCache path records it as
        // lastOptimizeTime in the MemoryBooster preferences, where apply writes to disk in the
        // background.
        if (this.skipCache) {
            this.listener.onFinished(System.currentTimeMillis());
        } else {
            // remember when the memory was last optimized
            SharedPreferences.Editor editor = this.app.getSharedPreferences("MemoryBooster", Context.MODE_PRIVATE).edit();
            long now = System.currentTimeMillis();
            editor.putLong("lastOptimizeTime", now);
            editor.apply();
            this.listener.onFinished(now);
        }
    }
}
