/*
 * Restores the dashboard when the two-second timer from restoreDashboardLater fires. It shows the
 * percent again, hides the smooth image and re-enables the buttons. If no processes remain, it
 * sets the no-clean text.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.view.View;

final class RefreshObserver implements Observer {
    final MainActivity activity;

    RefreshObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        if (activity.percentSignText != null && activity.percentText != null && activity.smoothImage != null && activity.titleText != null) {
            activity.percentText.setVisibility(View.VISIBLE);
            activity.percentSignText.setVisibility(View.VISIBLE);
            activity.smoothImage.setVisibility(View.GONE);
            // Shows the last sampled usage percent, replacing the cleanup percent that
            // ReleaseObserver put there.
            activity.percentText.setText(String.valueOf(activity.releasePercent));
            activity.titleText.setText(activity.getResources().getString(R.string.txt_memory_usage));
        }
        // Asynchronous: ButtonsEnabledObserver applies the flag later on the main thread.
        activity.setButtonsEnabled(true);
        if (activity.scanner.getProcessCount() == 0) {
            if (activity.canCleanupAppText != null) {
                activity.canCleanupAppText.setText(activity.getResources().getString(R.string.txt_tmp_no_can_clean_app));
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
