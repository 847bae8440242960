package com.lenovo.tablet.permissionmaster.library.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;

/**
 * One app of the "by app" list: its label and icon, and how many of the permissions it requests
 * are dangerous and how many normal. Requested permissions the system does not know count as
 * neither.
 */
public class PermissionItem {
    private final CharSequence label;
    private final Drawable icon;
    private int dangerousPermissionCount;
    private int normalPermissionCount;

    public PermissionItem(Context context, PackageInfo packageInfo) {
        PackageManager pm = context.getPackageManager();
        label = packageInfo.applicationInfo.loadLabel(pm);
        icon = packageInfo.applicationInfo.loadIcon(pm);
        if (packageInfo.requestedPermissions == null) {
            return;
        }
        for (String name : packageInfo.requestedPermissions) {
            PermissionInfo perm;
            try {
                perm = pm.getPermissionInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            int base = perm.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
            if (base == PermissionInfo.PROTECTION_DANGEROUS) {
                dangerousPermissionCount++;
            } else if (base == PermissionInfo.PROTECTION_NORMAL) {
                normalPermissionCount++;
            }
        }
    }

    public CharSequence getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getDangerousPermissionCount() {
        return dangerousPermissionCount;
    }

    public int getNormalPermissionCount() {
        return normalPermissionCount;
    }
}
