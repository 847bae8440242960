/*
 * Measures system memory and the memory of each running app package. It reports to a listener in
 * this order: onStarted, a sample and app pair for each reported package, one final system-wide
 * sample, then onFinished. A package is dropped if it is on the white list read from the content
 * provider, excluded by PackageFilter against MasterPackageNames.packages, a key of the
 * NonControllableLoader map, unknown to PackageManager, or without positive memory. One
 * MemorySample object is mutated and passed on every report, so a listener that keeps it sees
 * later changes.
 */
package com.lenovo.tablet.memorybooster.library;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lenovo.tablet.common.library.MasterPackageNames;
import com.lenovo.tablet.common.library.util.NonControllableLoader;
import com.lenovo.tablet.common.library.util.PackageFilter;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;
import com.lenovo.tablet.memorybooster.library.util.MemoryUtils;
import com.lenovo.tablet.memorybooster.library.util.WhiteListProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ProcessScanTask implements Runnable
{
    private Application app;
    private MemoryListener listener;
    private ContentResolver resolver;
    /**
     * Set by cancel from another thread and checked once per running process.
     */
    private volatile boolean cancelled = false;

    ProcessScanTask(Application application, MemoryListener listener) {
        this.app = application;
        this.listener = listener;
        this.resolver = this.app.getContentResolver();
    }

    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void run() {
        long ts = MemoryUtils.getLastOptimizeTime(this.app);
        this.listener.onStarted(ts);

        // scan system memory
        ActivityManager am = (ActivityManager)this.app.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            // Without ActivityManager the scan still ends through onFinished, so the
            // scanning flag gets cleared. No sample is reported.
            this.listener.onFinished(MemoryUtils.getLastOptimizeTime(this.app));
            return;
        }

        ActivityManager.MemoryInfo systemMemory = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(systemMemory);

        long appMemory = 0;
        long totalMem = systemMemory.totalMem;
        MemorySample sample = new MemorySample();
        sample.totalMemory = totalMem;

        // scan application memory
        HashMap<String, Integer> map = new HashMap<>();
        NonControllableLoader.loadNonControllableList(map);
        List whiteList = this.loadWhiteList();
        PackageManager pm = this.app.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A cancel is seen only before a process; the final sample and onFinished still follow.
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            int pid = p.pid;
            String[] packages = p.pkgList;
            if(this.cancelled) {
                break;
            }

            for (String pkg : packages) {
                // Each package of a process is filtered on its own, so one process can yield
                // several items.
                boolean ignore = whiteList.contains(pkg) || PackageFilter.isExcluded(MasterPackageNames.packages, pkg) || map.containsKey(pkg);
                if (ignore) {
                    continue;
                }

                String name = null;
                Drawable icon = null;
                boolean packageNotFound = false;
                try {
                    // A package that cannot be resolved for any user is dropped before its memory
                    // is read.
                    ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.MATCH_ANY_USER);
                    name = ai.loadLabel(pm).toString();
                    icon = ai.loadIcon(pm);
                } catch (PackageManager.NameNotFoundException e) {
                    packageNotFound = true;
                }

                if (packageNotFound) {
                    continue;
                }

                // get memory usage, then convert to bytes.
                android.os.Debug.MemoryInfo[] mi = am.getProcessMemoryInfo(new int[]{pid});
                // total PSS memory usage - data item in an API
                long memory = ((long) mi[0].getTotalPss() << 10);
                if (memory > 0) {
                    appMemory += memory;
                } else {
                    // Zero or negative readings are dropped with no callback.
                    continue;
                }

                // Inside the loop, usedMemory holds the running sum of reported app memory.
                // Both fields are overwritten after the loop.
                sample.usageRate = MemoryUtils.getUsagePercent(appMemory, sample.totalMemory);
                sample.usedMemory = appMemory;

                AppMemoryInfo item = new AppMemoryInfo();
                item.label = name;
                item.icon = icon;
                item.packageName = pkg;
                item.memory = memory;

                this.listener.onMemorySampled(sample);
                this.listener.onAppMemoryUpdated(sample.usageRate, item);
            }
        }

        // sample memory
        sample.usedMemory = (systemMemory.totalMem - systemMemory.availMem);
        sample.usageRate = MemoryUtils.getUsagePercent(sample.usedMemory, sample.totalMemory);
        this.listener.onMemorySampled(sample);

        // success
        this.listener.onFinished(MemoryUtils.getLastOptimizeTime(this.app));
    }

    /**
     * Reads the pkgName column of every row from the white-list provider. A null cursor or any
     * exception leaves the list empty or partial, so fewer packages are skipped. The cursor is
     * closed in every case.
     */
    private List loadWhiteList() {
        List whiteList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = resolver.query(WhiteListProvider.contentUri, null, null, null, null, null);
            if(cursor != null) {
                while(cursor.moveToNext()) {
                    whiteList.add(cursor.getString(cursor.getColumnIndex("pkgName")));
                }
            } else {
                Log.d("ProcessScanTask", "The MemWhiteList cursor is null");
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return whiteList;
    }
}
