/*
 * Opens a tapped thumbnail entry's file in an image viewer, looking it up in thumbItems at the
 * same position the list shows.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import com.lenovo.tablet.cleaner.library.model.ThumbnailsJunkInfo;

import java.io.File;

final class ThumbItemClickListener implements AdapterView.OnItemClickListener {
    final ThumbDetailActivity activity;

    ThumbItemClickListener(ThumbDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThumbnailsJunkInfo thumb = (ThumbnailsJunkInfo) activity.thumbItems.get(position);
        // Entries with a thumbnailType of 3 are not opened.
        if (thumb.thumbnailType != 3) {
            File image = new File(thumb.filePath);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.addCategory(Intent.CATEGORY_DEFAULT);
            // CLEAR_TOP finishes the activities above an existing instance of the target in the
            // task.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The file is shared as a content URI under the app's FileProvider authority, with
            // read and write grants, so that the viewer can open it.
            Uri uri = FileProvider.getUriForFile(activity, "com.lenovo.tablet.cleaner.provider", image);
            it.setDataAndType(uri, "image/*");
            // If no activity can view images, the exception is printed and the tap does nothing.
            try {
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
