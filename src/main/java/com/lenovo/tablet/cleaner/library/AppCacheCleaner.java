/*
 * Clears one app's cache for a JunkInfo whose path holds a package name. It first deletes that
 * package's external cache directory by hand, then asks the package manager through reflection to
 * clear the package's cache, reporting to a CacheClearObserver. Errors from the reflective call
 * are printed and swallowed, so the item is returned either way.
 */
package com.lenovo.tablet.cleaner.library;

import android.app.Application;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class AppCacheCleaner extends JunkCleaner {
    AppCacheCleaner(Application context) {
        application = context;
    }

    @Override
    protected final JunkInfo cleanJunk(JunkInfo junkInfo) {
        File cacheDir = application.getExternalCacheDir();
        // Without an external cache directory of its own there is no path to derive the target's
        // from, so nothing is done and null is returned.
        if (cacheDir == null) {
            return null;
        }

        PackageManager packageManager = application.getPackageManager();
        // This one hard-coded package is skipped and returned as is.
        if ("com.lenovo.tablet.cleaner".equals(junkInfo.path))
            return junkInfo;

        // Swaps this app's package name for the target's in its own cache path, so
        // .../Android/data/a.b/cache with target x.y becomes .../Android/data/x.y/cache; every
        // occurrence of the name is replaced.
        String cachePath = cacheDir.getAbsolutePath().replace(application.getPackageName(), junkInfo.path);
        File targetCacheDir = new File(cachePath);

        if (targetCacheDir.exists() && targetCacheDir.isDirectory()) {
            deleteRecursively(targetCacheDir);
        }

        try {
            Method method = packageManager.getClass().getMethod("deleteApplicationCacheFiles", new Class[] {
                    String.class, IPackageDataObserver.class
            });
            try {
                method.invoke(packageManager, new Object[] {
                        junkInfo.path, new CacheClearObserver(this)
                });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return junkInfo;
    }

    private static boolean deleteRecursively(File targetDic) {
        if (targetDic.isDirectory()) {
            String[] s = targetDic.list();
            if (s != null) {
                for (String ss : s) {
                    if (!deleteRecursively(new File(targetDic, ss))) {
                        return false;
                    }
                }
            }
        }

        return targetDic.delete();
    }
}
