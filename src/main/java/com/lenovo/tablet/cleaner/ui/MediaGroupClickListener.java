/*
 * Intercepts taps on group 3 of the multimedia list. It reloads type 6 entries into the static
 * sharedJunkLists map and opens ThumbDetailActivity unless that list is empty. Returning true
 * consumes the tap so that the group does not expand, while other groups return false and behave
 * normally.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.common.library.TabletMasterApplication;

final class MediaGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final JunkCleanerMultiMediaFragment fragment;


    MediaGroupClickListener(JunkCleanerMultiMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (groupPosition == 3) {
            JunkCleanerMultiMediaFragment.sharedJunkLists.putAll(JunkCleanerManagerSingleton
                    .getInstance(TabletMasterApplication.getInstance())
                    .getJunkByType(new int[]{6}));
            // An empty type 6 list still consumes the tap, so nothing opens.
            if (JunkCleanerMultiMediaFragment.sharedJunkLists.get(6).size() == 0) {//没有缩略图的时候
                return true;
            }
            Intent intent = new Intent(fragment.detailActivity, ThumbDetailActivity.class);
            fragment.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
