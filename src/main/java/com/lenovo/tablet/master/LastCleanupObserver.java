/*
 * Writes the last cleanup time into the dashboard on the main thread, using the long emitted by
 * MainActivity.showLastCleanupTime.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.util.Date;

final class LastCleanupObserver implements Observer {
    final MainActivity activity;

    LastCleanupObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        Long lastOptimizeTime = (Long) o;
        // Zero or a negative value has no date to show, so the never-optimized text fills the
        // template instead.
        if (lastOptimizeTime <= 0) {
            activity.lastCleanupTimeText.setText(String.format(activity.getResources().getString(R.string.home_page_lasted_cleanup_time_txt),
                    activity.getResources().getString(R.string.txt_never_optimized)));
            return;
        }

        // Otherwise the value is read as epoch milliseconds and formatted in the default locale
        // with a medium date and a short time.
        activity.lastCleanupTimeText.setText(String.format(activity.getResources().getString(R.string.home_page_lasted_cleanup_time_txt),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(lastOptimizeTime))));
    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onComplete() {

    }
}
