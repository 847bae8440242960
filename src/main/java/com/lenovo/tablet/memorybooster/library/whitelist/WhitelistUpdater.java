/*
 * Adds an app to or removes it from the whitelist provider on a background thread. updateWhitelist
 * builds a WhitelistUpdateTask carrying the action and callback and executes it with the app;
 * doInBackground writes to the provider and onPostExecute then notifies the callback on the main
 * thread. Only the first app passed to the task is used.
 */
package com.lenovo.tablet.memorybooster.library.whitelist;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;
import com.lenovo.tablet.memorybooster.library.util.WhiteListProvider;
import com.lenovo.tablet.common.library.log.TmaLog;

public final class WhitelistUpdater
{
  private Application application;
  /**
   * Most recent task; kept only to decide whether a new one is needed.
   */
  private WhitelistUpdateTask updateTask;

  public WhitelistUpdater(Application context)
  {
    this.application = context;
  }

  public final void updateWhitelist(int action, BoosterWhitelistApp app, WhitelistUpdateCallback callback) {
    // A task runs once, so each call after the first gets a new one with its own action and
    // callback.
    if (this.updateTask == null || this.updateTask.getStatus() != AsyncTask.Status.PENDING) {
      this.updateTask = new WhitelistUpdateTask(this.application, action, callback);
    }
    // execute runs doInBackground on AsyncTask's default executor; calling it twice on one task
    // throws, which the check above avoids.
    this.updateTask.execute(new BoosterWhitelistApp[] { app });
  }

  public interface WhitelistUpdateCallback
  {
    void onWhitelistUpdated();
  }

  private static final class WhitelistUpdateTask extends AsyncTask<BoosterWhitelistApp, Void, Boolean>
  {
    private Application application;
    private final WhitelistUpdateCallback callback;
    private final int action;

    public WhitelistUpdateTask(Application context, int operation, WhitelistUpdateCallback listener)
    {
      this.application = context;
      this.action = operation;
      this.callback = listener;
    }

    @Override
    protected final Boolean doInBackground(BoosterWhitelistApp[] params)
    {
      return updateWhitelistEntry(params);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
      // The callback runs whether or not the write succeeded; the Boolean result is not passed on.
      if (this.callback != null)
        this.callback.onWhitelistUpdated();
    }

    // Action 1 adds the app to the whitelist, action 2 removes it
    private Boolean updateWhitelistEntry(BoosterWhitelistApp[] params)
    {
      boolean isSuccess = false;
      Cursor cursor = null;
      try {
        BoosterWhitelistApp app = params[0];
        String packageName = app.getPackageName();
        int uid = app.getUid();
        ContentResolver contentResolver = this.application.getContentResolver();
        // Any action other than 1 or 2 writes nothing and returns false.
        if (this.action == 1) {
          cursor = contentResolver.query(WhiteListProvider.contentUri, null, "pkgName=?", new String[] { packageName }, null);

          // The insert happens only when no row has this package, so a duplicate add returns
          // false; a null cursor also skips it.
          if ((cursor != null) && (cursor.getCount() == 0)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("pkgName", packageName);
            contentValues.put("userID", Integer.valueOf(uid));
            Uri insertUri = contentResolver.insert(WhiteListProvider.contentUri, contentValues);
            TmaLog.errorFormat("MB.UpdateWhitelistTask", "insert whitelist: " + insertUri);
            isSuccess = insertUri != null;
          }
        } else if (this.action == 2) {
          int deleteCount = contentResolver.delete(WhiteListProvider.contentUri, "pkgName=?", new String[] { packageName });

          TmaLog.errorFormat("MB.UpdateWhitelistTask", "delete whitelist: " + deleteCount);
          // Success means at least one matching row was removed; removing a package not in the
          // whitelist returns false.
          isSuccess = deleteCount > 0;
        }

        TmaLog.errorFormat("MB.UpdateWhitelistTask", "doInBackground result: " + isSuccess);
      } catch (Exception e) {
        // Any exception, including a null app in params, leaves isSuccess false.
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      return Boolean.valueOf(isSuccess);
    }
  }
}
