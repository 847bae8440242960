package com.lenovo.tablet.cleaner.library.model;

import android.graphics.Bitmap;

/**
 * An APK file: path holds the file name, filePath the absolute path, packageName the package name
 * and name the app's label.
 */
public class UselessApkJunkInfo extends JunkInfo {
    public String filePath;
    public String packageName;
    public String name;
    public String versionName;
    public Bitmap icon;
    public boolean installed;

    public UselessApkJunkInfo() {
        super(2);
    }
}
