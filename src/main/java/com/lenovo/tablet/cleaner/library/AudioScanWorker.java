/*
 * Reads every audio row of the external MediaStore, sorted by display name, and reports each row
 * as an AudioJunkInfo through the callback. run brackets the scan with onCleanStart and
 * onCleanFinished, and calls onPathScanned and then onItemCleaned for each row. An exception ends
 * the loop early, but the cursor is still closed and onCleanFinished still fires.
 */
package com.lenovo.tablet.cleaner.library;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.AudioJunkInfo;

final class AudioScanWorker implements Runnable {

    /**
     * The order of these columns fixes the indexes read in run: 0 display name, 1 data, 2 size, 3
     * duration, 4 date modified, 5 album id, 6 row id.
     */
    private static final String[] PROJECTION = new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media._ID};
    private JunkCleanCallback callback;
    private Context context;

    AudioScanWorker(Context context, JunkCleanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Log.i("AudioScanWorker", "--onStart--");
        this.callback.onCleanStart();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(uri, PROJECTION, null, null, MediaStore.Audio.Media.DISPLAY_NAME);
            // A null cursor skips the loop, and the scan goes straight to onCleanFinished.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AudioJunkInfo junkInfo = new AudioJunkInfo();
                    // path receives the display name, not a file path.
                    junkInfo.path = cursor.getString(0);
                    // filePath gets the DATA column, the full file path used later for deletion.
                    junkInfo.filePath = cursor.getString(1);
                    junkInfo.size = cursor.getLong(2);
                    junkInfo.duration = cursor.getLong(3);
                    // DATE_MODIFIED is stored in seconds, so multiplying by 1000 gives
                    // milliseconds; 1500 becomes 1500000.
                    junkInfo.dateAdded = cursor.getLong(4) * 1000;
                    // The thumbnail URI is built from the row id, while the cover URI below is
                    // built from the album id.
                    junkInfo.thumbnailPath = "content://media/external/audio/media/" + cursor.getInt(6);
                    junkInfo.coverUri = "content://media/external/audio/albumart/" + Integer.toString(cursor.getInt(5));
                    this.callback.onPathScanned(junkInfo.filePath);
                    this.callback.onItemCleaned(junkInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.i("AudioScanWorker", "--onFinish--");
        this.callback.onCleanFinished();
    }
}
