package com.lenovo.tablet.cleaner.library.model;

import android.graphics.drawable.Drawable;

/**
 * What an APK file tells about its app: its label, package name, version and icon.
 */
public class AppEntry {
    public String label;
    public String packageName;
    public String versionName;
    public Drawable icon;
}
