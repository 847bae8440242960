package com.lenovo.tablet.cleaner.library;

import android.app.Application;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the last scan's results in six lists, one per junk type 1 to 6. ScanListenerAdapter fills
 * them during a scan and CleanRunnable drains them as items are cleaned. Scan threads and clean
 * threads both touch these plain ArrayLists.
 */
class JunkCleanerManager {
    /**
     * Set by cancel(). scan and the clean calls reset it to false, and CleanRunnable checks
     * it before each item.
     */
    volatile boolean cancelled = false;
    Application application;
    ArrayList<JunkScanTask> scanTasks;
    ArrayList<JunkInfo> junkType1;
    ArrayList<JunkInfo> junkType2;
    ArrayList<JunkInfo> junkType3;
    ArrayList<JunkInfo> junkType4;
    ArrayList<JunkInfo> junkType5;
    ArrayList<JunkInfo> junkType6;
    /**
     * This is a single thread, so clean batches queued through ScheduleCleanTask run one after
     * another in the order they were submitted.
     */
    ExecutorService executor;

    JunkScanTask currentScan;

    JunkCleanerManager(Application application) {
        this.application = application;
        scanTasks = new ArrayList<>();
        junkType1 = new ArrayList<>();
        junkType2 = new ArrayList<>();
        junkType3 = new ArrayList<>();
        junkType4 = new ArrayList<>();
        junkType5 = new ArrayList<>();
        junkType6 = new ArrayList<>();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Stops every registered scan task and raises the flag that makes a running clean stop before
     * its next item.
     */
    public void cancel() {
        cancelled = true;
        if (scanTasks.size() > 0) {
            for (Iterator<JunkScanTask> iterator = scanTasks.iterator(); iterator.hasNext(); ) {
                JunkScanTask task = iterator.next();
                task.cancel();
                iterator.remove();
            }
        }
    }

    public void scanAll(JunkCleanCallback callback) {
        scan(callback, 1, 2, 3, 4, 5, 6);
    }

    /**
     * Cleans what the last scan found, in type order 1 to 6. With no prior scan the batch is empty
     * and the callback only gets start and finish.
     */
    public void cleanAll(JunkCleanCallback callback) {
        cancelled = false;
        List<JunkInfo> list = new ArrayList<>();
        list.addAll(junkType1);
        list.addAll(junkType2);
        list.addAll(junkType3);
        list.addAll(junkType4);
        list.addAll(junkType5);
        list.addAll(junkType6);
        cleanList(list, callback);
    }

    /**
     * JunkType
     * 1. Application cache junks, caution!!!! only available after {@link #scanAll(JunkCleanCallback)} is called.
     * 2. Useless Apk junks
     * 3. Image junks
     * 4. Video junks
     * 5. Audio junks
     * 6. Thumbnails junks
     * @param typeOfJunk The types of junks you want to clean.
     */
    public void cleanTypes(JunkCleanCallback callback, int... typeOfJunk) {
        // Type numbers outside 1 to 6 are ignored. Repeating a type adds its items to the batch
        // twice.
        cancelled = false;
        List<JunkInfo> list = new ArrayList<>();

        for (int i = 0; i < typeOfJunk.length; i++) {
            int type = typeOfJunk[i];

            if (type == 1) {
                list.addAll(junkType1);
            } else if (type == 2) {
                list.addAll(junkType2);
            } else if (type == 3) {
                list.addAll(junkType3);
            } else if (type == 4) {
                list.addAll(junkType4);
            } else if (type == 5) {
                list.addAll(junkType5);
            } else if (type == 6) {
                list.addAll(junkType6);
            }
        }

        cleanList(list, callback);
    }

    /**
     * The map values are the manager's own lists, so later scans and cleans change them. Unknown
     * type numbers get no key.
     */
    public HashMap<Integer, List<JunkInfo>> getJunkByType(int... typeOfJunk) {
        HashMap<Integer, List<JunkInfo>> map = new HashMap<>();

        for (int i = 0; i < typeOfJunk.length; i++) {
            int type = typeOfJunk[i];
            if (type == 1) {
                map.put(1, junkType1);
            } else if (type == 2) {
                map.put(2, junkType2);
            } else if (type == 3) {
                map.put(3, junkType3);
            } else if (type == 4) {
                map.put(4, junkType4);
            } else if (type == 5) {
                map.put(5, junkType5);
            } else if (type == 6) {
                map.put(6, junkType6);
            }
        }

        return map;
    }

    /**
     * Scan junks without cleaning them up.
     * 1. Application cache junks
     * 2. Useless Apk junks
     * 3. Image junks
     * 4. Video junks
     * 5. Audio junks
     * 6. Thumbnails junks
     * @param typeOfJunk The types of junks you want to scan.
     */
    public void scan(JunkCleanCallback listener, int... typeOfJunk) {
        cancelled = false;
        JunkCleanCallback scanListener = new ScanListenerAdapter(this, listener);

        // The previous results are dropped before the new scan starts, so a clean issued now sees
        // empty lists until items arrive.
        junkType1.clear();
        junkType2.clear();
        junkType3.clear();
        junkType4.clear();
        junkType5.clear();
        junkType6.clear();

        // Only one scan is kept registered: earlier tasks are cancelled and removed before the new
        // one is added.
        if (scanTasks.size() > 0) {
            for (Iterator<JunkScanTask> iterator = scanTasks.iterator(); iterator.hasNext(); ) {
                JunkScanTask task = iterator.next();
                task.cancel();
                iterator.remove();
            }
        }

        // currentScan lets ScanListenerAdapter remove exactly this task from scanTasks when the
        // scan finishes.
        JunkScanTask task = new JunkScanTask(application, scanListener, typeOfJunk);
        scanTasks.add(task);
        currentScan = task;
        new Thread(task).start();
    }

    /**
     * Clean up passed junk info list:
     * 1. Application cache junks
     * 2. Useless Apk junks
     * 3. Image junks
     * 4. Video junks
     * 5. Audio junks
     * 6. Thumbnails junks
     * @param list junk info list.
     */
    public void cleanList(List<JunkInfo> list, JunkCleanCallback listener) {
        cancelled = false;

        // onCleanStart fires on the caller's thread before any work is queued. The cleaning itself
        // runs on the manager's executor.
        listener.onCleanStart();
        (new Thread(new ScheduleCleanTask(this, list, listener))).start();
    }
}
