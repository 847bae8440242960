/*
 * Publicly constructible manager; each instance has its own junk lists, executor and scan tasks.
 */
package com.lenovo.tablet.cleaner.library;

import android.app.Application;

public final class PublicJunkCleanerManager extends JunkCleanerManager {
    public PublicJunkCleanerManager(Application application) {
        super(application);
    }
}
