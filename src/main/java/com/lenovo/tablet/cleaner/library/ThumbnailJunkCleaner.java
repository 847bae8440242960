/*
 * Deletes a thumbnail file and then its MediaStore row, using the image thumbnails table for
 * thumbnailType 1 and the video thumbnails table for 2; for any other type only the file is
 * deleted. A null item is returned as null.
 */
package com.lenovo.tablet.cleaner.library;

import android.app.Application;
import android.database.DatabaseUtils;
import android.provider.MediaStore;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.ThumbnailsJunkInfo;

final class ThumbnailJunkCleaner extends JunkCleaner {
    ThumbnailJunkCleaner(Application context) {
        application = context;
    }

    @Override
    protected final JunkInfo cleanJunk(JunkInfo junkInfo) {
        if (junkInfo != null) {
            ThumbnailsJunkInfo f = (ThumbnailsJunkInfo) junkInfo;
            deleteFile(f.filePath);
            if (f.thumbnailType == 1) {
                // The path is escaped and quoted as in ImageJunkCleaner, so the row is matched by
                // its exact path.
                deleteFromResolver(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=" + DatabaseUtils.sqlEscapeString(f.filePath));
            } else if (f.thumbnailType == 2) {
                deleteFromResolver(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=" + DatabaseUtils.sqlEscapeString(f.filePath));
            }
        }

        return junkInfo;
    }
}
