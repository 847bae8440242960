/*
 * Loads the installed apps not yet in the whitelist off the main thread and hands the sorted list
 * to an InstalledAppsListener. reload restarts loader 1 with these callbacks, the LoaderManager
 * calls onCreateLoader to build an InstalledAppsLoader, loadInBackground runs the package scan on
 * a worker thread, and onLoadFinished passes the result to the listener. The list is each
 * installed package minus the master packages and those already stored in the whitelist provider.
 */
package com.lenovo.tablet.memorybooster.library.whitelist;

import android.app.Application;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Loader;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.lenovo.tablet.common.library.MasterPackageNames;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.common.library.util.PackageFilter;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;
import com.lenovo.tablet.memorybooster.library.util.MemoryUtils;
import com.lenovo.tablet.memorybooster.library.util.WhiteListProvider;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsLoaderCallbacks
  implements LoaderManager.LoaderCallbacks
{
  private Application application;
  private final LoaderManager loaderManager;
  private final InstalledAppsListener listener;

  public InstalledAppsLoaderCallbacks(Application application, LoaderManager loaderManager, InstalledAppsListener listener)
  {
    this.application = application;
    this.loaderManager = loaderManager;
    this.listener = listener;
  }

  public final void reload() {
    // Restarting drops any earlier result so the scan reflects the current whitelist; the loader
    // does not override onStartLoading, so forceLoad is what starts loadInBackground.
    this.loaderManager.restartLoader(1, null, this);
    this.loaderManager.getLoader(1).forceLoad();
  }

  @Override
  public final Loader<List<BoosterWhitelistApp>> onCreateLoader(int id, Bundle args)
  {
    return new InstalledAppsLoader(this.application);
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data)
  {
    // data is the List built by loadInstalledApps; it is empty when the scan fails before adding
    // anything.
    List listItems = (List)data;
    this.listener.onInstalledAppsLoaded(listItems);
  }

  @Override
  public final void onLoaderReset(Loader loader)
  {
  }

  public interface InstalledAppsListener
  {
    void onInstalledAppsLoaded(List<BoosterWhitelistApp> apps);
  }

  private static final class InstalledAppsLoader extends AsyncTaskLoader
  {
    private Application application;

    public InstalledAppsLoader(Application context)
    {
      super(context);
      this.application = context;
    }

    @Override
    public final Object loadInBackground()
    {
      return loadInstalledApps();
    }

    // Installed apps that are neither whitelisted nor one of the master apps
    private List<BoosterWhitelistApp> loadInstalledApps()
    {
      List appList = new ArrayList();
      List whiteList = new ArrayList();
      Cursor cursor = null;
      try
      {
        ContentResolver contentResolver = this.application.getContentResolver();
        PackageManager packageManager = this.application.getPackageManager();
        List installedPack = packageManager.getInstalledPackages(0);

        // The provider's pkgName column is read first, so the install loop can test membership
        // with whiteList.contains.
        cursor = contentResolver.query(WhiteListProvider.contentUri, null, null, null, null, null);
        if (cursor != null) {
          while (cursor.moveToNext()) {
            String pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
            TmaLog.errorFormat("MB.LoadNotWhitelist", "Whitelist in cursor: " + pkgName);
            whiteList.add(pkgName);
          }

        }
        else
        {
          // With no cursor the whitelist stays empty, so every non-master installed app is listed.
          TmaLog.errorFormat("MB.LoadNotWhitelist", "The MemWhiteList cursor is null");
        }

        for (int i = 0; i < installedPack.size(); i++) {
          PackageInfo packageInfo = (PackageInfo)installedPack.get(i);
          ApplicationInfo appInfo = packageInfo.applicationInfo;
          String pkg = packageInfo.packageName;
          String name = appInfo.loadLabel(packageManager).toString();
          Drawable icon = appInfo.loadIcon(packageManager);
          int uid = appInfo.uid;

          // Master packages are skipped before the whitelist test, so they never appear even when
          // not whitelisted.
          if (PackageFilter.contains(MasterPackageNames.packages, pkg)) {
            TmaLog.errorFormat("MB.LoadNotWhitelist", "Skip TabletMasterApp: " + pkg + ", appName=" + name);
          }
          else
          {
            TmaLog.errorFormat("MB.LoadNotWhitelist", "installed packageName: " + pkg + ", appName=" + name);
            if (!whiteList.contains(pkg)) {
              TmaLog.errorFormat("MB.LoadNotWhitelist", "NotWhitelist: " + pkg);
              appList.add(new BoosterWhitelistApp(pkg, name, icon, uid)); } 
          }
        }
      } catch (Exception e) { 
    	  // Any exception ends the scan; apps already added are still sorted and returned.
    	  e.printStackTrace();
      }finally
      {
        if (cursor != null)
          cursor.close();
      }
      // Sorted with MemoryUtils.AppNameComparator before delivery, also on the failure path.
      appList.sort(new MemoryUtils.AppNameComparator());
      return appList;
    }
  }
}
