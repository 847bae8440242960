package com.lenovo.tablet.permissionmaster.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.util.ArraySet;

import com.lenovo.tablet.permissionmaster.library.model.PermissionItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PermissionUtils {

    /**
     * Names of every dangerous permission the system knows, grouped or not.
     */
    public static ArraySet<String> getDangerousPermissions(Context context) {
        final ArraySet<String> dangerousPerms = new ArraySet<>();
        final PackageManager pm = context.getPackageManager();
        final List<String> groupNames = new ArrayList<>();
        for (PermissionGroupInfo group : pm.getAllPermissionGroups(0)) {
            groupNames.add(group.name);
        }
        // A null group name asks for the permissions that belong to no group.
        groupNames.add(null);
        for (String groupName : groupNames) {
            try {
                for (PermissionInfo perm : pm.queryPermissionsByGroup(groupName, 0)) {
                    if ((perm.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                            == PermissionInfo.PROTECTION_DANGEROUS) {
                        dangerousPerms.add(perm.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A group without permissions adds nothing.
            }
        }
        return dangerousPerms;
    }

    /**
     * Loads a drawable from another package's resources; null when it can't be loaded.
     */
    public static Drawable loadDrawable(PackageManager pm, String pkg, int resId) {
        return pm.getDrawable(pkg, resId, null);
    }

    /**
     * Orders apps by label, the way the user reads them.
     */
    public static final class PermissionComparator implements Comparator<PermissionItem> {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(PermissionItem lhs, PermissionItem rhs) {
            return collator.compare(lhs.getLabel().toString(), rhs.getLabel().toString());
        }
    }
}
