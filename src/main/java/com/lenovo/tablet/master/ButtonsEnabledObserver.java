/*
 * Applies one enabled flag on the main thread to the dashboard and to every function-bar button,
 * bar and title. MainActivity.setButtonsEnabled wraps the flag in an Observable and subscribes
 * this observer. Only onNext does any work; subscription, error and completion events are ignored.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class ButtonsEnabledObserver implements Observer {
    final MainActivity activity;

    ButtonsEnabledObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        // The value arrives from setButtonsEnabled as a Boolean.
        boolean isEnable = (Boolean) o;
        // Views change only if all thirteen listed views were found. If any one is null, none are
        // touched, dashboardParent included.
        if (activity.autoStartButton != null && activity.junkCleanerButton != null && activity.memoryBoosterButton != null && activity.permissionButton != null
                && activity.oneStepCleanupButton != null && activity.autoStartBar != null && activity.junkCleanerBar != null && activity.memoryBoosterBar != null
                && activity.permissionBar != null && activity.autoStartTitle != null && activity.junkCleanerTitle != null && activity.memoryBoosterTitle != null
                && activity. permissionTitle!= null) {
            activity.dashboardParent.setEnabled(isEnable);
            activity.autoStartButton.setEnabled(isEnable);
            activity.junkCleanerButton.setEnabled(isEnable);
            activity.memoryBoosterButton.setEnabled(isEnable);
            activity.permissionButton.setEnabled(isEnable);
            activity.oneStepCleanupButton.setEnabled(isEnable);
            activity.autoStartBar.setEnabled(isEnable);
            activity.junkCleanerBar.setEnabled(isEnable);
            activity.memoryBoosterBar.setEnabled(isEnable);
            activity.permissionBar.setEnabled(isEnable);
            activity.autoStartTitle.setEnabled(isEnable);
            activity.junkCleanerTitle.setEnabled(isEnable);
            activity.memoryBoosterTitle.setEnabled(isEnable);
            activity.permissionTitle.setEnabled(isEnable);
            // With no scanned processes, the summary line is set to the no-clean text whether the
            // flag enables or disables the views. This overwrites any size or summary that the
            // other observers wrote there.
            if (activity.scanner.getProcessCount() == 0) {
                if (activity.canCleanupAppText != null) {
                    activity.canCleanupAppText.setText(activity.getResources().getString(R.string.txt_tmp_no_can_clean_app));
                }
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
