/*
 * Holds one installed package's identity and its control setting for one kind of startup control,
 * with label and icon optional; only the control setting can change after construction.
 */
package com.lenovo.tablet.autostartmaster.library.model;

import android.graphics.drawable.Drawable;

public final class ControllableApp {
    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private final int uid;
    /**
     * Mutable so an entry can be updated in place, but the enabled counts in ControllableLists and
     * MainAutoStartInfos are computed only when their setters run, so they do not follow later
     * changes made here.
     */
    private int controlSetting;
    /**
     * The loaders in this document set 0 for entries built from the startup map and 1 for entries
     * built from the association map.
     */
    private final int appType;

    /**
     * Leaves label and icon null; AutoStartInfoLoader uses this form and never loads labels or
     * icons for its lists.
     */
    public ControllableApp(String pkg, int uid, int setting, int type) {
        this(pkg, null, null, uid, setting, type);
    }

    public ControllableApp(String pkg, String label, Drawable icon, int uid, int setting, int type) {
        this.packageName = pkg;
        this.appName = label;
        this.icon = icon;
        this.uid = uid;
        this.controlSetting = setting;
        this.appType = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getUid() {
        return uid;
    }

    public int getAppType() {
        return appType;
    }

    public int getControlSetting() {
        return controlSetting;
    }

    public void setControlSetting(int setting) {
        controlSetting = setting;
    }

    @Override
    public String toString() {
        return new StringBuilder("ControllableApp[pkg:")
                .append(packageName)
                .append(", app name:")
                .append(appName)
                .append(", uid:")
                .append(uid)
                .append(", control setting:")
                .append(controlSetting)
                .append(", type:")
                .append(appType)
                .append(", ]").toString();
    }
}
