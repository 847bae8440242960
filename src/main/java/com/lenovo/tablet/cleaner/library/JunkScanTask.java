/*
 * Runs one scan on its own thread. It reports start, queues one scan worker per requested type on
 * a single-thread executor so they run one after another, then waits for them and reports finish
 * unless cancelled. Workers report through a CancellableListener, so their events stop reaching
 * the listener once cancel sets the flag.
 */
package com.lenovo.tablet.cleaner.library;

import android.app.Application;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class JunkScanTask implements Runnable {
    private final Application application;
    JunkCleanCallback listener;
    private ExecutorService executor;
    volatile boolean cancelled = false;

    private ArrayList<Integer> types = new ArrayList<>();

    JunkScanTask(Application application, JunkCleanCallback listener, int... typeOfJunk) {
        this.application = application;
        this.listener = listener;
        for (int type : typeOfJunk) {
            types.add(type);
        }
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Cancel scanning.
     */
    public final void cancel() {
        cancelled = true;
        // run shuts the executor down after queuing, so from then on cancel also calls
        // shutdownNow, which tries to interrupt the running worker.
        if (executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    @Override
    public final void run() {
        listener.onCleanStart();
        CancellableListener clistener = new CancellableListener(this);
        // Workers are queued in type order 1, 2, 5, 3, 6, 4; a repeated type is queued once and
        // unknown types are ignored.
        if (types.contains(1)) {
            executor.submit(new SystemCacheScanWorker(application, clistener));
        }
        if (types.contains(2)) {
            executor.submit(new UselessApkScanWorker(application, clistener));
        }
        if (types.contains(5)) {
            executor.submit(new AudioScanWorker(application, clistener));
        }
        if (types.contains(3)) {
            executor.submit(new ImageScanWorker(application, clistener));
        }
        if (types.contains(6)) {
            executor.submit(new ThumbnailsScanWorker(application, clistener));
        }
        if (types.contains(4)) {
            executor.submit(new VideoScanWorker(application, clistener));
        }

        try {
            executor.shutdown();
            // If the workers take longer than an hour, or this thread is interrupted, no
            // onCleanFinished is sent.
            if (executor.awaitTermination(1, TimeUnit.HOURS)) {
                if (!cancelled) {
                    listener.onCleanFinished();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
