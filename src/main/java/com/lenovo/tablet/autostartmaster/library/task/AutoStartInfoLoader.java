/*
 * Builds a summary in the background and hands it to a Callback: the non-forced startup and
 * association lists, plus formatted lines for the newest rows of the provider at
 * AutoStartUris.uri. buildInfo joins the installed packages with the two maps from the master
 * service, publishes the lists into the MainAutoStartInfos singleton, then queries the provider
 * and turns each row into a line. reload restarts loader 1 and forces it to run, and
 * onLoadFinished passes the singleton on.
 */
package com.lenovo.tablet.autostartmaster.library.task;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Loader;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;

import com.lenovo.tablet.autostartmaster.library.R;
import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.model.MainAutoStartInfos;
import com.lenovo.tablet.autostartmaster.library.service.AutoStartService;
import com.lenovo.tablet.autostartmaster.library.util.AutoStartUris;
import com.lenovo.tablet.autostartmaster.library.util.TagUtil;
import com.lenovo.tablet.common.library.MasterPackageNames;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.masterservice.aidl.ControllableAppList;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AutoStartInfoLoader implements LoaderManager.LoaderCallbacks<MainAutoStartInfos> {
    private static final String TAG = TagUtil.getCallerSimpleName();

    public interface Callback {
        public void onInfoLoaded(MainAutoStartInfos infos);
    }

    private final LoaderManager loaderManager;
    private final Callback callback;

    public AutoStartInfoLoader(LoaderManager loaderManager, Callback callback) {
        this.loaderManager = loaderManager;
        this.callback = callback;
    }

    @Override
    public Loader<MainAutoStartInfos> onCreateLoader(int id, Bundle args) {
        // id and args are ignored; the application-wide context is used.
        return new InfoAsyncLoader(TabletMasterApplication.getInstance());
    }

    private static final class InfoAsyncLoader extends AsyncTaskLoader<MainAutoStartInfos> {
        public InfoAsyncLoader(Context context) {
            super(context);
        }

        @Override
        public MainAutoStartInfos loadInBackground() {
            return buildInfo();
        }

        /**
         * Not static because it needs getContext() for the name-length resource.
         */
        private MainAutoStartInfos buildInfo() {
            MainAutoStartInfos result = MainAutoStartInfos.getInstance();
            List<ControllableApp> autoList = new ArrayList<ControllableApp>();
            List<ControllableApp> assocList = new ArrayList<ControllableApp>();

            Context appContext = TabletMasterApplication.getInstance();
            ContentResolver cr = appContext.getContentResolver();
            try {
                PackageManager pm = appContext.getPackageManager();
                List<PackageInfo> infos = pm.getInstalledPackages(0);
                // Remote fetch that returns after awaitCompletion; index 0 serves as the startup
                // map and index 1 as the association map.
                ControllableAppList[] startupInfos = AutoStartService.create(appContext).getStartupLists();
                Map<String, Integer> autoAppMap = startupInfos[0].getAppList();
                Map<String, Integer> assocAppMap = startupInfos[1].getAppList();
                Set<String> filterSpecialPackage = new HashSet<String>();
                filterSpecialPackage.addAll(Arrays.asList(MasterPackageNames.packages));

                for (int i = 0; i < infos.size(); ++i) {
                    PackageInfo info = infos.get(i);
                    String packageName = info.packageName;
                    int uid = info.applicationInfo.uid;
                    if (!filterSpecialPackage.contains(packageName)) {
                        // Missing packages get -1 and are kept, while settings 0 and 3 are
                        // dropped, so forced apps never appear here, unlike in AppListLoader.
                        // Example: a=2, b=3 and d missing give autoList a and d, with
                        // autoEnabledCount 1.
                        int autoSetting = (autoAppMap.containsKey(packageName)) ? autoAppMap.get(packageName) : -1;
                        if (autoSetting != 0) {
                            if (autoSetting != 3) {
                                // Short constructor, so no label or icon is loaded for these
                                // entries.
                                autoList.add(new ControllableApp(
                                        packageName, uid, autoSetting, 0));
                            }
                        }
                        int assocSetting = (assocAppMap.containsKey(packageName)) ? assocAppMap.get(packageName) : -1;
                        if (assocSetting != 0) {
                            if (assocSetting != 3) {
                                assocList.add(new ControllableApp(
                                        packageName, uid, assocSetting, 1));
                            }
                        }
                    }
                }

                // The lists are published before the recent query runs, so a failure in the query
                // still leaves fresh lists. The inner catch also lets setRecentStates run with
                // whatever lines were built before the failure.
                result.setAutoList(autoList);
                result.setAssocList(assocList);

                List<String> recentStates = new ArrayList<String>();
                Cursor c = null;
                try {
                    // Asks for all columns, newest first by _id, with a limit of 3 appended to the
                    // sort clause.
                    c = cr.query(AutoStartUris.uri, null, null, null, "_id DESC limit 3");
                    if (c != null) {
                        // A resource value of 0 or less turns truncation off.
                        int maxLength = getContext().getResources()
                                .getInteger(R.integer.asm_max_app_name);
                        while (c.moveToNext()) {
                            int id = c.getInt(c.getColumnIndex("_id"));
                            String packageName = c.getString(c.getColumnIndex("pkgName"));
                            // A package that is no longer installed makes this throw
                            // NameNotFoundException, which ends the loop.
                            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                            String appName = ai.loadLabel(pm).toString();
                            if (appName != null && maxLength > 0 && appName.length() > maxLength) {
                                // Keeps maxLength - 1 characters and adds an ellipsis: with
                                // maxLength 10, "Weather Radar" becomes "Weather R...".
                                appName = appName.substring(0, maxLength - 1) + "...";
                            }
                            // Read as epoch milliseconds by the Date below.
                            long time = c.getLong(c.getColumnIndex("prohibitTime"));
                            int type = c.getInt(c.getColumnIndex("actionType"));
                            StringBuilder sb = new StringBuilder();
                            // Types 1 and 2 pick different description strings with the app name
                            // inserted; any other type yields only the separator and the date.
                            if (type == 1) {
                                sb.append(appContext.getResources().getString(
                                        R.string.text_recent_state_description_auto, appName));
                            } else if (type == 2) {
                                sb.append(appContext.getResources().getString(
                                        R.string.text_recent_state_description_asso, appName));
                            }
                            sb.append("  ")
                            .append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time)));
                            recentStates.add(sb.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                // If the cursor was null, this stores an empty list and clears older lines.
                result.setRecentStates(recentStates);
            } catch (Exception e) {
                // A failure before the lists are set leaves the singleton's earlier contents in
                // place; the singleton is returned either way.
                e.printStackTrace();
            }

            return result;
        }
    }

    @Override
    public void onLoadFinished(Loader<MainAutoStartInfos> loader, MainAutoStartInfos data) {
        // Called on the main thread with the shared singleton, the same object on every load.
        callback.onInfoLoaded(data);
    }

    @Override
    public void onLoaderReset(Loader<MainAutoStartInfos> loader) {
        // ignore
    }

    public void reload() {
        loaderManager.restartLoader(1, null, this);
        // forceLoad is required because InfoAsyncLoader does not override onStartLoading;
        // restartLoader alone would not run loadInBackground.
        loaderManager.getLoader(1).forceLoad();
    }
}
