/*
 * Scans primary storage and the first readable public volume for APK files, reporting each one
 * through UselessApkScanCallback to the listener between onCleanStart and onCleanFinished. run
 * walks the primary external storage directory first, then the removable volume if one is found.
 * context and listener are package-visible so the callback can parse APKs and report through them.
 */
package com.lenovo.tablet.cleaner.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.util.Log;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;

import java.io.File;
import java.util.List;

final class UselessApkScanWorker extends FileWalker implements Runnable {
	Context context;
	JunkCleanCallback listener;
	
	UselessApkScanWorker(Context context, JunkCleanCallback listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		Log.d("UselessApkScanWorker", "--onStart--");
		listener.onCleanStart();
		File internalStorage = Environment.getExternalStorageDirectory();
		StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<VolumeInfo> list = manager.getVolumes();
        File externalStorage = null;
        // Only the first public volume that is mounted readable is kept; with none,
        // externalStorage stays null and only primary storage is walked.
        for (VolumeInfo volume : list) {
        	// 0: 公共(可移除)存储卷
        	if (volume.getType() == VolumeInfo.TYPE_PUBLIC
        			&& volume.isMountedReadable()) {
        		externalStorage = volume.getPath();
        		break;
        	}
        }
        
        if (internalStorage != null) {
			scanDirectory(internalStorage);
		}
		if (externalStorage != null) {
			scanDirectory(externalStorage);
		}
		Log.i("UselessApkScanWorker", "--onFinish--");
		listener.onCleanFinished();
		
	}
	
	/**
	 * Returns true when the package manager has a package by that name; NameNotFoundException
	 * means it is not installed and gives false.
	 */
	static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if(packageInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 未安装
		}
		return false;
	}
	
	private void scanDirectory(File file) {
		walk(file, new UselessApkScanCallback(this));
	}
}
