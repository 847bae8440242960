/*
 * Background tick that hands a NewsTickerUpdater to the UI thread only while the activity is not
 * destroyed and its visible flag is set.
 */
package com.lenovo.tablet.autostartmaster.ui;

final class NewsTickerRunnable implements Runnable {
    final MainAutoStartActivity activity;

    NewsTickerRunnable(MainAutoStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isDestroyed() && activity.visible) {
            activity.runOnUiThread(new NewsTickerUpdater(this));
        }
    }
}
