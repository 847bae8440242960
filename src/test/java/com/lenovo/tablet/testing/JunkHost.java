/*
 * Loads Robolectric's shadow package and storage-stats services with what the junk scans read from
 * the host; the two methods are independent and can be called in any order before the code under
 * test runs.
 */
package com.lenovo.tablet.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;

/**
 * The host's part of the junk scans: installed apps with their cache size, and what APK files hold.
 */
public final class JunkHost {
    private JunkHost() {
    }

    /**
     * Installs pkg and files its cache size under UUID_DEFAULT, pkg and this process's user, the
     * same UUID set as the app's storageUuid, so a stats query built from that ApplicationInfo
     * finds cacheBytes.
     */
    public static void installApp(Context context, String pkg, String label, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(context.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        shadowOf(ssm).addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /** Tells the host's package manager what the APK file holds. */
    public static void apk(Context context, File file, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Keyed by the absolute path, so a lookup finds this info only with that same path string.
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
    }
}
