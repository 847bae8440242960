/*
 * Receives the result of the cache clear that AppCacheCleaner requests; onRemoveCompleted ignores
 * the package name and the success flag.
 */
package com.lenovo.tablet.cleaner.library;

import android.content.pm.IPackageDataObserver;

final class CacheClearObserver extends IPackageDataObserver.Stub {

    final AppCacheCleaner owner;

    CacheClearObserver(AppCacheCleaner appCacheCleaner) {
        owner = appCacheCleaner;
    }

    @Override
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
    }
}
