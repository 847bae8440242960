package com.lenovo.tablet.cleaner.library.model;

import android.graphics.Bitmap;

/**
 * An app's cache: path holds the package name, label the app's label and preview its icon.
 */
public class SystemCacheJunkInfo extends JunkInfo {
    public String label;
    public Bitmap preview;

    public SystemCacheJunkInfo() {
        super(1);
    }
}
