package com.lenovo.tablet.cleaner.library;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.UselessApkJunkInfo;
import com.lenovo.tablet.common.library.TabletMasterApplication;

import java.io.File;

final class UselessApkCleaner extends JunkCleaner {
	UselessApkCleaner(Application context) {
		this.application = context;
	}

	@Override
	protected JunkInfo cleanJunk(JunkInfo junk) {
		// filePath carries the APK's absolute path, set by UselessApkScanCallback, so that path
		// is both deleted and rescanned. Null input is returned unchanged.
		if (junk != null) {
			UselessApkJunkInfo j = (UselessApkJunkInfo) junk;
			deleteFile(j.filePath);
			notifyUpdateFile(j.filePath);
		}
		return junk;
	}
	
	/**
	 * 通过发broadcast方式通知系统媒体发生变化,以便MediaProvider数据库更新
	 */
	void notifyUpdateFile(String fullpath) {
		// Scanning the deleted path lets MediaProvider drop its stale entry for the file.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(fullpath)));
		TabletMasterApplication.getInstance().getApplicationContext().sendBroadcast(intent);
	}
}
