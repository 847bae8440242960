package com.lenovo.tablet.cleaner.library;

import android.app.Application;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.VideoJunkInfo;

final class VideoJunkRemover extends JunkCleaner {

	VideoJunkRemover(Application context) {
		this.application = context;
	}

	@Override
	protected JunkInfo cleanJunk(JunkInfo junk) {
		if (junk != null) {
			VideoJunkInfo j = (VideoJunkInfo) junk;
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			// sqlEscapeString quotes the path so quotes inside it cannot break the WHERE clause. A
			// null filePath becomes the literal "null".
			String where = MediaStore.Video.Media.DATA + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(j.filePath));
			// The file is deleted first, then its MediaStore row is removed by matching on DATA.
			deleteFile(j.filePath);
			deleteFromResolver(uri, where);
		}
		return junk;
	}

}
