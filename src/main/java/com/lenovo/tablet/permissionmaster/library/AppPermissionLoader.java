/*
 * Collects installed packages that hold at least one dangerous or normal permission on a
 * background thread and gives the sorted list to a listener. reload restarts loader id 1 with this
 * object as callbacks. The framework then calls onCreateLoader to build AppListAsyncLoader, and
 * the result of its loadInBackground arrives in onLoadFinished. Results are copied into one list
 * owned by this object, and that same list instance is passed on each finish or reset, so a
 * listener that keeps the reference sees its contents change.
 */
package com.lenovo.tablet.permissionmaster.library;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lenovo.tablet.common.library.MasterPackageNames;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.util.PackageFilter;
import com.lenovo.tablet.permissionmaster.library.model.PermissionItem;
import com.lenovo.tablet.permissionmaster.library.util.LogTags;
import com.lenovo.tablet.permissionmaster.library.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppPermissionLoader implements LoaderManager.LoaderCallbacks<List<PermissionItem>> {
    /**
     * Reused for every load; it is cleared and refilled, never replaced.
     */
    private final List<PermissionItem> appList = new ArrayList<>();
    private final LoaderManager loaderManager;
    private final AppListListener listener;

    private static final String logTag = LogTags.getTag();

    public AppPermissionLoader(@NonNull final LoaderManager loaderManager,
                               @Nullable final AppListListener listener) {
        this.loaderManager = loaderManager;
        this.listener = listener;
    }


    @Override
    public Loader<List<PermissionItem>> onCreateLoader(final int id, final Bundle args) {
        // Built on the application instance, so the loader holds no caller-supplied context.
        return new AppListAsyncLoader(TabletMasterApplication.getInstance());

    }

    @Override
    public void onLoaderReset(final Loader<List<PermissionItem>> loader) {
        // On reset the listener receives the now-empty list, so any rows shown from the last load
        // can be dropped.
        appList.clear();
        if (listener != null) {
            listener.onResult(appList);
        }
    }

    @Override
    public void onLoadFinished(final Loader<List<PermissionItem>> loader,
                               final List<PermissionItem> data) {
        // Clearing before addAll keeps items from an earlier load from piling up.
        appList.clear();
        appList.addAll(data);

        if (listener != null) {
            listener.onResult(appList);
        }
    }

    /**
     * restartLoader drops any loader already under id 1 and creates a new one through
     * onCreateLoader. forceLoad is needed because AsyncTaskLoader does not start loading by
     * itself.
     */
    public void reload() {
        loaderManager.restartLoader(1, null, this);
        loaderManager.getLoader(1).forceLoad();
    }

    /**
     * Static, so it keeps no reference to the outer callbacks object while it runs.
     */
    private static final class AppListAsyncLoader extends AsyncTaskLoader<List<PermissionItem>> {


        public AppListAsyncLoader(@NonNull final Context context) {
            super(context);
        }

        @Override
        public List<PermissionItem> loadInBackground() {
            Log.d(logTag, "----loadInBackground----");
            final List<PermissionItem> appList = new ArrayList<>();

            Context context = TabletMasterApplication.getInstance();
            PackageManager pm = context.getPackageManager();


            // GET_PERMISSIONS makes each PackageInfo carry its permission data for PermissionItem.
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);

            for (PackageInfo packageInfo : packages) {
                // Packages in MasterPackageNames.packages never get an item.
                if (PackageFilter.contains(MasterPackageNames.packages, packageInfo.packageName)) {
                    Log.d(logTag, "TabletMaster, skip: " + packageInfo.packageName);
                    continue;
                } else {
                    PermissionItem item = new PermissionItem(context, packageInfo);
                    // An app whose dangerous and normal counts are both zero is left out of the
                    // list.
                    if ((item.getDangerousPermissionCount() != 0) || (item.getNormalPermissionCount() != 0)) {
                        appList.add(item);
                    }
                }
            }

            // The final order is set entirely by PermissionComparator.
            appList.sort(new PermissionUtils.PermissionComparator());

            return appList;
        }
    }

    public interface AppListListener {
        void onResult(@NonNull List<PermissionItem> appList);
    }
}
