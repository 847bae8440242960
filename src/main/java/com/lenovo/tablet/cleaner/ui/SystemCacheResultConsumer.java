/*
 * Applies app event bus events to the system cache list. A clean start clears all selections, and
 * a clean finish selects all and shows the empty view once no system cache junk remains. Each
 * cleaned item is removed from the adapter, and the detail activity's count for index 1 is
 * refreshed. Events that arrive before the adapter exists are dropped.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkModels;

final class SystemCacheResultConsumer implements io.reactivex.functions.Consumer<Object> {
    final JunkCleanerSystemCacheFragment fragment;

    SystemCacheResultConsumer(JunkCleanerSystemCacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        if (o == null || fragment.junkAdapter == null) {
            return;
        }

        if (o instanceof JunkModels.CleanStartedEvent) {
            //clear all selections
            fragment.junkAdapter.setSelectAll(false);
        } else if (o instanceof JunkModels.CleanFinishedEvent) {
            //select all
            fragment.junkAdapter.setSelectAll(true);

            // Checked after selecting all, so a cache that has been emptied swaps the list for the
            // empty message.
            if (JunkCleanerSystemCacheFragment.isSystemCacheEmpty()) {
                fragment.emptyText.setText(R.string.junk_cleaner_detail_list_empty_system_cache);
                fragment.listContainer.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        } else if (o instanceof JunkModels.JunkInfoHolder) {
            JunkInfo info = ((JunkModels.JunkInfoHolder) o).getJunkInfo();
            fragment.junkAdapter.removeInfo(info);

            if (JunkCleanerSystemCacheFragment.isSystemCacheEmpty()) {
                fragment.detailActivity.setItemCount(1, 0);
            } else {
                fragment.detailActivity.setItemCount(1, JunkCleanerSystemCacheFragment.systemCacheJunk.get(1).size());
            }
        }
    }
}
