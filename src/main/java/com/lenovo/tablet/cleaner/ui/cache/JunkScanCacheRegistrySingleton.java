/*
 * Supplies the registry that JunkScanCacheRegistry's static LazyValue holder returns.
 */
package com.lenovo.tablet.cleaner.ui.cache;

import com.lenovo.tablet.common.library.util.LazyValue;

final class JunkScanCacheRegistrySingleton extends LazyValue<JunkScanCacheRegistry> {
    @Override

    protected JunkScanCacheRegistry create() {
        return new JunkScanCacheRegistry();
    }
}
