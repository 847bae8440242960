/*
 * Lazily creates one shared manager; the Application given on the first call is kept and later
 * arguments are ignored.
 */
package com.lenovo.tablet.cleaner.library;

import android.app.Application;

public final class JunkCleanerManagerSingleton extends JunkCleanerManager {

    private static JunkCleanerManagerSingleton instance;

    private JunkCleanerManagerSingleton(Application application) {
        super(application);
    }

    public static JunkCleanerManagerSingleton getInstance(Application application) {
        if (instance == null) {
            instance = new JunkCleanerManagerSingleton(application);
        }
        return instance;
    }
}
