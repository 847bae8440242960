/*
 * Pushes a precomputed array of values into the main screen's pie chart when run, usually from a
 * posted task.
 */
package com.lenovo.tablet.cleaner.ui;

final class JunkMainChartUpdateRunnable implements Runnable {
    final JunkCleanerMainActivity activity;
    final float[] values;

    JunkMainChartUpdateRunnable(JunkCleanerMainActivity activity, float[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public final void run() {
        this.activity.pieProgress.setValues(values);
    }
}
