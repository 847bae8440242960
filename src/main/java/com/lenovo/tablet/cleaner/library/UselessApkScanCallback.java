package com.lenovo.tablet.cleaner.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.lenovo.tablet.cleaner.library.model.AppEntry;
import com.lenovo.tablet.cleaner.library.model.UselessApkJunkInfo;

import java.io.File;

final class UselessApkScanCallback implements FileWalker.FileWalkerVisitor {
	final UselessApkScanWorker worker;
	
	UselessApkScanCallback(UselessApkScanWorker worker) {
		this.worker = worker;
	}
	
	@Override
	public void onPath(String path) {
		worker.listener.onPathScanned(path);
	}

	@Override
	public void onFile(File file) {
		worker.listener.onPathScanned(file.getAbsolutePath());
		if (file != null) {
			String fileName = file.getName();
			// Only non-empty files ending in .apk that PackageManager can parse are reported.
			if (fileName.endsWith(".apk")) {
				long size = file.length();
				if (size > 0) {
					AppEntry entry = UselessApkScanCallback.getAPKInfo(worker.context, file.getAbsolutePath());
					if (entry != null) {
						UselessApkJunkInfo junk = new UselessApkJunkInfo();
						junk.path = fileName;
						junk.size = size;
						// UselessApkCleaner deletes and rescans by the absolute file path.
						junk.filePath = file.getAbsolutePath();
						junk.packageName = entry.packageName;
						junk.name = entry.label;
						junk.versionName = entry.versionName;
						Drawable drawable = entry.icon;
						// The icon is drawn into a bitmap at its intrinsic size, at least 1 px,
						// as createBitmap needs a positive size.
						Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1),
								Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						drawable.draw(canvas);
						junk.icon = bitmap;
						// The package name (see getAPKInfo) is checked for installation.
						junk.installed = UselessApkScanWorker.isPackageInstalled(worker.context, junk.packageName);
						worker.listener.onItemCleaned(junk);
					}
				}
			}
		}
	}
	
	/**
	 * 读取APK文件的名称、包名、版本和图标,无法解析时返回null
	 * @param apkFile full path of APK file
	 */
	static AppEntry getAPKInfo(Context context, String apkFile) {
		  PackageManager pm = context.getPackageManager();
		  PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, 
		                             PackageManager.GET_ACTIVITIES);
		  AppEntry entry = new AppEntry();
		  if (packageInfo != null) {
		     ApplicationInfo appInfo = packageInfo.applicationInfo;
		     // 设置apk文件的绝对路径
		     appInfo.sourceDir = apkFile;
		     appInfo.publicSourceDir = apkFile;
		     // label gets the display label and packageName gets the package name.
		     entry.label = pm.getApplicationLabel(appInfo).toString();
		     entry.packageName = appInfo.packageName;
		     entry.versionName = packageInfo.versionName;
		     entry.icon = pm.getApplicationIcon(appInfo);
		  }
		  return packageInfo != null ? entry : null;
	}
}
