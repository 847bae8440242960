/*
 * Lists every image in external MediaStore, sorted by display name, and reports each one as an
 * ImageJunkInfo through the listener: first onPathScanned with its file path, then onItemCleaned
 * with the item. Start and finish are reported around the query, and any exception is printed, so
 * onCleanFinished is still sent.
 */
package com.lenovo.tablet.cleaner.library;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;

final class ImageScanWorker implements Runnable {

    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID, };
    private Context context = null;
    private JunkCleanCallback listener;

    ImageScanWorker(Context context, JunkCleanCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Log.i("ImageScanWorker", "--onStart--");
        listener.onCleanStart();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        try {
            Cursor cursor = context.getContentResolver().query(
                    uri, PROJECTION, null, null,
                    MediaStore.Images.Media.DISPLAY_NAME);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ImageJunkInfo imageJunkInfo = new ImageJunkInfo();
                    // Column indexes 0 to 3 follow the order of PROJECTION, so the two must be
                    // changed together.
                    imageJunkInfo.displayName = cursor.getString(0);
                    imageJunkInfo.dataPath = cursor.getString(1);
                    imageJunkInfo.size = cursor.getLong(2);
                    imageJunkInfo.mediaId = cursor.getInt(3);

                    imageJunkInfo.contentUri =
                            (new StringBuilder()).append("content://media/external/images/media/").append(Integer.toString(imageJunkInfo.mediaId))
                                    .toString();
                    imageJunkInfo.fileUri = "file://" + imageJunkInfo.dataPath;

                    listener.onPathScanned(imageJunkInfo.dataPath);
                    // In a scan, onItemCleaned reports a found item; nothing is deleted here.
                    listener.onItemCleaned(imageJunkInfo);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("ImageScanWorker", "--onFinish--");
        listener.onCleanFinished();
    }
}
