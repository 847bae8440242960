/*
 * Lists every video in the external media store as VideoJunkInfo, reporting each path and item to
 * the listener between onCleanStart and onCleanFinished. Rows come in display-name order from one
 * query. Any exception is printed and ends the listing early, but a non-null cursor is still
 * closed and the finish callback still follows.
 */
package com.lenovo.tablet.cleaner.library;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.VideoJunkInfo;

/*
 * 扫描视频文件
 */
final class VideoScanWorker implements Runnable {
	/**
	 * 查询视频数据库的字段
	 */
	private static final String[] VIDEO_PROJECTION = {
		MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
		MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media._ID
	};
	
	private Context context;
	private JunkCleanCallback listener;

	VideoScanWorker(Context context, JunkCleanCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		Log.i("VideoScanWorker", "--onStart--");
		listener.onCleanStart();
		Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Cursor c = null;
		try {
			c = context.getContentResolver().query(queryUri, VIDEO_PROJECTION, null, null,
					MediaStore.Video.Media.DISPLAY_NAME);
			if (null != c) {
				while (c.moveToNext()) {
					VideoJunkInfo jInfo = new VideoJunkInfo();
					// Column indexes follow VIDEO_PROJECTION: 0 display name, 1 data path, 2 size,
					// 3 duration, 4 date modified, 5 id.
					jInfo.path = c.getString(0);
					jInfo.filePath = c.getString(1);
					jInfo.size = c.getLong(2);
					// duration receives DURATION, which is in milliseconds.
					jInfo.duration = c.getLong(3);
					// DATE_MODIFIED is in seconds, so it is scaled to milliseconds; for example
					// 1500 becomes 1500000.
					jInfo.dateAdded = c.getLong(4) * 1000;
					// thumbnailPath holds the row's content URI, the video media path with the _ID
					// appended, so id 42 ends in /42.
					jInfo.thumbnailPath = "content://media/external/video/media/" + Integer.toString(c.getInt(5));
					jInfo.coverUri = "file://" + jInfo.filePath;
					listener.onPathScanned(jInfo.filePath);
					listener.onItemCleaned(jInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		Log.i("VideoScanWorker", "--onFinish--");
		listener.onCleanFinished();
	}
}
