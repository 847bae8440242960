package com.lenovo.tablet.cleaner.library.model;

import android.graphics.Bitmap;

/**
 * An APK file: path holds the file name, packageName the absolute path, label the package name
 * and name the app's label.
 */
public class UselessApkJunkInfo extends JunkInfo {
    public String packageName;
    public String label;
    public String name;
    public String versionName;
    public Bitmap icon;
    public boolean installed;

    public UselessApkJunkInfo() {
        super(2);
    }
}
