/*
 * Passes each reported size to the detail activity of the multimedia fragment through
 * setNeededSize under index 6.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.ui.junk.SizeChangeListener;

final class ThumbnailSizeListener implements SizeChangeListener {
    final JunkCleanerMultiMediaFragment fragment;

    ThumbnailSizeListener(JunkCleanerMultiMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeChanged(long size) {
        fragment.detailActivity.setNeededSize(6, size);
    }
}
