/*
 * Finds thumbnail cache junk on external storage and reports each item to a JunkCleanCallback, on
 * whatever thread runs it. run first walks DCIM/.thumbnails, where scanThumbdata picks out
 * non-empty .thumbdata files as type 3. It then queries the image and video thumbnail tables,
 * turning each row whose file exists into type 1 or type 2. onCleanStart comes before any item and
 * onCleanFinished after both queries. The listener field is package-visible so
 * ThumbnailsScanCallback can report through it.
 */
package com.lenovo.tablet.cleaner.library;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.ThumbnailsJunkInfo;

import java.io.File;

final class ThumbnailsScanWorker extends FileWalker implements Runnable {
	/**
	 * 遍历图片缩略图数据库的字段
	 */
	private static final String[] IMAGE_PROJECTION = {
		MediaStore.Images.Thumbnails.DATA
	};
	
	/**
	 * 遍历视频缩略图数据库的字段
	 */
	private static final String[] VIDEO_PROJECTION = {
		MediaStore.Video.Thumbnails.DATA
	};
	
	private Context context;
	JunkCleanCallback listener;
	
	ThumbnailsScanWorker(Context context, JunkCleanCallback listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		Log.i("ThumbnailsScanWorker", "--onStart--");
		listener.onCleanStart();
		
		// 扫描DCIM/.thumbnails中的缓存
		final String thumbnailsPath = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				.getAbsolutePath() + "/.thumbnails/";
		File file = new File(thumbnailsPath);
		// The walk is skipped when the folder is absent, but both database queries still run.
		if (file.exists()) {
			walk(file, new ThumbnailsScanCallback(this));
		}
		
		// 查询并扫描数据库中的缓存
		scanThumbnails(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, MediaStore.Images.Thumbnails.IMAGE_ID);
		// The third argument, the id column name, becomes the query's sort order.
		scanThumbnails(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Thumbnails.VIDEO_ID);
		Log.i("ThumbnailsScanWorker", "--onFinish--");
		listener.onCleanFinished();
	}

	/**
	 * Errors from the query or cursor are caught and printed, so a failing table does not stop the
	 * other query or the finish callback. A non-null cursor is closed in the finally block. Only
	 * column 0, the thumbnail file path, is read.
	 */
	private void scanThumbnails(Uri thumbnailsUri, String[] projection, String sortOrder) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(thumbnailsUri, projection, null, null, sortOrder);
			if (c == null) {
				return;
			}
			while (c.moveToNext()) {
				ThumbnailsJunkInfo junk = new ThumbnailsJunkInfo();
				junk.filePath = c.getString(0);
				File file = new File(junk.filePath);
				// Rows whose file no longer exists are skipped. filePath keeps the full path and path
				// keeps only the file name.
				if (file.exists()) {
					junk.path = file.getName();
					junk.dateAdded = file.lastModified();
					junk.size = file.length();
					// The type is chosen by comparing URIs: the image thumbnails URI gives 1, and
					// any other URI, here the video one, gives 2.
					if (thumbnailsUri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI)) {
						// 图片缩略图
						junk.thumbnailType = 1;
					} else {
						// 视频缩略图
						junk.thumbnailType = 2;
					}
					junk.coverUri = "file://" + junk.filePath;
					listener.onPathScanned(junk.filePath);
					listener.onItemCleaned(junk);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * 扫描.thumbdata缩略图缓存文件
	 * @param worker
	 * @param thumbnailFile
	 */
	static void scanThumbdata(ThumbnailsScanWorker worker, File thumbnailFile) {
		if (thumbnailFile != null) {
			String fileName = thumbnailFile.getName();
			// Only names starting with .thumbdata count, and zero-length files are ignored; no
			// onPathScanned call is made here because the callback already reported the path.
			if (fileName.startsWith(".thumbdata")) {
				long size = thumbnailFile.length();
				if (size > 0) {
					ThumbnailsJunkInfo junk = new ThumbnailsJunkInfo();
					junk.path = fileName;
					junk.size = size;
					junk.filePath = thumbnailFile.getAbsolutePath();
					junk.dateAdded = thumbnailFile.lastModified();
					// .thumbdata 缓存文件
					junk.thumbnailType = 3;
					junk.coverUri = "file://" + junk.filePath;
					worker.listener.onItemCleaned(junk);
				}
			}
		}
	}
}
