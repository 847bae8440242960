/*
 * Base for the per-type cleaners, which set application in their constructors and override
 * cleanJunk; the default cleanJunk returns its item unchanged.
 */
package com.lenovo.tablet.cleaner.library;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;

import java.io.File;

class JunkCleaner {
    Application application;

    protected static boolean deleteFile(String path) {
        File file = new File(path);

        if (file.exists()) {
            return file.delete();
        }

        return false;
    }

    /**
     * Deletes the rows matching where with no selection arguments, so any value inside where must
     * already be escaped.
     */
    protected final boolean deleteFromResolver(Uri uri, String where) {
        ContentResolver resolver = application.getContentResolver();
        resolver.delete(uri, where, null);


        return false;
    }

    protected JunkInfo cleanJunk(JunkInfo info) {
        return info;
    }
}
