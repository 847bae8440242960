package com.lenovo.tablet.permissionmaster.library.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.ArrayMap;
import android.util.ArraySet;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the installed apps that request a permission group, or a single ungrouped permission,
 * and how many of them have it granted. An app counts once per group: as requesting when it
 * requests any dangerous permission of the group, as granted when any of those is granted.
 */
public class PermissionCounter {
    private final String name;
    private final LabelCache labelCache;

    /**
     * One map per app that requests a permission of this group: permission name to granted.
     */
    private final List<ArrayMap<String, Boolean>> apps = new ArrayList<>();

    public PermissionCounter(Context context, String name, LabelCache labelCache) {
        this.name = name;
        this.labelCache = labelCache;
    }

    /**
     * Runs on the loader thread.
     */
    public void load() {
        apps.clear();
        for (PackageInfo pkg : labelCache.getInstalledPackages()) {
            if (pkg.requestedPermissions == null) {
                continue;
            }
            ArrayMap<String, Boolean> perms = new ArrayMap<>();
            for (int i = 0; i < pkg.requestedPermissions.length; i++) {
                String perm = pkg.requestedPermissions[i];
                if (name.equals(perm) || name.equals(labelCache.getGroup(perm))) {
                    perms.put(perm, (pkg.requestedPermissionsFlags[i]
                            & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0);
                }
            }
            if (!perms.isEmpty()) {
                apps.add(perms);
            }
        }
    }

    public int getGrantedCount(ArraySet<String> dangerousPerms) {
        return count(dangerousPerms, true);
    }

    public int getRequestedCount(ArraySet<String> dangerousPerms) {
        return count(dangerousPerms, false);
    }

    private int count(ArraySet<String> dangerousPerms, boolean grantedOnly) {
        int count = 0;
        for (ArrayMap<String, Boolean> perms : apps) {
            for (int i = 0; i < perms.size(); i++) {
                if (dangerousPerms.contains(perms.keyAt(i)) && (!grantedOnly || perms.valueAt(i))) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Shared by the counters of one load, so the installed packages and each permission's group
     * are looked up once.
     */
    public static final class LabelCache {
        private final PackageManager pm;
        private List<PackageInfo> packages;
        private final ArrayMap<String, String> groups = new ArrayMap<>();

        public LabelCache(PackageManager pm) {
            this.pm = pm;
        }

        List<PackageInfo> getInstalledPackages() {
            if (packages == null) {
                packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            }
            return packages;
        }

        /**
         * The group a permission belongs to; null for an ungrouped or unknown permission.
         */
        String getGroup(String perm) {
            if (!groups.containsKey(perm)) {
                String group = null;
                try {
                    group = pm.getPermissionInfo(perm, 0).group;
                } catch (PackageManager.NameNotFoundException e) {
                    // unknown permission: no group
                }
                groups.put(perm, group);
            }
            return groups.get(perm);
        }
    }
}
