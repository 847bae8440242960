/*
 * Runs on the UI thread for each memory sample during a scan, through MemoryScanCallback. It
 * formats the used and total byte counts with FileSize, which gives each one a value and a unit,
 * and fills the texts and the sphere from those parts.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.common.library.util.FileSize;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

/**
 * Updates the memory readout from one sample, setting the used-of-total text, the usage
 * figure and the sphere.
 */
final class ScanMemoryResultRunnable implements Runnable {
    final MemoryScanCallback parent;
    final MemorySample info;

    ScanMemoryResultRunnable(MemoryScanCallback memoryScanCallback, MemorySample memorysample) {
        parent = memoryScanCallback;
        info = memorysample;
    }

    @Override
    public final void run() {
        FileSize used = FileSize.format(info.usedMemory);
        FileSize total = FileSize.format(info.totalMemory);
        String memorytext = String.format(parent.activity.getString(R.string.pie_memory_percent_text), used.value, used.unit, total.value, total.unit);
        parent.activity.percentText.setText(memorytext);
        parent.activity.usageText.setText(used.value);
        parent.activity.usageUnitText.setText(used.unit);
        // The sphere takes a percent, so a usage rate of 0.5 becomes 50.
        parent.activity.sphereProgress.setValue(100F * info.usageRate);
    }
}
