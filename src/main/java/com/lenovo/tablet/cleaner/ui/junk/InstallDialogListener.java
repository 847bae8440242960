/*
 * Positive-button handler for the dialog that offers to install a not-installed APK picked in the
 * detail list; it sends a local broadcast carrying the install action and the APK file path, with
 * the adapter's activity as context, and ignores other buttons.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lenovo.tablet.cleaner.library.model.UselessApkJunkInfo;
import com.lenovo.tablet.cleaner.ui.adpater.JunkDetailListAdapter;

final class InstallDialogListener implements DialogInterface.OnClickListener {
	final JunkChildItem.ChildViewHolder holder;
	final UselessApkJunkInfo apkInfo;
	final JunkDetailListAdapter adapter;

	InstallDialogListener(JunkChildItem.ChildViewHolder holder, UselessApkJunkInfo uselessApkJunkInfo,
												JunkDetailListAdapter jdAdapter) {
		this.holder = holder;
		apkInfo = uselessApkJunkInfo;
		adapter = jdAdapter;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent("com.lenovo.tablet.cleaner.action.START_INSTALL");
			intent.putExtra("com.lenovo.tablet.cleaner.extra.APK_PATH", apkInfo.filePath);
			LocalBroadcastManager.getInstance(adapter.getActivity()).sendBroadcast(intent);
		}
	}
}
