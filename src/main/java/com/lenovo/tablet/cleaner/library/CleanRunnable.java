/*
 * Performs a clean run on the manager's single-thread executor. One cleaner per junk type is
 * built, then each selected item is sent to the cleaner for its type, removed from the manager's
 * list for that type and reported through onItemCleaned. The manager's cancelled flag is checked
 * before each item, and onCleanFinished is called when the loop ends, whether it completed or was
 * cancelled.
 */
package com.lenovo.tablet.cleaner.library;

import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

import java.util.Iterator;
import java.util.List;

final class CleanRunnable implements Runnable {

    final JunkCleanerManager manager;
    final List junkList;
    final JunkCleanCallback listener;

    CleanRunnable(JunkCleanerManager manager, List junkList, JunkCleanCallback listener) {
        this.manager = manager;
        this.junkList = junkList;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Log.d("BaseJunkCleanerManager", "doOptimize onStart. ");
        AppCacheCleaner appCacheCleaner = new AppCacheCleaner(manager.application);
        UselessApkCleaner uselessApkCleaner = new UselessApkCleaner(manager.application);
        ImageJunkCleaner imageJunkCleaner = new ImageJunkCleaner(manager.application);
        VideoJunkRemover videoJunkRemover = new VideoJunkRemover(manager.application);
        AudioJunkDeleter audioJunkDeleter = new AudioJunkDeleter(manager.application);
        ThumbnailJunkCleaner thumbnailJunkCleaner = new ThumbnailJunkCleaner(manager.application);

        // The iterated list must not be one of the manager's junkType lists, because matching
        // items are removed from those lists inside this loop; cleanAll and cleanTypes pass a
        // fresh copy.
        for (Iterator itr = junkList.iterator(); itr.hasNext();) {
            if (manager.cancelled) {
                break;
            }

            JunkInfo junkInfo = (JunkInfo) itr.next();
            // Items that are not selected, or whose type is outside 1 to 6, are skipped with no
            // callback and stay in the manager's lists.
            if (junkInfo.selected) {
                if (junkInfo.type == 1) {
                    appCacheCleaner.cleanJunk(junkInfo);
                    // After removal a later cleanAll or getJunkByType no longer sees this item,
                    // whatever cleanJunk managed to delete.
                    if (manager.junkType1.contains(junkInfo)) {
                        manager.junkType1.remove(junkInfo);
                    }
                    listener.onItemCleaned(junkInfo);
                } else if (junkInfo.type == 2) {
                    uselessApkCleaner.cleanJunk(junkInfo);
                    if (manager.junkType2.contains(junkInfo)) {
                        manager.junkType2.remove(junkInfo);
                    }
                    listener.onItemCleaned(junkInfo);
                } else if (junkInfo.type == 3) {
                    imageJunkCleaner.cleanJunk(junkInfo);
                    if (manager.junkType3.contains(junkInfo)) {
                        manager.junkType3.remove(junkInfo);
                    }
                    listener.onItemCleaned(junkInfo);
                } else if (junkInfo.type == 4) {
                    videoJunkRemover.cleanJunk(junkInfo);
                    if (manager.junkType4.contains(junkInfo)) {
                        manager.junkType4.remove(junkInfo);
                    }
                    listener.onItemCleaned(junkInfo);
                } else if (junkInfo.type == 5) {
                    audioJunkDeleter.cleanJunk(junkInfo);
                    if (manager.junkType5.contains(junkInfo)) {
                        manager.junkType5.remove(junkInfo);
                    }
                    listener.onItemCleaned(junkInfo);
                } else if (junkInfo.type == 6) {
                    thumbnailJunkCleaner.cleanJunk(junkInfo);
                    if (manager.junkType6.contains(junkInfo)) {
                        manager.junkType6.remove(junkInfo);
                    }
                    listener.onItemCleaned(junkInfo);
                }
            }
        }

        // Reached after the last item and also after a cancel, so listeners get onCleanFinished in
        // both cases.
        Log.d("BaseJunkCleanerManager", "doOptimize onFinish. ");
        listener.onCleanFinished();
    }
}
