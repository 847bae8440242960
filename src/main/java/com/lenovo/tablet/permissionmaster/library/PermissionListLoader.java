/*
 * Builds a sorted list of permission entries on a background thread. The list has one entry for
 * each permission group holding an installed, non-removed dangerous permission. It also has one
 * entry for each such dangerous permission that is in no group, is declared by an installed
 * package and is requested by at least one installed package. The control flow matches the app
 * loader: reload restarts loader id 0, onCreateLoader builds PermissionAsyncLoader, and its result
 * is copied in onLoadFinished into the shared permissions list handed to the listener. Each entry
 * carries granted and requested counts from a PermissionCounter, measured against the
 * dangerous-permission set from PermissionUtils.
 */
package com.lenovo.tablet.permissionmaster.library;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArraySet;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.permissionmaster.library.model.PermissionCounter;
import com.lenovo.tablet.permissionmaster.library.model.PermissionEntry;
import com.lenovo.tablet.permissionmaster.library.util.LogTags;
import com.lenovo.tablet.permissionmaster.library.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class PermissionListLoader implements LoaderManager.LoaderCallbacks<List<PermissionEntry>> {
    /**
     * One instance reused for every load and passed to the listener each time, so its contents
     * change after each load or reset.
     */
    private final List<PermissionEntry> permissions = new ArrayList<>();
    private final LoaderManager loaderManager;
    private final PermissionListListener listener;

    private static final String logTag = LogTags.getTag();

    public PermissionListLoader(@NonNull final LoaderManager loaderManager,
                                @Nullable final PermissionListListener listener) {
        this.loaderManager = loaderManager;
        this.listener = listener;
    }

    @Override
    public Loader<List<PermissionEntry>> onCreateLoader(final int id, final Bundle args) {
        return new PermissionAsyncLoader(TabletMasterApplication.getInstance());
    }

    @Override
    public void onLoaderReset(final Loader<List<PermissionEntry>> loader) {
        // A reset hands the listener the emptied list.
        permissions.clear();
        if (listener != null) {
            listener.onResult(permissions);
        }
    }

    @Override
    public void onLoadFinished(final Loader<List<PermissionEntry>> loader,
                               final List<PermissionEntry> data) {
        // Replaces the old contents instead of appending, so reloads do not duplicate entries.
        permissions.clear();
        permissions.addAll(data);

        if (listener != null) {
            listener.onResult(permissions);
        }
    }

    /**
     * Uses id 0, which is separate from the id 1 used for the app list. forceLoad is needed
     * because AsyncTaskLoader does not begin on its own.
     */
    public void reload() {
        loaderManager.restartLoader(0, null, this);
        loaderManager.getLoader(0).forceLoad();
    }

    private static final class PermissionAsyncLoader extends AsyncTaskLoader<List<PermissionEntry>> {

        public PermissionAsyncLoader(@NonNull final Context context) {
            super(context);
        }

        @Override
        public List<PermissionEntry> loadInBackground() {
            TmaLog.errorFormat(logTag, "----loadInBackground----");
            final List<PermissionEntry> permList = new ArrayList<>();
            // Collects every permission name met in any group, dangerous or not. The second pass
            // uses it to skip permissions already covered by a group.
            final Set<String> allPerms = new ArraySet<>();
            final Context context = TabletMasterApplication.getInstance();
            final PackageManager packageManager = context.getPackageManager();
            final List<PermissionGroupInfo> groupList
                    = packageManager.getAllPermissionGroups(0);
            // Passed to every counter so that granted and requested counts consider only these
            // permissions.
            ArraySet<String> allDangerousPerms = PermissionUtils.getDangerousPermissions(context);
            // A single cache is shared by all counters built in this call.
            PermissionCounter.LabelCache labelCache
                    = new PermissionCounter.LabelCache(packageManager);
            for (PermissionGroupInfo group : groupList) {
                // Checked once per group. A cancelled load returns an empty list rather than a
                // partial one.
                if (isLoadInBackgroundCanceled()) {
                    return Collections.emptyList();
                }
                boolean hasDangerousPerms = false;
                List<PermissionInfo> grpPermList;
                // A group whose name the package manager can't resolve is skipped with no entry.
                try {
                    grpPermList = packageManager.queryPermissionsByGroup(group.name,
                            0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                for (PermissionInfo perm : grpPermList) {
                    // Recorded before the dangerous test, so non-dangerous grouped permissions are
                    // also excluded from the second pass.
                    allPerms.add(perm.name);
                    // PROTECTION_MASK_BASE strips flag bits, so a dangerous permission that also
                    // carries extra protection flags still passes. It must also be installed and
                    // not removed.
                    if ((perm.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                            == PermissionInfo.PROTECTION_DANGEROUS
                            && (perm.flags & PermissionInfo.FLAG_INSTALLED) != 0
                            && (perm.flags & PermissionInfo.FLAG_REMOVED) == 0) {
                        hasDangerousPerms = true;
                    }
                }
                //Add if there are some dangerous permissions in this group
                if (hasDangerousPerms) {
                    CharSequence grpName = loadLabel(group);
                    Drawable grpIcon = loadIcon(group);
                    // Here the counter is keyed by a group name; in the second pass it is keyed by
                    // a single permission name.
                    PermissionCounter counter
                            = new PermissionCounter(context, group.name, labelCache);
                    counter.load();
                    permList.add(new PermissionEntry(group.name, group.packageName,
                            grpName, grpIcon, counter.getGrantedCount(allDangerousPerms),
                            counter.getRequestedCount(allDangerousPerms)));
                }
            }

            //Add permission not belong to any group with protectionLevel is PROTECTION_DANGEROUS.
            final List<PackageInfo> packageList
                    = packageManager.getInstalledPackages(
                    PackageManager.GET_PERMISSIONS);
            // The union of names requested by any installed package. Packages with a null
            // requestedPermissions array add nothing.
            final Set<String> allRequestedPermissions =new ArraySet<>();
            for (PackageInfo pk : packageList) {
                if (pk.requestedPermissions != null) {
                    allRequestedPermissions.addAll(Arrays.asList(pk.requestedPermissions));
                }
            }

            for (PackageInfo pk : packageList) {
                // Packages that declare no permissions of their own have nothing to add.
                if (pk.permissions == null) {
                    continue;
                }
                for (PermissionInfo pi : pk.permissions) {
                    // add returns false for a name already seen in a group or in an earlier
                    // package, so each permission yields at most one entry.
                    if (allPerms.add(pi.name)) {
                        if ((pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                                != PermissionInfo.PROTECTION_DANGEROUS) {
                            continue;
                        }

                        int flags = pi.flags;
                        if ((flags & PermissionInfo.FLAG_INSTALLED) == 0) {
                            continue;
                        }
                        if ((flags & PermissionInfo.FLAG_REMOVED) != 0) {
                            continue;
                        }

                        // A dangerous permission that no installed package requests gets no entry.
                        if (!allRequestedPermissions.contains(pi.name)) {
                            continue;
                        }

                        // An ungrouped permission uses its own label and icon in place of a
                        // group's.
                        CharSequence grpName = loadLabel(pi);
                        Drawable grpIcon = loadIcon(pi);
                        PermissionCounter counter
                                = new PermissionCounter(getContext(), pi.name,
                                labelCache);
                        counter.load();
                        permList.add(new PermissionEntry(pi.name, pi.packageName,
                                grpName, grpIcon, counter.getGrantedCount(allDangerousPerms),
                                counter.getRequestedCount(allDangerousPerms)));
                    }
                }
            }

            // Ordered by PermissionEntry's natural ordering, which Collections.sort requires it to
            // provide.
            Collections.sort(permList);

            return permList;
        }

        /**
         * Falls back to the raw name when loadLabel returns null.
         */
        private static CharSequence loadLabel(PackageItemInfo pii) {
            PackageManager pm
                    = TabletMasterApplication.getInstance().getPackageManager();
            CharSequence label = pii.loadLabel(pm);
            return label == null ? pii.name : label;
        }

        /**
         * An icon id above zero means the item declares an icon, which is loaded from its own
         * package. If there is no icon id, or the load yields null, the default permission
         * drawable is used.
         */
        private Drawable loadIcon(PackageItemInfo pii) {
            Drawable drawable = null;
            if (pii.icon > 0) {
                drawable = PermissionUtils.loadDrawable(
                        TabletMasterApplication.getInstance().getPackageManager(),
                        pii.packageName, pii.icon);
            }
            if (drawable == null) {
                drawable = getContext().getDrawable(R.drawable.ic_permission_default);
            }
            return drawable;
        }
    }

    public interface PermissionListListener {
        void onResult(@NonNull List<PermissionEntry> permList);
    }
}
