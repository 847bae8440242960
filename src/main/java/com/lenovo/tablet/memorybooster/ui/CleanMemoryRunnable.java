/*
 * Runs on the UI thread to show one memory sample during a clean: the used size as the large
 * figure with its unit, a used-of-total text and the sphere fill.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.common.library.util.FileSize;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

final class CleanMemoryRunnable implements Runnable {
    final CleanCallback parent;
    final MemorySample info;

    CleanMemoryRunnable(CleanCallback cleancallback, MemorySample memorysample) {
        parent = cleancallback;
        info = memorysample;
    }

    @Override
    public final void run() {
        FileSize used = FileSize.format(info.usedMemory);
        FileSize total = FileSize.format(info.totalMemory);
        parent.parent.activity.usageText.setText(used.value);
        parent.parent.activity.usageUnitText.setText(used.unit);
        String memorytext = String.format(parent.parent.activity.getString(R.string.pie_memory_percent_text), used.value, used.unit, total.value, total.unit);
        parent.parent.activity.percentText.setText(memorytext);
        // The sphere takes a percent, so a usage rate of 0.42 sets 42.
        parent.parent.activity.sphereProgress.setValue(100F * info.usageRate);
    }
}
