/*
 * Scans the cache size of every installed app, skipping packages that PackageFilter finds in
 * MasterPackageNames.packages. It reports each app whose cache exceeds 16384 bytes as a
 * SystemCacheJunkInfo with its label and icon. The size comes from StorageStatsManager for the
 * app's storage volume and the calling user. Start is reported once, and finish is reported when
 * the loop ends or stops on cancelled.
 */
package com.lenovo.tablet.cleaner.library;

import android.annotation.SuppressLint;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.UserHandle;
import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.SystemCacheJunkInfo;
import com.lenovo.tablet.common.library.MasterPackageNames;
import com.lenovo.tablet.common.library.util.PackageFilter;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

final class SystemCacheScanWorker implements Runnable {

    private boolean cancelled = false;
    private JunkCleanCallback listener;
    private Context context;
    PackageManager packageManager;

    SystemCacheScanWorker(Context context, JunkCleanCallback listener) {
        this.listener = listener;
        this.context = context;
        packageManager = this.context.getPackageManager();
    }

    @Override
    public final void run() {
        listener.onCleanStart();
        // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled but kept their data.
        @SuppressLint("WrongConstant") List<ApplicationInfo> appInfos = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (ApplicationInfo appInfo : appInfos) {
            if (!cancelled) {
                StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                SystemCacheJunkInfo systemCacheJunkInfo = new SystemCacheJunkInfo();
                // path carries the package name, which AppCacheCleaner later uses to locate and
                // clear the cache.
                systemCacheJunkInfo.path = appInfo.packageName;

                /* Do not scan masters. */
                if (PackageFilter.contains(MasterPackageNames.packages, systemCacheJunkInfo.path))
                    continue;

                // Label and icon are loaded before the size query, even for apps the size check
                // later drops.
                systemCacheJunkInfo.label = String.valueOf(appInfo.loadLabel(packageManager));
                Drawable drawable = appInfo.loadIcon(packageManager);
                // The icon is drawn onto a bitmap of its intrinsic size, at least 1 px, so any
                // Drawable type, a colour with no size too, can be stored as a preview.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                systemCacheJunkInfo.preview = bitmap;

                UUID uuidTag = appInfo.storageUuid;
                // Outside a binder call getCallingUid returns this process's uid, so stats are
                // read for the user this app runs as.
                UserHandle userHandle = UserHandle.getUserHandleForUid(Binder.getCallingUid());

                // A failed query is printed, and the app keeps whatever size it was created with.
                try {
                    android.app.usage.StorageStats storageStats = storageStatsManager.queryStatsForPackage(uuidTag, appInfo.packageName, userHandle);
                    systemCacheJunkInfo.size = storageStats.getCacheBytes();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only caches larger than 16384 bytes count; an app with exactly 16384 is not
                // reported.
                if (systemCacheJunkInfo.size > 16384L) {
                    listener.onPathScanned(systemCacheJunkInfo.path);
                    // onItemCleaned reports a found item here; nothing is deleted during the scan.
                    listener.onItemCleaned(systemCacheJunkInfo);
                }
            } else {
                Log.d("SystemCacheScanWorker", "SystemCacheScanWorker onFinish.");
                // The early exit still sends onCleanFinished, so the listener sees a finish on
                // either path.
                listener.onCleanFinished();
                return;
            }
        }

        listener.onCleanFinished();
    }
}
