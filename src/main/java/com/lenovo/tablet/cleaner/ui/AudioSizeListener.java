/*
 * Passes each reported size to the detail activity's setNeededSize under index 5, as the image,
 * video and thumbnail listeners do for 3, 4 and 6.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.ui.junk.SizeChangeListener;

final class AudioSizeListener implements SizeChangeListener {
    final JunkCleanerMultiMediaFragment fragment;

    AudioSizeListener(JunkCleanerMultiMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeChanged(long size) {
        fragment.detailActivity.setNeededSize(5, size);
    }
}
