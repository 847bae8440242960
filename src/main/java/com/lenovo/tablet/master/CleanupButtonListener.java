/*
 * Handles the one-step cleanup button. With no scanned processes, it shows the smooth image and
 * schedules the dashboard restore. Otherwise it selects every scanned app and starts an optimize
 * run that reports to CleanListener.
 */
package com.lenovo.tablet.master;

import android.view.View;

import java.util.Iterator;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;

final class CleanupButtonListener implements View.OnClickListener {
    final MainActivity activity;

    CleanupButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.scanner.getProcessCount() == 0) {
            // The buttons stay disabled until RefreshObserver re-enables them two seconds later.
            activity.setButtonsEnabled(false);
            if (activity.percentSignText != null && activity.percentText != null && activity.smoothImage != null && activity.titleText != null) {
                activity.percentText.setVisibility(View.INVISIBLE);
                activity.percentSignText.setVisibility(View.INVISIBLE);
                activity.smoothImage.setVisibility(View.VISIBLE);
                activity.restoreDashboardLater();
            }
        } else {
            Iterator<AppMemoryInfo> iterator = activity.cleanItems.iterator();
            while (iterator.hasNext()) {
                AppMemoryInfo item = iterator.next();
                item.isSelected = true;
            }
            // Each click gets a new CleanListener, which resets accumulatedSize when the run
            // starts.
            activity.scanner.optimize(false, new CleanListener(activity));
        }
    }
}
