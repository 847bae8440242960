/*
 * Static helpers: membership tests on string arrays, recursive file deletion, and building
 * ACTION_VIEW intents, with local files turned into content URIs through FileProvider.
 */
package com.lenovo.tablet.common.library.util;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.lenovo.tablet.common.library.TabletMasterApplication;

import java.io.File;

/**
 * Helpers for package lists, files and the intents that open them.
 */
public final class PackageFilter {
    private static final String FILE_AUTHORITY = "com.lenovo.tablet.cleaner.provider";

    public static boolean contains(String[] array, String s) {
        if (array != null) {
            for (String item : array) {
                if (item.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isExcluded(String[] array, String s) {
        return contains(array, s);
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion. Children go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static Intent createViewIntent(String uri, String mimeType) {
        // The read grant lets whichever app handles the intent open the content URI.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(uri), mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Opens a local file through the app's FileProvider. */
    public static Intent getOpenFileIntent(String path, String mimeType) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the roots
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(TabletMasterApplication.getInstance(), FILE_AUTHORITY, new File(path));
        return createViewIntent(uri.toString(), mimeType);
    }
}
