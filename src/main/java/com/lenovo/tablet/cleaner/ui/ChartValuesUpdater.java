/*
 * Sets the stored values on the main activity's pieProgress chart when run; the array is kept by
 * reference, not copied.
 */
package com.lenovo.tablet.cleaner.ui;

final class ChartValuesUpdater implements Runnable {
    final JunkCleanerMainActivity activity;
    final float[] values;

    ChartValuesUpdater(JunkCleanerMainActivity activity, float[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public final void run() {
        activity.pieProgress.setValues(values);
    }
}
