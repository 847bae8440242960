/*
 * Advances the news ticker on the UI thread by showing the next title from the activity's titles
 * list; with no titles nothing happens.
 */
package com.lenovo.tablet.autostartmaster.ui;

final class NewsTickerUpdater implements Runnable {
    final NewsTickerRunnable ticker;

    NewsTickerUpdater(NewsTickerRunnable newsTicker) {
        this.ticker = newsTicker;
    }

    @Override
    public final void run() {
        if (ticker.activity.titles.size() != 0) {
            // tickCount is raised before indexing, so with 3 titles the ticks show titles 1, 2,
            // then 0, and on that third tick initRecentStatesTitle is called.
            ticker.activity.tickCount++;
            ticker.activity.recentStatesSwitcher.setText(ticker.activity.titles
                    .get(ticker.activity.tickCount % ticker.activity.titles.size()));
            if (ticker.activity.tickCount == ticker.activity.titles.size()) {
                ticker.activity.initRecentStatesTitle();
            }
        }
    }
}
