/*
 * Fires one second after an optimize run finishes. It shows the cleanup percent from the last scan
 * summary under the success title, and RefreshObserver replaces both a second later.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class ReleaseObserver implements Observer {
    final MainActivity activity;

    ReleaseObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        // cleanupPercent was stored by CleanupSummaryObserver during the scan.
        activity.percentText.setText(String.valueOf(activity.cleanupPercent));
        if (activity.titleText != null) {
            activity.titleText.setText(activity.getResources().getString(R.string.txt_success_release));
        }
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
