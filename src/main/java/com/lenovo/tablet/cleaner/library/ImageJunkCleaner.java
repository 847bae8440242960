/*
 * Deletes an image item from disk and then its MediaStore row; a null item is returned as null
 * with nothing done.
 */
package com.lenovo.tablet.cleaner.library;

import android.app.Application;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

final class ImageJunkCleaner extends JunkCleaner {
    ImageJunkCleaner(Application application) {
        this.application = application;
    }

    @Override
    protected final JunkInfo cleanJunk(JunkInfo info) {
        if (info != null) {
            ImageJunkInfo f = (ImageJunkInfo) info;
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The path is quoted and escaped, so /sdcard/a'b.jpg is matched as
            // _data='/sdcard/a''b.jpg'.
            String where = MediaStore.MediaColumns.DATA + "=" + DatabaseUtils.sqlEscapeString(f.dataPath);
            // The row is removed whether or not the file delete succeeds.
            deleteFile(f.dataPath);
            deleteFromResolver(uri, where);
        }

        return info;
    }
}
