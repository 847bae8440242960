package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.ui.adapter.AppMemoryAdapter;

/**
 * Takes a chosen package out of the clean list and shows an undo snackbar for it.
 */
final class AppWhitelistedCallback implements AppMemoryAdapter.PackageChosenListener {
    final MemoryBoosterActivity activity;

    AppWhitelistedCallback(MemoryBoosterActivity memoryBoosterActivity) {
        activity = memoryBoosterActivity;
    }

    @Override
    public final void onPackageChosen(String packageName) {

        if (activity.adapter.getApps() != null) {
            for (AppMemoryInfo info : activity.adapter.getApps()) {
                // Only the first matching entry is removed; the loop stops right after removeItem.
                if (packageName.equals(info.packageName)) {
                    activity.whitelistedApp = info;
                    // The manager's list, which a release kills from and a scan within the
                    // next minute replays, loses the entry too.
                    activity.manager.setWhitelisted(info, true);
                    activity.adapter.removeItem(info);
                    activity.refreshCleanInfo();
                    break;
                }
            }


            // An empty list cannot be all-selected, so the select-all box is cleared.
            if (activity.adapter.getCount() == 0 && activity.selectCheckBox.isChecked())
                activity.selectCheckBox.setChecked(false);

        }
        // whitelistedApp is not reset when no package matched, so the snackbar then shows again for
        // the previously chosen app.
        if (activity.whitelistedApp != null) {
            activity.snackbarButton.setVisibility(View.VISIBLE);
            activity.snackbarLayout.setVisibility(View.VISIBLE);

            // Labels longer than 14 characters are cut to their first 14 and use the ellipsis
            // string; a 20-character label shows characters 0 to 13.
            if (activity.whitelistedApp.label.length() > 14) {
                String appName = activity.whitelistedApp.label.substring(0, 14);
                activity.snackbarText.setText(String.format(activity.getString(R.string.toast_add_white_list_app_ellipsis), appName, activity
                        .getString(R.string.toast_already_add_white_list)));
            } else {
                activity.snackbarText.setText(String.format(activity.getString(R.string.toast_add_white_list_app), activity.whitelistedApp.label, activity
                        .getString(R.string.toast_already_add_white_list)));
            }
            activity.snackbarButton.setText(activity.getString(R.string.undo_item));
            activity.snackbarView.animateContentIn(0, 1000);
            // If a timer is active, it is cancelled and a set stop-timer flag is cleared before
            // auto-hide is scheduled again.
            if (activity.timerActive) {
                activity.cancelTimer();
                if (activity.snackbarView.getStopTimerFlag()) {
                    activity.snackbarView.setStopTimerFlag(false);
                }
            }
            activity.startTimer(activity.delayMs, activity.periodMs);
            // A fresh undo listener is bound to this callback, so undo reads whatever
            // whitelistedApp holds when tapped.
            activity.snackbarButton.setOnClickListener(new UndoWhiteListClickListener(this));
        }
    }
}
