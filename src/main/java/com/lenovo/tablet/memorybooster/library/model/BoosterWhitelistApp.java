/*
 * Immutable record of one app as the whitelist loaders build it from package manager data, passed
 * to listeners and to WhitelistUpdater.
 */
package com.lenovo.tablet.memorybooster.library.model;

import android.graphics.drawable.Drawable;

public final class BoosterWhitelistApp {
    private final String packageName;

    private final String appName;

    private final Drawable icon;

    /**
     * Uid from ApplicationInfo; WhitelistUpdater writes it as the userID column.
     */
    private final int uid;

    public BoosterWhitelistApp(String packageName, String appName,
                               Drawable icon, int uid) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.uid = uid;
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

    @Override
    public String toString() {
        // Icon is left out; e.g. pkg a, name A, uid 10 gives BoosterWhitelistApp[pkg:a, app
        // name:A, uid:10, ].
        return new StringBuilder().append("BoosterWhitelistApp").append("[")
                .append("pkg:").append(this.packageName)
                .append(", app name:").append(this.appName)
                .append(", uid:").append(this.uid)
                .append(", ").append("]")
                .toString();
    }
}
