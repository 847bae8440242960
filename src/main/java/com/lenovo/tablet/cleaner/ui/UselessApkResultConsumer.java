/*
 * Applies app event bus events to the useless APK list. A clean start clears the selections, and a
 * clean finish selects all and switches to the empty view when no type 2 junk remains. Each
 * cleaned item is removed, and the activity's count for index 2 is updated. Nothing happens until
 * the fragment's adapter exists, and the fragment creates it only when the list was not empty at
 * creation.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkModels;

final class UselessApkResultConsumer implements io.reactivex.functions.Consumer<Object> {
    final JunkCleanerUselessApkFragment fragment;

    UselessApkResultConsumer(JunkCleanerUselessApkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        if (o == null || fragment.adapter == null) {
            return;
        }

        if (o instanceof JunkModels.CleanStartedEvent) {
            //clear all selections
            fragment.adapter.setSelectAll(false);
        } else if (o instanceof JunkModels.CleanFinishedEvent) {
            //select all
            fragment.adapter.setSelectAll(true);

            if (JunkCleanerUselessApkFragment.isJunkEmpty()) {
                fragment.emptyText.setText(R.string.junk_cleaner_detail_list_empty_useless_apk);
                fragment.contentContainer.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        } else if (o instanceof JunkModels.JunkInfoHolder) {
            JunkInfo info = ((JunkModels.JunkInfoHolder) o).getJunkInfo();
            fragment.adapter.removeInfo(info);

            // isJunkEmpty covers a null map and a missing key 2 before size is read.
            if (JunkCleanerUselessApkFragment.isJunkEmpty()) {
                fragment.activity.setItemCount(2, 0);
            } else {
                fragment.activity.setItemCount(2, JunkCleanerUselessApkFragment.junkInfoMap.get(2).size());
            }
        }
    }
}
