/*
 * Keeps one static map from tag to JunkScanCache, held in a LazyValue that
 * JunkScanCacheRegistrySingleton fills; createCache builds a cache and registers it, replacing any
 * earlier cache with the same tag.
 */
package com.lenovo.tablet.cleaner.ui.cache;

import com.lenovo.tablet.common.library.util.LazyValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Manage the cache.
 */
public final class JunkScanCacheRegistry {

    private static LazyValue<JunkScanCacheRegistry> holder = new JunkScanCacheRegistrySingleton();

    private final Map<String, JunkScanCache> caches = new HashMap<>();

    JunkScanCacheRegistry() {
    }

    public static JunkScanCache createCache(String tag) {
        JunkScanCache c = new JunkScanCache(tag);
        holder.get().caches.put(c.getTag(), c);

        return c;
    }
}
