package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.ui.junk.SizeChangeListener;

/**
 * Forwards size changes for media type 3 to the detail activity as its needed size.
 */
final class MediaSizeListenerType3 implements SizeChangeListener {
    final JunkCleanerMultiMediaFragment fragment;

    MediaSizeListenerType3(JunkCleanerMultiMediaFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onSizeChanged(long size) {
        fragment.detailActivity.setNeededSize(3, size);
    }
}
