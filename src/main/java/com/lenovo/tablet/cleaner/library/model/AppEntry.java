package com.lenovo.tablet.cleaner.library.model;

import android.graphics.drawable.Drawable;

/**
 * What an APK file tells about its app: packageName holds the label and label the package name.
 */
public class AppEntry {
    public String packageName;
    public String label;
    public String versionName;
    public Drawable icon;
}
