/*
 * Posted by JunkScanCallback when cleaning starts; running it calls the main activity's
 * onStartScanning.
 */
package com.lenovo.tablet.cleaner.ui;

final class MainRefreshRunnable implements Runnable {
    final JunkScanCallback scanCallback;

    MainRefreshRunnable(JunkScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public final void run() {
        scanCallback.activity.onStartScanning();
    }
}
