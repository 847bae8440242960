/*
 * Loads the full set of controllable apps off the main thread and hands them to a Callback. reload
 * restarts loader 1 and forces it to run; the background load joins the installed packages with
 * the two maps fetched from the master service, sorts the apps into normal, forced and all lists
 * for startup and association control, and stores them in the ControllableLists singleton.
 * LoaderManager then delivers that singleton to onLoadFinished, which passes it on.
 */
package com.lenovo.tablet.autostartmaster.library.task;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.model.ControllableLists;
import com.lenovo.tablet.autostartmaster.library.service.AutoStartService;
import com.lenovo.tablet.autostartmaster.library.util.Comparators;
import com.lenovo.tablet.autostartmaster.library.util.TagUtil;
import com.lenovo.tablet.common.library.MasterPackageNames;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.masterservice.aidl.ControllableAppList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppListLoader implements LoaderManager.LoaderCallbacks<ControllableLists> {
    private static final String TAG = TagUtil.getCallerSimpleName();

    public interface Callback {
        public void onAppListLoaded(ControllableLists lists);
    }

    private final LoaderManager loaderManager;
    private final Callback callback;

    /**
     * Only stores its arguments; nothing loads until reload is called.
     */
    public AppListLoader(LoaderManager loaderManager, Callback callback) {
        this.loaderManager = loaderManager;
        this.callback = callback;
    }

    @Override
    public Loader<ControllableLists> onCreateLoader(int id, Bundle args) {
        // id and args are ignored, and the loader is given the application-wide context from
        // TabletMasterApplication rather than a caller's context.
        return new AppListAsyncLoader(TabletMasterApplication.getInstance());
    }

    @Override
    public void onLoadFinished(Loader<ControllableLists> loader, ControllableLists data) {
        // LoaderManager calls this on the main thread; data is the shared singleton, so every load
        // delivers the same object with replaced contents.
        callback.onAppListLoaded(data);
    }

    @Override
    public void onLoaderReset(Loader<ControllableLists> loader) {
        // ignore
    }

    public void reload() {
        // Replaces any loader registered under id 1 with a fresh one from onCreateLoader.
        loaderManager.restartLoader(1, null, this);
        // forceLoad is needed because AppListAsyncLoader does not override onStartLoading, so
        // starting the loader alone would not run loadInBackground.
        loaderManager.getLoader(1).forceLoad();
    }

    private static final class AppListAsyncLoader extends AsyncTaskLoader<ControllableLists> {
        public AppListAsyncLoader(Context context) {
            super(context);
        }

        @Override
        public ControllableLists loadInBackground() {
            return buildAppList();
        }

        /**
         * Returns the singleton even on failure: any exception is printed, and lists not yet
         * replaced keep their previous contents.
         */
        private static ControllableLists buildAppList() {
            ControllableLists result = ControllableLists.getInstance();
            List<ControllableApp> autoList = new ArrayList<ControllableApp>();
            List<ControllableApp> assocList = new ArrayList<ControllableApp>();
            List<ControllableApp> autoForcedList = new ArrayList<ControllableApp>();
            List<ControllableApp> assocForcedList = new ArrayList<ControllableApp>();
            List<ControllableApp> autoAllList = new ArrayList<ControllableApp>();
            List<ControllableApp> assocAllList = new ArrayList<ControllableApp>();

            Context appContext = TabletMasterApplication.getInstance();
            try {
                PackageManager pm = appContext.getPackageManager();
                List<PackageInfo> infos = pm.getInstalledPackages(0);
                // Remote fetch that returns after awaitCompletion; index 0 is used as the startup
                // map and index 1 as the association map.
                ControllableAppList[] startupInfos = AutoStartService.create(appContext).getStartupLists();
                Map<String, Integer> autoAppMap = startupInfos[0].getAppList();
                Map<String, Integer> assocAppMap = startupInfos[1].getAppList();
                Set<String> filterSpecialPackage = new HashSet<String>();
                // Packages named in MasterPackageNames.packages are left out of every list.
                filterSpecialPackage.addAll(Arrays.asList(MasterPackageNames.packages));

                for (int i = 0; i < infos.size(); ++i) {
                    PackageInfo info = infos.get(i);
                    String packageName = info.packageName;
                    // Label and icon are loaded for every package, including those filtered out
                    // below.
                    String appName = info.applicationInfo.loadLabel(pm).toString();
                    Drawable icon = info.applicationInfo.loadIcon(pm);
                    int uid = info.applicationInfo.uid;
                    if (!filterSpecialPackage.contains(packageName)) {
                        // A package absent from the map gets -1, which is neither 0 nor 3, so it
                        // lands in the normal lists. Example: with a=2, b=3, c=0 and d missing, a
                        // and d go to autoList and autoAllList, b goes to autoForcedList and c
                        // goes nowhere.
                        int autoSetting = (autoAppMap.containsKey(packageName)) ? autoAppMap.get(packageName) : -1;
                        if (autoSetting != 0) {
                            if (autoSetting == 3) {
                                autoForcedList.add(new ControllableApp(
                                        packageName, appName, icon, uid, autoSetting, 0));
                            } else {
                                // autoList and autoAllList get separate objects with equal values,
                                // so setControlSetting on one entry does not change the other.
                                autoList.add(new ControllableApp(
                                        packageName, appName, icon, uid, autoSetting, 0));
                                autoAllList.add(new ControllableApp(
                                        packageName, appName, icon, uid, autoSetting, 0));
                            }
                        }
                        // The association setting follows the same rules independently, so one
                        // package can appear in both the startup and the association lists.
                        int assocSetting = (assocAppMap.containsKey(packageName)) ? assocAppMap.get(packageName) : -1;
                        if (assocSetting != 0) {
                            if (assocSetting == 3) {
                                assocForcedList.add(new ControllableApp(
                                        packageName, appName, icon, uid, assocSetting, 1));
                            } else {
                                assocList.add(new ControllableApp(
                                        packageName, appName, icon, uid, assocSetting, 1));
                                assocAllList.add(new ControllableApp(
                                        packageName, appName, icon, uid, assocSetting, 1));
                            }
                        }
                    }
                }

                // Each list is sorted with AppLabelComparator before it is stored.
                autoList.sort(new Comparators.AppLabelComparator());
                assocList.sort(new Comparators.AppLabelComparator());
                autoForcedList.sort(new Comparators.AppLabelComparator());
                assocForcedList.sort(new Comparators.AppLabelComparator());
                autoAllList.sort(new Comparators.AppLabelComparator());
                assocAllList.sort(new Comparators.AppLabelComparator());

                // setAutoList and setAssocList also recount setting-2 entries; with the example
                // above, autoEnabledCount becomes 1.
                result.setAutoList(autoList);
                result.setAssocList(assocList);
                result.setAutoForcedList(autoForcedList);
                result.setAssocForcedList(assocForcedList);
                result.setAutoAllList(autoAllList);
                result.setAssocAllList(assocAllList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
