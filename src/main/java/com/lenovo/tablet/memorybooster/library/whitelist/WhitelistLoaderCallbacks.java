/*
 * Loads the whitelisted apps from the whitelist provider on a worker thread and hands them,
 * sorted, to a WhitelistListener. reload restarts loader 1, onCreateLoader supplies a
 * WhitelistLoader, its loadInBackground resolves each stored package name through the package
 * manager, and onLoadFinished forwards the list. Unlike the installed-apps loader, this one starts
 * from the provider rows rather than from the installed packages.
 */
package com.lenovo.tablet.memorybooster.library.whitelist;

import android.app.Application;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Loader;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;
import com.lenovo.tablet.memorybooster.library.util.MemoryUtils;
import com.lenovo.tablet.memorybooster.library.util.WhiteListProvider;

import java.util.ArrayList;
import java.util.List;

public final class WhitelistLoaderCallbacks
  implements LoaderManager.LoaderCallbacks
{
  private Application application;
  private final LoaderManager loaderManager;
  private final WhitelistListener listener;

  public WhitelistLoaderCallbacks(Application application, LoaderManager loaderManager, WhitelistListener listener)
  {
    this.application = application;
    this.loaderManager = loaderManager;
    this.listener = listener;
  }

  public final void reload() {
    // forceLoad is needed because WhitelistLoader does not override onStartLoading; restarting
    // first discards the previous list.
    this.loaderManager.restartLoader(1, null, this);
    this.loaderManager.getLoader(1).forceLoad();
  }

  @Override
  public final Loader<List<BoosterWhitelistApp>> onCreateLoader(int id, Bundle args)
  {
    return new WhitelistLoader(this.application);
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data)
  {
    List listItems = (List)data;
    // The list may be empty when the provider has no rows, returns no cursor or the query throws.
    this.listener.onWhitelistLoaded(listItems);
  }

  @Override
  public final void onLoaderReset(Loader loader)
  {
  }

  public interface WhitelistListener
  {
    void onWhitelistLoaded(List<BoosterWhitelistApp> apps);
  }

  private static final class WhitelistLoader extends AsyncTaskLoader
  {
    private Application application;

    public WhitelistLoader(Application context)
    {
      super(context);
      this.application = context;
    }

    @Override
    public final Object loadInBackground()
    {
      return loadWhitelistApps();
    }

    private List<BoosterWhitelistApp> loadWhitelistApps()
    {
      List list = new ArrayList();
      Cursor cursor = null;
      try
      {
        ContentResolver contentResolver = this.application.getContentResolver();
        PackageManager packageManager = this.application.getPackageManager();

        // Projection and selection are null, so every stored row is returned.
        cursor = contentResolver.query(WhiteListProvider.contentUri, null, null, null, null, null);
        if (cursor != null) {
          while (cursor.moveToNext()) {
            String pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
            TmaLog.errorFormat("MB.LoadWhitelist", "Whitelist in cursor: " + pkgName);
            try {
              // A row whose package is no longer installed throws here and is only logged, so it
              // is dropped from the list while later rows are still read.
              ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
              String name = appInfo.loadLabel(packageManager).toString();
              Drawable icon = appInfo.loadIcon(packageManager);
              int uid = appInfo.uid;
              list.add(new BoosterWhitelistApp(pkgName, name, icon, uid));
            } catch (PackageManager.NameNotFoundException e) {
              TmaLog.errorFormat("MB.LoadWhitelist", "NameNotFoundException: " + e);
            }
          }
        }
        else {
        	TmaLog.errorFormat("MB.LoadWhitelist", "The MemWhiteList cursor is null");
        }

      }
      catch (Exception e) {
        // Any other exception stops reading; rows resolved so far are still returned.
        e.printStackTrace();
      }finally
      {
        if (cursor != null) {
          cursor.close();
        }
      }
      // Sorted with MemoryUtils.AppNameComparator on every path, including after a failure.
      list.sort(new MemoryUtils.AppNameComparator());

      return list;
    }
  }
}
