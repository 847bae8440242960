/*
 * Refreshes the detail screen's clean button whenever the pager's scroll state changes. The
 * per-page callbacks do nothing.
 */
package com.lenovo.tablet.cleaner.ui;

import android.support.v4.view.ViewPager;

final class JunkDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final JunkCleanerDetailActivity activity;

    JunkDetailPageChangeListener(JunkCleanerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // no-op
    }

    @Override
    public final void onPageSelected(int position) {
        // no-op
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // This fires on each state change (dragging, settling, idle), so the button catches up
        // once a swipe settles on a page.
        this.activity.refreshCleanButton();
    }
}
