package com.lenovo.tablet.cleaner.library.model;

import android.graphics.Bitmap;

/**
 * An app's cache: path holds the package name, cacheDir the app's label and preview its icon.
 */
public class SystemCacheJunkInfo extends JunkInfo {
    public String cacheDir;
    public Bitmap preview;

    public SystemCacheJunkInfo() {
        super(1);
    }
}
