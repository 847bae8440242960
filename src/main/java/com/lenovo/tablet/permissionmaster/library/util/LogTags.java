package com.lenovo.tablet.permissionmaster.library.util;

/**
 * Log tag shared by the permission manager's loaders.
 */
public final class LogTags {

    public static String getTag() {
        return "PM.PermissionMaster";
    }
}
