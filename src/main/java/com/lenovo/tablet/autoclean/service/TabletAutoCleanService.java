/*
 * Runs automatic memory and junk-file cleaning when started with one of the auto-clean actions,
 * and exposes AutoCleanBinder so clients can change settings. handleAction picks the work by the
 * intent's action. The memory actions run a memory optimization, subject to a load check. The file
 * action starts a junk scan with a callback. The init action rebuilds the repeating alarms from
 * preferences, and screen-off and screen-on set or cancel a one-shot memory clean a minute out.
 * The static helpers read the scanner kept from the latest file scan.
 */
package com.lenovo.tablet.autoclean.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lenovo.tablet.cleaner.library.PublicJunkCleanerManager;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.util.AutoCleanPrefs;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;
import com.lenovo.tablet.memorybooster.library.MemoryBoosterManager;

import java.util.List;

public class TabletAutoCleanService extends Service {
    /**
     * Set in onCreate and read by the binder and by the alarm calls; it is null before then.
     */
    Context context;
    PublicJunkCleanerManager scanner;
    private AutoCleanService.AutoCleanServiceStub binder = new AutoCleanBinder(this);

    @Override
    public void onCreate() {
        this.context = this;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // handleAction returns early on a null intent, so a start without an intent does nothing.
        handleAction(intent);
        return super.onStartCommand(intent, flags, startid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    final void handleAction(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("com.lenovo.tablet.action.auto_clean_memory".equals(action)
                || "com.lenovo.tablet.action.auto_clean_memory_once"
                        .equals(action)) {
            Log.d("TabletAutoCleanService", "doAutoMemoryBooster...");
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            int processNum = 0;
            int available = 0;
            // If no manager is returned, available stays 0, which takes the low-memory branch
            // below.
            if (activityManager != null) {
                activityManager.getMemoryInfo(info);
                float ratio = (float) ((double) info.availMem / info.totalMem);
                // Example: 1.5 GB free of 4 GB gives a ratio of 0.375 and available 37; the cast
                // truncates toward zero.
                available = (int) (ratio * 100.0F);
            }

            // with 60% or less memory available, clean only when more than 20 processes run
            if (available <= 60) {
                ActivityManager processManager = (ActivityManager) context
                        .getSystemService(ACTIVITY_SERVICE);
                if (processManager != null) {
                    List appProcess = processManager.getRunningAppProcesses();
                    if (appProcess != null) {
                        processNum = appProcess.size();
                    }
                }
                // Example: with available 37 and 18 processes, the method returns without
                // cleaning; with 25 processes it goes on to optimize.
                if (processNum <= 20) {
                    return;
                }
            }

            Log.d("TabletAutoCleanService", "real doAutoMemoryBooster...");
            MemoryBoosterManager manager = new MemoryBoosterManager(
                    TabletMasterApplication.getInstance());
            manager.scanAndOptimizeAll();
        } else if ("com.lenovo.tablet.action.auto_clean_file".equals(action)) {
            Log.d("TabletAutoCleanService", "doScanJunk...");
            scanner = new PublicJunkCleanerManager(
                    TabletMasterApplication.getInstance());
            // Only junk type 1 is scanned; isJunkOverThreshold and doAutoOptimizeJunk later read
            // this same scanner field.
            scanner.scan(new JunkScanCallback(this), new int[] { 1 });
        } else if ("com.lenovo.tablet.action.auto_clean_init_alarm"
                .equals(action)) {
            // Rebuilds each enabled repeating alarm with the same action and code pairs the binder
            // uses, so an existing alarm is replaced.
            if (AutoCleanPrefs.isAutoCleanMemoryEnabled(context)) {
                long interval = AutoCleanPrefs
                        .getAutoCleanMemoryInterval(context);
                AutoCleanAlarms.scheduleRepeating(context,
                        "com.lenovo.tablet.action.auto_clean_memory", 1,
                        interval);
            }
            if (AutoCleanPrefs.isAutoCleanFileEnabled(context)) {
                long interval = AutoCleanPrefs
                        .getAutoCleanFileInterval(context);
                AutoCleanAlarms.scheduleRepeating(context,
                        "com.lenovo.tablet.action.auto_clean_file", 3, interval);
            }
        } else if ("com.lenovo.tablet.action.auto_clean_screen_off".equals(action)) {
            if(AutoCleanPrefs.isAutoCleanMemoryEnabled(context)) {
                // Arms a single memory clean one minute later; the screen-on branch cancels it
                // with code 2, which matches the code scheduleOnce uses.
                AutoCleanAlarms.scheduleOnce(context, "com.lenovo.tablet.action.auto_clean_memory_once");
            }
        } else {
            // Any action not handled above ends here with no effect.
            if(!"com.lenovo.tablet.action.auto_clean_screen_on".equals(action)) {
                return;
            }
            if(AutoCleanPrefs.isAutoCleanMemoryEnabled(context)) {
                AutoCleanAlarms.cancel(context, "com.lenovo.tablet.action.auto_clean_memory_once", 2);
            }
        }
        return;
    }

    // Marks all scanned junk for cleaning and checks whether its total size in MB reaches the trigger size.
    static boolean isJunkOverThreshold(TabletAutoCleanService service) {
        long totalSize = 0L;
        for (JunkInfo info : service.scanner.getJunkByType(new int[] { 1 }).get(1)) {
            totalSize += info.size;
            info.selected = true;
        }
        // Bytes are turned into whole MB by integer division before the comparison. For example,
        // 1572864 bytes (1.5 MB) counts as 1, so it triggers at a size setting of 1 but not at 2.
        return totalSize / 1024L / 1024L >= AutoCleanPrefs.getTriggerSpaceSize(service.context);
    }

    static void doAutoOptimizeJunk(TabletAutoCleanService service) {
        Log.d("TabletAutoCleanService", "doAutoOptimizeJunk...");
        // Cleans through the manager kept from the last file scan and reports to an
        // AutoOptimizeCallback that holds this service.
        service.scanner.cleanAll(new AutoOptimizeCallback(service));
    }

}
