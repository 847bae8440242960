/*
 * Posted by JunkScanCallback when cleaning finishes; calls onScanFinish with the total that was
 * fixed when the runnable was posted.
 */
package com.lenovo.tablet.cleaner.ui;

final class TotalSizeRunnable implements Runnable {
    final JunkScanCallback scanCallback;
    final long totalSize;

    TotalSizeRunnable(JunkScanCallback scanCallback, long totalSize) {
        this.scanCallback = scanCallback;
        this.totalSize = totalSize;
    }

    @Override
    public final void run() {
        scanCallback.activity.onScanFinish(totalSize);
    }
}
