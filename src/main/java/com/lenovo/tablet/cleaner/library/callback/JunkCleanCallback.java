package com.lenovo.tablet.cleaner.library.callback;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;

/**
 * Progress of a scan or a clean. During a scan onItemCleaned reports each item found, during a
 * clean each item removed.
 */
public interface JunkCleanCallback {
    void onCleanStart();

    void onPathScanned(String path);

    void onItemCleaned(JunkInfo info);

    void onCleanFinished();
}
