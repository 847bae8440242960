package com.lenovo.tablet.cleaner.library;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import com.lenovo.tablet.cleaner.library.model.AudioJunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

final class AudioJunkDeleter extends JunkCleaner {

    AudioJunkDeleter(Application context) {
        super.application = context;
    }

    @Override
    protected final JunkInfo cleanJunk(JunkInfo junkInfo) {
        if (junkInfo != null) {
            // Any other JunkInfo type fails here with ClassCastException; a null item is returned
            // unchanged.
            AudioJunkInfo aji = (AudioJunkInfo) junkInfo;
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Quotes in the path are doubled so the selection stays valid SQL
            String where = "_data='" + String.valueOf(aji.filePath).replace("'", "''") + "'";
            // The file path also keys the MediaStore row removed next.
            super.deleteFile(aji.filePath);
            super.deleteFromResolver(uri, where);
        }
        return junkInfo;
    }
}
