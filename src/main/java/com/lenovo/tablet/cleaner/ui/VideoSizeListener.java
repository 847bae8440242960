/*
 * Passes each reported size to the detail activity of the multimedia fragment through
 * setNeededSize under index 4.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.ui.junk.SizeChangeListener;

final class VideoSizeListener implements SizeChangeListener {
    final JunkCleanerMultiMediaFragment fragment;

    VideoSizeListener(JunkCleanerMultiMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeChanged(long size) {
        fragment.detailActivity.setNeededSize(4, size);
    }
}
